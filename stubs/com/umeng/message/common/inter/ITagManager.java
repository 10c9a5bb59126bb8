// Stand-in for the Umeng push SDK (not served with UPushTagCallback): only the members this app calls.
package com.umeng.message.common.inter;

import com.umeng.message.api.UPushTagCallback;

import java.util.List;

public interface ITagManager {
    void addTags(UPushTagCallback<Result> callback, String... tags);

    void deleteTags(UPushTagCallback<Result> callback, String... tags);

    void getTags(UPushTagCallback<List<String>> callback);

    class Result {
        public static final String SUCCESS = "ok";
        public String status = SUCCESS, msg = "";
        /** How many more tags the device may hold. */
        public int remain;

        @Override
        public String toString() { return "status:" + status + ", remain:" + remain + ", msg:" + msg; }
    }
}
