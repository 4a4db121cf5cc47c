package com.jalteria.plesiran.tentangTangerang.AsalUsul;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/** An autocomplete field whose whole list drops down even before anything is typed. */
public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always true, so even an empty field shows the whole list, whatever the threshold.
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }
}
