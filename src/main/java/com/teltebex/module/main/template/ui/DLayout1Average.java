/*
 * Single full-width image template. initView places the one-image layout inside the shared dynamic
 * root at match-parent width and tags its ImageView. bindData shows only the first item of the
 * list, passing width 0 so bindImage finds the width itself.
 */
package com.teltebex.module.main.template.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.chunlaizhuang.store.R;
import com.teltebex.module.main.template.model.ItemData;
import com.teltebex.module.main.template.model.TemplateInfo;
import com.teltebex.util.UiUtil;
import com.teltebex.util.log.LogUtil;

import java.util.ArrayList;

public class DLayout1Average extends BasicModelView {

	private ImageView imageView;

	public DLayout1Average(Context ctx) {
		super(ctx);
	}

	@Override
	protected void initView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.dynamiclayout_root, null, false);
		rootLayout = (LinearLayout) rootView.findViewById(R.id.dlayout_root);

		// 初始化动态布局
		View v = UiUtil.inflateView(context, R.layout.dlayout_1verage);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rootLayout.addView(v, param);

		imageView = UiUtil.findView(R.id.imageview, v);
		// First tag of this instance, so the ImageView is tag 0 in the width cache.
		imageView.setTag(tagCounter++);

		super.initView();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void bindData(TemplateInfo data) {
		if (data == null)
			return;
		try {
			ArrayList<ItemData> imgList = data.getItemList();
			// A null or empty list leaves the image as it was; items after the first are ignored.
			if (imgList != null && imgList.size() > 0) {
				ItemData bean = imgList.get(0);
				bindImageDefault(bean, imageView);
			}
		} catch (Exception e) {
			LogUtil.logError(e);
		}
	}
}
