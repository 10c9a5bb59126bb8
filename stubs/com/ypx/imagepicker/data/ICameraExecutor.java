// Stand-in for the YPX image picker (not served): only the members this app calls.
// The stand-in has no camera, so nothing ever hands one of these out.
package com.ypx.imagepicker.data;

public interface ICameraExecutor {
}
