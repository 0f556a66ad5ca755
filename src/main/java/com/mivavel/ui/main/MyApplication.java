/*
 * Application entry that keeps a static instance and shared static state, then sets up model
 * management, push, the image loader and analytics in onCreate. goLogin starts a screen from the
 * application context.
 */
package com.mivavel.ui.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dream.application.LModelManager;
import com.dream.util.LappUtil;
import com.dream.util.LfileUtils;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tendcloud.tenddata.TCAgent;
import com.mivavel.wrapperObj.TUnShareOrderInfo;

import java.io.File;

public class MyApplication extends Application {
    public static MyApplication instance;
    public static String userHeadUrl;
    public static boolean mNetWorkState;
    public static TUnShareOrderInfo mShareProduct;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance returns this object for code run during the initialisation
        // calls below.
        instance = this;
        LModelManager.getInstance().initialize(getApplicationContext());
        PushManager.getInstance().initialize(this.getApplicationContext());
        initApplication(getApplicationContext());
        initImageLoader(getApplicationContext());
        // Network availability is sampled once at start-up and stored in the static mNetWorkState.
        mNetWorkState = LappUtil.isNetworkAvailable();
        TCAgent.init(getApplicationContext());

    }

    private void initApplication(Context context) {

    }

    public static MyApplication getInstance() {
        return instance;
    }


    private void initImageLoader(Context context) {
        // Disk cache lives under the root path plus a fixed subdirectory, with MD5 file names and
        // no size limit.
        String CACHE_DIR = LfileUtils.getRootPath() + "/dream/res/ImageLoader";
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .discCache(
                        new UnlimitedDiscCache(new File(CACHE_DIR),
                                new Md5FileNameGenerator()))
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                // 5 threads
                .threadPoolSize(5).build();
        ImageLoader.getInstance().init(config);

    }

    /**
     * 到达登录页面
     */
    public void goLogin() {
        Intent intent =
                new Intent("com.example.android.tst.SecondActivity");
        // NEW_TASK is needed because the application context has no task of its own to start an
        // activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
