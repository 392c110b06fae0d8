/*
 * PagerAdapter that shows one image per URL, inflating item_pager for each page, loading the image
 * with Glide and adding the page to the container itself.
 */
package com.nortalia.newmods.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.nortalia.newmods.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    private ArrayList<String> imageUrls;
    private Context context;
    private LayoutInflater inflater;

    public ImagePagerAdapter(ArrayList<String> imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;
        // The context must be an Activity, because the cast is how the adapter reaches its layout
        // inflater.
        this.inflater = ((Activity) context).getLayoutInflater();
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false here because the view is added to the container explicitly a few
        // lines below.
        View view = inflater.inflate(R.layout.item_pager, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageViewPager);
        Glide.with(context).load(imageUrls.get(position)).into(imageView);
        container.addView(view);
        // The page view serves as its own key object, which isViewFromObject compares by identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added for this position.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }
}
