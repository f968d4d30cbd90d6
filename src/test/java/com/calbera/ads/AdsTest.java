/*
 * Drives the ad classes under Robolectric: interstitials, a medium rectangle banner, a native ad
 * and a rewarded ad, each loaded against a bare activity. The main looper is idled by hand so that
 * loads complete and callbacks run. The callbacks append to events, and the tests compare that
 * list in order. Dialog ads are closed by clickClose, which walks the view tree to find the Close
 * button. enableAds turns ads back on after each test.
 */
package com.calbera.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbera.ads.activity.StartProgressAdActivity;
import com.calbera.ads.banner.AdMobBanner;
import com.calbera.ads.interstitial.InterstitialAd;
import com.calbera.ads.nativead.AdMobNative;
import com.calbera.ads.rewarded.RewardedAd;
import com.calbera.ads.rewarded.Rewarded;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Built anew for each test, since JUnit creates a fresh instance for every test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @After
    public void enableAds() {
        // isDisabled is static, so leaving it true would suppress ads in every later test in the
        // same process.
        AdsManager.isDisabled = false;
    }

    /** Loads an interstitial and shows it: the progress screen opens first, and the ad when it ends. */
    private ActivityController<StartProgressAdActivity> loadAndShowInterstitial() throws Exception {
        AdsState.clearInterstitials();
        InterstitialAd.load(activity);
        // Idling lets the load finish before show is called.
        shadowOf(Looper.getMainLooper()).idle();

        InterstitialAd.show(activity, () -> events.add("closed"));
        // show starts StartProgressAdActivity rather than the ad itself. Robolectric only records
        // started activities, so the test builds that activity from the recorded intent.
        Intent gauge = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartProgressAdActivity.class.getName(), gauge.getComponent().getClassName());
        return Robolectric.buildActivity(StartProgressAdActivity.class, gauge).setup();
    }

    @Test
    public void interstitialShowsAfterTheProgressScreenAndCloses() throws Exception {
        ActivityController<StartProgressAdActivity> progress = loadAndShowInterstitial();
        // Nothing is reported while the progress screen runs.
        assertTrue(events.isEmpty());
        // After a second the progress screen finishes itself, and the ad dialog is expected to be
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(progress.get().isFinishing());

        clickClose(ShadowDialog.getLatestDialog());
        // Closing the dialog runs the close callback exactly once.
        assertEquals(List.of("closed"), events);

        // AdMob's ad is used up; the Facebook ad loaded beside it comes next.
        InterstitialAd.show(activity, () -> events.add("closed again"));
        Intent gauge = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(StartProgressAdActivity.class, gauge).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clickClose(ShadowDialog.getLatestDialog());
        assertEquals(List.of("closed", "closed again"), events);
    }

    @Test
    public void interstitialThatFailsToShowStillReportsTheClose() throws Exception {
        loadAndShowInterstitial();
        // The screen is leaving as the gauge ends, so the ad can't show.
        activity.finish();
        // Once the gauge ends, the close callback still runs, so the caller carries on without an
        // ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("closed"), events);
    }

    @Test
    public void noInterstitialForPremiumUsers() {
        AdsManager.isDisabled = true;
        // Clearing the last show time rules out the interval as the reason nothing shows, leaving
        // only the disabled flag.
        InterstitialAd.lastInterstitialTime = 0;
        InterstitialAd.show(activity, () -> events.add("closed"));
        shadowOf(Looper.getMainLooper()).idle();
        // The callback runs at once, and no progress screen is started.
        assertEquals(List.of("closed"), events);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mrecBannerLandsInItsContainer() {
        // The banner code looks up the shimmer and the container by id under root, so the test
        // builds only those two views.
        FrameLayout root = new FrameLayout(activity);
        ShimmerFrameLayout shimmer = new ShimmerFrameLayout(activity);
        shimmer.setId(R.id.shimmer_container);
        RelativeLayout container = new RelativeLayout(activity);
        container.setId(R.id.mrec_banner_container);
        root.addView(shimmer);
        root.addView(container);
        activity.setContentView(root);

        AdMobBanner.loadMrecBanner(activity, root);
        // The shimmer stays visible while the load is pending and is gone once the banner is
        // added.
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, shimmer.getVisibility());
    }

    @Test
    public void nativeAdFillsThePlaceholder() {
        FrameLayout root = new FrameLayout(activity);
        ShimmerFrameLayout shimmer = new ShimmerFrameLayout(activity);
        shimmer.setId(R.id.shimmer_container);
        FrameLayout placeholder = new FrameLayout(activity);
        placeholder.setId(R.id.native_ad_placeholder);
        // The placeholder starts hidden, and a loaded ad makes it visible.
        placeholder.setVisibility(View.GONE);
        root.addView(shimmer);
        root.addView(placeholder);

        AdMobNative.loadNative(activity, root);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, shimmer.getVisibility());
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        View ad = placeholder.getChildAt(0);
        assertFalse(((TextView) ad.findViewById(R.id.ad_headline)).getText().toString().isEmpty());
        // Assets the ad lacks: a missing icon gives up its space, missing texts keep theirs.
        assertEquals(View.GONE, ad.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.ad_price).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_call_to_action).getVisibility());

        // A second load replaces the ad rather than stacking another.
        AdMobNative.loadNative(activity, root);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, placeholder.getChildCount());
    }

    @Test
    public void rewardedAdLoadsShowsAndRewards() {
        Rewarded.ShowAdListener showListener = new Rewarded.ShowAdListener() {
            @Override
            public void onRewarded() {
                events.add("rewarded");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onAdFailedToShow() {
                events.add("failed");
            }
        };
        RewardedAd.load(activity, new Rewarded.LoadAdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdError() {
                events.add("error");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared before the show so that the assertion below proves the rewarded ad set it.
        InterstitialAd.lastInterstitialTime = 0;
        RewardedAd.show(activity, showListener);
        clickClose(ShadowDialog.getLatestDialog());
        // The loaded callback fires on load, and rewarded comes before closed when Close is
        // pressed.
        assertEquals(List.of("loaded", "rewarded", "closed"), events);
        // Watching it also restarts the interstitial interval.
        assertTrue(InterstitialAd.lastInterstitialTime > 0);

        // The ad is used up: the next show fails at once.
        events.clear();
        RewardedAd.show(activity, showListener);
        // On a failed show, the close callback comes before the failure callback.
        assertEquals(List.of("closed", "failed"), events);

        // That show loaded the next one, which can't show as the screen is leaving.
        shadowOf(Looper.getMainLooper()).idle();
        events.clear();
        activity.finish();
        // Showing on a finishing activity reports the same pair as showing with no ad loaded.
        RewardedAd.show(activity, showListener);
        assertEquals(List.of("closed", "failed"), events);
    }

    /**
     * Searches breadth-first from the dialog's content view for a Button labelled Close, clicks
     * it, idles the looper and requires the dialog to be hidden. If no such button exists it
     * throws, so a changed label fails the test.
     */
    private static void clickClose(Dialog dialog) {
        assertTrue(dialog.isShowing());
        ViewGroup layout = (ViewGroup) dialog.findViewById(android.R.id.content);
        List<View> views = new ArrayList<>(List.of(layout));
        while (!views.isEmpty()) {
            View view = views.remove(0);
            // contentEquals compares against the CharSequence that getText returns, whatever its
            // concrete type.
            if (view instanceof Button && "Close".contentEquals(((Button) view).getText())) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(dialog.isShowing());
                return;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        throw new AssertionError("no Close button");
    }
}
