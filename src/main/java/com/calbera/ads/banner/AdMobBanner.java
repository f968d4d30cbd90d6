package com.calbera.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calbera.ads.AdsManager;
import com.calbera.ads.GdprHelper;
import com.calbera.ads.Placement;
import com.calbera.ads.R;
import com.calbera.utils.Logger;
import com.calbera.utils.CalberaUtils;

import i3.c_2;
import i3.f_2;
import i3.g_2;
import i3.h_2;
import i3.l_2;

/**
 * Loads a medium rectangle banner into a layout holding shimmer_container and
 * mrec_banner_container.
 */
public class AdMobBanner {
    public static void loadMrecBanner(Activity activity, View anchor) {
        try {
            if (AdsManager.isDisabled) {
                return;
            }

            // With an anchor the views are searched inside it, otherwise in the activity layout.
            ShimmerFrameLayout containerShimmer = anchor != null ? anchor.findViewById(R.id.shimmer_container) : activity.findViewById(R.id.shimmer_container);
            containerShimmer.setVisibility(View.VISIBLE);
            containerShimmer.startShimmer();

            String adUnitId = CalberaUtils.getStringFromResources(activity, Placement.admob_banner);

            // Missing string resource leaves the shimmer running; no ad view is added.
            if (adUnitId == null) {
                Logger.error("AdMobBanner.loadMrecBanner :: Can not load banner adUnitId, please make sure you have it in strings.xml");
                return;
            }

            RelativeLayout frameLayout = anchor != null ? anchor.findViewById(R.id.mrec_banner_container) : activity.findViewById(R.id.mrec_banner_container);
            h_2 adView = new h_2(activity);
            adView.setAdUnitId(adUnitId);
            adView.setAdSize(g_2.m);

            adView.setAdListener(new c_2() {
                @Override
                public void onAdFailedToLoad(l_2 loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    containerShimmer.stopShimmer();
                    containerShimmer.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    containerShimmer.stopShimmer();
                    containerShimmer.setVisibility(View.GONE);
                }
            });

            // The request and view insertion wait until consent handling has finished.
            GdprHelper.withListener(() -> {
                f_2 adRequest = new f_2.a_2().c();
                adView.b(adRequest);
                frameLayout.addView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
            }).initialise(activity);
        } catch (Throwable e) {
            Logger.error(e);
        }
    }


}
