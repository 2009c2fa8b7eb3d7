/*
 * Shows a long, centered toast with AppServices' stored Context on its own thread. It prepares a
 * Looper and then loops, so the thread keeps running after the toast is shown.
 */
package com.teltebex.util.app;

import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 错误信息显示的Toast 线程
 */
class ToastThread extends Thread {
        final AppServices crashHandler;

        ToastThread(AppServices crashHandler) {
            this.crashHandler = crashHandler;
        }

        @Override
        public void run() {
            Looper.prepare();
            Toast toast = Toast.makeText(crashHandler.context, "程序出错，即将退出:\r\n程序因未知的原因崩溃了，3秒退出", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Looper.loop();
        }
    }
