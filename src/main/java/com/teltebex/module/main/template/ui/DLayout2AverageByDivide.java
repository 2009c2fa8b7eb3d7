/*
 * Two-image row template. initView inflates the two-image layout inside the shared dynamic root
 * and tags the left and right ImageViews. bindData binds list item 0 to the left and item 1 to the
 * right, each through bindImage with width 0.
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

public class DLayout2AverageByDivide extends BasicModelView {

	private ImageView leftImage;
	private ImageView rightImage;

	public DLayout2AverageByDivide(Context ctx) {
		super(ctx);
	}

	@Override
	protected void initView() {
		// The base initView does nothing, so calling it first here has no effect on the views
		// built below.
		super.initView();

		rootView = LayoutInflater.from(context).inflate(R.layout.dynamiclayout_root, null, false);
		rootLayout = (LinearLayout) rootView.findViewById(R.id.dlayout_root);

		// 初始化动态布局
		View v = UiUtil.inflateView(context, R.layout.dlayout_2verage);

		LinearLayout leftLayout = UiUtil.findView(R.id.average2_leftlayout, v);
		LinearLayout rightLayout = UiUtil.findView(R.id.average2_rightlayout, v);

		leftImage = UiUtil.findView(R.id.average2_leftiv, v);
		rightImage = UiUtil.findView(R.id.average2_rightiv, v);

		// Left is tag 0 and right is tag 1 in the width cache.
		leftImage.setTag(tagCounter++);
		rightImage.setTag(tagCounter++);
		
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rootLayout.addView(v, param);

	}

	@Override
	@SuppressWarnings("unchecked")
	public void bindData(TemplateInfo data) {
		if (data == null)
			return;
		try {

			ArrayList<ItemData> imgList = data.getItemList();
			// Item 0 is bound before item 1 is read, so a one-item list still shows the left
			// image; the index error for item 1 is caught and logged, leaving the right image as
			// it was.
			if (imgList != null && imgList.size() > 0) {
				ItemData leftbean = imgList.get(0);
				bindImageDefault(leftbean, leftImage);

				ItemData rightbean = imgList.get(1);
				bindImageDefault(rightbean, rightImage);
			}

		} catch (Exception e) {
			LogUtil.logError(e);
		}
	}
}
