/*
 * Checks the server for a newer app build and offers it to the user. startUpdateTask runs a
 * RequestTask whose onBackground fetches the update info. onSuccess compares the returned version
 * code with the installed one and shows an UpdateDialog when the server's code is higher or an
 * update is forced. downloadApk enqueues the download and posts a message that shows a toast, and
 * updateTask blocks a second request while one is outstanding.
 */
package com.teltebex.util.update;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.chunlaizhuang.store.R;
import com.teltebex.util.ApiClient;
import com.teltebex.util.DownloadUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.task.BaseTask;
import com.teltebex.util.task.RequestTask;
import com.teltebex.util.task.TaskListener;
import com.teltebex.util.ui.activity.BaseActivity;

public class UpdateChecker implements Handler.Callback,TaskListener{

	/**
	 * Package-private so UpdateDialog can finish the activity on a forced update.
	 */
	BaseActivity activity = null;
	
	private final int updateMsgWhat = 10001;
	
	private Handler handler = null;
	
	private BaseTask updateTask = null;
	
	public UpdateChecker(BaseActivity activity) {
		super();
		this.activity = activity;
		handler = new Handler(this);
	}
	
	private void checkUpdate(UpdateInfo info){
		int updateCode = info.getVersionCode();
		int currVersionCode = getVersionCode();
		// A forced update shows the dialog even when the installed version is current.
		if(currVersionCode < updateCode || info.isRefresh()){
			showUpdateDialog(info);
		}
	}
	
	private int getVersionCode(){
		// Falls back to 0 if the package lookup fails, so any positive server version code then
		// counts as newer.
		int versionCode = 0;
		try{
			PackageManager pm = activity.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(),0);
			versionCode = pi.versionCode;
		}catch(Exception e){
			e.printStackTrace();
		}
		return versionCode;
	}
	
	/**
	 * @param info 服务器返回的更新信息
	 */
	private void showUpdateDialog(UpdateInfo info){
		String versionName = "v" + info.getVersionName();
		String downloadUrl = info.getDownloadUrl();
		boolean force = info.isRefresh();
		String msg = activity.getString(R.string.splash_update_msg,TextUtil.trim(versionName));
		new UpdateDialog(this,activity,activity.getString(R.string.splash_update_title),msg,activity.getString(R.string.splash_update_now_btn),activity.getString(R.string.splash_update_after_btn),downloadUrl,versionName,force).show();
	}

	@Override
	public void onStart(int code) {
	}

	@Override
	public void onSuccess(int code, Object data) {
		if(data instanceof UpdateInfo){
			UpdateInfo info = (UpdateInfo)data;
			// Only a response marked successful reaches the version check.
			if(info != null && info.isSuccess()){
				checkUpdate(info);
			}
		}
		// Clearing the task on success or cancel lets startUpdateTask run again.
		updateTask = null;
	}
	
	/**
	 * 开始下载更新
	 * @param downloadUrl
	 */
	public void downloadApk(String downloadUrl,String version){
		try{
			String title = activity.getString(R.string.app_name);
			String msg = activity.getString(R.string.update_msg) + TextUtil.trim(version);
			
			// An id above 0 counts as a queued download; any exception is swallowed, so a failed
			// download shows nothing.
			long id = DownloadUtils.enqueueDownload(activity, downloadUrl, title, msg);
			if(id > 0){
				handler.sendEmptyMessage(updateMsgWhat);
			}
		}catch(Exception e){
		}
	}

	@Override
	public void onCancel(int code) {
		updateTask = null;
	}

	@Override
	public void onProgress(int code, Object... params) {
	}

	@Override
	public Object onBackground(int code, Object... params) {
		// The returned object is what onSuccess checks for an UpdateInfo.
		return ApiClient.getWithParams("update", null, UpdateInfo.class);
	}
	
	public void startUpdateTask(){
		if(updateTask == null){
			updateTask = new RequestTask(activity,null,this);
			updateTask.execute();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what == updateMsgWhat){
			UiUtil.showToast(activity,"开始更新...");
		}
		return false;
	}
}
