// Stand-in for the Umeng push SDK (not served with UPushTagCallback): only the members this app
// calls. Tags and the device token are kept on the device (SharedPreferences); callbacks are answered
// at once, on the caller's thread.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushTagCallback;
import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PushAgent {
    private static final int MAX_TAGS = 1024;
    private static PushAgent instance;
    private final SharedPreferences prefs;
    private String resourcePackageName;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    /** Answers onSuccess with this device's token, made once and kept. */
    public void register(UPushRegisterCallback callback) {
        String token = getRegistrationId();
        if (token.isEmpty()) {
            // The token is random and made on the device, and onFailure is never called, whereas
            // the real SDK gets its token from Umeng's servers and answers later.
            token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 44);
            prefs.edit().putString("device_token", token).apply();
        }
        if (callback != null) callback.onSuccess(token);
    }

    public String getRegistrationId() { return prefs.getString("device_token", ""); }

    public void setResourcePackageName(String name) { resourcePackageName = name; }

    public String getResourcePackageName() { return resourcePackageName; }

    /**
     * Does nothing here, whereas the real SDK uses this call to count the app's daily starts for
     * push.
     */
    public void onAppStart() { }

    public ITagManager getTagManager() { return tagManager; }

    private Set<String> stored() { return new HashSet<>(prefs.getStringSet("tags", new HashSet<String>())); }

    private void change(UPushTagCallback<ITagManager.Result> callback, String[] tags, boolean add) {
        Set<String> s = stored();
        if (add) s.addAll(Arrays.asList(tags));
        else s.removeAll(Arrays.asList(tags));
        boolean ok = s.size() <= MAX_TAGS && prefs.edit().putStringSet("tags", s).commit();
        ITagManager.Result r = new ITagManager.Result();
        r.remain = Math.max(0, MAX_TAGS - s.size());
        if (!ok) { r.status = "fail"; r.msg = "tags not saved"; }
        if (callback != null) callback.onMessage(ok, r);
    }

    private final ITagManager tagManager = new ITagManager() {
        @Override
        public void addTags(UPushTagCallback<Result> callback, String... t) { change(callback, t, true); }

        @Override
        public void deleteTags(UPushTagCallback<Result> callback, String... t) { change(callback, t, false); }

        @Override
        public void getTags(UPushTagCallback<List<String>> callback) {
            if (callback != null) callback.onMessage(true, new ArrayList<>(stored()));
        }
    };
}
