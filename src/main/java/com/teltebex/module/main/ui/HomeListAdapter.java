/*
 * Feeds the home list. A TemplateBanner entry is shown by a single auto-scrolling banner view
 * created on first use. Every other entry gets a view that TemplateViewFactory builds for its
 * template type, bound through the BasicModelView held in the view's tag. Banner slide clicks
 * arrive through onEvent and template item clicks through onItemClick. Both end in jumpByItem,
 * which opens a product, list or brand screen, or switches tab, according to the item's jump type.
 */
package com.teltebex.module.main.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.module.main.autoscroll.ItemListener;
import com.teltebex.module.main.autoscroll.ui.AutoScrollBanner;
import com.teltebex.module.main.resp.ModuleItem;
import com.teltebex.module.main.resp.TemplateBanner;
import com.teltebex.module.main.tab.IndexTab;
import com.teltebex.module.main.template.BindableItem;
import com.teltebex.module.main.template.OnItemClickListener;
import com.teltebex.module.main.template.TemplateViewFactory;
import com.teltebex.module.main.template.TemplateType;
import com.teltebex.module.main.template.model.TemplateInfo;
import com.teltebex.module.main.template.ui.BasicModelView;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.TextUtil;

import java.util.List;

public class HomeListAdapter extends BaseAdapter implements ItemListener,OnItemClickListener {
	private final Object lock = new Object();

	/**
	 * Id handed to the banner and checked in onEvent to recognize the banner's slide clicks.
	 */
	private final int BANNER_MESSAGE_WHAT = 423423423;

	private HomeActivity activity = null;

	private List<TemplateInfo> items;

	private AutoScrollBanner bannerView = null;

	private TemplateInfo boundBanner = null;

	public HomeListAdapter(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return CollectionUtils.sizeOf(items);
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).hashCode();
	}

	@Override
	public int getItemViewType(int pos) {
		// The view type is the template type's ordinal, which stays below getViewTypeCount because
		// that returns the number of TemplateType values.
		return items.get(pos).getTemplateTypeEnum().ordinal();
	}

	@Override
	public int getViewTypeCount() {
		synchronized (lock) {
			return TemplateType.values().length;
		}
	}

	/**
	 * banner的handler
	 * 
	 * @param message
	 */
	@Override
	public void onEvent(int message, Object... data) {
		if (message == BANNER_MESSAGE_WHAT) {
			// Only a single ModuleItem payload is acted on; anything else is ignored.
			if (data != null && data.length == 1
					&& data[0] instanceof ModuleItem) {
				jumpByItem((ModuleItem) data[0]);
			}
		}
	}

	/**
	 * 根据模块项跳转到目的地
	 * 
	 * @param item
	 */
	private void jumpByItem(ModuleItem item) {
		// Jump types not listed here fall through with no action.
		switch (item.getJumpType()) {
		// 1：商品详情
		case ModuleItem.JUMPTYPE_PRODUCT:
			Navigator.openProductDetail(activity, item.getLinkID());
			break;
		// 2：商品列表
		case ModuleItem.JUMPTYPE_CATEGORY_LIST:
			String itemId = item.getLinkID();
			String categoryName = TextUtil.trim(item.getLinkName());
			Navigator.openProductList(activity, itemId, categoryName);
			break;
		case ModuleItem.JUMPTYPE_CATEGORY_ALL:
			activity.switchTab(IndexTab.INDEX_TAB2);
			break;
		case ModuleItem.JUMPTYPE_BEE:
			activity.switchTab(IndexTab.INDEX_TAB3);
			break;
		// 5：品牌详情
		case ModuleItem.JUMPTYPE_BRANDLIST:
			Navigator.openBrand(activity, item.getLinkID(), item.getLinkName());
			break;
		case ModuleItem.JUMPTYPE_CATEGORY_SPECIAL:
			Navigator.openProductList(activity, item.getLinkID(),
					item.getLinkName());
			break;
		}
	}

	public void setItems(List<TemplateInfo> items) {
		synchronized (lock) {
			this.items = CollectionUtils.nonNullList(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		TemplateInfo info = items.get(position);
		if (info instanceof TemplateBanner) {
			// One banner view is shared for the adapter's lifetime and starts scrolling as soon as
			// it is made.
			if (bannerView == null) {
				bannerView = new AutoScrollBanner(activity,
						R.drawable.ic_xxx, BANNER_MESSAGE_WHAT, this,
						R.drawable.sel_homebanner_dot, true);
				bannerView.startAutoScroll();
			}
			// Rebinding only for a new banner template keeps the current slide when the row is
			// shown again.
			if (boundBanner != info) {
				boundBanner = info;
				bannerView.setData(((TemplateBanner) info).getBannerList());
			}
			view = bannerView.getRootView();
		} else {
			BasicModelView modelView = null;
			// Only new views get the adapter as click listener; recycled ones keep the listener
			// set when they were created.
			if (convertView == null) {
				modelView = TemplateViewFactory.createView(activity,
						info.getTemplateTypeEnum());
				view = modelView.getRootView();
				modelView.setListener(this);
			} else {
				view = convertView;
			}
			// New and recycled views alike are bound through their tag; a view whose tag is not a
			// BasicModelView is returned unbound.
			Object holder = view.getTag();
			if (holder instanceof BasicModelView) {
				((BasicModelView) holder).bindData(info);
			}
		}
		
		return view;
	}

	/**
	 * Called from the activity's onResume; does nothing until the banner row has been shown once.
	 */
	public void resumeBanner() {
		if (bannerView != null) {
			bannerView.startAutoScroll();
		}
	}

	/**
	 * Called from the activity's onPause; a missing banner view is skipped.
	 */
	public void pauseBanner() {
		if (bannerView != null) {
			bannerView.stopAutoScroll();
		}
	}

	@Override
	public void onItemClick(BindableItem item) {
		// Only items whose extra is a ModuleItem can navigate; other clicks are ignored.
		if(item!=null&&item.getExtra() instanceof ModuleItem){
			jumpByItem((ModuleItem) item.getExtra());
		}
	}

}
