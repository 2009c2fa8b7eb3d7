/*
 * Shows each fragment of the list set last as one page of a ViewPager.
 */
package com.teltebex.util.listview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each.
 */
public class FragmentListAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments = null;

	public FragmentListAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	public void setFragments(List<Fragment> fragments) {
		this.fragments = fragments;
		// The pager re-reads the count; a null list gives zero pages.
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		// Only asked for positions below getCount, so the list is set whenever this runs.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}
}
