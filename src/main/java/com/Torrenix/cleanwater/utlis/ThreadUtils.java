/*
 * Runs tasks on a shared cached thread pool or on the Android main thread, optionally after a
 * delay, through one lazily created instance. The pool and a main-looper Handler are made once in
 * the constructor. The Callable variant runs work in the pool and then posts its result or its
 * exception back to the main thread through Callback.
 */
package com.Torrenix.cleanwater.utlis;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {


    /**
     * A cached pool reuses idle threads and starts new ones as needed, so submitted tasks do not
     * wait behind each other.
     */
    private ExecutorService mExecutorService;
    private Handler mHandler;

    private static ThreadUtils sInstance;

    //通过双重校验锁的单例模式返回实例
    public static ThreadUtils getInstance() {
        if (sInstance == null) {
            synchronized (ThreadUtils.class) {
                if (sInstance == null) {
                    sInstance = new ThreadUtils();
                }
            }
        }
        return sInstance;
    }

    private ThreadUtils() {
        mExecutorService = Executors.newCachedThreadPool();
        mHandler = new Handler(Looper.getMainLooper());
    }

    //直接运行在子线程中
    public void runOnSubThread(Runnable runnable) {
        mExecutorService.execute(runnable);
    }

    //运行在主线程中
    public void runOnUIThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    //运行在子线程中，通过延时
    public void runOnSubThread(final Runnable runnable, long delayMillis) {
        // The delay is timed by the main-thread Handler; only when it runs out is the task handed
        // to the pool, so no worker thread is held during the wait.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mExecutorService.execute(runnable);
            }
        }, delayMillis);
    }

    //运行在主线程中，通过延时
    public void runOnUIThread(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    //运行在子线程中，可以处理返回值
    public <T> void runOnSubThread(final Callable<T> callable,
                                   final Callback<T> callback) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // An Exception thrown by call() goes to onFail instead of onSuccess; both
                    // callbacks are posted to the main thread, never run on the pool thread.
                    final T t = callable.call();
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(t);
                        }
                    });
                } catch (final Exception e) {

                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e);
                        }
                    });
                }
            }
        });
    }

    public interface Callback<T> {
        void onSuccess(T t);

        void onFail(Exception e);
    }
}
