/*
 * Rebuilds each outgoing GET, and each POST with a copied form body, from its URL and logs that
 * URL before passing the request on; other methods go through untouched. The rebuilt requests
 * carry only the URL and, for POST, the body, so headers set on the original request are not
 * copied to later interceptors or to the network.
 */
package com.Torrenix.cleanwater.http;

import com.Torrenix.cleanwater.utlis.LogUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        LogUtils.getInstance().i("????");
        Request request = chain.request();
        String method = request.method();
        if ("GET".equals(method)) {
            String url = request.url().toString();
            // Only the URL is kept, and Request.Builder defaults the method to GET.
            request = new Request.Builder()
                    .url(url)
                    .build();
            LogUtils.getInstance().i("" + url);
            return chain.proceed(request);
        } else if ("POST".equals(method)) {
            // The POST body must be a FormBody, because it is cast to one below.
            String url = request.url().toString();
            //获得原来的请求体
            FormBody formBody = (FormBody) request.body();
            //不可修改，新建一个builder
            FormBody.Builder builder = new FormBody.Builder();


            //将原始的body进行重新构建
            for (int i = 0; i < formBody.size(); i++) {
                // Copies each name/value pair in its original order into the new body.
                builder.add(formBody.name(i), formBody.value(i));
            }


            //新建新的request
            Request newRequest = new Request.Builder()
                    .url(url)
                    .post(builder.build())
                    .build();

            LogUtils.getInstance().i("" + url);
            return chain.proceed(newRequest);
        } else {
            // PUT, DELETE and any other method are forwarded as they are.
            return chain.proceed(request);
        }

    }
}
