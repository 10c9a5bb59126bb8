/*
 * Shows a dialog anchored to the bottom of the screen, held by a singleton created on first use,
 * and fills a five-column icon grid inside it. open builds and shows the dialog and returns its
 * view. setAdapter binds a grid in a given view, and a tap on an icon highlights it and restores
 * the previously highlighted cell. Each tap posts an AccMessage on the default EventBus. The
 * selection fields belong to the shared instance, so they outlive any single dialog.
 */
package com.Torrenix.cleanwater.view.diaolog;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.AccMessage;
import com.Torrenix.cleanwater.bean.WriteImgBean;
import com.Torrenix.cleanwater.utlis.LogUtils;
import com.Torrenix.cleanwater.utlis.viewuitls.HotTagView;
import com.Torrenix.cleanwater.view.adapter.AccountPayAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class AccAdaItemDiao {

    public View view;
    private AlertDialog dialog;
    public String req = "";
    private HotTagView accpay_diao_fl;
    private TextView accpayitem_diao_item;
    private static AccAdaItemDiao instance = null;
    private RecyclerView recyclerView;
    public AccountPayAdapter adapter;
    /**
     * 999999 means nothing has been selected yet, and any tapped position replaces it.
     */
    private int select_postion = 999999;

    private AccAdaItemDiao() {
    }


    /**
     * The instance is created on the first call, and every later call returns that same instance.
     */
    public static AccAdaItemDiao getInstance() {
        if (instance == null) {
            instance = new AccAdaItemDiao();
        }
        return instance;
    }


    public View open(Context context, int style, int layoutid) {
        // Each call makes a new dialog and view and drops the references to the previous ones.
        dialog = new AlertDialog.Builder(context, style).create();
        view = View.inflate(context, layoutid, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        // show runs before the window content is set because an AlertDialog installs its own
        // content when it is first shown. Setting the view afterwards keeps the custom layout.
        dialog.show();
        window.setContentView(view);
        // With full width and content height, the dialog spans the bottom edge.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //TODO 输入法模式
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        //背景变暗
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Assigning flags replaces any flags already on the window. The content behind the dialog
        // is dimmed to half.
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        accpayitem_diao_item = view.findViewById(R.id.accpayitem_diao_item);
        // This text view and the one below both only dismiss the dialog.
        accpayitem_diao_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        TextView accpayitem_diao_item_diss = view.findViewById(R.id.accpayitem_diao_item_diss);
        accpayitem_diao_item_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        accpay_diao_fl = view.findViewById(R.id.accpay_diao_fl);
        return view;
    }



    /**
     * This is the id of the grid that holds the current selection. It starts at 0 and is compared
     * with each grid's id.
     */
    private int select_id ;
    /**
     * imgBeans is bound to the RecyclerView inside v. id tags this grid, and type picks the
     * highlight background: 0 uses one drawable and any other value uses the green one.
     */
    public void setAdapter(Context context,
                           View v,
                           List<WriteImgBean> imgBeans,
                           int id,
                           int type){
        recyclerView = v.findViewById(R.id.account_item_diao_recycleview);
        adapter = new AccountPayAdapter(R.layout.accountpay_item,
                imgBeans);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // Binding the adapter to the RecyclerView lets getViewByPosition find cells later, and the
        // click handler needs that to restore the old selection.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ImageView icon_img = view.findViewById(R.id.accountpay_item_img);
                LogUtils.getInstance().d("icon_img  == null:"+icon_img);
                RelativeLayout liner_id = view.findViewById(R.id.account_item_liner);
                // Example: in the same grid, a tap on position 2 and then on position 4 turns cell
                // 2's icon back to black with the plain background before cell 4 is colored. If
                // the previous tap was in a grid with another id, nothing is restored.
                // requireNonNull throws if the old cell's view is not found.
                if (select_id == id && select_postion != 999999){
                    ImageView old_img = (ImageView) adapter.getViewByPosition(select_postion, R.id.accountpay_item_img);
                    RelativeLayout old_liner = (RelativeLayout) adapter.getViewByPosition(select_postion, R.id.account_item_liner);
                    //把辅助选项采用纯色着色
                    Objects.requireNonNull(old_img).setColorFilter(Color.BLACK);
                    Objects.requireNonNull(old_liner).setBackgroundResource(R.drawable.acc_item_90dp);
                }
                //把辅助选项采用纯色着色
                icon_img.setColorFilter(Color.WHITE);
                if (type == 0) {
                    liner_id.setBackgroundResource(R.drawable.acc_item_color_90dp);
                }else {
                    liner_id.setBackgroundResource(R.drawable.acc_item_color_green_90dp);
                }
                // The name, position and id are stored so that the next tap can restore this cell.
                selct_name = imgBeans.get(position).getName();
                select_postion = position;
                select_id = id;
                // An event is posted on every tap, including a repeat tap on the cell already
                // selected.
                EventBus.getDefault().post(new AccMessage(id, imgBeans.get(position).getIco_id(), selct_name,type));
            }
        });
    }

    /**
     * Holds the name of the icon tapped most recently, which is also carried in the posted
     * AccMessage.
     */
    private String selct_name = "";





    }
