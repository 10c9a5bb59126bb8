// Stand-in for the GroMore ad SDK (not served): only the members this app calls.
package com.bytedance.msdk.api;

public class AdError {
    public static final int ERROR_CODE_AD_UNIT_EMPTY = 40001, ERROR_CODE_DESTROYED = 40002;
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() { return code + ": " + message; }
}
