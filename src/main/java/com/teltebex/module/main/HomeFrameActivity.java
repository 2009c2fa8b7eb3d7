/*
 * Main tabbed screen with five tabs: home, category, xmf, shop car and mine. createTabContainer
 * builds the container once, pairing the tab activity classes with the matching tab entries from
 * createTabItems. onCreate sets the view position, runs base creation, selects the first tab,
 * publishes the activity in the static currentInstance and starts an update check.
 * releaseResources clears currentInstance again, so the static is non-null only between creation
 * and release.
 */
package com.teltebex.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.chunlaizhuang.store.R;
import com.teltebex.module.category.ui.CategoryActivity;
import com.teltebex.module.main.tab.IndexTab;
import com.teltebex.module.main.ui.HomeActivity;
import com.teltebex.module.mine.ui.MineActivity;
import com.teltebex.module.shopcar.ui.ShopCarActivity;
import com.teltebex.module.xmf.ui.XmfActivity;
import com.teltebex.util.ui.tab.BaseTabActivity;
import com.teltebex.util.ui.tab.TabContainer;
import com.teltebex.util.ui.tab.TabInfo;
import com.teltebex.util.ui.tab.TabItemView;
import com.teltebex.util.update.UpdateChecker;

import java.util.ArrayList;

/**
 * 首页模块
 * 
 */
public class HomeFrameActivity extends BaseTabActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Set at the end of onCreate and cleared in releaseResources; it is null before creation and after
	 * release.
	 */
	public static HomeFrameActivity currentInstance = null;
	/**
	 * Built on the first createTabContainer call and returned unchanged on every later call.
	 */
	private TabContainer tabController = null;
	/**
	 * Kept in the same order as the entries from createTabItems, so position 0 is HomeActivity and
	 * position 4 is MineActivity.
	 */
	private ArrayList<Class> tabClasses = null;
	/**
	 * Held in a field so the update checker stays referenced after onCreate returns.
	 */
	private UpdateChecker startupTask = null;
	
	@Override
	public TabContainer createTabContainer(Bundle savedInstanceState) {
		if (tabController == null) {
			tabClasses = new ArrayList<Class>();
			tabClasses.add(HomeActivity.class);
			tabClasses.add(CategoryActivity.class);
			tabClasses.add(XmfActivity.class);
			tabClasses.add(ShopCarActivity.class);
			tabClasses.add(MineActivity.class);
			// The saved state is passed through so the container can restore itself after the
			// activity is recreated.
			tabController = new TabContainer(this, createTabItems(), TabItemView.class, savedInstanceState, tabClasses, false);
		}
		return tabController;
	}

	/**
	 * Builds five tab entries whose indexes are the IndexTab ordinals 0 to 4. Only the first entry
	 * passes true for the boolean flag.
	 */
	private ArrayList<TabInfo> createTabItems() {
		ArrayList<TabInfo> tabItems = new ArrayList<TabInfo>();
		TabInfo tab = TabContainer.createTabInfo(this, R.drawable.sel_tab_1, true, IndexTab.INDEX_TAB1.ordinal(), R.string.main_tab_label_1, -1);
		tabItems.add(tab);
		tab = TabContainer.createTabInfo(this, R.drawable.sel_tab_2, false, IndexTab.INDEX_TAB2.ordinal(), R.string.main_tab_label_2, -1);
		tabItems.add(tab);
		tab = TabContainer.createTabInfo(this, R.drawable.sel_tab_3, false, IndexTab.INDEX_TAB3.ordinal(), R.string.main_tab_label_3, -1);
		tabItems.add(tab);
		tab = TabContainer.createTabInfo(this, R.drawable.sel_tab_4, false, IndexTab.INDEX_TAB4.ordinal(), R.string.main_tab_label_4, -1);
		tabItems.add(tab);
		tab = TabContainer.createTabInfo(this, R.drawable.sel_tab_5, false, IndexTab.INDEX_TAB5.ordinal(), R.string.main_tab_label_5, -1);
		tabItems.add(tab);
		return tabItems;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before calling the base onCreate, so any base code that reads it during
		// creation already sees 1.
		super.viewPosition = 1;
		super.onCreate(savedInstanceState);

		// Tags the window's root view with this activity, so code that only holds a view can reach
		// the activity.
		getWindow().getDecorView().setTag(this);
		this.setLoadingVisible(false);

		// 设置选中项
		selectTab(IndexTab.INDEX_TAB1.ordinal());
		// Published only after the first tab is selected.
		currentInstance = this;
		startupTask = new UpdateChecker(this);
		startupTask.startUpdateTask();
	}

	@Override
	public void releaseResources() {
		// Cleared before the base release runs, so the static no longer points at an activity that
		// is being released.
		currentInstance = null;
		super.releaseResources();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The pager callbacks do nothing here; tab switches are handled through onTabChanged.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int selIndex) {
	}

	@Override
	public void onTabChanged() {
		// Resumes the newly shown tab each time the base class reports a tab change.
		resumeTab();
	}

	@Override
	public void onTabSelected(TabInfo oldTab) {
	}

}
