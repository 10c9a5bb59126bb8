package com.Torrenix.cleanwater.presenter.base;

import android.content.Context;

/**
 * Base of the presenters: keeps the context and the view that the results are handed to.
 */
public abstract class BasePresneter<V> {
    protected Context context;
    protected V iview;

    public BasePresneter(Context context, V iview) {
        this.context = context;
        this.iview = iview;
    }

    public abstract void release();
}
