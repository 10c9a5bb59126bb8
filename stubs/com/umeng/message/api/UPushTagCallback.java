// Stand-in for the Umeng push SDK (not served with UPushTagCallback): only the members this app calls.
package com.umeng.message.api;

public interface UPushTagCallback<T> {
    void onMessage(boolean success, T result);
}
