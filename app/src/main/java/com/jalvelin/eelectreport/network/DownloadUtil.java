/*
 * Downloads a URL into a file in a chosen directory through one shared OkHttpClient, reporting
 * progress and outcome to a listener. get lazily creates the single instance. download enqueues an
 * asynchronous call, and the callback writes the body in 8 KB chunks, reporting whole percentages.
 * Each path then ends in exactly one call to either onDownloadSuccess or onDownloadFailed. The
 * file name comes from getNameFromUrl, so a later download with the same last segment into the
 * same directory replaces the earlier file.
 */
package com.jalvelin.eelectreport.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：保存到 saveDir + getNameFromUrl(url)。
 * The listener is called on OkHttp's background thread.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Being synchronized makes the null check and the creation atomic, so concurrent first calls
     * still share one instance.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param saveDir directory ending with a separator; created if missing
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure; the response is closed to
                // release its connection before the listener runs.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    // If creation fails, opening the FileOutputStream below throws, and that ends
                    // in onDownloadFailed.
                    dir.mkdirs();
                }
                File file = new File(dir, getNameFromUrl(url));
                // contentLength is -1 when the server sends no length, which keeps the reported
                // progress at 0 for the whole download.
                long total = body.contentLength();
                try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int lastProgress = -1;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Reported only when the percentage changes.
                        int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        // With total 200000, the first 8192-byte read gives 819200 / 200000 = 4,
                        // so 4 is reported; because sum is a long, sum * 100 cannot overflow on
                        // large files.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onDownloadFailed();
                    return;
                }
                // This is reached only after the try block has closed both streams, so the file is
                // complete on disk when the listener hears of it.
                listener.onDownloadSuccess();
            }
        });
    }

    //从下载链接中获取文件名
    public static String getNameFromUrl(String url) {
        // Takes everything after the last "/", so "a/b/app.apk" gives "app.apk"; a string without
        // "/" is returned whole because lastIndexOf gives -1.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public interface OnDownloadListener {
        //下载成功
        void onDownloadSuccess();

        //下载进度 0-100
        void onDownloading(int progress);

        //下载失败
        void onDownloadFailed();
    }
}
