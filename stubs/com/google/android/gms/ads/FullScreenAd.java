// Stand-in helper for the AdMob and Facebook ad stand-ins (neither SDK is served): the plain
// full-screen ad they show, a grey screen saying "Ad" with a Close button.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FullScreenAd {
    private FullScreenAd() {
    }

    /** Shows the ad over activity, false when there is no live activity; closing it runs onClosed. */
    public static boolean show(Activity activity, Runnable onClosed) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.DKGRAY);
        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setTextSize(32);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(text);
        layout.addView(close);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(false);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return true;
    }

    /** Shows the ad for an AdMob full-screen ad, telling callback; onClose runs before the dismissed callback. */
    public static void show(Activity activity, FullScreenContentCallback callback, Runnable onClose) {
        boolean shown = show(activity, () -> {
            if (onClose != null) {
                onClose.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        if (callback == null) {
            return;
        }
        if (shown) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        } else {
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "No activity to show the ad in"));
        }
    }
}
