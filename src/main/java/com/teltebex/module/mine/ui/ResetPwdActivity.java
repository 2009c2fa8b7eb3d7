/*
 * Resets a password using a phone number, an SMS verification code and a new password. The
 * get-code button checks the phone length, starts the send-code task and starts a countdown. The
 * submit button checks all three fields, then starts the reset task. onBackground reads the
 * fields' current text for both requests, and onSuccess either finishes the screen or shows the
 * server's error message.
 */
package com.teltebex.module.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.service.CommonService;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.server.RespBase;
import com.teltebex.util.ui.activity.RootActivity;

/**
 * 重设密码页
 */
public class ResetPwdActivity extends RootActivity {
	/** 提交重设密码请求 */
	private final int REQUEST_RESET_PWD = 2433;
	/** 获取验证码 */
	private final int REQUEST_GET_CODE = 2434;
	
	/** 输入框 */
	private EditText phoneInput = null;
	private EditText verifyCodeInput = null;
	TextView getCodeButton = null;
	private EditText pwdInput = null;
	/** 提交按钮 */
	private TextView submitButton = null;
	
	/**
	 * Created once and posted to the activity's handler each time a code is requested.
	 */
	private ResetPwdCountdown countdownTask = null;
	long codeSentAt = -1;
	
	/** 获取验证码 */
	private void onGetCodeClicked() {
		// 校验手机格式，这里判断是否是11位
		if (TextUtil.getTextLength(phoneInput) != 11) {
			phoneInput.setError(getString(R.string.loginregist_warn_phoneempy));
			phoneInput.requestFocus();
			return;
		}

		// 获取验证码
		startTask(REQUEST_GET_CODE, true);
		// The countdown starts as soon as the request is started, without waiting to learn whether
		// the code was sent.
		startCountdown();
	}
	
	/** 开启验证码倒计时 */
	private void startCountdown() {
		if (countdownTask == null) {
			countdownTask = new ResetPwdCountdown(this);
		}
		getHandler().post(countdownTask);
	}
	
	/** 绑定控件 */
	private void bindViews() {
		phoneInput = UiUtil.findView(R.id.resetpwd_phone, contentView);
		verifyCodeInput = UiUtil.findView(R.id.resetpwd_verifycode, contentView);
		getCodeButton = UiUtil.findView(R.id.resetpwd_getverifycode, contentView);
		pwdInput = UiUtil.findView(R.id.resetpwd_pwd, contentView);
		submitButton = UiUtil.findView(R.id.resetpwd_submit, contentView);
		
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	/** 校验全部数据 */
	private boolean validateForm() {
		boolean isValid = false;
		// Fields are checked in this order: phone, then password, then code. Only the first
		// failing field gets the error and the focus.
		if (TextUtil.getTextLength(phoneInput) != 11) {
			phoneInput.setError(getString(R.string.loginregist_warn_phoneempy));
			phoneInput.requestFocus();
		} else if (TextUtil.isEmpty(pwdInput)) {
			pwdInput.setError(getString(R.string.loginregist_warn_pwdempy));
			pwdInput.requestFocus();
		} else if (TextUtil.isEmpty(verifyCodeInput)) {
			verifyCodeInput.setError(getString(R.string.loginregist_warn_verifycodeempy));
			verifyCodeInput.requestFocus();
		} else {
			isValid = true;
		}
		return isValid;
	}
	
	/**
	 * 提交重新设置密码
	 */
	private void onSubmitClicked() {
		if (validateForm()) {
			startTask(REQUEST_RESET_PWD, true);
		}
	}
	
	@Override
	public View createContentView(Bundle savedInstanceState) {
		if (contentView == null) {
			initTitleBar();
			setTitle(R.string.resetpwd_title);
			contentView = UiUtil.inflateView(this, R.layout.resetpwd_home);
			bindViews();
		}
		return contentView;
	}
	
	@Override
	public void onSuccess(int what, Object data) {
		if (what == REQUEST_RESET_PWD) {
			String msg = null;
			boolean status = false;
			if (data instanceof RespBase) {
				RespBase resp = (RespBase) data;
				status = resp.isSuccess();
				if (!status) {
					msg = resp.getMsg();
				}
			}
			
			// The screen closes only after a confirmed reset. On failure, the user stays on the
			// page with the entered values.
			if (status) {
				finish();
			} else {
				UiUtil.showMessageRes(msg, R.string.resetpwd_warn_failure);
			}
		} else if (what == REQUEST_GET_CODE) {
			String msg = null;
			boolean status = false;
			if (data instanceof RespBase) {
				RespBase resp = (RespBase) data;
				status = resp.isSuccess();
				if (!status) {
					msg = resp.getMsg();
				}
			}
			
			// 显示结果
			if (status) {
				UiUtil.showToastById(this, R.string.loginregist_getverifycode_success);
			} else {
				UiUtil.showMessageRes(msg, R.string.loginregist_getverifycode_failure);
			}
		}
		
		currentTask = null;
	}
	
	@Override
	public Object onBackground(int what, Object... attachData) {
		if (what == REQUEST_RESET_PWD) {
			return CommonService.resetPassword(phoneInput.getText().toString(), verifyCodeInput.getText().toString(), pwdInput.getText().toString());
		} else if (what == REQUEST_GET_CODE) {
			// This sends the phone text as it is at task time, which may differ from the text
			// checked when the button was pressed.
			return CommonService.sendVerifyCode(phoneInput.getText().toString(), true);
		}
		return null;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == getCodeButton) {
			onGetCodeClicked();
		} else if (v == submitButton) {
			// 重设密码
			onSubmitClicked();
		}
	}
}
