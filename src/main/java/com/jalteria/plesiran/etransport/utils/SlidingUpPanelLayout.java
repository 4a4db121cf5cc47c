/*
 * Lays out two children as a map-and-panel pair: FrameLayout measures and places both, then
 * onMeasure resizes the second child and onLayout pins it to the bottom edge. The expanded flag,
 * flipped by a tap on the panel, is the only state and drives both passes through requestLayout.
 */
package com.jalteria.plesiran.etransport.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout whose first child fills it and whose second child is a panel over its lower part:
 * collapsed it takes a third of the height, expanded all of it; a tap on the panel toggles it.
 */
public class SlidingUpPanelLayout extends FrameLayout {
    private PanelSlideListener panelSlideListener;
    /**
     * False at start, so the panel begins collapsed.
     */
    private boolean expanded;

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        /**
         * This class calls only the other three methods; onPanelSlide gets just 0 or 1, never a
         * value between.
         */
        void onPanelAnchored(View panel);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs a second child; with fewer, getChildAt returns null and inflation fails here.
        getChildAt(1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View panel) {
                expanded = !expanded;
                // Triggers a new measure and layout pass, where the new height takes effect.
                requestLayout();
                if (panelSlideListener != null) {
                    panelSlideListener.onPanelSlide(panel, expanded ? 1f : 0f);
                    if (expanded) {
                        panelSlideListener.onPanelExpanded(panel);
                    } else {
                        panelSlideListener.onPanelCollapsed(panel);
                    }
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        getChildAt(1).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(expanded ? height : height / 3, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View panel = getChildAt(1);
        int height = bottom - top;
        // The panel's top is the height minus its own: 1800 - 600 = 1200 when collapsed, 0 when
        // expanded.
        panel.layout(0, height - panel.getMeasuredHeight(), right - left, height);
    }
}
