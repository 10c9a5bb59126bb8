/*
 * Shows a dialog anchored to the bottom of the screen for adding an entry with a picture, held by
 * a singleton created on first use. open clears img and name, shows the dialog, and wires the add
 * button to request storage read permission. When that request returns 0, a one-image cropping
 * picker opens. When the pick completes, the cropped file is decoded, drawn into a bitmap,
 * compressed to PNG in the public img field and shown in the round image view. Callers read img
 * after a pick, and it ends as null on any failure.
 */
package com.Torrenix.cleanwater.view.diaolog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.utlis.LogUtils;
import com.Torrenix.cleanwater.utlis.XXPermissionsTool;
import com.Torrenix.cleanwater.utlis.viewuitls.GlideUtils;
import com.Torrenix.cleanwater.utlis.viewuitls.RedBookPresenter;
import com.kproduce.roundcorners.RoundImageView;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class AccBookAdd {
    private static AccBookAdd instance = null;
    public AlertDialog dialog;
    public View view;
    private TextView accpayitem_diao_item;
    private RoundImageView accbook_item_img;
    /**
     * Holds the PNG bytes of the last picked image. It is null until a pick succeeds after open,
     * and null again after a failed pick.
     */
    public byte[] img = null;
    private String name = null;

    private AccBookAdd() {
    }

    /**
     * The instance is created on the first call, so every later caller shares the same img and
     * dialog fields.
     */
    public static AccBookAdd getInstance(){
        if (instance == null) {
            instance = new AccBookAdd();
        }
        return instance;
    }

    public View open(Context context , Activity activity , int style, int layoutid) {
        dialog = new AlertDialog.Builder(context, style).create();
        view = View.inflate(context, layoutid, null);
        // Clearing these on each open keeps a picture from an earlier dialog out of this one.
        img =null;
        name = null;
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        // show runs before the window content is set, so the AlertDialog's own content setup does
        // not replace the custom view.
        dialog.show();
        window.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //TODO 输入法模式
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        //背景变暗
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Assigning flags replaces any earlier window flags. Only the dim-behind flag stays set,
        // at half strength.
        params.dimAmount = 0.5f;
        window.setAttributes(params);

        TextView accpayitem_diao_item_diss = view.findViewById(R.id.accbookadd_diao_diss);
        accpayitem_diao_item_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing only hides the dialog, and img keeps whatever was picked.
                dialog.dismiss();
            }
        });

        ImageView accbook_item_add = view.findViewById(R.id.accbook_item_add);
        accbook_item_img = view.findViewById(R.id.accbook_item_img);


        accbook_item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when the permission tool returns 0. Any other result
                // leaves the dialog as it was.
                if (XXPermissionsTool.getInstance(context).
                        requestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE,"")==0){
                    img_select(context,activity);
                }
            }
        });


        return view;
    }
    private void img_select(Context context, Activity activity) {

        // Cropping goes through RedBookPresenter. The picker allows at most one image, shows the
        // camera button, uses four columns and filters out GIFs. The video limits work out to 20 *
        // 60 * 1000 = 1,200,000 ms and 1 * 60 * 1000 = 60,000 ms.
        ImagePicker.withCrop(new RedBookPresenter())
                .setMaxCount(1)//设置最大选择图片数目
                .showCamera(true)//设置是否显示拍照按钮
                .setColumnCount(4)
                .mimeTypes(MimeType.ofImage())//设置要加载的文件类型，可选多种
                .filterMimeTypes(MimeType.GIF)//设置要过滤的文件类型，可选多种
                .assignGapState(false)//是否将条目间隔vp/分割线 计入assignItemDecoration的间隔中
                .setFirstImageItem(null)//设置item需要成为第一个显示的图片，为nul时无置顶
                .setFirstImageItemSize(1, 1)//设置成为第一个图片的宽高比
                .setVideoSinglePick(true)
                .setMaxVideoDuration(20 * 60 * 1000)//设置上限（大于等于多少显示灰色）
                .setMinVideoDuration(1 * 60 * 1000)//设置下限（小于多少显示灰色）
                .pick(activity, new OnImagePickCompleteListener() {


                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        try {
                            // Only the first item is used, which matches the maximum of one. An
                            // empty list makes get(0) throw, and the catch handles it.
                            File file = new File(items.get(0).getCropUrl());
                            InputStream in = new FileInputStream(file);
                            // This array is replaced at the end. If a later step throws, img is
                            // set back to null below.
                            img = new byte[in.available()];
                            in.close();
                            //转变为Drawable 获取他的宽高
                            Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());
                            //4,icon的类型为drawable的时候,
                            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                                        drawable.getIntrinsicHeight(),
                                        Bitmap.Config.ARGB_8888);
                                //指定绘制区域,默认情况下,超出的部分不会绘制,需要我们手动计算绘制区域
                                Canvas canvas = new Canvas(bitmap);
                                // The bounds match the bitmap, so the whole image is drawn at its
                                // own size with no scaling.
                                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                //将icon绘制到bitmap中
                                drawable.draw(canvas);
                            // compress through the stream
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality of 100 has no effect. The size of
                            // img depends only on the image content.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            img = stream.toByteArray();
                            // The preview is loaded from the decoded drawable, not from the bytes
                            // in img.
                            GlideUtils.getInstance()
                                    .loadFileImage(context,
                                            drawable,
                                            accbook_item_img);
                        } catch (Exception e) {
                            // Any failure, including a null drawable for an undecodable file, is
                            // only logged, and the dialog stays open with no image picked.
                            e.printStackTrace();
                            LogUtils.getInstance().d(""+e);
                            // Nothing usable was picked.
                            img = null;
                        }

                    }

                });

    }

}
