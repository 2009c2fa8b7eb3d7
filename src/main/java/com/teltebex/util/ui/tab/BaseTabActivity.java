/*
 * Builds a tab screen as one vertical layout. It holds an optional top view, the TabContainer
 * returned by createTabContainer, and an optional header view placed either first or last. The
 * activity forwards its lifecycle to the container: pause and resume go to the container's pager,
 * activity results go to the current page's activity, and loading show and hide go to that page's
 * activity as well. releaseResources clears the decor view's tag and destroys the container.
 */
package com.teltebex.util.ui.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teltebex.util.ui.activity.BaseActivity;
import com.teltebex.util.ui.activity.RootActivity;

/**
 * 选项卡基类 <br>
 */
public abstract class BaseTabActivity extends RootActivity {

	/**
	 * 指定当前的上层布局在 TabView 的 上方，默认在上方 <br>
	 */
	public int              viewPosition = 1;

	/**
	 * 根布局 <br>
	 */
	private LinearLayout    rootLayout   = null;

	/**
	 * tab 容器 <br>
	 */
	private TabContainer    tabContainer = null;

	/**
	 * 创建头部的View <br>
	 *
	 * @param savedInstanceState
	 * @return
	 */
	public View createHeaderView(Bundle savedInstanceState) {
		return null;
	}

	/**
	 * 创建顶部的View <br>
	 *
	 * @return
	 */
	protected View createTopView() {
		return null;
	}

	/**
	 * 注销当前的 TabActivity <br>
	 */
	@Override
	public void releaseResources() {
		this.getWindow().getDecorView().setTag(null);

		if (this.tabContainer != null) {
			this.tabContainer.destroy();
		}

	}


	@Override
	public void performParentAction() {
		// When hosted inside a parent that is a BaseActivity, the action goes to that parent;
		// otherwise the inherited action runs here.
		Activity parent = this.getParent();
		if (parent instanceof BaseActivity) {
			((BaseActivity)parent).performParentAction();
		} else {
			super.performParentAction();
		}
	}

	@Override
	public void hideLoading() {
		// Loading state lives in the current tab page, so hiding and showing go through
		// setLoadingVisible to the container.
		this.setLoadingVisible(false);
	}

	/**
	 * 触发选择的tab <br>
	 *
	 * @param t
	 */
	public void onTabSelected(TabInfo t) {
		// 需要子类实现

	}

	/**
	 * tab 切换后调用，由子类实现 <br>
	 */
	public void onTabChanged() {
	}

	/**
	 * 重新激活当前tab的页面 <br>
	 */
	public void resumeTab() {
		if (this.tabContainer != null) {
			this.tabContainer.resume();
		}
	}

	/**
	 * 选择或切换tab <br>
	 *
	 * @param position
	 */
	public void selectTab(int position) {
		if (this.tabContainer != null) {
			this.tabContainer.selectTabIndex(position);
		}
	}

	/**
	 * 子类必须实现的方法，在此方法内，创建 tabContainer <br>
	 */
	public abstract TabContainer createTabContainer(Bundle savedInstanceState);

	/**
	 * 显示、隐藏加载动画 <br>
	 *
	 * @param visible
	 */
	public void setLoadingVisible(boolean visible) {
		if (this.tabContainer != null) {
			this.tabContainer.setLoadingVisible(visible);
		}
	}

	@Override
	public void showLoading() {
		this.setLoadingVisible(true);
	}

	/**
	 * 创建UI <br>
	 *
	 * @param savedInstanceState
	 */
	@Override
	public View createContentView(Bundle savedInstanceState) {

		// The layout is built only on the first call; later calls return the same root unchanged.
		if (this.rootLayout == null) {

			this.rootLayout = new LinearLayout(this);
			this.rootLayout.setOrientation(LinearLayout.VERTICAL);
			this.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			// 顶部布局
			if (this.createTopView() != null) {
				// createTopView is called once for the null check and again for the view that is
				// actually added.
				this.rootLayout.addView(this.createTopView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}

			// 中间层布局
			this.tabContainer = this.createTabContainer(savedInstanceState);
			if (this.tabContainer != null) {
				// The back reference lets the container call onTabSelected and onTabChanged on
				// this activity when tabs change.
				this.tabContainer.setBaseTabActivity(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Weight 1 lets the container take all the height left over by the top and header
				// views.
				layoutParams.weight = 1;

				this.rootLayout.addView(this.tabContainer, layoutParams);
			}

			// 再中间层布局
			View upperView = this.createHeaderView(savedInstanceState);
			if (upperView != null) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// With the default of 1, the header goes to index 0, above the top view; any other
				// value appends it below the container.
				if (this.viewPosition == 1) {
					this.rootLayout.addView(upperView, 0, layoutParams);
				} else {
					this.rootLayout.addView(upperView, layoutParams);
				}
			}
		}

		return this.rootLayout;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to the container, which passes them on to the current page's activity;
		// the superclass is not called.
		if (tabContainer != null) {
			this.tabContainer.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// The container pauses after the superclass here and resumes after it below, so the
		// current page follows the host's state.
		if (tabContainer != null) {
			this.tabContainer.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (tabContainer != null) {
			this.tabContainer.resume();
		}
	}
}
