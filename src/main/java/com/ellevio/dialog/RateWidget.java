/*
 * Shows a star widget that opens the rating dialog when tapped. On creation it reads the
 * "isAppRated" preference, which RateApp sets after a rating, and hides itself when that flag is
 * true. Otherwise a press plays one animation, and a release plays another, hides the widget and
 * opens the dialog. The hide lasts only for this view instance, so a new widget shows again until
 * the flag is set.
 */
package com.ellevio.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbera.utils.Logger;

public class RateWidget extends RelativeLayout {

    /**
     * All three constructors call init, so the widget behaves the same whether it is created in
     * code or inflated from XML.
     */
    public RateWidget(Context context) {
        super(context);
        init(context);
    }

    public RateWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RateWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        inflate(context, R.layout.rate_widget, this);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isRated = preferences.getBoolean("isAppRated", false);
        final ImageView rateStarView = findViewById(R.id.rateStar);

        if (isRated) {
            setVisibility(GONE);
        } else {

            // Returning true claims ACTION_DOWN, which the view needs in order to receive the
            // later ACTION_UP of the same gesture. Other actions such as cancel match no case and
            // change nothing.
            rateStarView.setOnTouchListener((v, event) -> {
                try {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            rateStarView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim));
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            rateStarView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim2));
                            // Hiding happens on release even if the dialog later fails to open,
                            // since showDialogAppReview only logs its errors.
                            setVisibility(GONE);
                            Rate.showDialogAppReview(context);
                        }
                    }
                } catch (Throwable e) {
                    Logger.error(e);
                }
                return true;
            });

        }

    }
}
