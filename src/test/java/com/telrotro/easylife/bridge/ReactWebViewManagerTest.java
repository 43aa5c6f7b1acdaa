/*
 * Robolectric tests call the web view's WebViewClient, WebChromeClient and JavaScript bridge
 * directly, as a page would, on a view made by the first React package's manager. What reached
 * JavaScript is read from react.jsEvents, which holds name and payload pairs in sending order, so
 * each index depends on the exact calls made earlier in the same test. Loaded URLs and headers
 * come from the ShadowWebView, and started intents come from the activity's shadow. setUp rebuilds
 * the context, activity and view for every test.
 */
package com.telrotro.easylife.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.telrotro.easylife.MainApplication;
import com.telrotro.easylife.TestSupport;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import unnamed.EventSender;

@RunWith(RobolectricTestRunner.class)
public class ReactWebViewManagerTest {
    private static final String URL = "https://www.app-host.example/pay";

    private ReactApplicationContext react;
    private ActivityController<Activity> host;
    private ReactWebViewManager manager;
    private WebView webView;
    private ShadowWebView page;

    @Before
    public void setUp() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        react = new ReactApplicationContext(app);
        host = Robolectric.buildActivity(Activity.class).setup();
        manager = (ReactWebViewManager) app.getPackages().get(0).createViewManagers(react).get(0);
        webView = manager.createViewInstance(new ThemedReactContext(react, host.get()));
        page = shadowOf(webView);
    }

    /**
     * Compares the payload as text, so the keys must come in the order code, result, data; data is
     * a string even for progress, so 40 is expected as "40".
     */
    private void assertEvent(int index, int code, String result, String data) throws Exception {
        assertEquals(EventSender.EVENT_NAME, react.jsEvents.get(index)[0]);
        assertEquals(new JSONObject().put("code", code).put("result", result).put("data", data).toString(), react.jsEvents.get(index)[1]);
    }

    @Test
    public void urlPropLoadsWithRefererAndEmptyUrlOnlyWarns() {
        manager.setUrl(webView, "");
        assertEquals("链接为空!", ShadowToast.getTextOfLatestToast());
        assertNull(page.getLastLoadedUrl());

        manager.setUrl(webView, URL);
        assertEquals(URL, page.getLastLoadedUrl());
        // The Referer carries only the URL's scheme and host; the path is dropped.
        assertEquals(Collections.singletonMap("Referer", "https://www.app-host.example"), page.getLastAdditionalHttpHeaders());
    }

    @Test
    public void pageEventsReachJs() throws Exception {
        page.getWebChromeClient().onProgressChanged(webView, 40);
        page.getWebViewClient().onPageFinished(webView, URL);
        // Boolean methods of this proxy request answer false, because null for a primitive return
        // would throw; every other method, getUrl included, returns null.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        page.getWebViewClient().onReceivedError(webView, request, new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "host lookup";
            }
        });

        assertEvent(0, 4, "加载进度", "40");
        assertEvent(1, 2, "加载完成", URL);
        // The error code arrives as decimal text, so ERROR_HOST_LOOKUP, which is -2, is expected
        // as "-2".
        assertEvent(2, 3, "加载遇到错误", "" + WebViewClient.ERROR_HOST_LOOKUP);
    }

    @Test
    public void linksAreFollowedByScheme() throws Exception {
        WebViewClient client = page.getWebViewClient();
        // An https link returns true, sends a code 1 event and is loaded by the view itself with
        // the same Referer.
        assertTrue(client.shouldOverrideUrlLoading(webView, URL));
        assertEvent(0, 1, "重定向", URL);
        assertEquals(URL, page.getLastLoadedUrl());
        assertEquals("https://www.app-host.example", page.getLastAdditionalHttpHeaders().get("Referer"));

        // A link with another scheme goes to the system as an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "alipays://pay"));
        Intent view = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("alipays://pay", view.getDataString());
        // Robolectric now throws ActivityNotFoundException for any intent that no activity
        // resolves, so the same link is expected to return false and send a -1 event, checked by
        // its prefix only; the check is turned off again before the chooser start below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(client.shouldOverrideUrlLoading(webView, "alipays://pay"));
        assertTrue(react.jsEvents.get(3)[1].startsWith("{\"code\":-1,\"result\":\"未安装应用\""));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // An .apk link returns false and opens a chooser around a view intent for it.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.app-host.example/app.apk"));
        Intent chooser = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://m.app-host.example/app.apk", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        boolean[] cancelled = {false};
        // The SslError is null here; the test requires only that the handler's cancel runs.
        client.onReceivedSslError(webView, new SslErrorHandler() {
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void pageCallsReachJsWhileTheAppIsActiveAndPaymentsOnlyFromItsOwnPages() throws Exception {
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());
        ReactWebViewManager.JavascriptBridge bridge = (ReactWebViewManager.JavascriptBridge) page.getJavascriptInterface("android");
        page.getWebViewClient().onPageStarted(webView, URL, null);
        bridge.goBackPage("back");
        bridge.payErr("again");
        bridge.paySucc("paid");
        // Bridge calls reach JavaScript only once posted work runs, so the main looper is idled
        // before the events are checked.
        TestSupport.idle();
        assertEvent(0, 6, "标题返回按钮", "back");
        assertEvent(1, 12, "重新支付", "again");
        assertEvent(2, 11, "支付成功", "paid");

        // After a page from another host starts, its payment result is dropped and the event count
        // stays at 3.
        page.getWebViewClient().onPageStarted(webView, "https://other.example/pay", null);
        bridge.paySucc("forged");
        TestSupport.idle();
        assertEquals(3, react.jsEvents.size());

        // With the activity paused and stopped, a back-button call sends nothing either.
        host.pause().stop();
        bridge.goBackPage("back");
        TestSupport.idle();
        assertEquals(3, react.jsEvents.size());
    }
}
