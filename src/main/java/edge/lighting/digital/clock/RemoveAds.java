/*
 * A remove-ads dialog whose OK button starts the "premium" purchase through IAPManager and then
 * dismisses. showDialog skips premium users and shows the dialog at most once per interval,
 * tracked by a timestamp in default shared preferences.
 */
package edge.lighting.digital.clock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ellevio.dialog.RemoveAdsDialog;

import edge.lighting.digital.clock.iap.IAPManager;

import java.util.Date;

public class RemoveAds extends RemoveAdsDialog {

    private final SharedPreferences prefs;
    public static final String LAST_SHOW_TIME = "last.remove.ads.show.time";
    /**
     * 86,400,000 ms is 24 hours.
     */
    private static final long INTERVAL_FOR_SHOW_TIME = 86400000;

    public RemoveAds(Activity activity) {
        super(activity);

        prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // One manager is created per dialog and captured by the OK listener.
        IAPManager manager = new IAPManager(activity, "premium", null);

        ok(v -> {
            manager.purchase();
            dismiss();
        });
    }

    public void showDialog() {
        if (App.getInstance().isPremium()) return;
        long time = prefs.getLong(LAST_SHOW_TIME, 0);
        long curTime = new Date().getTime();
        // A missing timestamp reads as 0, so the first call shows the dialog. The time is saved
        // only when it is shown, and it shows again once more than 24 hours have passed.
        if (curTime - time > INTERVAL_FOR_SHOW_TIME) {
            show();
            prefs.edit().putLong(LAST_SHOW_TIME, curTime).apply();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

}
