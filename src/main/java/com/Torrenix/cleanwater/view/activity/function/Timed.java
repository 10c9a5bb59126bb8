/*
 * Turns timed notifications on and off with a switch. Checking it adds the push tag through the
 * Umeng PushAgent tag manager, and unchecking deletes it. Each tag callback records open or close
 * in ACache under push_msg. On start the cached value sets the switch again, and a toggle within
 * 1.5 seconds of the last accepted one is refused.
 */
package com.Torrenix.cleanwater.view.activity.function;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.utlis.ACache;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;
import com.Torrenix.cleanwater.view.base.BaseActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushTagCallback;
import com.umeng.message.common.inter.ITagManager;

//定时消息通知页面
public class Timed extends BaseActivity implements View.OnClickListener {
    private ImageView toobar_back;//返回按钮
    private TextView toolbar_text;//标题
    private Switch timed_switch;//开关按钮
    private ACache aCache;
    /**
     * Time in milliseconds of the last toggle that got through; starting at 0 lets the first
     * toggle pass.
     */
    long clickInterval = 0L;//防止快速点击标志位

    @Override
    public void initView(View view) {
        toobar_back = view.findViewById(R.id.toobar_back);
        toobar_back.setOnClickListener(this);
        toolbar_text = view.findViewById(R.id.toolbar_text);
        toolbar_text.setText("定时提醒");
        toolbar_text.setVisibility(View.VISIBLE);
        timed_switch = view.findViewById(R.id.timed_switch);
        timed_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                long clickCurrentTime = System.currentTimeMillis();
                // For example, a toggle 1000 ms after the last accepted one gives a difference of
                // 1000, under 1500, so it is refused and clickInterval keeps the older time.
                if (clickCurrentTime - clickInterval < 1500L) {//判断是否多次快速点击
                    timed_switch.setEnabled(false);
                    ToastUtil.warnToast("您点击的太快了");
                    return;
                }
                clickInterval = clickCurrentTime;
                if (isChecked) {
                    addPushMsg();//开启推送功能
                } else
                    delPushMsg();
            }
        });


    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
        // aCache is created here rather than in initView, so setPush must come after this line.
        aCache = ACache.get(this);
        setPush();//根据缓存恢复开关状态
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_timed;
    }

    @Override
    protected void loadAD() {

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.toobar_back) {
            finish();
        }
    }

    private void setPush() {
        if (aCache.getAsString("push_msg") != null) {
            // Changing the checked state fires the listener set in initView, so restoring a value
            // that differs from the current state also adds or deletes the tag.
            timed_switch.setChecked(aCache.getAsString("push_msg").equals("open") ? true : false);//根据缓存设置
        }
    }

    private void addPushMsg() {
        PushAgent.getInstance(context).getTagManager().addTags(new UPushTagCallback<ITagManager.Result>() {
            @Override
            public void onMessage(boolean b, ITagManager.Result result) {
                ToastUtil.successToast("通知开启");
                aCache.put("push_msg", "open");
            }
        }, "push");
    }

    private void delPushMsg() {
        PushAgent.getInstance(context).getTagManager().deleteTags(new UPushTagCallback<ITagManager.Result>() {
            @Override
            public void onMessage(boolean b, ITagManager.Result result) {
                ToastUtil.warnToast("通知关闭");
                aCache.put("push_msg", "close");
            }
        }, "push");
    }
}
