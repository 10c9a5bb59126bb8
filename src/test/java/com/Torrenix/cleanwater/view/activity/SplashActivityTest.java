/*
 * Robolectric tests of SplashActivity's consent flow. On a first launch a dialog asks for consent,
 * and APP.mSession and UMConfigure's app key stay null until the user agrees. Both links in the
 * consent text must open WebViewS on their own page. Agreeing stores FirstEnterApp = "1" in
 * ACache, opens the database, sets the crash reporter and UMConfigure ids, starts MainActivity and
 * finishes the splash. Cancelling finishes without storing the flag, so the next launch asks
 * again. With the flag already stored, the splash goes straight to MainActivity with the database
 * open.
 */
package com.Torrenix.cleanwater.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.presenter.CreateDefaultledger;
import com.Torrenix.cleanwater.TestSupport;
import com.Torrenix.cleanwater.utlis.ACache;
import com.Torrenix.cleanwater.view.MainActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Shared check that the newest dialog exists and is on screen.
     */
    private static Dialog firstLaunchDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps the link in the consent text and opens the page it starts. */
    private static WebView openLink(SplashActivity splash, Dialog dialog, String link) {
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // If the link text is missing, indexOf gives -1 and the span checks below fail.
        int at = text.toString().indexOf(link);
        ClickableSpan[] spans = text.getSpans(at, at + link.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(at, text.getSpanStart(spans[0]));
        assertEquals(at + link.length(), text.getSpanEnd(spans[0]));
        spans[0].onClick(content);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewS.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewS.class, next).setup().get().findViewById(R.id.webview);
    }

    @Test
    public void firstLaunchAsksForConsentAndAgreeOpensTheApp() throws Exception {
        // Both are reset so the null checks after launch prove the splash set nothing before
        // consent.
        APP.mSession = null;
        UMConfigure.sAppkey = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = firstLaunchDialog();
        // Nothing is set up before consent.
        assertNull(APP.mSession);
        assertNull(UMConfigure.sAppkey);
        WebView policy = openLink(splash, dialog, "《隐私政策》");
        // Each link loads its own page address into the web view.
        assertEquals("http://site.example/bookkeep/conceal.html", shadowOf(policy).getLastLoadedUrl());
        WebView terms = openLink(splash, dialog, "《用户协议》");
        assertEquals("http://www.site.example/bookkeep/Agreement.html", shadowOf(terms).getLastLoadedUrl());
        // WebViewS hides its progress bars once the page has loaded, and its back button closes it.
        View page = terms.getRootView();
        // The toolbar progress bar is visible until progress reaches 100, which is simulated here
        // through the WebChromeClient.
        assertEquals(View.VISIBLE, page.findViewById(R.id.toobar_pro).getVisibility());
        shadowOf(terms).getWebChromeClient().onProgressChanged(terms, 100);
        assertEquals(View.GONE, page.findViewById(R.id.toobar_pro).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.webview_progressBar).getVisibility());
        page.findViewById(R.id.toobar_back).performClick();
        assertTrue(((Activity) terms.getContext()).isFinishing());

        TestSupport.withText(dialog.getWindow().getDecorView(), "同意").performClick();
        assertFalse(dialog.isShowing());
        // ACache key FirstEnterApp holding "1" is what later launches read to skip the dialog.
        assertEquals("1", ACache.get(splash).getAsString("FirstEnterApp"));
        assertNotNull(APP.mSession);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The crash reporter id and UMConfigure app key are set only after agreeing.
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertEquals("YOUR_UMENG_APPKEY", UMConfigure.sAppkey);
    }

    @Test
    public void cancelClosesAndTheDialogComesAgain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = firstLaunchDialog();
        TestSupport.withText(dialog.getWindow().getDecorView(), "取消").performClick();
        assertTrue(splash.isFinishing());
        // Cancel starts nothing and stores no flag.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(ACache.get(splash).getAsString("FirstEnterApp"));

        // With no flag stored, a new splash shows a fresh consent dialog.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(firstLaunchDialog() != dialog);
    }

    @Test
    public void laterLaunchGoesStraightToMainWithTheDatabaseOpen() throws Exception {
        // The flag is stored through the application context, which is the same cache the splash
        // reads.
        ACache.get(RuntimeEnvironment.getApplication()).put("FirstEnterApp", "1");
        APP.mSession = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(APP.mSession);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen closes, so back from the main screen leaves the app.
        assertTrue(splash.isFinishing());
        // CreateDefaultledger's static daoSession is pointed at the session the splash opened, so
        // the default book is written where the check below looks.
        TestSupport.setStatic(CreateDefaultledger.class, "daoSession", APP.mSession);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // account_book_id appears in ACache once the default book exists.
        TestSupport.waitFor(() -> ACache.get(main).getAsString("account_book_id") != null);
        assertEquals("默认账本", APP.mSession.getAccountBookDao().loadAll().get(0).getAccountName());
    }
}
