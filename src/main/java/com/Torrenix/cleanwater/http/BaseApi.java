/*
 * Creates Retrofit services and runs their RxJava requests. createApi builds a new Retrofit
 * instance on every call, on ApiManager's genericClient, with Gson conversion and an RxJava2 call
 * adapter, so service methods can return Observable. request subscribes such an Observable on the
 * IO scheduler and hands each result or error to an IResponseListener on the Android main thread.
 */
package com.Torrenix.cleanwater.http;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApi {
    private static Disposable disposable;

    /**
     * url is the base that relative paths such as "bookkeepAD.json" are resolved against; Retrofit
     * rejects a base URL that does not end with a slash.
     */
    public static <T> T createApi(Class<T> clazz, String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ApiManager.genericClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(clazz);
    }



    /**
     * 数据请求，结果在主线程回调
     */
    public static synchronized <T> void request(Observable<T> observable, final IResponseListener<T> listener) {
        // The network work runs on an IO thread and the callbacks switch to the main thread, so
        // listeners may update views directly.
        observable
                .subscribeOn(Schedulers.io())
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T o) {
                        // Called once for each emitted item; with a null listener the result is
                        // dropped.
                        if (listener != null) {

                            listener.onSuccess(o);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (listener != null) {
                            // The listener gets the failure only as text, a fixed prefix followed
                            // by the exception's toString, so the exception object itself is not
                            // passed on.
                            listener.onFail("异常：" + e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 空实现
     */
    public static void request(Call<Map> call) {


    }

    /**
     * 数据请求回调接口
     */
    public interface IResponseListener<T> {
        /**
         * Runs on the main thread when the call goes through request.
         */
        void onSuccess(T result);

        void onFail(String errorMsg);
    }
}
