/*
 * Uses whole activities as pager pages. The constructor creates a LocalActivityManager, starts one
 * activity per class in list order, keeps each window's decor view as that page, and then binds
 * itself to the pager. The owner drives the pages' lifecycle: activatePage when a page comes into
 * view, and pause and destroy from its own matching callbacks. getCurrentActivity maps the pager
 * position back to a class name and from there to the running activity.
 */
package com.teltebex.util.ui.viewpager;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.teltebex.util.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 以 Activity 为页面的 ViewPager 适配器 <br>
 * 页面 Activity 由 LocalActivityManager 管理，创建时全部生成，同一时间只有当前页处于运行状态。
 */
public class TabPagerAdapter extends PagerAdapter {

	private BaseActivity activity = null;

	private CViewPager viewPager = null;

	private LocalActivityManager activityManager = null;

	/**
	 * pageClasses and pageViews line up by index; entry i of each is the same page.
	 */
	private ArrayList<Class> pageClasses = new ArrayList<Class>();

	private ArrayList<View> pageViews = new ArrayList<View>();

	public TabPagerAdapter(BaseActivity activity, CViewPager viewPager, Bundle savedInstanceState, ArrayList<Class> classes) {
		this.activity = activity;
		this.viewPager = viewPager;
		if (classes != null) {
			// The classes are copied into this adapter's own list, so later changes to the
			// caller's list do not change the pages.
			this.pageClasses.addAll(classes);
		}

		this.activityManager = new LocalActivityManager(activity, true);
		// dispatchCreate must come before any page starts, so the saved state reaches the manager
		// first.
		this.activityManager.dispatchCreate(savedInstanceState);
		for (int i = 0; i < this.pageClasses.size(); i++) {
			// Every page is started here, before the pager asks for any, so getCount is final from
			// the start.
			this.pageViews.add(startPage(i).getDecorView());
		}

		// The adapter is attached last, once pageViews is filled.
		viewPager.setAdapter(this);
	}

	/**
	 * 启动页面，已存在时返回原来的页面 <br>
	 */
	private Window startPage(int position) {
		Class cls = this.pageClasses.get(position);
		return this.activityManager.startActivity(cls.getName(), new Intent(this.activity, cls));
	}

	/**
	 * 把指定的页面设为当前运行的页面，之前的页面暂停 <br>
	 */
	public void activatePage(int position) {
		if (position >= 0 && position < this.pageClasses.size()) {
			startPage(position);
			// The page is started first and then dispatchResume is called, so the resume reaches
			// the page just made current.
			this.activityManager.dispatchResume();
		}
	}

	/**
	 * 暂停当前页面 <br>
	 */
	public void pause() {
		// isFinishing is passed so the pages finish along with their host.
		this.activityManager.dispatchPause(this.activity.isFinishing());
	}

	/**
	 * 销毁全部页面 <br>
	 */
	public void destroy() {
		this.activityManager.dispatchDestroy(this.activity.isFinishing());
	}

	/**
	 * 获取 ViewPager 当前页对应的 Activity <br>
	 */
	public BaseActivity getCurrentActivity() {
		int position = this.viewPager.getCurrentItem();
		if (position >= 0 && position < this.pageClasses.size()) {
			// startPage used the class name as the id, so the same name finds the activity here.
			Activity page = this.activityManager.getActivity(this.pageClasses.get(position).getName());
			// A page that is not a BaseActivity, like a bad position, gives null.
			if (page instanceof BaseActivity) {
				return (BaseActivity) page;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return this.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = this.pageViews.get(position);
		// A decor view that is still attached is not added again. destroyItem removes it, so the
		// next call adds it back.
		if (view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
