// Stand-in for the YPX image picker (not served): only the members this app calls.
package com.ypx.imagepicker.data;

public enum ProgressSceneEnum { loadMediaItem, crop }
