/*
 * Installs itself as the default uncaught-exception handler for every thread and, when a thread
 * dies, records the app version and Build fields into a Properties map. It then appends the stack
 * trace to a per-day crash file under the app's external-storage folder, shows a toast from a
 * separate thread, waits five seconds and calls BaseActivity.exitApp. init must run first: it
 * stores the Context that collectDeviceInfo and ToastThread read and saves the previous handler.
 */
package com.teltebex.util.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.teltebex.util.DateUtils;
import com.teltebex.util.FileUtils;
import com.teltebex.util.ui.activity.BaseActivity;

import java.lang.reflect.Field;
import java.util.Properties;

/**
 * 应用服务
 */
public class AppServices implements Thread.UncaughtExceptionHandler {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AppServices instance = null;

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Package-private so ToastThread can read it for its toast; it stays null until init sets it.
     */
    Context context;

    // 用来存储设备信息
    private Properties deviceInfo = new Properties();

    private AppServices() {
    }

    public static AppServices getInstance() {
        if (instance == null) {
            instance = new AppServices();
        }
        return instance;
    }

    /**
     * Gathers device info, writes the crash file and starts the toast thread; a null throwable
     * skips all of that and still returns true.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return true;
        }
        
        // 收集设备参数信息
        collectDeviceInfo(context);
        // 保存日志文件
        saveCrashLog(ex);
        // 使用Toast来显示异常信息
        ex.printStackTrace();
        // ToastThread prepares its own Looper, so the toast is shown from a thread other than the
        // crashing one.
        new ToastThread(this).start();
        return true;
    }

    private void saveCrashLog(Throwable ex) {
        // 输出Log
        Log.e("CrashHandler", String.valueOf(ex.getMessage()));
        // 如果已经安装了SDCard，则将此次异常写入SDCard
        if (isSdCardMounted()) {
            try {
                String path = StoragePaths.getAppDirectory() + "/crash";
                // The yyyyMMdd pattern gives one file name per calendar day, so crashes on the
                // same day share this path.
                String filePath = path + "/crash-" + DateUtils.formatCurrentTime("yyyyMMdd") + ".crash";
                FileUtils.appendToFile(filePath, getStackTraceString(ex));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断是否 安装了SD卡
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Builds the throwable's toString, then one " at frame" line per non-null stack element;
     * causes are not included, and a null throwable gives null.
     */
    private String getStackTraceString(Throwable tr) {
        String str = null;
        if (tr != null) {
            StackTraceElement[] stes = tr.getStackTrace();
            StringBuffer sb = new StringBuffer();
            sb.append(tr.toString() + "\n");
            if (stes != null) {
                for (int i = 0; i < stes.length; i++) {
                    StackTraceElement ste = stes[i];
                    if (ste != null) {
                        String content = " at " + ste.toString();
                        sb.append(content + "\n");
                    }
                }
            }
            str = sb.toString();
        }
        return str;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Must be called before any crash, or collectDeviceInfo and the toast would get a null
        // Context.
        this.context = context;
        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置当前处理器为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // Version fields are stored as strings, with a missing versionName stored as "not
            // set"; a NameNotFoundException is only logged and the Build scan still runs.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                deviceInfo.put("versionName", pi.versionName == null ? "not set" : pi.versionName);
                deviceInfo.put("versionCode", "" + pi.versionCode);
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "Error while collect package info", e);
        }

        // Stores every declared field of android.os.Build as a string under its name; a field that
        // cannot be read statically throws, is logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), "" + field.get(null));
            }
            catch (Exception e) {
                Log.e("CrashHandler", "Error while collect crash info", e);
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
        else {
            // Sleep一会后结束程序
            try {
                // Waits 5000 ms so the toast thread can show its message before the app exits; an
                // interrupt only cuts the wait short.
                Thread.sleep(5000);
            }
            catch (InterruptedException e) {
                Log.e("CrashHandler", "Error : ", e);
            }
           BaseActivity.exitApp();
        }
    }
}
