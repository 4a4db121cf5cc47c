package com.jalteria.plesiran.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms with a pinch, between its own size and four times that, and moves a
 * zoomed image with a drag, within its edges.
 */
public class TouchImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    /**
     * The current zoom, from 1 to 4; 1 means the image is as the view fitted it.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector dragDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped: at 3 a factor of 2 gives 4, not 6.
                float next = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                // Scales by the ratio around the fingers, so the total stays next: at 4 with a
                // factor of 1.2 the ratio is 1 and nothing changes.
                matrix.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                setImageMatrix(matrix);
                return true;
            }
        });
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                // No drag at 1, or without an image.
                if (scale > 1f && getDrawable() != null) {
                    // The image's bounds mapped through the matrix give where it is on screen now.
                    RectF image = new RectF(getDrawable().getBounds());
                    matrix.mapRect(image);
                    // The distances are the last position minus the current one, so they are
                    // negated to move the image with the finger.
                    matrix.postTranslate(within(-distanceX, image.left, image.right, getWidth()),
                            within(-distanceY, image.top, image.bottom, getHeight()));
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    /** The part of a move that keeps the image over the view where it is larger, and inside it where it is smaller. */
    private static float within(float move, float start, float end, int size) {
        // Example: a view of 100 with the image from -50 to 150 gives a move between -50 and 50;
        // an image from 20 to 80 gives one between -20 and 20, so it stays inside.
        float a = size - end;
        float b = -start;
        return Math.max(Math.min(a, b), Math.min(Math.max(a, b), move));
    }

    /** A zoomed image keeps a sideways drag for itself, so a ViewPager around it does not turn the page. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return scale > 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // At 1 the matrix takes what the view's scale type drew, so the first pinch starts from
        // the fitted image, not a blank matrix.
        if (scale == 1f) {
            matrix.set(getImageMatrix());
        }
        setScaleType(ScaleType.MATRIX);
        scaleDetector.onTouchEvent(event);
        dragDetector.onTouchEvent(event);
        // True, so the view receives the rest of the gesture.
        return true;
    }
}
