/*
 * An OkHttp interceptor that writes one log line before a request goes down the chain and one
 * after its response returns, timing the call in between.
 */
package com.Torrenix.cleanwater.http;

import com.Torrenix.cleanwater.utlis.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its response (code, time taken); the response goes on untouched.
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        LogUtils.getInstance().i("--> " + request.method() + " " + request.url());
        // If this throws, the exception propagates and the response line is not logged.
        Response response = chain.proceed(request);
        LogUtils.getInstance().i("<-- " + response.code() + " " + response.request().url()
                + " (" + (System.nanoTime() - start) / 1000000 + " ms)");
        return response;
    }
}
