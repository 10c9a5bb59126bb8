/*
 * Checks the ad and remote-config code against a MockWebServer that serves files from
 * stubs/server, chosen by request path. Setup starts the server and points the shared static
 * API.gitee_ad at it. Teardown restores the old value and shuts the server down, so every network
 * call in these tests reaches local files. One test reads the remote config into ACache, then
 * loads the app ad through the presenter, including the failure path after shutdown. The others
 * check that a banner fills its container and that the ad dialog shows the layout it is given.
 */
package com.Torrenix.cleanwater.gromore;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.TestSupport;
import com.Torrenix.cleanwater.api.API;
import com.Torrenix.cleanwater.gromore.ui.GromBanner;
import com.Torrenix.cleanwater.presenter.AD_load;
import com.Torrenix.cleanwater.presenter.AD_loadImpl;
import com.Torrenix.cleanwater.presenter.AdBean;
import com.Torrenix.cleanwater.utlis.ACache;
import com.Torrenix.cleanwater.view.diaolog.Ad_Diaolog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Ads and remote config: the JSON files of stubs/server served by a local server at API.gitee_ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Read when the instance is built, before serve() overwrites the static field, so stop() can
     * put the real base back for later tests.
     */
    private final String base = API.gitee_ad;

    @Before
    public void serve() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The request path begins with a slash, so "/bookkeepAD.json" maps to
                // stubs/server/bookkeepAD.json relative to the working directory.
                File file = new File("stubs/server" + request.getPath());
                try {
                    // A missing stub gives 404 and a read error gives 500, so an unstubbed path
                    // shows up as a failure rather than an empty body.
                    return file.isFile() ? new MockResponse().setBody(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                            : new MockResponse().setResponseCode(404);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start();
        // Must come after start(), because url() needs the bound port; url("/") keeps the trailing
        // slash that the relative ad paths rely on.
        API.gitee_ad = server.url("/").toString();
    }

    @After
    public void stop() throws Exception {
        API.gitee_ad = base;
        server.shutdown();
    }

    @Test
    public void remoteConfigIsCachedAndTheAppAdIsRead() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ACache cache = ACache.get(activity);
        GromAPI.isload_ad(activity);
        // The config is fetched asynchronously, so the test polls for banner_CSJ before asserting
        // the other keys.
        TestSupport.waitFor(() -> cache.getAsString("banner_CSJ") != null);
        // takeRequest returns requests in arrival order, so the config fetch must have been the
        // first request.
        assertEquals("/bookkeepAD.json", server.takeRequest().getPath());
        assertEquals("5000000", cache.getAsString("APP_CSJ_ID"));
        assertEquals("800000001", cache.getAsString("SP_CSJ"));
        assertEquals("800000002", cache.getAsString("TabScr_CSJ"));
        assertEquals("800000003", cache.getAsString("banner_CSJ"));
        assertEquals("0", cache.getAsString("usload"));

        List<Object> got = new ArrayList<>();
        // One list records both outcomes, so the size checks below wait for exactly one callback
        // per load.
        AD_load view = new AD_load() {
            @Override
            public void success(AdBean adBean) {
                got.add(adBean);
            }

            @Override
            public void error(String e) {
                got.add(e);
            }
        };
        new AD_loadImpl(activity, view).load();
        TestSupport.waitFor(() -> got.size() == 1);
        assertEquals("/load_app_ad.json", server.takeRequest().getPath());
        AdBean ad = (AdBean) got.get(0);
        assertEquals("0", ad.getIsload());
        assertEquals("", ad.getPack_name());
        assertEquals("", ad.getLoad_url());

        // The server is gone: the presenter reports the failure to its view.
        server.shutdown();
        // The same view is reused, so the failure is appended as the second entry; the test checks
        // only the message prefix the presenter adds.
        new AD_loadImpl(activity, view).load();
        TestSupport.waitFor(() -> got.size() == 2);
        assertTrue(got.get(1).toString(), got.get(1).toString().startsWith("异常："));
    }

    @Test
    public void bannerIsShownInItsContainerAndAnEmptyIdShowsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The ad id and the 320 by 50 size are passed straight to the banner, which adds its view
        // asynchronously, hence the wait on the child count.
        new GromBanner().load(container, activity, activity, "800000003", 320, 50);
        TestSupport.waitFor(() -> container.getChildCount() == 1);
        assertTrue(TestSupport.texts(container).contains("广告"));

        FrameLayout empty = new FrameLayout(activity);
        new GromBanner().load(empty, activity, activity, "", 320, 50);
        // With an empty id nothing is ever added, so there is nothing to wait for; settle() lets
        // pending work run before the container is checked.
        TestSupport.settle();
        assertEquals(0, empty.getChildCount());
    }

    @Test
    public void adDialogOpensWithItsLayout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Guarantees that getLatestDialog below returns the dialog opened here and not one left
        // from earlier.
        assertNull(ShadowDialog.getLatestDialog());
        android.view.View view = Ad_Diaolog.getInstance().open(activity, R.style.CustomDialog, R.layout.loadimg);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // open returns the view that directly holds the image view, which proves the given layout
        // was inflated into this dialog.
        assertSame(view, dialog.findViewById(R.id.load_img_query_img).getParent());
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("确定"));
    }
}
