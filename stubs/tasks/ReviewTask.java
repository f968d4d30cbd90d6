// Stand-in for the Play in-app review library (not served), under the names Rate calls.
// A finished task: its listeners run on the main thread.
package tasks;

import android.os.Handler;
import android.os.Looper;

public class ReviewTask {
    public interface OnComplete {
        void onComplete(ReviewTask task);
    }

    private final Object result;

    private ReviewTask(Object result) {
        this.result = result;
    }

    public static ReviewTask completed(Object result) {
        return new ReviewTask(result);
    }

    public ReviewTask addOnCompleteListener(OnComplete listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public boolean isSuccessful() {
        return true;
    }

    public Object getResult() {
        return result;
    }
}
