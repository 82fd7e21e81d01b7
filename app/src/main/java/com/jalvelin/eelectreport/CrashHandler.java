/*
 * Installs itself as the process-wide default handler for uncaught exceptions, so init must run
 * before any crash. When a crash happens, it collects the app version, device, thread and stack
 * trace into a map, logs the trace, gives the map to the uploader and schedules restartIntent one
 * second later. It then kills the process. If any of these steps throws, the crash goes to the
 * handler that was installed before; the process is killed here only when there was no such
 * handler.
 */
package com.jalvelin.eelectreport;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

import com.orhanobut.logger.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局异常捕捉：收集设备、应用信息和堆栈交给上传器，然后通过 AlarmManager 重启应用并结束当前进程。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly, so every getInstance call returns the one handler that init configures.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private CrashUploader uploader;
    private PendingIntent restartIntent;
    /**
     * Holds the handler that was in place before the first init, or null if there was none; it is
     * used only when this handler's own work fails.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * App.getInstance() is still null while this runs, so the passed context is kept instead.
     */
    public void init(Context ctx, CrashUploader uploader, PendingIntent restartIntent) {
        this.context = ctx;
        this.uploader = uploader;
        this.restartIntent = restartIntent;
        // a second init keeps the handler from before the first, so the fallback never calls itself
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            ConcurrentHashMap<String, Object> map = collectInfo(thread, throwable);
            Logger.t("crash").e(String.valueOf(map.get("stackTrace")));
            uploader.uploadCrashMessage(map);
            // 1 秒后打开崩溃后跳转的界面
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC counts in wall-clock milliseconds, so the current time plus 1000 fires about one
            // second from now. The alarm is held by the system service, so it can still fire after
            // the process is killed below.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        } catch (Throwable e) {
            // Handling failed, so the previous handler deals with the crash as it would have.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
                return;
            }
        }
        // Reached after the crash was handled, or when handling failed and there was no previous
        // handler to pass it to.
        Process.killProcess(Process.myPid());
    }

    //收集设备信息、应用版本和堆栈
    private ConcurrentHashMap<String, Object> collectInfo(Thread thread, Throwable throwable) {
        // ConcurrentHashMap rejects null values, which is why a null versionName is stored as an
        // empty string.
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            map.put("versionName", info.versionName == null ? "" : info.versionName);
            map.put("versionCode", info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("release", Build.VERSION.RELEASE);
        map.put("sdkInt", Build.VERSION.SDK_INT);
        map.put("time", System.currentTimeMillis());
        map.put("thread", thread.getName());
        StringWriter writer = new StringWriter();
        // Writes the full trace, including any cause chain, into one string for the map.
        throwable.printStackTrace(new PrintWriter(writer));
        map.put("stackTrace", writer.toString());
        return map;
    }

    /**
     * The implementation runs on the crashing thread before the restart alarm is set. An exception
     * it throws sends the crash to the previous handler.
     */
    public interface CrashUploader {
        void uploadCrashMessage(ConcurrentHashMap<String, Object> map);
    }
}
