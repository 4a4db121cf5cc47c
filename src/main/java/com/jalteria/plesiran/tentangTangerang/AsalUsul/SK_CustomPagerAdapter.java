package com.jalteria.plesiran.tentangTangerang.AsalUsul;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.utils.TouchImageView;

import java.util.ArrayList;

/**
 * Pages through images given as URLs, one zoomable image per page.
 */
public class SK_CustomPagerAdapter extends PagerAdapter {
    //get LayoutInflater for inflating our layout files
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private ArrayList<String> arrayListUrl;

    public SK_CustomPagerAdapter(Context context, ArrayList<String> arrayListUrl){
        mContext = context;
        mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrayListUrl = arrayListUrl;
    }
    /*
    return the number of pages the ViewPager should display
     */
    @Override
    public int getCount() {
        return arrayListUrl.size();
    }

    /*
    each page object is the inflated LinearLayout itself
     */
    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    /*
    Inflates a page with a zoomable image loaded from the url at this position,
    adds it to the container and returns it as the page object.
    */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.kg_pager_item, container, false);
        TouchImageView imageView = (TouchImageView) view.findViewById(R.id.imageView);
        // Each image is resized to 600x550 before display, whatever its source size.
        Picasso.with(mContext).load(arrayListUrl.get(position)).resize(600, 550).
                into(imageView);
        // The page must be added to the container by this adapter; ViewPager does not add the
        // returned object itself.
        container.addView(view);
        return view;
    }
    /*
    To destroy our object or view
     */

    @Override
    public void destroyItem(ViewGroup collection, int position, Object object){
        // Removes the same view returned by instantiateItem.
        collection.removeView((View) object);
    }
}
