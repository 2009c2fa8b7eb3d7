/*
 * Three-image template with two images on the left and one on the right, going by its view ids.
 * initView builds it inside the shared dynamic root and tags each ImageView. bindData fills the
 * three images from the first three list items, each through bindImage with width 0.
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

public class DLayoutLeft2Right1 extends BasicModelView {

	private ImageView rightImage;
	private ImageView leftImage;
	private ImageView bottomLeftImage;

	public DLayoutLeft2Right1(Context ctx) {
		super(ctx);
	}

	@Override
	protected void initView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.dynamiclayout_root, null, false);
		rootLayout = (LinearLayout) rootView.findViewById(R.id.dlayout_root);

		// 初始化动态布局
		View v = UiUtil.inflateView(context, R.layout.dlayout_3left2);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rootLayout.addView(v, param);

		leftImage = UiUtil.findView(R.id.leftiv, v);
		bottomLeftImage = UiUtil.findView(R.id.left1iv, v);
		rightImage = UiUtil.findView(R.id.rightiv, v);

		// Tag order differs from binding order: rightImage is 0, leftImage 1, bottomLeftImage 2;
		// tags only key the width cache, so this does not change which item goes where.
		rightImage.setTag(tagCounter++);
		leftImage.setTag(tagCounter++);
		bottomLeftImage.setTag(tagCounter++);

		super.initView();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void bindData(TemplateInfo data) {
		if (data == null) return;
		try {
			ArrayList<ItemData> imgList = data.getItemList();
			if (imgList != null && imgList.size() > 0) {
				// Item 0 fills leftImage, item 1 bottomLeftImage and item 2 rightImage; a shorter
				// list binds the leading items, then the index error is caught and logged.
				ItemData leftbean = imgList.get(0);
				bindImageDefault(leftbean, leftImage);

				ItemData rightbottombean = imgList.get(1);
				bindImageDefault(rightbottombean, bottomLeftImage);
				
				ItemData rightbean = imgList.get(2);
				bindImageDefault(rightbean, rightImage);
				
			}
		} catch (Exception e) {
			LogUtil.logError(e);
		}
	}
}
