/*
 * Adapts a ResultListener to TaskListener and runs at most one RequestTask at a time. request
 * creates and executes a task with the given code, passing the stored url as its dialog message.
 * onBackground forwards to the listener, and onSuccess hands the result to onResult. The task
 * reference is cleared on success or cancel; until then a further request only shows a wait toast.
 */
package com.teltebex.util.task;

import android.content.Context;

import com.chunlaizhuang.store.R;
import com.teltebex.util.UiUtil;

/**
 * 发送Request请求 抽出对返回结果处理的方法
 */
public class Requester implements TaskListener {
    private BaseTask task = null;
    private Context context = null;
    private String url = null;
    private int requestCode = 0;
    private ResultListener listener = null;

    public Requester(final Context context, String url, ResultListener listener) {
        this.context = context;
        this.listener = listener;
        setUrl(url);
    }

    public Requester(final Context context, int resStringId,
            ResultListener listener) {
        this.context = context;
        this.listener = listener;
        // A resource id of -1 leaves the url null, so the task shows no progress dialog.
        setUrl(getResString(resStringId));
    }

    private void createTask() {
        if (task == null) {
            task = new RequestTask(context, requestCode, url, this);
        }
    }

    private String getResString(int rid) {
        return rid != -1 ? context.getResources().getString(rid) : null;
    }

    @Override
    public final Object onBackground(int requestCode, Object... args) {
        if (listener != null) {
            return listener.onBackground(requestCode, args);
        }
        return null;
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // Arrives only for an uncancelled task; a cancelled one reaches onCancel instead, which
        // also clears the slot.
        notifyListener(requestCode, result);
        // 执行完成后置空
        task = null;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onCancel(int requestCode) {
        // 取消后置空
        task = null;
    }

    public void notifyListener(int requestCode, Object result) {
        if (listener != null) listener.onResult(requestCode, result);
    }

    @Override
    public void onProgress(int requestCode, Object... args) {
    }

    public void request(int requestCode) {

        if (task == null) {
            this.requestCode = requestCode;
            createTask();
            task.execute();
        }
        else {
            // 网络通讯中，请等待...
            UiUtil.showToastById(context, R.string.net_wait_tip);
        }
    }

}
