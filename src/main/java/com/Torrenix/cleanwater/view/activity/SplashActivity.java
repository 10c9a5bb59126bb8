/*
 * Runs the launch screen: on the first launch it shows a consent dialog whose two clickable
 * phrases open policy pages in WebViewS, and on later launches it goes straight on. Consent is
 * remembered by storing the key "FirstEnterApp" in ACache. loadAD checks that key, and the agree
 * button writes it. Crash reporting and push setup start only from the agree button. initDb runs
 * on both paths before MainActivity is started, so the DAO session in APP.mSession and mSession is
 * set by then.
 */
package com.Torrenix.cleanwater.view.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.entity.AccountSql.db.DaoMaster;
import com.Torrenix.cleanwater.entity.AccountSql.db.DaoSession;
import com.Torrenix.cleanwater.helper.PushHelper;
import com.Torrenix.cleanwater.utlis.ACache;
import com.Torrenix.cleanwater.view.MainActivity;
import com.Torrenix.cleanwater.view.base.BaseActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Assigned by initDb together with APP.mSession, after consent and on every later launch.
     */
    public static DaoSession mSession;
    private FrameLayout sp_framlayout;
    /**
     * Key/value cache from ACache.get. It holds the consent flag that handleFirstEnterApp reads
     * and the agree button writes.
     */
    private ACache aCache;

    @Override
    public int bindLayout() {
        return R.layout.activity_splash;
    }






    @Override
    public void initView(View view) {
        sp_framlayout = view.findViewById(R.id.sp_framlayout);
        aCache = ACache.get(this);
    }

    @Override
    public void Binevent(Bundle bundle) {

    }



    @Override
    protected void loadAD() {
        // The splash screen loads no ads; this hook only runs the first-launch check.
        handleFirstEnterApp();
    }


    private void handleFirstEnterApp() {

        // A missing "FirstEnterApp" value means consent was never given, so the dialog is shown.
        // Any stored value, whatever it holds, skips the dialog.
        if (aCache.getAsString("FirstEnterApp") == null) {
            startDialog();
        } else if (aCache.getAsString("FirstEnterApp") != null) {
            // The database session has to exist before MainActivity starts, so initDb runs first.
            // finish then removes the splash screen so Back does not return to it.
            initDb();

            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Views of the consent dialog, looked up from the dialog's window in startDialog rather than
     * from the activity layout.
     */
    private TextView tv_content;
    private TextView tv_cancel;    //取消
    private TextView tv_agree;   //接受

    private void startDialog() {

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        // Non-cancelable, so the back key and outside taps do not close the dialog; only the two
        // buttons do.
        alertDialog.setCancelable(false);
        final Window window = alertDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_initmate);
            window.setGravity(Gravity.CENTER);
            tv_content = window.findViewById(R.id.tv_content);
            tv_cancel = window.findViewById(R.id.tv_cancel);
            tv_agree = window.findViewById(R.id.tv_agree);


            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，" +
                    "在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:\n" +
                    " 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n" +
                    " 2. 约定我们的限制责任、免责条款;\n" +
                    " 3.其他以颜色或加粗进行标识的重要条款。\n" +
                    "如您对以上协议有任何疑问，可通过人工客服或发邮件至support@mail.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!");

            // The two spans cover fixed character ranges of the text above (66 to 72 and 73 to 79,
            // end exclusive), so any edit to the text before them moves the clickable region. Each
            // span opens WebViewS with a page address in the "url" extra.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    //协议内容
                    Intent intent = new Intent(SplashActivity.this, WebViewS.class);
                    //隐私政策URL
                    String statusUrl = "http://site.example/bookkeep/conceal.html";

                    intent.putExtra("url", statusUrl);
                    startActivity(intent);


                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Both spans share this style: link color from resources and no underline.
                    ds.setColor(getResources().getColor(R.color.color_E32095F1));
                    ds.setUnderlineText(false);    //去除下划线

                }
            }, 66, 72, 0);

            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    //协议内容
                    Intent intent = new Intent(SplashActivity.this, WebViewS.class);
                    //用户协议地址
                    String protocolUrl = "http://www.site.example/bookkeep/Agreement.html";

                    intent.putExtra("url", protocolUrl);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_E32095F1));
                    ds.setUnderlineText(false);    //去除下划线

                }
            }, 73, 79, 0);

            /**
             * 设置部分文字点击事件
             */
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            // The SPANNABLE buffer type keeps the clickable spans attached to the displayed text.
            tv_content.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);


            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Declining stores nothing, so the dialog appears again on the next launch.
                    // Only the splash screen is closed, and MainActivity is never opened.
                    alertDialog.dismiss();
                    finish();
                }
            });
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The flag is stored before anything else, so later launches take the else
                    // branch of handleFirstEnterApp.
                    aCache.put("FirstEnterApp", "1");
                    alertDialog.cancel();

                    //用户同意后再初始化第三方SDK
                    CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                    //关闭组件化的Log日志
                    UMConfigure.setLogEnabled(false);
                    //预初始化
                    PushHelper.preInit(SplashActivity.this);

                    // preInit has already run on the main thread; the full push init runs on a
                    // separate thread so it does not hold up the move to MainActivity.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            //初始化
                            PushHelper.init(SplashActivity.this);

                        }
                    }).start();


                    initDb();

                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            });

        }
    }

    /**
     * 初始化数据库
     */
    public void initDb() {
        // Opens or creates the "AccountSql.db" file through the DAO helper. Each call builds a
        // fresh session and overwrites both static references.
        DaoMaster.DevOpenHelper accountSqlSQL = new DaoMaster.DevOpenHelper(this, "AccountSql.db");
        SQLiteDatabase database = accountSqlSQL.getWritableDatabase();
        APP.mSession = SplashActivity.mSession = new DaoMaster(database).newSession();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
