/*
 * Lets the user enter a referee invite code and submits it through startTask when the save action
 * in the title bar is pressed. onBackground sends the input text to AccountService. On success,
 * onSuccess returns the invite code from the response under "KEY_NEW_REFEREE" with result code
 * 23498 and closes the screen; on failure it shows the server message.
 */
package com.teltebex.module.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.chunlaizhuang.store.R;
import com.teltebex.module.service.AccountService;
import com.teltebex.module.service.resp.mine.RespInviteCode;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.ui.activity.RootActivity;

/** 我的推荐人页（更改） */
public class MyRefereeActivity extends RootActivity {
	/** 提交推荐人 */
	private final int REQUEST_SUBMIT_REFEREE = 24;
	
	/** 推荐人帐号输入框 */
	private EditText inviteCodeInput = null;
	
	/** 提交数据前校验 */
	private void submitInviteCode() {
		// An empty field gets focus and an error message, and no request is sent.
		if (TextUtil.isEmpty(inviteCodeInput)) {
			inviteCodeInput.requestFocus();
			inviteCodeInput.setError(getString(R.string.referee_code_empty));
		} else {
			startTask(REQUEST_SUBMIT_REFEREE, true);
		}
	}
	
	@Override
	public View createContentView(Bundle savedInstanceState) {
		if (contentView == null) {
			initTitleBar();
			setRightAction(-1, R.string.label_save);
			setTitle(R.string.referee_title);
			contentView = UiUtil.inflateView(this, R.layout.myreferee_home);
			
			inviteCodeInput = UiUtil.findView(R.id.myreferee_code, contentView);
		}
		return contentView;
	}
	
	@Override
	public void onSuccess(int what, Object data) {
		if (what == REQUEST_SUBMIT_REFEREE) {
			String msg = null;
			boolean status = false;
			String inviteCode = null;
			if (data instanceof RespInviteCode) {
				RespInviteCode resp = (RespInviteCode) data;
				
				status = resp.isSuccess();
				if (status) {
					// The code returned to the caller is the one in the response, not the raw
					// input text.
					inviteCode = resp.getInviteCode();
				} else {
					msg = resp.getMsg();
				}
			}
			
			if (status) {
				Intent intent = new Intent();
				intent.putExtra("KEY_NEW_REFEREE", inviteCode);
				// MyProfileActivity reads "KEY_NEW_REFEREE" and shows the code as the referee
				// name.
				setResult(23498, intent);
				finish();
			} else {
				UiUtil.showMessageRes(msg, R.string.label_save_failure);
			}
		}
		
		currentTask = null;
	}
	
	@Override
	public Object onBackground(int what, Object... attachData) {
		if (what == REQUEST_SUBMIT_REFEREE) {
			// The input is read when the task runs, so it uses whatever the field holds at that
			// moment.
			return AccountService.getInviteCode(inviteCodeInput.getText().toString());
		}
		return null;
	}
	
	@Override
	public void onRightAction() {
		// 保存推荐人
		submitInviteCode();
	}
}
