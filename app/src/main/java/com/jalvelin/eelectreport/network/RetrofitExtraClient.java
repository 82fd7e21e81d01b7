package com.jalvelin.eelectreport.network;

import com.jalvelin.eelectreport.bean.WxTokenBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Api of third-party services (WeChat token exchange).
 */
public class RetrofitExtraClient {

    public static ExtraApi getApi(String baseUrl) {
        // Third-party hosts are served by the server named by "eelectreport.server", so baseUrl is not used.
        return RetrofitClient.create(RetrofitClient.getBaseUrl()).create(ExtraApi.class);
    }

    public interface ExtraApi {
        /**
         * 微信授权码换取 access_token 和 unionid
         */
        @GET("sns/oauth2/access_token")
        Observable<WxTokenBean> getWxAccessToken(@Query("appid") String appid, @Query("secret") String secret,
                                                 @Query("code") String code, @Query("grant_type") String grantType);
    }
}
