/*
 * Loads one AdMob native ad into a layout and binds its assets to an inflated NativeAdView.
 * loadNative finds a shimmer loading view, either under the given view or in the activity, and
 * starts it. It then builds a loader for the ad unit id read from resources and leaves the actual
 * request to GdprHelper's listener. On success the loader callback hides the shimmer, inflates the
 * ad layout, fills it through populateNativeAdView and swaps it into the placeholder frame; on
 * failure it only hides the shimmer. Throwables are logged and not rethrown.
 */
package com.calbera.ads.nativead;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.calbera.ads.AdsManager;
import com.calbera.ads.GdprHelper;
import com.calbera.ads.Placement;
import com.calbera.ads.R;
import com.calbera.utils.Logger;
import com.calbera.utils.CalberaUtils;

public class AdMobNative {

    /**
     * A non-null view scopes both lookups, shimmer_container and native_ad_placeholder, to that
     * view; with null they are searched in the activity. Nothing happens when ads are disabled.
     */
    public static void loadNative(Activity activity, View view) {
        try {
            if (AdsManager.isDisabled) {
                return;
            }

            ShimmerFrameLayout containerShimmer;

            if (view != null) {
                containerShimmer = view.findViewById(R.id.shimmer_container);
            } else {
                containerShimmer = activity.findViewById(R.id.shimmer_container);
            }

            // If no shimmer_container is found, this line throws, the outer catch logs it, and no
            // ad is requested.
            containerShimmer.setVisibility(View.VISIBLE);
            containerShimmer.startShimmer();

            // Video assets in the native ad begin muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            String adUnitId = CalberaUtils.getStringFromResources(activity, Placement.admob_native);
            // A missing resource ends the call here, after the shimmer was already made visible
            // and started above.
            if (adUnitId == null) {
                Logger.error("AdMobNative.loadNative :: Can not load native adUnitId, please make sure you have it in strings.xml");
                return;
            }

            AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                    .forNativeAd(ad -> {
                        // Runs when an ad arrives: the shimmer gives way to the placeholder, which
                        // is resolved the same way as the shimmer.
                        try {
                            containerShimmer.stopShimmer();
                            containerShimmer.setVisibility(View.GONE);

                            FrameLayout placeholder;

                            if (view != null) {
                                placeholder = view.findViewById(R.id.native_ad_placeholder);
                            } else {
                                placeholder = activity.findViewById(R.id.native_ad_placeholder);
                            }

                            // Without a placeholder the ad is never attached, although the shimmer
                            // has already been hidden.
                            if (placeholder != null) {
                                placeholder.setVisibility(View.VISIBLE);
                                // Inflated with no parent because it is added to the placeholder
                                // below; if the layout root is not a NativeAdView the cast throws
                                // and the catch logs it.
                                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_admob_ad, null);
                                populateNativeAdView(ad, adView);
                                // Clearing first means a second successful load replaces the
                                // previous ad rather than stacking a second view.
                                placeholder.removeAllViews();
                                placeholder.addView(adView);
                            }
                        } catch (Throwable e) {
                            Logger.error(e);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            try {
                                containerShimmer.stopShimmer();
                                containerShimmer.setVisibility(View.GONE);
                            } catch (Throwable e) {
                                Logger.error(e);
                            }
                        }
                    }).withNativeAdOptions(adOptions).build();

            // The loader is built now, but the request is only sent when GdprHelper runs this
            // listener, which initialise(activity) sets in motion.
            GdprHelper.withListener(() -> adLoader.loadAd(new AdRequest.Builder().build())).initialise(activity);
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    /**
     * Registers each asset view on adView, then fills it from the ad. Each asset is read back
     * through adView's getters and null-checked, so a layout lacking an id is skipped. Missing
     * text, price, store, rating and advertiser assets become INVISIBLE and keep their space. A
     * missing icon becomes GONE and collapses.
     */
    private static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline has no visibility toggle; its text is set whatever the ad returns.
        if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        if (nativeAd.getBody() == null) {
            if (adView.getBodyView() != null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView.getBodyView() != null) {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }
        if (nativeAd.getCallToAction() == null) {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }
        // The icon is the only asset hidden with GONE, so its space is removed rather than kept
        // blank.
        if (nativeAd.getIcon() == null) {
            if (adView.getIconView() != null) {
                adView.getIconView().setVisibility(View.GONE);
            }
        } else {
            if (adView.getIconView() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getPrice() == null) {
            if (adView.getPriceView() != null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView.getPriceView() != null) {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (nativeAd.getStore() == null) {
            if (adView.getStoreView() != null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView.getStoreView() != null) {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        // getStarRating is a Double; floatValue converts it for RatingBar, e.g. 4.5 becomes 4.5f.
        if (nativeAd.getStarRating() == null) {
            if (adView.getStarRatingView() != null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView.getStarRatingView() != null) {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getAdvertiser() == null) {
            if (adView.getAdvertiserView() != null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView.getAdvertiserView() != null) {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // Binds the ad to the view only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
