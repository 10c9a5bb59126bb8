package com.Torrenix.cleanwater.utlis.viewuitls;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.Torrenix.cleanwater.APP;

/**
 * Short toasts over the application context. All kinds show the text as given; a call from a
 * worker thread is moved to the main thread.
 */
public class ToastUtil {

    public static void showToast(String text) {
        show(text);
    }

    public static void successToast(String text) {
        show(text);
    }

    public static void errorToast(String text) {
        show(text);
    }

    public static void warnToast(String text) {
        show(text);
    }

    private static void show(final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        Toast.makeText(APP.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
