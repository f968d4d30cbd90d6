/*
 * Loads one medium rectangle AdMob banner into a banner container, with a shimmer placeholder
 * shown until the load succeeds or fails. Views are looked up in the given anchor view, or in the
 * activity when anchor is null. The ad request and the adding of the ad view to the container both
 * wait until the shared GdprHelper consent flow releases its listener. Any exception, such as a
 * null view from a failed lookup, is caught and logged.
 */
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdMobBanner {
    public static void loadMrecBanner(Activity activity, View anchor) {
        try {
            if (AdsManager.isDisabled) {
                return;
            }

            ShimmerFrameLayout containerShimmer = anchor != null ? anchor.findViewById(R.id.shimmer_container) : activity.findViewById(R.id.shimmer_container);
            containerShimmer.setVisibility(View.VISIBLE);
            containerShimmer.startShimmer();

            String adUnitId = CalberaUtils.getStringFromResources(activity, Placement.admob_banner);

            // Returning here leaves the shimmer running, since it was started above and only the
            // ad listener stops it.
            if (adUnitId == null) {
                Logger.error("AdMobBanner.loadMrecBanner :: Can not load banner adUnitId, please make sure you have it in strings.xml");
                return;
            }

            RelativeLayout frameLayout = anchor != null ? anchor.findViewById(R.id.mrec_banner_container) : activity.findViewById(R.id.mrec_banner_container);
            AdView adView = new AdView(activity);
            adView.setAdUnitId(adUnitId);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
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

            // The listener joins any others waiting on the shared consent helper; if the stored
            // consent status is already obtained or not required, it runs during initialise.
            GdprHelper.withListener(() -> {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                frameLayout.addView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
            }).initialise(activity);
        } catch (Throwable e) {
            Logger.error(e);
        }
    }


}
