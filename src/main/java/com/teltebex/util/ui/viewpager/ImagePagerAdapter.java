/*
 * Pages a ViewPager through a list of views supplied by the caller. Each page object is the view
 * itself: it is added to the container when shown and removed when destroyed. Removing a view or
 * replacing the list notifies the pager, which then asks getItemPosition where each shown page now
 * sits.
 */
package com.teltebex.util.ui.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter over a list of ready-made views, one page each.
 */
public class ImagePagerAdapter extends PagerAdapter {

	private ArrayList<View> views = null;

	public ImagePagerAdapter(ArrayList<View> views) {
		// The list is kept as given. If the caller changes it elsewhere, notifyDataSetChanged must
		// follow.
		this.views = views;
	}

	public void setViews(ArrayList<View> views) {
		this.views = views;
		notifyDataSetChanged();
	}

	public void removeView(int position) {
		// A null list or an out-of-range position is ignored, and the pager is not notified.
		if (views != null && position >= 0 && position < views.size()) {
			views.remove(position);
			notifyDataSetChanged();
		}
	}

	public View getView(int position) {
		return views.get(position);
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Pages are looked up again after a change, so a removed view leaves the pager.
	 */
	@Override
	public int getItemPosition(Object object) {
		// For example, after removing index 1 of three views, the old third view reports 1. The
		// removed view reports POSITION_NONE and is then destroyed.
		int position = views == null ? -1 : views.indexOf(object);
		return position < 0 ? POSITION_NONE : position;
	}
}
