/*
 * Runs a TaskListener inside an AsyncTask. onPreExecute shows a dialog and calls onStart,
 * doInBackground passes the request id to onBackground, and onPostExecute calls onSuccess unless
 * the task was cancelled, then dismisses the dialog. A caller-supplied Dialog is shown if one was
 * given. Otherwise a non-null message brings up a TaskDialog, whose cancel sets the shared
 * cancelled flag and calls onCancel. cancelled, requestId and callback are package-visible so
 * TaskDialog can act on them.
 */
package com.teltebex.util.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.teltebex.util.TextUtil;
import com.teltebex.util.app.exception.CodeException;
import com.teltebex.util.log.LogUtil;
import com.teltebex.util.ui.dialog.CProgressDialog;

/**
 * 通用的请求类
 */
public class BaseTask extends AsyncTask<Object, Object, Object> implements
        DialogInterface.OnCancelListener {
    /**
     * Built lazily by initDialog and set to null on dismiss, so a later showDialog builds a new
     * one.
     */
    private CProgressDialog progressDialog = null;
    private Dialog dialog = null;
    private String message = null;
    public Context context = null;
    /**
     * 请求的Code，可用于一个Activity执行多个异步任务，可由TaskListener中的Code来区分
     */
    int requestId = 0;
    public TaskListener callback = null;
    private boolean cancelable = true;
    private boolean showProgress = false;
    /**
     * 任务是否被取消
     */
    boolean cancelled = false;

    public BaseTask(Context context, int requestId, String message,
                    TaskListener callback) {
        // Defaults to cancelable with no custom dialog, so a non-null message alone brings up the
        // progress dialog.
        this(context, requestId, message, true, callback, null);
    }

    public BaseTask(Context context, int requestId, String message,
                    boolean cancelable, TaskListener callback, Dialog dialog) {
        super();
        this.context = context;
        this.requestId = requestId;
        this.message = message;
        this.callback = callback;
        this.cancelable = cancelable;
        this.dialog = dialog;
        // A custom dialog always wins; the progress dialog is used only when none was given and
        // message is non-null.
        if (dialog == null)
            if (message != null) showProgress = true;
            else showProgress = false;
        else showProgress = false;
        initDialog();
    }

    private void initDialog() {
        if ((progressDialog == null) && showProgress) {
            progressDialog = new TaskDialog(this, context, cancelable);
            progressDialog.setMessage(TextUtil.trim(message));
        }
    }

    public void showDialog() {
        try {
            // 仅在未结束的activity中显示
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                // If the custom dialog is already showing, nothing else is shown; any exception
                // while showing is swallowed.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                else if (showProgress) {
                    // Rebuilds the progress dialog if dismissDialog has already cleared it.
                    initDialog();
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        } catch(Exception e){
        }
    }

    public void dismissDialog() {
        // Only one of the two dialogs is dismissed; the progress dialog reference is dropped so it
        // is rebuilt next time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected Object doInBackground(Object... params) {

        // A coded error from the callback goes on to RequestTask; any other throw is logged and
        // swallowed, and the task then returns null.
        try {
            if (callback != null) {
                return callback.onBackground(requestId, params);
            }
        } catch (CodeException e) {
            throw e;
        } catch (Throwable e) {
            if (e != null)LogUtil.log(e.getMessage());
        }
        return null;
    }

    @Override
    public void onCancel(DialogInterface d) {
        // Marks the task so later onSuccess and onProgress calls are suppressed; the background
        // work itself is not stopped here.
        cancelled = true;
        if (callback != null) callback.onCancel(requestId);
    }

    @Override
    protected void onPostExecute(Object result) {

        // onSuccess is skipped after a cancel, but the dialog is still dismissed.
        if (callback != null && !cancelled) callback.onSuccess(requestId, result);
        dismissDialog();
    }

    @Override
    protected void onPreExecute() {
        cancelled = false;
        showDialog();
        if (callback != null)callback.onStart(requestId);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if (callback != null && !cancelled) callback.onProgress(requestId,
                values);
    }
}
