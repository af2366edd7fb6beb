package com.belrario.oa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Star bar for cooperation assessments. It can be set read-only together with its value.
 */
public class AssessRatingBar extends RatingBar {

    public AssessRatingBar(Context context) {
        super(context);
    }

    public AssessRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssessRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param changeable false shows the rating only; the user can no longer change it
     */
    public void setRating(float rating, boolean changeable) {
        setIsIndicator(!changeable);
        setRating(rating);
    }
}
