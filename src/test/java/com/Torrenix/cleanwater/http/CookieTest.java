/*
 * Exercises the cookie handling of the shared ApiManager.client and the request helper of BaseApi
 * against a MockWebServer with queued responses. Responses come back in the order they were
 * enqueued, so each call consumes the next one. Cookies from Set-Cookie are kept in the "config"
 * shared preferences and sent back on later requests. The second test builds an ApiServers client
 * on the server URL, checks that the listener receives both success and failure, and searches the
 * "cleanwater" log tag for the request and response lines.
 */
package com.Torrenix.cleanwater.http;

import android.content.Context;

import com.Torrenix.cleanwater.TestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CookieTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Goes through the app's shared client, so its cookie store is what is under test;
     * try-with-resources closes the response after the body is read.
     */
    private String get(String path) throws Exception {
        try (Response response = ApiManager.client.newCall(new Request.Builder().url(server.url(path)).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void setCookieIsStoredAndSentBack() throws Exception {
        server.enqueue(new MockResponse().setBody("a"));
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=abc; Path=/; HttpOnly")
                .addHeader("Set-Cookie", "lang=zh").setBody("b"));
        server.enqueue(new MockResponse().setBody("c"));
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=new").setBody("d"));
        server.enqueue(new MockResponse().setBody("e"));

        get("/first");
        // The first queued response has no Set-Cookie and nothing is stored yet, so no Cookie
        // header is sent.
        assertNull(server.takeRequest().getHeader("Cookie"));
        get("/login");
        server.takeRequest();
        // The two Set-Cookie headers of the second response become two entries of the stored
        // string set.
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .getStringSet("cookie", null).size());
        // A response without Set-Cookie keeps the stored cookies.
        get("/me");
        String sent = server.takeRequest().getHeader("Cookie");
        // A set does not fix the header order, so the parts are sorted before they are compared.
        List<String> parts = new ArrayList<>(java.util.Arrays.asList(sent.split("; ")));
        Collections.sort(parts);
        assertEquals("[lang=zh, sid=abc]", parts.toString());
        // New cookies replace the stored ones as a whole.
        get("/again");
        // The "/again" response carried only sid=new; the next request sends just that value, so
        // lang=zh was dropped with the old set.
        server.takeRequest();
        get("/last");
        assertEquals("sid=new", server.takeRequest().getHeader("Cookie"));
    }

    @Test
    public void baseApiDeliversJsonOnTheMainThreadLogsAndReportsFailures() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"isload\":\"1\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        // The base ends with a slash, so the service paths resolve to /load_app_ad.json and
        // /bookkeepSendMsg.json, as checked below.
        ApiServers api = BaseApi.createApi(ApiServers.class, server.url("/").toString());
        List<String> got = new ArrayList<>();
        BaseApi.IResponseListener<JsonObject> listener = new BaseApi.IResponseListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // Recording the thread name shows that onSuccess runs on the test's own thread,
                // which Robolectric treats as the main thread.
                got.add(Thread.currentThread().getName() + " " + result.get("isload").getAsString());
            }

            @Override
            public void onFail(String errorMsg) {
                got.add(errorMsg);
            }
        };
        BaseApi.request(api.load_app_ad(), listener);
        TestSupport.waitFor(() -> got.size() == 1);
        assertEquals(Thread.currentThread().getName() + " 1", got.get(0));
        // The second queued response is a 500, and the failure message must contain that status
        // code.
        BaseApi.request(api.ADload(), listener);
        TestSupport.waitFor(() -> got.size() == 2);
        assertTrue(got.get(1), got.get(1).startsWith("异常：") && got.get(1).contains("500"));
        assertEquals("/load_app_ad.json", server.takeRequest().getPath());
        assertEquals("/bookkeepSendMsg.json", server.takeRequest().getPath());

        StringBuilder log = new StringBuilder();
        // ShadowLog captures android.util.Log calls; joining the messages allows one contains
        // check for each expected line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cleanwater")) log.append(item.msg).append('\n');
        assertTrue(log.toString(), log.toString().contains("--> GET " + server.url("/load_app_ad.json")));
        assertTrue(log.toString(), log.toString().contains("<-- 200 " + server.url("/load_app_ad.json")));
        assertTrue(log.toString(), log.toString().contains("<-- 500 " + server.url("/bookkeepSendMsg.json")));
    }
}
