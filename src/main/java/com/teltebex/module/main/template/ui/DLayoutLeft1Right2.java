/*
 * Three-image template with one image on the left and two on the right, going by its view ids.
 * initView places the three-image layout inside the shared dynamic root and tags each ImageView.
 * bindData binds list items 0, 1 and 2 to left, right and bottom-right through bindImage with
 * width 0.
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

public class DLayoutLeft1Right2 extends BasicModelView {

	private ImageView leftImage;
	private ImageView rightImage;
	private ImageView bottomRightImage;

	public DLayoutLeft1Right2(Context ctx) {
		super(ctx);
	}

	@Override
	protected void initView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.dynamiclayout_root, null, false);
		rootLayout = (LinearLayout) rootView.findViewById(R.id.dlayout_root);

		// 初始化动态布局
		View v = UiUtil.inflateView(context, R.layout.dlayout_3left1);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rootLayout.addView(v, param);

		leftImage = UiUtil.findView(R.id.leftiv, v);
		rightImage = UiUtil.findView(R.id.rightiv, v);
		bottomRightImage = UiUtil.findView(R.id.right1iv, v);

		// Tags 0, 1 and 2 in binding order, so each image keeps its own width-cache entries.
		leftImage.setTag(tagCounter++);
		rightImage.setTag(tagCounter++);
		bottomRightImage.setTag(tagCounter++);

		super.initView();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void bindData(TemplateInfo data) {
		if (data == null)
			return;
		try {
			ArrayList<ItemData> imgList = data.getItemList();
			// Items are bound in order, so a two-item list shows left and right, then the index
			// error for item 2 is caught and logged, leaving bottomRightImage unchanged.
			if (imgList != null && imgList.size() > 0) {
				ItemData leftbean = imgList.get(0);
				bindImageDefault(leftbean, leftImage);

				ItemData rightbean = imgList.get(1);
				bindImageDefault(rightbean, rightImage);

				ItemData rightbottombean = imgList.get(2);
				bindImageDefault(rightbottombean, bottomRightImage);
			}
		} catch (Exception e) {
			LogUtil.logError(e);
		}
	}
}
