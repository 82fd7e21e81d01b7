package com.jalvelin.eelectreport.util;

/**
 * 文件名称 FILE_USER_INFO 用户信息
 * PREFERENCES_NAME SharedPreferences存储名称
 * SP_PHONE 手机号
 * SP_FIRST_BOOT 第一次开机
 */
public class FileConstant {
    /**
     * These fields are not final, so any code can reassign them while the app runs.
     */
    public static String FILE_USER_INFO = "UserInfo.json";
    public static String PREFERENCES_NAME = "AppInfo";
    public static String SP_VARIABLE_CODE = "variable";
    public static String SP_PHONE = "phone";
    public static String SP_FIRST_BOOT = "first_boot";

}
