// Stand-in for the Play in-app review library (not served), under the names Rate calls.
package com.google.android.play.core.review;

import android.content.Context;
import review.ReviewFlowManager;

public class ReviewManagerFactory {
    public static ReviewFlowManager create(Context context) {
        return new ReviewFlowManager();
    }
}
