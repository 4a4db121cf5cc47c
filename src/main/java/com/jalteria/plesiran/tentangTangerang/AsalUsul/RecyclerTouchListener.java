/*
 * Turns RecyclerView touches into click and long-click callbacks carrying the touched child view
 * and its adapter position. A GestureDetector recognises taps, and its long-press handler reports
 * long clicks itself. No event is ever intercepted.
 */
package com.jalteria.plesiran.tentangTangerang.AsalUsul;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener{

    private GestureDetector gestureDetector;
    private ClickListener clicklistener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clicklistener){
        this.clicklistener=clicklistener;
        // Returning true here makes the detector report the lifting event of a tap, which triggers
        // onClick below.
        gestureDetector=new GestureDetector(context,new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e){
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e){
                View child= recyclerView.findChildViewUnder(e.getX(),e.getY());
                if(child!=null && clicklistener!=null){

                    clicklistener.onLongClick(child,recyclerView.getChildAdapterPosition(child));
                }
            }


        });
    }


    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of the && order, the detector only sees events that land on a child while a
        // listener is set.
        if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
            clicklistener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false leaves every event to the RecyclerView, so scrolling and child clicks
        // keep working.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
