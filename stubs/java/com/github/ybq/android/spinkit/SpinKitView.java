/*
 * Replacement for ybq's Android-SpinKit SpinKitView (not served by the registries here): the
 * platform's indeterminate ProgressBar spinner.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context, AttributeSet attrs) {
        // SpinKit style attributes are ignored here.
        super(context, attrs);
    }
}
