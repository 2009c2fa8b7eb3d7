/*
 * Home screen list. On the first resume it starts a load, and loadData fetches the home list.
 * parseResult then turns a successful response into a banner row, when banners exist, followed by
 * the parsed templates, and hands them to the adapter. createContentView builds the views once,
 * creates the adapter and starts a background cart count sync. Banner auto-scroll follows the
 * activity: it resumes in onResume and stops in onPause.
 */
package com.teltebex.module.main.ui;

import android.os.Bundle;
import android.view.View;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.module.main.ModuleTemplateParser;
import com.teltebex.module.main.resp.RespHomeList;
import com.teltebex.module.main.resp.TemplateBanner;
import com.teltebex.module.main.template.model.TemplateInfo;
import com.teltebex.module.service.CommonService;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.UiUtil;
import com.teltebex.util.ui.activity.BaseListActivity;

import java.util.ArrayList;

public class HomeActivity extends BaseListActivity {
	private ArrayList<TemplateInfo> homeList = null;

	private HomeListAdapter adapter = null;

	private boolean loaded = false;

	@Override
	public View createContentView(Bundle savedInstanceState) {
		// Guarded so the view, adapter and sync thread are created only once, even if this is
		// called again.
		if (contentView == null) {
			setTitle(R.string.home_title);
			setRightAction(-1, R.string.fw_label_search);
			setContentLayout(getLayoutRes());
			contentView = super.createContentView(savedInstanceState);
			initAdapter();
			getWindow().getDecorView().setTag(this);
			startShopcarSync();
		}
		return contentView;
	}

	private ArrayList<TemplateInfo> bindHomeData(ModuleTemplateParser parser) {
		if (parser != null) {
			ArrayList<TemplateInfo> list = new ArrayList<TemplateInfo>();
			// The banner row is added first so it shows at the top of the list.
			if (!CollectionUtils.isListEmpty(parser.getBannerItems())) {
				list.add(new TemplateBanner(parser.getBannerItems()));
			}
			if (!CollectionUtils.isListEmpty(parser.getTemplates())) {
				list.addAll(parser.getTemplates());
			}

			homeList = CollectionUtils
					.nonNullList(list);
			// Needs initAdapter to have run, since adapter is null until createContentView builds it.
			adapter.setItems(homeList);
		}
		// With a null parser, the previous homeList is returned unchanged; it is still null before
		// any successful load.
		return homeList;
	}

	@Override
	protected Object loadData(int requestType, String lastItem,
			boolean pullToRefresh) {
		return CommonService.getHomeList();
	}

	@Override
	protected ArrayList parseResult(int requestType, Object result,
			boolean pullToRefresh) {
		boolean success = false;
		ModuleTemplateParser parser = null;
		String error = null;
		if (result instanceof RespHomeList) {
			RespHomeList resp = (RespHomeList) result;
			if (resp.isSuccess()) {
				success = true;
				parser = new ModuleTemplateParser();
				parser.parseModuleGroups(resp.getGroupList());
			} else {
				error = resp.getMsg();
			}
		}
		// On failure homeList is left as it was, so the list keeps its old data; error is null
		// when result is not a RespHomeList at all.
		if (success) {
			bindHomeData(parser);
		} else {
			UiUtil.showQueryError(error);
		}
		return homeList;
	}

	private void startShopcarSync() {
		ShopcarCountLoader loader = new ShopcarCountLoader(this);
		loader.start();
	}

	private void initAdapter() {
		adapter = new HomeListAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void openSearch() {
		Navigator.openSearch(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 页面初次加载完成
		if (!loaded) {
			// Set before the load starts, so later resumes don't reload the list.
			loaded = true;
			startLoad(getString(R.string.label_loading), false, true);
		}
		// 回复banner
		if (adapter != null) {
			adapter.resumeBanner();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null) {
			adapter.pauseBanner();
		}
	}
}
