/*
 * Sets up process-wide services when the app process starts. onCreate stores the first instance in
 * a static field, creates the network initializer, configures the image loader, initializes
 * AppServices with the application context, and turns on analytics debug mode. getInstance and
 * getAppContext read that static field, so both rely on onCreate having already run.
 */
package com.teltebex.app;

import android.app.Application;
import android.content.Context;

import com.teltebex.util.app.AppServices;
import com.teltebex.util.net.NetworkInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

public class CApplication extends Application
{
    private String cachedToken = null;
    private String cachedDeviceId = null;
    /**
     * Set once in onCreate; it stays null until the framework has created the Application.
     */
    private static CApplication instance = null;

    public static CApplication getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Only the first instance to reach onCreate is kept, so a later call on another object
        // leaves the field unchanged.
        if (instance == null)
        {
            instance = this;
        }

        new NetworkInitializer(this);

        initImageLoader(this);

        AppServices.getInstance().init(getApplicationContext());
        
        MobclickAgent.setDebugMode(true);
    }

    public void initImageLoader(Context context)
    {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().displayer(new SimpleBitmapDisplayer()).build();

        // Image loading runs two steps below normal thread priority, keeps one decoded size per
        // image in memory, names disk-cache files by an MD5 hash of the image URI, and handles the
        // most recently queued request first (LIFO).
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(defaultOptions)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();

        // ImageLoader is a library singleton, and it needs this init call before it can display
        // images.
        ImageLoader.getInstance().init(config);
    }

    public static Context getAppContext()
    {
        return getInstance().getApplicationContext();
    }
}
