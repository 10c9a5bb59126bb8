/*
 * Lets the request go through first. When the response carries Set-Cookie headers, their raw
 * values are saved as a string set under key "cookie" in the private "config" SharedPreferences.
 * Each such response replaces the whole stored set, while a response without Set-Cookie leaves the
 * earlier set in place.
 */
package com.Torrenix.cleanwater.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.Torrenix.cleanwater.utlis.ContextHolder;
import com.Torrenix.cleanwater.utlis.LogUtils;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ReceivedCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        LogUtils.getInstance().i("cookie:"+originalResponse.headers("Set-Cookie").size());
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            // A set, so identical header values count once; for example, three headers with two
            // distinct values store two entries.
            HashSet<String> cookies = new HashSet<>();

            for (String header : originalResponse.headers("Set-Cookie")) {
                cookies.add(header);
                LogUtils.getInstance().i("循环添加:"+cookies.size());
            }
            // commit writes synchronously on this network thread, so the cookies are stored before
            // the response is returned.
            SharedPreferences sharedPreferences = ContextHolder.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);//私有数据
            SharedPreferences.Editor editor = sharedPreferences.edit();
            //存入数据
            editor.putStringSet("cookie", cookies);
            //提交修改
            editor.commit();

            LogUtils.getInstance().i("缓存Cookie");
        }
        // The response is returned unchanged; only its headers are read.
        return originalResponse;
    }
}
