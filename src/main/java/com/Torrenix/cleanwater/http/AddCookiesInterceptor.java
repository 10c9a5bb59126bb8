package com.Torrenix.cleanwater.http;

import android.content.Context;

import com.Torrenix.cleanwater.utlis.ContextHolder;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Sends back the cookies that ReceivedCookiesInterceptor stored ("cookie" string set in the
 * "config" preferences) as one Cookie header: each Set-Cookie line gives its name=value part.
 */
public class AddCookiesInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Context context = ContextHolder.getContext();
        Set<String> cookies = context == null ? null
                : context.getSharedPreferences("config", Context.MODE_PRIVATE).getStringSet("cookie", null);
        if (cookies == null || cookies.isEmpty()) {
            return chain.proceed(request);
        }
        StringBuilder header = new StringBuilder();
        for (String cookie : cookies) {
            if (header.length() > 0) {
                header.append("; ");
            }
            int end = cookie.indexOf(';');
            header.append((end < 0 ? cookie : cookie.substring(0, end)).trim());
        }
        return chain.proceed(request.newBuilder().header("Cookie", header.toString()).build());
    }
}
