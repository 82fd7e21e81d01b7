/*
 * The Application subclass runs once per process. onCreate configures the crash-screen library
 * with it disabled, applies a StrictMode VM policy on API 24 and later, and installs a global
 * crash handler whose restart intent opens the splash activity. It then registers lifecycle
 * callbacks and stores itself as the singleton. Other code reaches it through getInstance to read
 * and write shared state: the current user (stored as JSON in a private file), the last location,
 * network state and type, and a tag-to-task-id map.
 */
package com.jalvelin.eelectreport;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.jalvelin.eelectreport.activity.CrashActivity;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class App extends MultiDexApplication {

    private NetworkInfo.State mNetworkState = NetworkInfo.State.UNKNOWN;//网络状态
    /**
     * -1 means no known type.
     */
    private int mNetworkType = -1;
    private static App instance;
    /**
     * A plain HashMap. Adding an existing tag replaces its task id.
     */
    private Map<String, Integer> mTaskMap = new HashMap<>();      //保存任务的映射
    private AMapLocation location = null;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initApp();
        registerActivityLifecycleCallbacks(ActivityLifecycleHelper.build());
        // Assigned last, so getInstance returns null while initApp and the lifecycle helper's
        // build run.
        instance = this;
    }

    /**
     * 初始化应用程序
     */
    private void initApp() {
        //crash模式设置
        CaocConfig.Builder.create()
                .backgroundMode(1)
                .enabled(false)
                .errorActivity(CrashActivity.class)
                .apply();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        initCrashHandler();
    }

    /**
     * 获取当前用户的信息
     */
    public UserInfoBean.UserinfoBean getUserInfo() {
        try {
            // The file holds the whole UserInfoBean, but only its inner userinfo part is returned.
            UserInfoBean userInfo = new Gson().fromJson(FileUtil.readPrivateFile(FileConstant.FILE_USER_INFO), UserInfoBean.class);
            return userInfo.getUserinfo();
        } catch (IOException e) {
            // A read failure yields an empty bean rather than null.
            return new UserInfoBean.UserinfoBean();
        }
    }

    /**
     * 更新当前用户信息
     */
    public void updateUserInfo(UserInfoBean userInfo) {
        try {
            // Write failures are only printed, so the caller is not told the save failed.
            FileUtil.savePrivateFile(FileConstant.FILE_USER_INFO, new Gson().toJson(userInfo));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public AMapLocation getLocation() {
        return location;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }

    /**
     * 获取网络状态
     */
    public NetworkInfo.State getNetworkState() {
        return mNetworkState;
    }

    /**
     * 设置当前网络状态
     *
     * @param networkState 当前网络状态
     */
    public void setNetworkState(NetworkInfo.State networkState) {
        mNetworkState = networkState;
    }

    /**
     * 获取网络类型
     *
     * @return 网络类型
     */
    public int getNetworkType() {
        // The stored type counts only while connected. For example, state DISCONNECTED with a
        // stored type of 1 returns -1.
        if (getNetworkState() == NetworkInfo.State.CONNECTED) {
            return mNetworkType;
        }
        return -1;
    }

    /**
     * 设置当前网络类型
     *
     * @param networkType 当前网络类型
     */
    public void setNetworkType(int networkType) {
        this.mNetworkType = networkType;
    }

    /**
     * 新增任务
     */
    public void addTask(String tab, final Integer taskId) {
        mTaskMap.put(tab, taskId);
    }

    /**
     * 获取所有任务
     */
    public Map<String, Integer> getTaskMap() {
        // Returns the live map, so callers' changes alter the stored tasks.
        return mTaskMap;
    }

    /**
     * 崩溃，全局异常捕捉
     */
    private void initCrashHandler() {
        // The uploader ignores the crash data it receives.
        CrashHandler.CrashUploader uploader = new CrashHandler.CrashUploader() {
            @Override
            public void uploadCrashMessage(ConcurrentHashMap<String, Object> map) {
            }
        };
        /**
         * 初始化崩溃捕捉类，设置崩溃发生后跳转的界面
         */
        Intent intent = new Intent();
        intent.setClassName("com.jalvelin.eelectreport", "com.jalvelin.eelectreport.activity.SplashActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses request code 0 and no PendingIntent flags.
        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        // Hands the handler this application, the no-op uploader and the restart intent.
        CrashHandler.getInstance().init(this, uploader, restartIntent);
    }
}
