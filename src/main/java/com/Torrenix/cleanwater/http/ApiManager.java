/*
 * Holds the app's OkHttp clients. The public `client` is built eagerly with no proxy, a 20-second
 * connect timeout, a 5-second read timeout and three interceptors that run in the order they are
 * added. genericClient instead builds one client on its first call, using the two 15-second
 * constants and a logging interceptor. BaseApi builds every Retrofit service on genericClient, so
 * changes there reach all requests made through it.
 */
package com.Torrenix.cleanwater.http;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiManager {
    /**
     * 设置连接超时为15秒钟
     */
    private final static int TIMEOUT_CONNECTION = 15;
    /**
     * 设置读取超时时间15秒
     */
    private final static int TIMEOUT_READ = 15;



    /**
     * 单例OkHttpClient
     */
    public static OkHttpClient client = new OkHttpClient.Builder()
            .proxy(Proxy.NO_PROXY)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(5,TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)

            .addInterceptor(new HttpInterceptor())
            .addInterceptor(new ReceivedCookiesInterceptor())
            .addInterceptor(new AddCookiesInterceptor())
            .build();

    /**
     * Cached instance behind genericClient; null until that method first runs.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * Returns the cached client when present; otherwise builds it once and stores it, so later
     * calls share one client and its connection pool.
     */
    public static OkHttpClient genericClient() {
        if (mOkHttpClient != null) {
            return mOkHttpClient;
        }
        //应用拦截器使用Application级别的，网络拦截器使用OkhttpClient的Builder addNetworkIntercepter 添加
        mOkHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(new LoggingInterceptor())//网络框架的日志拦截器
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS) // 读取超时
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)// 设置连接超时
                .build();
        return mOkHttpClient;
    }

}
