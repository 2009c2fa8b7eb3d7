/*
 * Fixed recommend block: initView only inflates a static layout as rootView, and bindData keeps
 * the base no-op, so nothing is bound.
 */
package com.teltebex.module.main.template.ui;

import android.content.Context;
import android.view.View;

import com.chunlaizhuang.store.R;
import com.teltebex.util.UiUtil;

public class DLayoutRecommend extends BasicModelView {
	
	public DLayoutRecommend(Context ctx) {
		super(ctx);
	}
	
	@Override
	protected void initView() {
		// 初始化动态布局
		rootView = UiUtil.inflateView(context, R.layout.dynamiclayout_recommend);
	}
	
}
