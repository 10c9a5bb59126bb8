/*
 * Runs the screen that turns a gesture unlock password on and off, keeping all of its state in
 * ACache under the keys is_pass_word (the gesture), deblock_remake_pass (a typed security answer),
 * error_count and wait_time. Flipping the switch goes through confidPass, which first asks for a
 * security answer when none is stored and then opens save_password. That dialog either records a
 * new gesture from two matching draws or, when one is stored, removes it after a match. Wrong
 * draws raise error_count, and the fifth starts a 15-minute lockout. remakePass repeats the
 * removal check, and finPassWd clears all four keys when the security answer matches.
 */
package com.Torrenix.cleanwater.view.activity.function;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.utlis.ACache;
import com.Torrenix.cleanwater.utlis.viewuitls.ToastUtil;
import com.Torrenix.cleanwater.view.base.BaseActivity;
import com.Torrenix.cleanwater.view.diaolog.DeblockingDiao;
import com.Torrenix.cleanwater.view.diaolog.DeblockingFindDiao;
import com.awen.gesturelib.callback.GesturePasswordCallback;
import com.awen.gesturelib.view.GesturePasswordView;

import java.time.Duration;
import java.time.Instant;

/**
 * Builds each of its dialogs itself, and the buttons and gesture callbacks in them call back into
 * the methods and fields of this activity.
 */
public class Deblocking extends BaseActivity implements View.OnClickListener {

    private TextView toolbar_text;

    private ImageView toobar_back;

    /**
     * Shows whether a gesture is stored; init sets it before its listener is attached.
     */
    private Switch deblock_switch;

    private ACache aCache;

    /**
     * Row that opens remakePass; it is hidden when no gesture is stored at start-up and again
     * after a gesture is removed.
     */
    private RelativeLayout deblock_remake;

    @Override
    public void initView(View v) {
        // Every password key below is read and written through this one cache, so each dialog sees
        // the changes the others made.
        aCache = ACache.get(this);
        toolbar_text = v.findViewById(R.id.toolbar_text);
        toolbar_text.setText("解锁密码");
        toolbar_text.setVisibility(View.VISIBLE);
        toobar_back = v.findViewById(R.id.toobar_back);
        toobar_back.setOnClickListener(this);

        deblock_switch = v.findViewById(R.id.deblock_switch);
        deblock_remake = v.findViewById(R.id.deblock_remake);
        deblock_remake.setOnClickListener(this);
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        // The starting checked state comes from whether is_pass_word exists. Setting it before the
        // listener is attached keeps this call from opening a dialog.
        if (aCache.getAsString("is_pass_word") == null) {
            deblock_switch.setChecked(false);
            deblock_remake.setVisibility(View.GONE);
        } else {
            deblock_switch.setChecked(true);
        }

        // Fires on every change, on or off, and both go to confidPass; which dialog follows
        // depends on the cached keys, not on isChecked.
        deblock_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confidPass();
            }
        });
    }

    int errorCount = 0;

    /**
     * These two fields carry the first draw of a new gesture over to the second draw. They belong
     * to the activity, so they persist across reopened dialogs until a match or a mismatch resets
     * them.
     */
    private boolean is_pass = false;
    private String pass_word = "";

    /**
     * Opens the gesture dialog in set mode or verify mode, chosen by whether is_pass_word is
     * stored. The mode is checked again on each draw inside the callback, not just once here.
     */
    private void save_password() {
        View view = DeblockingDiao.getInstance().open(Deblocking.this, R.style.CustomDialog, R.layout.deblocking_diao);
        GesturePasswordView gestureContainer = view.findViewById(R.id.gestureContainer);
        TextView account_diao_ok = view.findViewById(R.id.account_diao_ok);
        TextView deblock_title = view.findViewById(R.id.deblock_title);
        if (aCache.getAsString("is_pass_word") == null)
            deblock_title.setText("设置新密码");
        else
            deblock_title.setText("验证密码");
        gestureContainer.setGesturePasswordCallback(new GesturePasswordCallback() {
            @Override
            public void onGesturePassword(String password) {
                //判断是否存在密码
                if (aCache.getAsString("is_pass_word") == null) {
                    // Set mode clears the drawing at once; only the verify branches wait 800 ms
                    // before accepting the next draw.
                    gestureContainer.clearDrawStatus(0);
                    //判断是二次验证还是第一次密码输入
                    if (pass_word.equals(password)) {
                        ToastUtil.successToast("您已完成密码设置");
                        aCache.put("is_pass_word", password);
                        is_pass = false;
                        pass_word = "";
                        DeblockingDiao.getInstance().dialog.dismiss();
                    } else if (is_pass == true) {
                        is_pass = false;
                        pass_word = "";
                        ToastUtil.errorToast("二次验证失败，请重新设置密码");
                    } else {
                        ToastUtil.successToast("请验证输入手势");
                        is_pass = true;
                        pass_word = password;
                    }
                } else {
                    //判断当前密码是否与输入密码一致
                    if ((aCache.getAsString("is_pass_word")).equals(password)) {
                        // 获取当前时间
                        Instant now = Instant.now();

                        // 如果数据库中已经存在了等待时间的值
                        if (aCache.getAsString("wait_time") != null) {
                            // 解析数据库中的等待时间
                            Instant waitTime = Instant.ofEpochMilli(Long.parseLong(aCache.getAsString("wait_time")));

                            // 如果当前时间在等待时间之前，说明还需要等待
                            if (now.isBefore(waitTime)) {
                                // 计算还需要等待的时间，并提示用户
                                Duration duration = Duration.between(now, waitTime);
                                // getSeconds drops the fraction, so 899.6 seconds left is shown as
                                // 899.
                                long seconds = duration.getSeconds();
                                ToastUtil.errorToast("密码输入错误次数过多，还需要等待 " + seconds + " 秒再试");
                                // A correct gesture during a lockout is refused, and the dialog
                                // stays open for another try.
                                gestureContainer.clearDrawStatus(800);
                                return;
                            }
                        }

                        // 如果当前时间在等待时间之后或者第一次输入错误，可以进行下一步操作
                        aCache.remove("is_pass_word");
                        // Removing the security answer as well means the next switch flip asks for
                        // a new answer before a gesture can be set.
                        aCache.remove("deblock_remake_pass");
                        aCache.remove("error_count");
                        aCache.remove("wait_time");
                        gestureContainer.clearDrawStatus(0);
                        ToastUtil.successToast("密码已移除");
                        // No password is left to reset, as init shows it.
                        deblock_remake.setVisibility(View.GONE);
                        DeblockingDiao.getInstance().dialog.dismiss();
                    } else {
                        // 获取当前时间
                        Instant now = Instant.now();
                        // 从数据库中获取错误计数，如果不存在则初始化为0
                        String errorCountStr = aCache.getAsString("error_count");
                        // A missing count means there were no earlier failures; the stored value
                        // is parsed as a decimal integer.
                        int count = 0;
                        if (errorCountStr != null) {
                            count = Integer.parseInt(errorCountStr);
                        }
                        // 如果从数据库中取到的计数大于等于5，表示需要等待一段时间
                        if (count >= 5) {
                            // A count of 5 or more is written only together with wait_time, in the
                            // branch below, and this parse relies on that.
                            Instant waitTime = Instant.ofEpochMilli(Long.parseLong(aCache.getAsString("wait_time")));

                            if (now.isBefore(waitTime)) {
                                // 计算还需要等待的时间，并提示用户
                                Duration duration = Duration.between(now, waitTime);
                                long seconds = duration.getSeconds();
                                ToastUtil.errorToast("密码输入错误次数过多，还需要等待 " + seconds + " 秒再试");
                                gestureContainer.clearDrawStatus(800);
                                // Unlike the lockout check for a correct gesture, a wrong draw
                                // during the lockout also closes the dialog.
                                DeblockingDiao.getInstance().dialog.dismiss();
                                return;
                            } else {
                                // 清除等待时间，并将错误计数重置为0
                                aCache.remove("wait_time");
                                // The lockout is over, so the count restarts and the failure being
                                // handled becomes number 1. For example, a stored 5 with an
                                // expired wait ends as a stored 1 with four chances left.
                                count = 0;
                            }
                        }
                        // 错误计数加1
                        count += 1;
                        // 如果错误计数达到了5次
                        if (count >= 5) {
                            // 设置等待时间
                            Instant waitTime = now.plusSeconds(15 * 60); // 等待15分钟
                            // Example: with a stored count of 4, one more wrong draw makes 5, so
                            // wait_time becomes now plus 900 seconds. Later draws hit the waiting
                            // checks until that time passes.
                            aCache.put("wait_time", String.valueOf(waitTime.toEpochMilli()));
                            aCache.put("error_count", String.valueOf(count));
                            gestureContainer.clearDrawStatus(800);
                            ToastUtil.errorToast("密码输入错误次数过多，请等待15分钟后再试");
                        } else {
                            // 清除上次输入的内容，并等待800毫秒后再次接受输入
                            gestureContainer.clearDrawStatus(800);
                            aCache.put("error_count", String.valueOf(count));
                            // With a count of 2 the message offers 5 - 2 = 3 more tries.
                            ToastUtil.errorToast("密码验证失败，还有 " + (5 - count) + " 次机会");
                        }
                    }
                }
            }
        });
        // The OK button only closes the dialog and writes no key.
        account_diao_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeblockingDiao.getInstance().dialog.dismiss();
            }
        });

        TextView deblock_find_pass = view.findViewById(R.id.deblock_find_pass);
        // Opens the security-answer dialog, which has its own dialog holder, then closes this
        // gesture dialog.
        deblock_find_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finPassWd();
                DeblockingDiao.getInstance().dialog.dismiss();
            }
        });
    }

    //重置密码
    private void remakePass() {
        // Always in verify mode. It reads is_pass_word without a null check, so it expects a
        // gesture to be stored; init hides the row that calls it when none is stored.
        View view = DeblockingDiao.getInstance().open(Deblocking.this, R.style.CustomDialog, R.layout.deblocking_diao);
        GesturePasswordView gestureContainer = view.findViewById(R.id.gestureContainer);
        TextView account_diao_ok = view.findViewById(R.id.account_diao_ok);
        TextView deblock_title = view.findViewById(R.id.deblock_title);
        deblock_title.setText("验证密码");
        account_diao_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeblockingDiao.getInstance().dialog.dismiss();
            }
        });
        gestureContainer.setGesturePasswordCallback(new GesturePasswordCallback() {
            @Override
            public void onGesturePassword(String password) {
                //判断当前密码是否与输入密码一致
                if ((aCache.getAsString("is_pass_word")).equals(password)) {
                    // 获取当前时间
                    Instant now = Instant.now();

                    // 如果数据库中已经存在了等待时间的值
                    if (aCache.getAsString("wait_time") != null) {
                        // 解析数据库中的等待时间
                        Instant waitTime = Instant.ofEpochMilli(Long.parseLong(aCache.getAsString("wait_time")));

                        // 如果当前时间在等待时间之前，说明还需要等待
                        if (now.isBefore(waitTime)) {
                            // 计算还需要等待的时间，并提示用户
                            Duration duration = Duration.between(now, waitTime);
                            long seconds = duration.getSeconds();
                            ToastUtil.errorToast("密码输入错误次数过多，还需要等待 " + seconds + " 秒再试");
                            gestureContainer.clearDrawStatus(800);
                            return;
                        }
                    }

                    // 如果当前时间在等待时间之后或者第一次输入错误，可以进行下一步操作
                    aCache.remove("is_pass_word");
                    aCache.remove("deblock_remake_pass");
                    aCache.remove("error_count");
                    aCache.remove("wait_time");
                    gestureContainer.clearDrawStatus(0);
                    ToastUtil.successToast("密码已移除");
                    deblock_remake.setVisibility(View.GONE);
                    DeblockingDiao.getInstance().dialog.dismiss();
                } else {
                    // 获取当前时间
                    Instant now = Instant.now();
                    // 从数据库中获取错误计数，如果不存在则初始化为0
                    String errorCountStr = aCache.getAsString("error_count");
                    // Uses the same lockout and counting rules as save_password on the same
                    // error_count and wait_time keys, so failures in either dialog add to one
                    // count.
                    int count = 0;
                    if (errorCountStr != null) {
                        count = Integer.parseInt(errorCountStr);
                    }
                    // 如果从数据库中取到的计数大于等于5，表示需要等待一段时间
                    if (count >= 5) {
                        Instant waitTime = Instant.ofEpochMilli(Long.parseLong(aCache.getAsString("wait_time")));

                        if (now.isBefore(waitTime)) {
                            // 计算还需要等待的时间，并提示用户
                            Duration duration = Duration.between(now, waitTime);
                            long seconds = duration.getSeconds();
                            ToastUtil.errorToast("密码输入错误次数过多，还需要等待 " + seconds + " 秒再试");
                            gestureContainer.clearDrawStatus(800);
                            DeblockingDiao.getInstance().dialog.dismiss();
                            return;
                        } else {
                            // 清除等待时间，并将错误计数重置为0
                            aCache.remove("wait_time");
                            count = 0;
                        }
                    }
                    // 错误计数加1
                    count += 1;
                    // 如果错误计数达到了5次
                    if (count >= 5) {
                        // 设置等待时间
                        Instant waitTime = now.plusSeconds(15 * 60); // 等待15分钟
                        aCache.put("wait_time", String.valueOf(waitTime.toEpochMilli()));
                        aCache.put("error_count", String.valueOf(count));
                        gestureContainer.clearDrawStatus(800);
                        ToastUtil.errorToast("密码输入错误次数过多，请等待15分钟后再试");
                    } else {
                        // 清除上次输入的内容，并等待800毫秒后再次接受输入
                        gestureContainer.clearDrawStatus(800);
                        aCache.put("error_count", String.valueOf(count));
                        ToastUtil.errorToast("密码验证失败，还有 " + (5 - count) + " 次机会");
                    }
                }
            }
        });
        TextView deblock_find_pass = view.findViewById(R.id.deblock_find_pass);
        deblock_find_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finPassWd();
                DeblockingDiao.getInstance().dialog.dismiss();
            }
        });
    }

    /**
     * With a security answer stored, goes straight to the gesture dialog. Otherwise it shows the
     * same layout with the gesture pad hidden and the answer field shown, and moves on only after
     * OK.
     */
    private void confidPass() {

        //第一步存入密保
        if (aCache.getAsString("deblock_remake_pass") != null) {
            save_password();
        } else {
            View view = DeblockingDiao.getInstance().open(Deblocking.this, R.style.CustomDialog, R.layout.deblocking_diao);
            GesturePasswordView gestureContainer = view.findViewById(R.id.gestureContainer);
            gestureContainer.setVisibility(View.GONE);
            TextView deblock_title = view.findViewById(R.id.deblock_title);
            TextView account_diao_ok = view.findViewById(R.id.account_diao_ok);
            deblock_title.setText("设置密保");
            RelativeLayout deblock_remake2 = view.findViewById(R.id.deblock_remake);
            deblock_remake2.setVisibility(View.VISIBLE);
            TextView deblock_find_pass = view.findViewById(R.id.deblock_find_pass);
            deblock_find_pass.setVisibility(View.GONE);
            EditText deblock_remake_pass = view.findViewById(R.id.deblock_remake_pass);

            account_diao_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the text exactly as typed, closes this dialog, then chains into
                    // save_password so the gesture step follows.
                    aCache.put("deblock_remake_pass", deblock_remake_pass.getText().toString());
                    DeblockingDiao.getInstance().dialog.dismiss();
                    save_password();
                }
            });
        }
    }

    /**
     * Lets the user clear the gesture by typing the security answer instead of drawing it. It
     * reuses the gesture layout with the pad hidden.
     */
    private void finPassWd() {

        View view = DeblockingFindDiao.getInstance().open(Deblocking.this, R.style.CustomDialog, R.layout.deblocking_diao);
        GesturePasswordView gestureContainer = view.findViewById(R.id.gestureContainer);
        gestureContainer.setVisibility(View.GONE);
        TextView deblock_title = view.findViewById(R.id.deblock_title);
        TextView account_diao_ok = view.findViewById(R.id.account_diao_ok);
        deblock_title.setText("验证密保");
        RelativeLayout deblock_remake2 = view.findViewById(R.id.deblock_remake);
        deblock_remake2.setVisibility(View.VISIBLE);
        TextView deblock_find_pass = view.findViewById(R.id.deblock_find_pass);
        deblock_find_pass.setVisibility(View.GONE);
        EditText deblock_remake_pass = view.findViewById(R.id.deblock_remake_pass);
        deblock_remake_pass.setHint("输入您的密保");

        account_diao_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored answer nothing can be checked, so only a message is shown and the
                // dialog stays open.
                if (aCache.getAsString("deblock_remake_pass") == null) {
                    ToastUtil.errorToast("当前无密保");
                } else {
                    // Exact, case-sensitive string match against the stored answer.
                    if (aCache.getAsString("deblock_remake_pass").equals(deblock_remake_pass.getText().toString())) {
                        ToastUtil.successToast("成功.密码已清除");

                        // Also clears the lockout keys, so an active 15-minute wait ends here.
                        aCache.remove("deblock_remake_pass");
                        aCache.remove("is_pass_word");
                        aCache.remove("error_count");
                        aCache.remove("wait_time");
                        deblock_remake.setVisibility(View.GONE);
                        DeblockingFindDiao.getInstance().dialog.dismiss();
                    } else {
                        ToastUtil.errorToast("验证失败");
                    }
                }
            }
        });
    }

    @Override
    protected void loadAD() {

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the reset row are registered with this listener.
        switch (v.getId()) {
            case R.id.toobar_back:
                finish();
                break;
            case R.id.deblock_remake:
                remakePass();
                break;
        }

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_deblocking;
    }


}
