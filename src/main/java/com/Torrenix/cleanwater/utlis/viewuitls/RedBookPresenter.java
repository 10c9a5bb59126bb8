/*
 * Supplies the ypx image picker with its image loading, red-on-black RedBook UI settings, toasts
 * and progress dialog, and answers its intercept hooks. Cancel finishes the host activity itself;
 * the camera, complete and item-click hooks each return false without acting.
 */
package com.Torrenix.cleanwater.utlis.viewuitls;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.utils.PViewSizeUtils;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.redbook.RedBookUiProvider;

import java.util.ArrayList;

public class RedBookPresenter implements IPickerPresenter {
    @Override
    public void displayImage(View imageView, ImageItem data, int maxWidth, boolean isGif) {
        // A content Uri is preferred; the file path is used only when the item has no Uri.
        Object obj = data.getUri() != null ? data.getUri() : data.path;

        Glide
                .with(imageView.getContext())
                .load(obj)
                .apply(new RequestOptions().format(isGif ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888))
                .into((ImageView) imageView);
    }

    @Override
    public PickerUiConfig getUiConfig(Context context) {
        PickerUiConfig uiConfig = new PickerUiConfig();
        uiConfig.setThemeColor(Color.RED);
        uiConfig.setShowStatusBar(false);
        uiConfig.setStatusBarColor(Color.BLACK);
        uiConfig.setPickerBackgroundColor(Color.BLACK);
        uiConfig.setFolderListOpenDirection(1);
        // The 200 dp margin is converted to pixels for the current display.
        uiConfig.setFolderListOpenMaxMargin(PViewSizeUtils.dp(context, 200));
        uiConfig.setPickerUiProvider(new RedBookUiProvider());
        return uiConfig;
    }

    @Override
    public void tip(Context context, String str) {
        // With no context the tip is dropped; the context is only checked here, not passed to
        // ToastUtil.
        if(context == null){
            return;
        }
        ToastUtil.showToast(str);
    }

    @Override
    public void overMaxCountTip(Context context, int maxImageCount) {
        if(context == null){
            return;
        }
        ToastUtil.warnToast("最多可以选择" + maxImageCount + "个文件");
    }

    @Override
    public DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum secen) {
        // Only the crop scene gets the cropping text and every other scene gets the loading text;
        // the returned dialog is the handle for dismissing it.
        return ProgressDialog.show(activity, null, secen == ProgressSceneEnum.crop ? "正在剪裁..." : "正在加载...");
    }

    @Override
    public boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectList) {
        // Finishes the activity and reports true only while it is still alive; a null, finishing
        // or destroyed activity gets false.
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
            return true;
        }else {
            return false;
        }
    }

    @Override
    public boolean interceptCameraClick(Activity activity, ICameraExecutor cameraExecutor) {
        return false;
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectList, BaseSelectConfig config) {
        return false;
    }

    @Override
    public boolean interceptItemClick(Activity activity, ImageItem media, ArrayList<ImageItem> selectedList, ArrayList<ImageItem> totalList, BaseSelectConfig config, PickerItemAdapter adapter, boolean isCheck, IReloadExecutor executor) {
        return false;
    }
}
