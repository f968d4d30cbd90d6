/*
 * Drives the app's dialogs on a Robolectric activity and reads each one back through
 * ShadowDialog.getLatestDialog. It covers the rating prompt's two buttons and what each leaves in
 * default shared preferences and the started-activity queue. It also checks that a confirm dialog
 * shows only what it was given and how often the remove-ads offer can appear.
 */
package com.ellevio.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import edge.lighting.digital.clock.RemoveAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Built per test instance and taken through setup, so each test gets a fresh, resumed activity
     * to host its dialogs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void rateDialogLaterOnlyDismissesAndRateNowStoresTheRating() {
        Rate.showDialogAppReview(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rate_msg), ((TextView) dialog.findViewById(R.id.main_text)).getText().toString());
        dialog.findViewById(R.id.btn_later).performClick();
        assertFalse(dialog.isShowing());
        // Later only closes the dialog, so the isAppRated flag stays false; it is read with false
        // as the default, so a missing key also counts as not rated.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isAppRated", false));

        Rate.showDialogAppReview(activity);
        dialog = ShadowDialog.getLatestDialog();
        TextView ok = dialog.findViewById(R.id.btn_ok);
        assertEquals(activity.getString(R.string.rate_now), ok.getText().toString());
        ok.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isAppRated", false));
        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent is a VIEW intent whose data string ends with the package name, so it
        // points at this app.
        assertTrue(store.getDataString().endsWith(activity.getPackageName()));
        // Once rated, the widget stays hidden.
        assertEquals(View.GONE, new RateWidget(activity).getVisibility());
    }

    @Test
    public void confirmDialogHidesButtonsWithoutLabels() {
        ConfirmDialog dialog = new ConfirmDialog(activity).ok(R.string.rate_now, v -> { });
        dialog.show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_ok).getVisibility());
        // Only ok was given a label, so close, later and the message text are all GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_close).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_later).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.main_text).getVisibility());
    }

    @Test
    public void removeAdsOfferShowsAtMostOnceADayAndCloses() {
        new RemoveAds(activity).showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());

        new RemoveAds(activity).showDialog();
        // A second showDialog on the same day shows no new dialog, so the latest one is still the
        // first instance, already closed.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
