// Stand-in for the gesture-lock library (not served): only the members this app calls.
package com.awen.gesturelib.callback;

public interface GesturePasswordCallback {
    /** password: the touched points in order, each its index 0..8 in the 3x3 grid, e.g. "0125". */
    void onGesturePassword(String password);
}
