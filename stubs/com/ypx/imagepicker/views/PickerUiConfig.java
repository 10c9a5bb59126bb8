// Stand-in for the YPX image picker (not served): only the members this app calls.
// The chooser dialog uses the theme colour (title) and the picker background colour (rows).
package com.ypx.imagepicker.views;

import android.graphics.Color;

import com.ypx.imagepicker.views.redbook.RedBookUiProvider;

public class PickerUiConfig {
    private int themeColor = 0xFF2E8BFF, statusBarColor = Color.WHITE, pickerBackgroundColor = Color.WHITE;
    private int folderListOpenDirection, folderListOpenMaxMargin;
    private boolean showStatusBar = true;
    private RedBookUiProvider pickerUiProvider;

    public int getThemeColor() { return themeColor; }
    public void setThemeColor(int c) { themeColor = c; }
    public boolean isShowStatusBar() { return showStatusBar; }
    public void setShowStatusBar(boolean b) { showStatusBar = b; }
    public int getStatusBarColor() { return statusBarColor; }
    public void setStatusBarColor(int c) { statusBarColor = c; }
    public int getPickerBackgroundColor() { return pickerBackgroundColor; }
    public void setPickerBackgroundColor(int c) { pickerBackgroundColor = c; }
    public int getFolderListOpenDirection() { return folderListOpenDirection; }
    public void setFolderListOpenDirection(int d) { folderListOpenDirection = d; }
    public int getFolderListOpenMaxMargin() { return folderListOpenMaxMargin; }
    public void setFolderListOpenMaxMargin(int px) { folderListOpenMaxMargin = px; }
    public RedBookUiProvider getPickerUiProvider() { return pickerUiProvider; }
    public void setPickerUiProvider(RedBookUiProvider p) { pickerUiProvider = p; }
}
