/*
 * Shows a template's name as a title row: initView inflates the title layout into rootView, and
 * bindData looks up the title text view inside it and fills it.
 */
package com.teltebex.module.main.template.ui;

import android.content.Context;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.main.template.model.TemplateInfo;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;

public class DLayoutTitle extends BasicModelView {
	public DLayoutTitle(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		rootView = UiUtil.inflateView(context,
				R.layout.dynamiclayout_title);
	}

	@Override
	public void bindData(TemplateInfo info) {
		TextView tvTitle = UiUtil.findView(
				R.id.dynmiclayout_title, rootView);
		// Null info or a blank name clears the text, so a reused view never keeps an older title.
		if (info==null || TextUtil.isBlank(info.getTemplateName())) {
			tvTitle.setText("");
		} else {
			tvTitle.setText(info.getTemplateName());
		}
	}
}
