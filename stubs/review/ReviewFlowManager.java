// Stand-in for the Play in-app review library (not served), under the names Rate calls.
// The request completes with a ReviewInfo; the launch shows nothing (there is no store here).
package review;

import android.app.Activity;
import com.google.android.play.core.review.ReviewInfo;
import tasks.ReviewTask;

public class ReviewFlowManager {
    public ReviewTask requestReviewFlow() {
        return ReviewTask.completed(new ReviewInfo());
    }

    public ReviewTask launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return ReviewTask.completed(null);
    }
}
