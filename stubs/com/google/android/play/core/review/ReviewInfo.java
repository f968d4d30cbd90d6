// Stand-in for the Play in-app review library (not served), under the names Rate calls.
// What a review request hands back for the launch.
package com.google.android.play.core.review;

public class ReviewInfo {
}
