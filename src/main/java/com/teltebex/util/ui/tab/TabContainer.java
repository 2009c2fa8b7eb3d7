/*
 * Lays out a ViewPager of tab pages that fills the container above a bottom margin, with a
 * horizontal tab bar aligned to the bottom. The bar has one equally weighted item per TabInfo,
 * each built from tabItemClass. A tab's type serves as both its page index and its tab bar index.
 * A click on an item calls scrollToTab, which moves the pager, and the pager's onPageSelected then
 * calls selectTab. selectTab marks the matching item, calls onTabSelected on the BaseTabActivity,
 * then moves the pager and activates that page through setCurrentTab. setBaseTabActivity must be
 * called before selection, or applyTabInfo does nothing.
 */
package com.teltebex.util.ui.tab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chunlaizhuang.store.R;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.DimenUtils;
import com.teltebex.util.ui.activity.BaseActivity;
import com.teltebex.util.ui.viewpager.CViewPager;
import com.teltebex.util.ui.viewpager.TabPagerAdapter;

import java.util.ArrayList;

/**
 * TabContainer <br>
 */
public class TabContainer extends RelativeLayout implements ViewPager.OnPageChangeListener {

	/**
	 * 父类的activity <br>
	 */
	private BaseActivity           activity     = null;

	/**
	 * tab info列表 <br>
	 */
	private ArrayList<TabInfo>     tabs         = null;

	/**
	 * tab 内容容器Activity <br>
	 */
	private BaseTabActivity        tabActivity  = null;

	/**
	 * tab条 <br>
	 */
	private LinearLayout           tabBar       = null;

	/**
	 * 内容容器 <br>
	 */
	private CViewPager             viewPager    = null;

	/**
	 * 容器Activity列表 <br>
	 */
	private TabPagerAdapter        pagerAdapter = null;

	/**
	 * 对应的Class <br>
	 */
	private ArrayList<Class>       pageClasses  = null;

	/**
	 * 传递过来的参数 <br>
	 */
	private Bundle                 arguments    = null;

	/**
	 * 当前选中的タブ <br>
	 */
	private int                    currentTab   = -1;

	/**
	 * 用于显示的tab <br>
	 */
	private Class                  tabItemClass = null;

	/**
	 * 模式 <br>
	 */
	private int                    tabMode      = 1;

	/**
	 * 创建TabInfo <br>
	 *
	 * @param context
	 * @param iconRes
	 * @param selected
	 * @param type
	 * @param titleRes
	 * @param msgTip
	 * @return
	 */
	public static TabInfo createTabInfo(Context context, int iconRes, boolean selected, int type,
                                        int titleRes, int msgTip) {
		// The title is resolved from titleRes now, so it must name an existing string resource.
		// msgTip becomes the initial badge count.
		TabInfo tab = new TabInfo();
		// The selected flag only sets the starting state; TabItemView.setInfo applies it when the
		// item view is built.
		tab.setIconRes(iconRes);
		tab.setSelected(selected);
		tab.setType(type);
		tab.setTitle(context.getString(titleRes));
		tab.setBadgeCount(msgTip);

		return tab;
	}

	/**
	 * 构造方法 <br>
	 *
	 * @param activity
	 * @param tabs
	 * @param tabItemClass
	 * @param args
	 * @param cls
	 * @param scrollable
	 */
	public TabContainer(BaseActivity activity, ArrayList<TabInfo> tabs, Class tabItemClass, Bundle args,
	                    ArrayList<Class> cls, boolean scrollable) {
		this(activity, tabs, tabItemClass, args, cls, scrollable, 1);
	}

	/**
	 * 构造方法 <br>
	 *
	 * @param activity
	 * @param tabs
	 * @param tabItemClass
	 * @param args
	 * @param cls
	 * @param scrollable
	 * @param tabMode
	 */
	public TabContainer(BaseActivity activity, ArrayList<TabInfo> tabs, Class tabItemClass, Bundle args,
	                    ArrayList<Class> cls, boolean scrollable, int tabMode) {
		super(activity);

		this.activity = activity;
		this.tabs = CollectionUtils.nonNullList(tabs);
		this.tabItemClass = tabItemClass;
		this.pageClasses = CollectionUtils.nonNullList(cls);
		this.arguments = args;
		// Field initializers, including scrollable = false further down, run before this
		// constructor body. This assignment is therefore the value that initViewPager reads.
		this.scrollable = scrollable;
		this.tabMode = tabMode;

		this.initLayout();
	}

	/**
	 * 初始化布局 <br>
	 */
	private void initLayout() {
		this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

		// The pager is added first and the tab bar second, so the bar comes later in the
		// container's drawing order.
		this.initViewPager();
		this.initTabBar();
	}

	/**
	 * 初始化ViewPager <br>
	 */
	private void initViewPager() {
		if (this.viewPager == null) {
			this.viewPager = (CViewPager)LayoutInflater.from(activity).inflate(R.layout.fw_tab_content, null);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// The bottom margin keeps page content clear of the tab bar, which is aligned to the
			// container's bottom.
			layoutParams.bottomMargin = DimenUtils.getPixelSize(activity, R.dimen.m98dip);
			this.addView(this.viewPager, layoutParams);

			this.viewPager.setCanScroll(this.scrollable);
			// Up to four pages on each side of the current one are kept, so switching tabs does
			// not rebuild them.
			this.viewPager.setOffscreenPageLimit(4);
			this.pagerAdapter = new TabPagerAdapter(this.activity, this.viewPager, this.arguments, this.pageClasses);
			this.viewPager.setOnPageChangeListener(this);
		}
	}

	/**
	 * 初始化TabBar <br>
	 */
	private void initTabBar() {
		if (this.tabBar == null) {
			this.tabBar = new LinearLayout(activity);
			this.tabBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			this.tabBar.setOrientation(LinearLayout.HORIZONTAL);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			this.addView(this.tabBar, params);
		}

		// Each TabInfo gets a new instance of tabItemClass through its no-argument constructor.
		// Instances that are not a TabItemView are skipped, and any exception stops the loop,
		// keeping the items built so far.
		if (this.tabItemClass != null) {
			try {
				Object instance = null;
				for (TabInfo tabInfo : this.tabs) {
					instance = this.tabItemClass.newInstance();

					if (instance instanceof TabItemView) {
						TabItemView tabItem = (TabItemView)instance;
						tabItem.bind(this.activity, this, tabInfo);

						// Zero width with weight 1 splits the bar equally; for example, four tabs
						// on a 1080 pixel bar get 270 pixels each.
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.weight = 1;
						layoutParams.gravity = Gravity.BOTTOM;
						this.tabBar.addView(tabItem.getItemView(), layoutParams);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 获取对应索引的item view <br>
	 *
	 * @param index
	 * @return
	 */
	public TabItemView getTabView(int index) {
		TabItemView item = null;
		// Items are found through the view tag, which TabItemView.bind sets to the item itself;
		// children without such a tag give null.
		if (index >= 0 && index < this.tabBar.getChildCount()) {
			Object tag = this.tabBar.getChildAt(index).getTag();
			if (tag instanceof TabItemView) {
				item = (TabItemView)tag;
			}
		}
		return item;
	}

	/**
	 * 当前Activity onPause <br>
	 */
	public void pause() {
		if (this.pagerAdapter != null) {
			this.pagerAdapter.pause();
		}
	}

	/**
	 * 当前 Activity 收到返回通知 <br>
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BaseActivity activity = this.getCurrentActivity();
		if (activity != null) {
			activity.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 选择タブ <br>
	 *
	 * @param position
	 */
	public void selectTab(int position, boolean refresh) {
		// Positions at or past the tab count are ignored, and nothing is selected after destroy
		// has cleared the list.
		if (this.tabs != null && this.tabs.size() > position) {
			boolean needRefresh = true;

			// 如果已经选择的当前的tab了，可以不刷新
			if (!refresh && this.currentTab == position) {
				needRefresh = false;
			}

			// The index is stored even when nothing is refreshed.
			this.currentTab = position;

			if (needRefresh) {
				TabInfo tab = this.tabs.get(position);
				this.applyTabInfo(tab);
			}
		}
	}

	/**
	 * 显示tab对应的ViewPager <br>
	 */
	public void scrollToTab(TabInfo item) {
		// The tab's type is used as the page index, and types outside the page class list leave
		// the pager where it is. Smooth scrolling follows the scrollable flag.
		if (this.viewPager != null && item != null && this.pageClasses != null) {
			int pos = item.getType();
			if (pos >= 0 && pos < this.pageClasses.size()) {
				this.viewPager.setCurrentItem(item.getType(), scrollable);
			}
		}
	}

	/**
	 * 设置加载动画 <br>
	 *
	 * @param visible
	 */
	public void setLoadingVisible(boolean visible) {
		if (this.pagerAdapter != null) {
			// Only the current page's activity is told; with no current page nothing happens.
			BaseActivity activity = this.pagerAdapter.getCurrentActivity();
			if (activity != null) {
				if (visible) {
					activity.showLoading();
				} else {
					activity.hideLoading();
				}
			}
		}
	}

	/**
	 * 应用选择的タブ <br>
	 *
	 * @param t
	 */
	private void applyTabInfo(TabInfo t) {
		// Without a BaseTabActivity nothing is applied, not even the item highlight.
		if (this.tabActivity != null && t != null) {
			// 更新選択値
			this.updateTabViews(t.getType());

			// 触发事件
			this.tabActivity.onTabSelected(t);

			this.setCurrentTab(t.getType());
		}
	}

	/**
	 * 当前 Activity onResume <br>
	 */
	public void resume() {
		if (this.pagerAdapter != null) {
			// Reactivates whichever page the pager shows, which is page 0 when there is no pager.
			this.pagerAdapter.activatePage(this.getCurrentTab());
		}
	}

	/**
	 * 更新選択の表示 <br>
	 * <p/>
	 * selectIndex 选择索引
	 */
	public void updateTabViews(int selectIndex) {
		if (this.tabBar != null) {
			for (int i = 0; i < this.tabBar.getChildCount(); i++) {
				TabItemView item = this.getTabView(i);
				if (item != null) {
					// Only the item at selectIndex ends up selected; an index outside the bar
					// clears every item.
					item.setSelectedState(i == selectIndex);
				}
			}
		}
	}

	/**
	 * 释放 <br>
	 */
	public void destroy() {
		// After destroy both lists are null, so selectTab, scrollToTab and setCurrentTab do
		// nothing, while the views stay in place.
		CollectionUtils.clearList(this.tabs);
		this.tabs = null;

		if (this.pagerAdapter != null) {
			this.pagerAdapter.destroy();
		}

		CollectionUtils.clearList(this.pageClasses);
		this.pageClasses = null;

	}

	/**
	 * 选择tab <br>
	 *
	 * @param position
	 */
	public void selectTabIndex(int position) {
		// Always refreshes, even when the position is already the current tab.
		this.selectTab(position, true);

	}

	/**
	 * 直接设置tab界面 <br>
	 *
	 * @param position
	 */
	public void setCurrentTab(int position) {
		// Bounds are checked against the page class list, not the tab list.
		if (this.viewPager != null && this.pageClasses != null && position >= 0 && position < this.pageClasses.size()) {
			this.viewPager.setCurrentItem(position, this.scrollable);
			if (this.tabActivity != null) {
				// onTabChanged runs before the adapter activates the new page.
				this.tabActivity.onTabChanged();
			}

			this.pagerAdapter.activatePage(position);
		}
	}

	public void setBaseTabActivity(BaseTabActivity baseTabActivity) {
		this.tabActivity = baseTabActivity;
	}

	/**
	 * 获取当前对应的 activity <br>
	 */
	public BaseActivity getCurrentActivity() {
		BaseActivity activity = null;
		if (this.pagerAdapter != null) {
			activity = this.pagerAdapter.getCurrentActivity();
		}
		return activity;
	}

	/**
	 * 获取当前对应的 ViewPager 的 Item <br>
	 *
	 * @return
	 */
	public int getCurrentTab() {
		// Falls back to 0 when there is no pager.
		return this.viewPager != null ? this.viewPager.getCurrentItem() : 0;
	}

	/**
	 * 是否支持左右滚动 <br>
	 */
	private boolean scrollable = false;

	/**
	 * 当前页面变化时，tabbar同时修改选中状态 <br>
	 */
	@Override
	public void onPageSelected(int position) {
		// Every page change, whether by swipe or by code, goes through a forced selectTab. This
		// keeps the bar's selection in step with the pager.
		this.selectTab(position, true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
