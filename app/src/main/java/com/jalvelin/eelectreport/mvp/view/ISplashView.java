/*
 * Callbacks for the splash screen: initialisation complete, a boolean for
 * onAndroidOInstallCanInstall, and the VersionBean of an available update.
 */
package com.jalvelin.eelectreport.mvp.view;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.VersionBean;

public interface ISplashView extends IBaseView{
    void initComplete();

    void onAndroidOInstallCanInstall(boolean b);

    void onUpdateAvailable(VersionBean versionBean);
}
