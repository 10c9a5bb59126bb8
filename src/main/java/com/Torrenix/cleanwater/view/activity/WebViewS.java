/*
 * Shows a web page in an in-app WebView, chosen by the launching Intent: the "type" extra loads a
 * bundled asset page and the "url" extra loads the given address. initView wires the toolbar back
 * button and then calls load. The chrome client set up in load drives the progress bar and hides
 * both progress indicators once loading reaches 100.
 */
package com.Torrenix.cleanwater.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.view.base.BaseActivity;

/**
 * 描    述：原生Web浏览器
 */
public class WebViewS extends BaseActivity {


    private WebView webView;
    private ImageView toobar_back;
    private ProgressBar toobar_pro;
    private ProgressBar webview_progressBar;


    @Override
    public int bindLayout() {
        return R.layout.activity_web_view;
    }


    @Override
    public void initView(View view) {
        webView = findViewById(R.id.webview);

        toobar_back = findViewById(R.id.toobar_back);

        toobar_pro = findViewById(R.id.toobar_pro);

        // The toolbar spinner stays visible until onProgressChanged reports 100.
        toobar_pro.setVisibility(View.VISIBLE);

        webview_progressBar = view.findViewById(R.id.webview_progressBar);
        webview_progressBar.setProgress(0);
        toobar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only finishes this screen, returning to whichever activity
                // started it.
                finish();
            }
        });

        load();

    }


    public void load() {
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //优先使用缓存加载web资源
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //覆盖WebView默认通过第三方或者系统浏览器打开网页行为，使网页用WebView打开
        webView.setWebViewClient(new WebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                //网页加载进度百分比
                webview_progressBar.setProgress(newProgress);
                // Both progress views are hidden only at exactly 100, so they stay up if neither
                // extra is set and nothing loads.
                if (newProgress == 100) {
                    webview_progressBar.setVisibility(View.GONE);
                    toobar_pro.setVisibility(View.GONE);
                }

            }


        });

        /**
         * 吉他
         */
        if (getIntent().getStringExtra("type") != null) {

            // Only a non-null "type" extra is checked; its value is never read.
            webView.loadUrl("file:///android_asset/guitar/guitar.html");
        }


        /**
         * 加载传入的网址
         */
        if (getIntent().getStringExtra("url") != null) {

            // When both extras are present, this load is issued after the asset page, so the
            // passed URL is the one requested last.
            String urlS = getIntent().getStringExtra("url");
            webView.loadUrl(urlS);

        }


    }

    @Override
    public void Binevent(Bundle bundle) {

    }


    @Override
    protected void loadAD() {

    }
}
