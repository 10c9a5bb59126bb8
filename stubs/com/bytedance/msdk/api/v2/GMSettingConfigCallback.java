// Stand-in for the GroMore ad SDK (not served): only the members this app calls.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
