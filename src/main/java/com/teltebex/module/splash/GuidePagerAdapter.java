/*
 * Supplies one pager page per drawable id, inflating a fresh guide_page_item view for each
 * instantiation and removing it again in destroyItem. The page view itself is the key object, so
 * isViewFromObject compares by identity. Only the final page shows the enter button, whose
 * GuideSkipClickListener calls back into the owning GuideActivity.
 */
package com.teltebex.module.splash;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chunlaizhuang.store.R;

public class GuidePagerAdapter extends PagerAdapter {
    private int[] guideImages;
    GuideActivity activity;

    public GuidePagerAdapter(GuideActivity activity, int[] guideImages) {
        this.activity = activity;
        this.guideImages = guideImages;
    }

    private void bindPage(int pos, View convertView) {
        View guideView = convertView.findViewById(R.id.guideImg);
        guideView.setBackgroundResource(guideImages[pos]);
        ImageView enterButton = (ImageView) convertView.findViewById(R.id.guideTxt);
        convertView.setTag(guideView);

        // With three images only position 2 shows the button and attaches the listener.
        if (pos == (guideImages.length - 1)) {
            enterButton.setVisibility(View.VISIBLE);
            enterButton.setOnClickListener(new GuideSkipClickListener(this));
        } else {
            enterButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyItem(View parent, int position, Object obj) {
        View convertView = (View) obj;
        ((ViewPager) parent).removeView(convertView);
    }

    @Override
    public int getCount() {
        // A null id array yields an empty pager instead of a NullPointerException.
        return guideImages == null ? 0 : guideImages.length;
    }

    @Override
    public Object instantiateItem(View parent, int position) {
        View convertView = LayoutInflater
                .from(activity).inflate(R.layout.guide_page_item, null);
        ((ViewPager) parent).addView(convertView, 0);
        bindPage(position, convertView);
        return convertView;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }
}
