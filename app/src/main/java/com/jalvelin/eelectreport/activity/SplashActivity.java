/*
 * Startup screen that shows the app version, asks the presenter for permissions on every resume,
 * and then either moves into the app or offers an update. The presenter answers through the
 * ISplashView callbacks. onUpdateAvailable shows the update dialog, and initComplete routes to the
 * guide or home screen. Choosing to update downloads the APK with DownloadUtil into
 * FileUtil.FILE_ROOT and hands it to the system installer. On API 26 and later, the download waits
 * until the presenter confirms the app may install packages, and versionBean carries the pending
 * version across that round trip.
 */
package com.jalvelin.eelectreport.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.home.HomeActivity;
import com.jalvelin.eelectreport.base.BaseActivity;
import com.jalvelin.eelectreport.bean.VersionBean;
import com.jalvelin.eelectreport.mvp.presenter.SplashPresenter;
import com.jalvelin.eelectreport.mvp.view.ISplashView;
import com.jalvelin.eelectreport.network.DownloadUtil;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;
import com.jalvelin.eelectreport.widget.dialog.ProgressDialog;
import com.jalvelin.eelectreport.widget.dialog.TextDialog;

import java.io.File;
import com.jalvelin.eelectreport.network.RetrofitClient;

public class SplashActivity extends BaseActivity<ISplashView, SplashPresenter> implements ISplashView {

    private TextView tvVersion;
    /**
     * Built once in initActivityView and reconfigured by each onUpdateAvailable call, so repeated
     * update notices reuse one dialog instead of creating new ones.
     */
    private TextDialog updateDialog;
    /**
     * Created afresh for each download and null until the first one starts, which is why onResume
     * checks it for null before using it.
     */
    private ProgressDialog progressDialog;
    /**
     * The version chosen in startDownload, kept so onAndroidOInstallCanInstall can start the same
     * download after the install-permission check returns.
     */
    private VersionBean versionBean;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initActivityView() {
        Logger.t("className").d(this.getClass().getName());
        tvVersion = this.findViewById(R.id.splash_tv_version);
        // Hides the status bar while the splash screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        updateDialog = new TextDialog(this);
        updateDialog.setTitle("发现新版本");
    }

    @Override
    protected void initActivityData() {
        // Prefixes the label 版本号 (version number) to the value from getVersionName().
        String version = "版本号:" + getVersionName();
        tvVersion.setText(version);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so coming back from the unknown-sources
        // settings screen opened below asks the presenter again.
        presenter.requestPermission();

        // Resets and closes a progress dialog left over from a download, for instance when the
        // user comes back after the installer launched by installApk.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(0);
            progressDialog.dismiss();
        }
    }

    @Override
    public void onUpdateAvailable(final VersionBean bean) {
        final TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A select value of 1 gets only the 更新 (update) action, with an empty negative label and
        // no listener. Any other value also gets a 取消 (cancel) button, which continues with
        // presenter.initAreaData() instead of updating.
        if (bean.getInfo().getSelect() == 1) {
            updateDialog.setContent(bean.getInfo().getContent());
            updateDialog.setOnPositiveClickListener("更新", new TextDialog.OnPositiveClickListener() {
                @Override
                public void onClick(TextDialog dialog) {
                    startDownload(bean);
                    dialog.dismiss();
                }
            });
            updateDialog.setOnNegativeClickListener("", null);
        } else {
            updateDialog.setContent(bean.getInfo().getContent());
            updateDialog.setOnPositiveClickListener("更新", new TextDialog.OnPositiveClickListener() {
                @Override
                public void onClick(TextDialog dialog) {
                    startDownload(bean);
                    dialog.dismiss();
                }
            });
            updateDialog.setOnNegativeClickListener("取消", new TextDialog.OnNegativeClickListener() {
                @Override
                public void onClick(TextDialog dialog) {
                    presenter.initAreaData();
                    dialog.dismiss();
                }
            });
        }
        // Avoids calling show() on a dialog that is already visible when the presenter reports an
        // update more than once.
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    /**
     * Handler for the update button. On API 26+ without install permission, it defers to
     * presenter.canInstallApk() and waits for onAndroidOInstallCanInstall. Otherwise it downloads
     * immediately.
     */
    private void startDownload(final VersionBean bean) {
        // Stored before the branch so the deferred path can find the version later.
        versionBean = bean;
        // canRequestPackageInstalls exists from API 26, so earlier versions skip the check and
        // download directly.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (!b) {
                presenter.canInstallApk();
            } else {
                //下载
                progressDialog = new ProgressDialog(this);
                progressDialog.show();
                // The full URL is RetrofitClient.HOST followed by the server's relative path. On
                // success, the name that getNameFromUrl derives from that same URL is passed to
                // installApk, which looks for it in FILE_ROOT.
                DownloadUtil.get().download(RetrofitClient.HOST + bean.getInfo().getUrl(), FileUtil.FILE_ROOT + File.separator,
                        new DownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess() {
                                installApk(DownloadUtil.getNameFromUrl(RetrofitClient.HOST + bean.getInfo().getUrl()));
                            }

                            @Override
                            public void onDownloading(final int progress) {
                                // Progress is posted with runOnUiThread so the dialog is updated
                                // on the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.setProgress(progress);
                                    }
                                });

                            }

                            @Override
                            public void onDownloadFailed() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        progressDialog.dismiss();
                                        Toast.makeText(SplashActivity.this, "下载失败，请稍候重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                Logger.t("download").e("下载失败");
                                // After a failed download, startup continues through
                                // presenter.initAreaData(), the same call the cancel button makes.
                                presenter.initAreaData();
                            }
                        });

            }
        } else {
            //下载
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            // Same download as the API 26+ branch, for versions that have no install-permission
            // check.
            DownloadUtil.get().download(RetrofitClient.HOST + bean.getInfo().getUrl(), FileUtil.FILE_ROOT + File.separator,
                    new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess() {
                            installApk(DownloadUtil.getNameFromUrl(RetrofitClient.HOST + bean.getInfo().getUrl()));
                        }

                        @Override
                        public void onDownloading(final int progress) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.setProgress(progress);
                                }
                            });

                        }

                        @Override
                        public void onDownloadFailed() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    progressDialog.dismiss();
                                    Toast.makeText(SplashActivity.this, "下载失败，请稍候重试", Toast.LENGTH_SHORT).show();

                                }
                            });
                            Logger.t("download").e("下载失败");
                            presenter.initAreaData();
                        }
                    });

        }


    }

    /**
     * Builds the path from FILE_ROOT, a separator and the file name, matching the download
     * directory. It then opens the file with ACTION_VIEW and the APK MIME type so the system
     * package installer handles it.
     */
    private void installApk(String fileName) {
        File file = new File(FileUtil.FILE_ROOT + File.separator + fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Result of presenter.canInstallApk(). When allowed, it resumes the download saved in
     * versionBean, and does nothing if no version was stored. When refused on API 26+, it asks the
     * user to allow installing unknown apps and opens that settings screen.
     */
    @Override
    public void onAndroidOInstallCanInstall(boolean canInstall) {
        if (canInstall) {
            //下载
            if (versionBean != null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.show();
                DownloadUtil.get().download(RetrofitClient.HOST + versionBean.getInfo().getUrl(), FileUtil.FILE_ROOT + File.separator,
                        new DownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess() {
                                installApk(DownloadUtil.getNameFromUrl(RetrofitClient.HOST + versionBean.getInfo().getUrl()));
                            }

                            @Override
                            public void onDownloading(final int progress) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.setProgress(progress);
                                    }
                                });

                            }

                            @Override
                            public void onDownloadFailed() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        progressDialog.dismiss();
                                        Toast.makeText(SplashActivity.this, "下载失败，请稍候重试", Toast.LENGTH_SHORT).show();

                                    }
                                });

                                Logger.t("download").e("下载失败");
                                presenter.initAreaData();
                            }
                        });

            }
        } else {
            // The unknown-sources settings action exists only from API 26, hence the version
            // check.
            if (Build.VERSION.SDK_INT >= 26) {
                Toast.makeText(this, "请允许e选报安装未知应用", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onErrorMessage(String msg) {
        // Uses the application context so the toast is not tied to this activity, which finishes
        // once startup completes.
        Toast.makeText(App.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initComplete() {
        enterHome();
    }

    private void enterHome() {
        // A true SP_FIRST_BOOT preference leads to the guide screen, and anything else to the home
        // screen. Both paths call finish(), so Back does not return to the splash.
        if (FileUtil.getPreferencesBoolean(this, FileConstant.SP_FIRST_BOOT)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter();
    }


}
