/*
 * Lets the user write a review of one purchased product, which arrives as a WaitCommentItem under
 * "KEY_PRODUCTINFO". If that extra is missing, a parameter error is shown and no views are bound.
 * The submit button checks that the text is not empty, then starts a task whose onBackground sends
 * the item's id, its sku and the text. On success, onSuccess shows the message, sets result code
 * 4563 and finishes.
 */
package com.teltebex.module.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.order.bean.WaitCommentItem;
import com.teltebex.module.service.AccountService;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.server.RespBase;
import com.teltebex.util.ui.activity.RootActivity;

import java.io.Serializable;

/**
 * 发表评价
 */
public class PostCommentsActivity extends RootActivity {
	/** 提交评论数据 */
	private final int REQUEST_POST_COMMENT = 2432;
	
	/** 提交按钮 */
	private TextView submitButton = null;
	private TextView nameView = null;
	private ImageView productImage = null;
	private TextView priceView = null;
	private EditText contentInput = null;
	private WaitCommentItem commentItem = null;
	
	/** 绑定控件 */
	private void bindProductViews() {
		nameView = UiUtil.findView(R.id.postcomment_name, contentView);
		productImage = UiUtil.findView(R.id.postcomment_img, contentView);
		priceView = UiUtil.findView(R.id.postcomment_price, contentView);
		contentInput = UiUtil.findView(R.id.postcomment_content, contentView);
		submitButton = UiUtil.findView(R.id.postcomment_save, contentView);
		
		// Clicks go to this activity's onClick, which starts submission only when the view is
		// submitButton.
		submitButton.setOnClickListener(this);
		
		// 填充数据
		UiUtil.displayImageDelayed(commentItem.getProductImgUrl(), productImage);
		// These lines require commentItem to be non-null, which createContentView checks before
		// calling this method.
		nameView.setText(TextUtil.trim(commentItem.getProductName()));
		priceView.setText(TextUtil.formatPrice(commentItem.getPrice()));
	}
	
	/** 提交数据校验 */
	private void submitComment() {
		if (TextUtil.isEmpty(contentInput)) {
			contentInput.requestFocus();
			contentInput.setError(getString(R.string.postcomments_content_emptytip));
		} else {
			startTask(REQUEST_POST_COMMENT, true);
		}
	}

	@Override
	public View createContentView(Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = UiUtil.inflateView(this, R.layout.comments_post);
			setTitle(R.string.postcomments_title);
			initTitleBar();
			
			// 获取传递的数据
			Bundle bundle = getIntent().getExtras();
			// getExtras can return null, so the bundle is checked before the product is read from
			// it.
			if (bundle != null) {
				Serializable data = bundle.getSerializable("KEY_PRODUCTINFO");
				if (data instanceof WaitCommentItem) {
					commentItem = (WaitCommentItem) data;
				}
			}
			
			if (commentItem == null) {
				UiUtil.showParamError(this);
			} else {
				bindProductViews();
			}
		}
		return contentView;
	}
	
	@Override
	public void onSuccess(int what, Object data) {
		if (what == REQUEST_POST_COMMENT) {
			String msg = null;
			boolean status = false;
			if (data instanceof RespBase) {
				RespBase resp = (RespBase) data;
				status = resp.isSuccess();
				// The server message is kept even on success, so it replaces the default success
				// text when present.
				msg = resp.getMsg();
			}
			
			if (status) {
				UiUtil.showMessageRes(msg, R.string.postcomments_submit_success);
				// The caller can use result code 4563 to tell that a review was posted.
				setResult(4563);
				finish();
			} else {
				UiUtil.showMessageRes(msg, R.string.postcomments_submit_failure);
			}
		}
		
		currentTask = null;
	}
	
	@Override
	public Object onBackground(int what, Object... attachData) {
		if (what == REQUEST_POST_COMMENT) {
			return AccountService.addReview(commentItem.getId(), commentItem.getSku(), TextUtil.getText(contentInput));
		}
		return null;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == submitButton) {
			submitComment();
		}
	}

}
