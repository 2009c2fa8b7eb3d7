/*
 * Base activity whose subclasses run numbered background jobs: startTask creates a RequestTask
 * with this activity as its listener and the same code, and the TaskListener callbacks here
 * receive that code. currentTask links startTask to those callbacks and is cleared in onSuccess
 * and onCancel. It also holds the main-thread handler, a lazily made loading dialog and login
 * checks.
 */
package com.teltebex.util.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.chunlaizhuang.store.R;
import com.teltebex.config.AppSettings;
import com.teltebex.module.Navigator;
import com.teltebex.module.main.HomeFrameActivity;
import com.teltebex.module.main.tab.IndexTab;
import com.teltebex.util.KeyboardUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.task.BaseTask;
import com.teltebex.util.task.RequestTask;
import com.teltebex.util.task.TaskListener;
import com.teltebex.util.ui.dialog.CProgressDialog;

/**
 * Activity 基类 <br>
 * 后台任务：startTask 启动，onBackground 在后台执行，onSuccess 在UI线程返回结果，运行中的任务保存在 currentTask。
 */
public class BaseActivity extends FragmentActivity implements TaskListener {

	/**
	 * 主线程的 Handler <br>
	 */
	protected Handler handler = new Handler();

	/**
	 * 正在执行的后台任务，子类在结果回调中置空 <br>
	 */
	protected BaseTask currentTask = null;

	/**
	 * showLoading 显示的加载框 <br>
	 */
	private CProgressDialog loadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs inside super.onCreate, so a subclass that calls setContentView after
		// super.onCreate reaches initData before its views exist.
		initData();
	}

	@Override
	protected void onDestroy() {
		releaseResources();
		super.onDestroy();
	}

	/**
	 * 初始化数据，由子类实现 <br>
	 */
	public void initData() {
	}

	/**
	 * 刷新，由子类实现 <br>
	 */
	public void refresh() {
	}

	/**
	 * 释放资源，onDestroy 时调用 <br>
	 */
	public void releaseResources() {
		// Passing null removes every pending callback and message of this handler, so none runs
		// after the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 启动后台任务 <br>
	 * 同一时间只有一个等待框：有任务在执行时，需要显示等待框的请求被拒绝并提示，返回 false；
	 * 不显示等待框的请求总会执行（AsyncTask 依次执行）。
	 *
	 * @param code 任务码，回传给 onBackground / onSuccess
	 * @param showDialog 是否显示等待框
	 */
	public boolean startTask(int code, boolean showDialog) {
		// A task counts as busy until its status is FINISHED; one still PENDING or RUNNING refuses
		// a second request that wants a dialog.
		if (showDialog && currentTask != null && currentTask.getStatus() != AsyncTask.Status.FINISHED) {
			// 网络通讯中，请等待...
			UiUtil.showToastById(this, R.string.net_wait_tip);
			return false;
		}
		// A start without a dialog overwrites currentTask even while another task runs, so only
		// the newest task is tracked.
		currentTask = new RequestTask(this, code, showDialog ? getString(R.string.net_wait_tip) : null, this);
		currentTask.execute();
		return true;
	}

	@Override
	public Object onBackground(int code, Object... args) {
		return null;
	}

	@Override
	public void onStart(int code) {
	}

	@Override
	public void onSuccess(int code, Object result) {
		// Overrides should call super, or currentTask stays set and later dialog requests are
		// refused.
		currentTask = null;
	}

	@Override
	public void onCancel(int code) {
		currentTask = null;
	}

	@Override
	public void onProgress(int code, Object... args) {
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * 是否已登录 <br>
	 */
	public boolean isLogin() {
		// Logged in means a non-blank stored session.
		return !TextUtil.isBlank(AppSettings.getSession());
	}

	/**
	 * 未登录时打开登录页并返回 false <br>
	 */
	public boolean checkLogin() {
		if (!isLogin()) {
			Navigator.openLoginRegist(this, true);
			return false;
		}
		return true;
	}

	/**
	 * 返回，关闭当前页 <br>
	 */
	public void goBack() {
		finish();
	}

	/**
	 * 标题栏返回 <br>
	 */
	public void performParentAction() {
		goBack();
	}

	@SuppressWarnings("unchecked")
	public <T> T findView(int id) {
		return (T) findViewById(id);
	}

	public void hideSoftInput() {
		KeyboardUtils.hideKeyboard(this);
	}

	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new CProgressDialog(this) {
			};
		}
		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Dropping the reference makes the next showLoading build a fresh dialog.
			loadingDialog = null;
		}
	}

	/**
	 * 切换首页的tab <br>
	 */
	public void switchTab(IndexTab tab) {
		// The tab's ordinal is the index passed to selectTab; nothing happens when no home screen
		// instance is recorded.
		if (HomeFrameActivity.currentInstance != null) {
			HomeFrameActivity.currentInstance.selectTab(tab.ordinal());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 退出应用 <br>
	 */
	public static void exitApp() {
		// Ends the whole process at once; no activity callbacks run after it.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
