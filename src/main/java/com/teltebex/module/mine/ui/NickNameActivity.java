/*
 * Edits the user's nickname. The save action checks the input against NAME_PATTERN, then submits
 * it through startTask. On success, the typed name is returned to the caller under
 * "KEY_NEWNICKNAME" with result code 2345 and the screen closes; a failed check or failed save
 * leaves the user on the page.
 */
package com.teltebex.module.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.chunlaizhuang.store.R;
import com.teltebex.module.service.AccountService;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.server.RespBase;
import com.teltebex.util.ui.activity.RootActivity;

/**
 * 昵称页
 * 保存成功后，将返回新的昵称数据
 */
public class NickNameActivity extends RootActivity {
	/** 提交保存的新昵称 */
	private final int REQUEST_SAVE_NAME = 24;
	
	/** 昵称格式的正则表达式 */
	private final String NAME_PATTERN = "^[\\u4e00-\\u9fa50-9a-zA-Z]{4,20}$";
	
	private EditText nameInput = null;
	
	/** 提交校验，校验通过后，以及执行提交的请求 */
	private void submitName() {
		if (isNameValid()) {
			startTask(REQUEST_SAVE_NAME, true);
		} else {
			nameInput.requestFocus();
			nameInput.setError(getString(R.string.nickname_name_tip));
		}
	}
	
	/** 昵称是否合法 */
	private boolean isNameValid() {
		// The whole text must match, because the pattern is anchored at both ends. Spaces
		// anywhere, including leading or trailing, make it invalid.
		return TextUtil.matches(NAME_PATTERN, nameInput.getText().toString());
	}
	
	@Override
	public View createContentView(Bundle savedInstanceState) {
		if (contentView == null) {
			initTitleBar();
			setRightAction(-1, R.string.label_save);
			setTitle(R.string.nickname_title);
			contentView = UiUtil.inflateView(this, R.layout.nickname_home);
			
			nameInput = UiUtil.findView(R.id.nickname_new, contentView);
		}
		return contentView;
	}
	
	@Override
	public void onSuccess(int what, Object data) {
		if (what == REQUEST_SAVE_NAME) {
			String msg = null;
			boolean status = false;
			if (data instanceof RespBase) {
				RespBase resp = (RespBase) data;
				
				status = resp.isSuccess();
				if (!status) {
					msg = resp.getMsg();
				}
			}
			
			if (status) {
				// 返回新昵称
				Intent intent = new Intent();
				// The caller receives the text as typed, not a value from the server response.
				intent.putExtra("KEY_NEWNICKNAME", nameInput.getText().toString());
				setResult(2345, intent);
				finish();
			} else {
				UiUtil.showMessageRes(msg, R.string.label_save_failure);
			}
		}
		
		currentTask = null;
	}
	
	@Override
	public Object onBackground(int what, Object... attachData) {
		if (what == REQUEST_SAVE_NAME) {
			return AccountService.setNickName(TextUtil.getText(nameInput));
		}
		return null;
	}
	
	@Override
	public void onRightAction() {
		submitName();
	}

}
