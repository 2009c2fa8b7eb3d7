/*
 * Adds network checks and error codes to BaseTask. doInBackground publishes a code instead of
 * running the callback when the network is down or no server URL is set, and it publishes the code
 * of a CodeException when that code is positive. onProgressUpdate maps known codes to strings,
 * records the code and shows a toast, so onPostExecute replaces the result with an ErrorResult
 * carrying that code. Codes without a message go on to the listener's onProgress.
 */
package com.teltebex.util.task;

import android.content.Context;

import com.chunlaizhuang.store.R;
import com.teltebex.config.ApiConfig;
import com.teltebex.util.ScreenUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.app.exception.CodeException;
import com.teltebex.util.ui.activity.BaseActivity;

/**
 * 通用的请求类
 */
public class RequestTask extends BaseTask {
    /**
     * Set by onProgressUpdate when a known code arrives; -1 means no error and is restored at each
     * start.
     */
    private int errorCode = -1;
    private boolean showToast = true;

    public RequestTask(Context context, int requestId, String message,
            TaskListener callback) {
        super(context, requestId, message, true, callback, null);
    }

    public RequestTask(Context context, String url,
            TaskListener callback) {
        // The url becomes BaseTask's message, so a non-null url turns on the progress dialog
        // showing that text.
        super(context, 0, url, callback);
    }

    /**
     * Returns null for any unlisted code, which onProgressUpdate then treats as ordinary progress;
     * for example, 1000004 gives the data-failure string followed by ":1000004".
     */
    public String getErrorMessage(int code) {
        String s = null;
        switch (code) {
        case 1000001:
            s = context.getString(R.string.net_cannot_connect_server);
            break;
        case 1000002:
            s = context.getString(R.string.net_unavailable_net_tip);
            break;
        case 1000003:
        case 1000004:
        case 1000005:
        case 1000006:
            // 获取数据失败
            s = context.getString(R.string.net_get_data_failure) + ":" + code;
            break;
        default:
        }
        return s;
    }

    public void showErrorToast(String msg) {
        // Toasts only when enabled, the message has text and the context is a BaseActivity.
        if (showToast && !TextUtil.isBlank(msg)
                && context instanceof BaseActivity) {
            UiUtil.showToast(context, msg);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        Object result = null;

        // The network is checked before the server URL, so with both missing only 1000002 is
        // published.
        if (!ScreenUtils.isNetworkAvailable(context)) {
            publishProgress(1000002);
        } else if (TextUtil.isBlank(ApiConfig.getServerUrl())) {
            publishProgress(1000001);
        } else {
            try {
                result = super.doInBackground(params);
            } catch (Throwable t) {
                // Other throwables and codes of zero or below are dropped, and result stays null.
                if (t instanceof CodeException) {
                    int code = ((CodeException) t).getCode();
                    if (code > 0)
                        publishProgress(code);
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        // A recorded error replaces whatever the background returned, so onSuccess receives an
        // ErrorResult; its toast was shown when it was recorded.
        if (errorCode > 0) {
            result = new ErrorResult(errorCode);
        } else if (result instanceof ErrorResult) {
            // An ErrorResult returned by the callback itself gets its toast here, without the
            // showToast or BaseActivity checks.
            ErrorResult err = (ErrorResult) result;
            String warn = getErrorMessage(err.getCode());
            if (!TextUtil.isBlank(warn)) {
                UiUtil.showToast(context, warn);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // Cleared before BaseTask's onPreExecute so no earlier code is carried into this run.
        errorCode = -1;
        super.onPreExecute();

    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // Only a single Integer value is treated as a possible error code.
        if (values != null && values.length == 1 && (values[0] instanceof Integer)) {
            int code = (Integer) values[0];
            String warn = getErrorMessage(code);
            if (warn != null) {
                errorCode = code;
                showErrorToast(warn);
            } else
                super.onProgressUpdate(values);
        } else
            super.onProgressUpdate(values);

    }

}
