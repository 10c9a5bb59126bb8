package com.Torrenix.cleanwater.utlis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Images are stored in the database as PNG/JPEG bytes.
 */
public class ImageUtil {

    /** Longest side of a photo once stored, so one row stays far below the cursor window size. */
    private static final int MAX_SIDE = 1280;

    /**
     * Draws the drawable (bitmap or vector) into a bitmap of its own size and returns it as PNG
     * bytes.
     */
    public static byte[] convertXmlImageToByteArray(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return toBytes(bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /** The bytes as a drawable; null when there are none or they are no image. */
    public static Drawable convertByteArrayToXmlImage(Context context, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * The image file at path as JPEG bytes, scaled down by powers of two to at most MAX_SIDE; null
     * when the path is empty, missing or not an image.
     */
    public static byte[] imageToByte(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : toBytes(bitmap, Bitmap.CompressFormat.JPEG, 85);
    }

    private static byte[] toBytes(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }
}
