/*
 * Replacement for SimpleRatingBar's BaseRatingBar (not served by the registries here): the
 * platform RatingBar, which draws the stars of the rating it is given.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class BaseRatingBar extends RatingBar {
    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
    }
}
