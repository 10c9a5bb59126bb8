// Stand-in for the YPX image picker (not served): only the members this app calls. pick() shows a
// dialog listing the image files in the device's Pictures folder and the app's own Pictures folder;
// the chosen file is copied into the app's cache (the "crop") and handed to the listener. No camera.
package com.ypx.imagepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class ImagePicker {
    public static CropPickerBuilder withCrop(IPickerPresenter presenter) { return new CropPickerBuilder(presenter); }

    public static class CropPickerBuilder {
        private final IPickerPresenter presenter;
        private final BaseSelectConfig config = new BaseSelectConfig();

        CropPickerBuilder(IPickerPresenter presenter) { this.presenter = presenter; }

        /**
         * maxCount is stored, but each pick hands back one image, whereas the real picker lets up
         * to that many be chosen.
         */
        public CropPickerBuilder setMaxCount(int n) { config.maxCount = n; return this; }
        public CropPickerBuilder showCamera(boolean b) { config.showCamera = b; return this; }
        /**
         * columnCount is stored but the list dialog has no grid, so it changes nothing.
         */
        public CropPickerBuilder setColumnCount(int n) { config.columnCount = n; return this; }
        public CropPickerBuilder mimeTypes(Set<MimeType> types) { config.mimeTypes = types; return this; }
        public CropPickerBuilder filterMimeTypes(MimeType... types) { config.filter(types); return this; }
        public CropPickerBuilder setFirstImageItem(ImageItem item) { config.firstImageItem = item; return this; }
        // Layout and video settings of the real grid: accepted, the list dialog has no use for them.
        public CropPickerBuilder assignGapState(boolean b) { return this; }
        public CropPickerBuilder setFirstImageItemSize(int columns, int rows) { return this; }
        public CropPickerBuilder setVideoSinglePick(boolean b) { return this; }
        public CropPickerBuilder setMaxVideoDuration(long ms) { return this; }
        public CropPickerBuilder setMinVideoDuration(long ms) { return this; }

        public void pick(Activity activity, OnImagePickCompleteListener listener) {
            ArrayList<ImageItem> items = scan(activity);
            if (items.isEmpty()) {
                presenter.tip(activity, "没有找到图片");
                return;
            }
            PickerUiConfig ui = presenter.getUiConfig(activity);
            PickerItemAdapter adapter = new PickerItemAdapter(items, presenter, ui == null ? Color.WHITE : ui.getPickerBackgroundColor());
            SpannableString title = new SpannableString("选择图片");
            if (ui != null) title.setSpan(new ForegroundColorSpan(ui.getThemeColor()), 0, title.length(), 0);
            new AlertDialog.Builder(activity).setTitle(title).setAdapter(adapter, (d, which) -> {
                ImageItem item = items.get(which);
                ArrayList<ImageItem> selected = new ArrayList<>();
                if (presenter.interceptItemClick(activity, item, selected, items, config, adapter, false, null)) return;
                selected.add(item);
                if (presenter.interceptPickerCompleteClick(activity, selected, config)) return;
                File crop = copy(activity, new File(item.path));
                if (crop == null) {
                    presenter.tip(activity, "图片读取失败");
                    return;
                }
                item.setCropUrl(crop.getAbsolutePath());
                listener.onImagePickComplete(selected);
            }).setNegativeButton(android.R.string.cancel, null).show();
        }

        private ArrayList<ImageItem> scan(Context c) {
            ArrayList<File> files = new ArrayList<>();
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 0, files);
            collect(c.getExternalFilesDir(Environment.DIRECTORY_PICTURES), 0, files);
            Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            ArrayList<ImageItem> items = new ArrayList<>();
            ImageItem first = config.firstImageItem;
            if (first != null && first.path != null && new File(first.path).canRead()) items.add(first);
            for (File f : files) {
                ImageItem i = new ImageItem();
                i.path = f.getAbsolutePath();
                i.displayName = f.getName();
                i.time = f.lastModified();
                i.mimeType = String.valueOf(MimeType.of(f.getName()));
                i.setUri(Uri.fromFile(f));
                items.add(i);
            }
            return items;
        }

        /**
         * Only files up to three folder levels below each Pictures folder are found here, whereas
         * the real picker reads the media store.
         */
        private void collect(File dir, int depth, ArrayList<File> out) {
            File[] list = dir == null ? null : dir.listFiles();
            if (list == null) return;
            for (File f : list) {
                if (f.isDirectory() && depth < 3) collect(f, depth + 1, out);
                else if (f.isFile() && f.canRead() && f.length() > 0 && config.accepts(f.getName()) && !out.contains(f)) out.add(f);
            }
        }
    }

    static File copy(Context c, File src) {
        File dir = new File(c.getCacheDir(), "imagepicker");
        dir.mkdirs();
        String n = src.getName();
        File dst = new File(dir, "crop_" + System.currentTimeMillis() + n.substring(Math.max(0, n.lastIndexOf('.'))));
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
            return dst;
        } catch (IOException e) {
            return null;
        }
    }
}
