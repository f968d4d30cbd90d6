/*
 * Offers two ways to ask for an app review: the app's own RateApp dialog, or the Google Play
 * in-app review flow. Both methods catch and log failures instead of passing them to the caller.
 */
package com.ellevio.dialog;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.calbera.utils.Logger;

public class Rate
{

    public static void showDialogAppReview(Context ctx)
    {
        try
        {
            RateApp dialog = new RateApp(ctx);

            if (dialog.getWindow() != null)
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;

            dialog.show();
        } catch (Throwable e)
        {
            Logger.error(e);
        }
    }

    public static void showInAppReview(Activity activity)
    {
        try
        {
            ReviewManager manager = ReviewManagerFactory.create(activity);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            // The review flow launches only after the request completes successfully; a failed
            // request shows nothing, and the catch below covers only the synchronous setup.
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful())
                {
                    ReviewInfo reviewInfo = task.getResult();
                    manager.launchReviewFlow(activity, reviewInfo);
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
