package com.jalvelin.eelectreport.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds ServerApi once per server address. The address comes from the system property
 * "eelectreport.server" (default http://127.0.0.1:8080/), read on every getInstance().
 */
public class RetrofitClient {

    /**
     * Image and file host of the same server, without a trailing slash; paths from the server
     * start with "/".
     */
    public static String HOST = host(getBaseUrl());

    private static RetrofitClient instance;

    private final String baseUrl;
    private final ServerApi api;

    private RetrofitClient(String baseUrl) {
        this.baseUrl = baseUrl;
        api = create(baseUrl).create(ServerApi.class);
    }

    public static synchronized RetrofitClient getInstance() {
        String baseUrl = getBaseUrl();
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new RetrofitClient(baseUrl);
            HOST = host(baseUrl);
        }
        return instance;
    }

    public ServerApi getApi() {
        return api;
    }

    //服务器地址，以"/"结尾
    static String getBaseUrl() {
        String url = System.getProperty("eelectreport.server", "http://127.0.0.1:8080/");
        return url.endsWith("/") ? url : url + "/";
    }

    private static String host(String baseUrl) {
        return baseUrl.substring(0, baseUrl.length() - 1);
    }

    //Gson 解析，RxJava2 返回 Observable；超时交给 ThrowableConsumer.onTimeOut
    static Retrofit create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
