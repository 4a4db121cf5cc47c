/*
 * Keeps an image view square. It lets the normal image-view measurement run, then sets the height
 * to the measured width, so the height the layout asks for has no effect.
 */
package com.jalteria.plesiran.tentangTangerang.KampungTematik.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // The parent measurement must run first, since getMeasuredWidth is only filled in by it;
        // for example, a 300 by 120 result becomes 300 by 300.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
