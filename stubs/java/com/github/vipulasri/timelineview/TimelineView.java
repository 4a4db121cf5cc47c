/*
 * Replacement for vipulasri's TimelineView (not served by the registries here): a vertical line
 * through a marker drawable, the line cut above the first row and below the last.
 */
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    public static final int NORMAL = 0;
    public static final int START = 1;
    public static final int END = 2;
    public static final int ONLYONE = 3;

    private final Paint line = new Paint();
    private Drawable marker;
    private int lineType = NORMAL;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colour and width are fixed here; the library's view reads them, and its marker, from
        // layout attributes.
        line.setColor(Color.GRAY);
        line.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /** The line type of a row: START for the first, END for the last, ONLYONE for a single row. */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return ONLYONE;
        } else if (position == 0) {
            return START;
        } else if (position == totalSize - 1) {
            return END;
        }
        return NORMAL;
    }

    public void initLine(int viewType) {
        lineType = viewType;
        invalidate();
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    /** The marker drawn now (the replacement's own, for reading back). */
    public Drawable getMarker() {
        return marker;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float middle = getHeight() / 2f;
        if (lineType == NORMAL || lineType == END) {
            canvas.drawLine(x, 0, x, middle, line);
        }
        if (lineType == NORMAL || lineType == START) {
            canvas.drawLine(x, middle, x, getHeight(), line);
        }
        if (marker != null) {
            int size = Math.min(getWidth(), getHeight()) / 2;
            marker.setBounds((int) x - size / 2, (int) middle - size / 2, (int) x + size / 2, (int) middle + size / 2);
            marker.draw(canvas);
        }
    }
}
