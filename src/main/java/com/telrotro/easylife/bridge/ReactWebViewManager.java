/*
 * Hosts web pages for React Native inside a configured WebView and reports its activity back to
 * JavaScript as JSON events. Every event is built by toJSon as a {code, result, data} string and
 * sent through EventSender under one event name: 1 redirect, 2 loaded, 3 error, 4 progress, -1 no
 * handler app, 6 back button, 11 pay success, 12 repay. Page loads carry baseUrl as the Referer.
 * The bridge object exposed to page script as "android" forwards payment calls only while the page
 * that last started lies under baseUrl, a flag the WebViewClient sets.
 */
package com.telrotro.easylife.bridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.telrotro.easylife.MainApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventSender;

public class ReactWebViewManager extends SimpleViewManager<WebView> {

    /**
     * Holds the ReactApplicationContext from the constructor; the bridge casts it back to
     * ReactContext, which succeeds because that class extends ReactContext.
     */
    private Context mContext;

    public ReactWebViewManager(ReactApplicationContext reactContext) {
        mContext = reactContext;
    }

    @Override
    public String getName() {
        // Tag, 返回的这个自定义控件的名字
        return "ReactWebViewManager";
    }

    /**
     * Sent as the Referer on every load, and used as the prefix that decides the bridge flag.
     */
    private String baseUrl = "https://www.app-host.example";

    /**
     * Runs whenever the React prop changes; a null or empty url shows a toast and loads nothing.
     */
    @ReactProp(name = "url")
    public void setUrl(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(mContext, "链接为空!", Toast.LENGTH_LONG).show();
            return;
        }
        if (webView != null) {
            // Clears cached content, including disk files, so the new URL is not served from
            // earlier cached content under the LOAD_CACHE_ELSE_NETWORK mode set below.
            webView.clearCache(true);
            // 带 Referer 请求头加载网页
            Map<String, String> headMap = new HashMap<>();
            headMap.put("Referer", baseUrl);
            webView.loadUrl(url, headMap);
        }
    }

    @Override
    public WebView createViewInstance(final ThemedReactContext context) {
        WebView webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);  //禁止缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true); // 运行使用 js
        webSettings.setDomStorageEnabled(true); // 运行使用 dom
        webSettings.setUseWideViewPort(true); // 支持 viewport 宽度
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL); //设置布局
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用cache
        }
        // One bridge per view; the client below captures it to update its flag.
        JavascriptBridge bridge = new JavascriptBridge();
        webView.addJavascriptInterface(bridge, "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // https页面不执行http脚本，图片等仍可加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 只有本站https页面可回调支付结果
                bridge.trusted = url != null && url.startsWith(baseUrl + "/");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                EventSender.send(context, EventSender.EVENT_NAME, toJSon(2, "加载完成", url));
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Reports the numeric WebView error code as a string in data; this callback fires
                // for any failing resource request, not only the main page.
                EventSender.send(context, EventSender.EVENT_NAME, toJSon(3, "加载遇到错误", "" + error.getErrorCode()));
                super.onReceivedError(view, request, error);
            }

            // Cancels on every certificate error, so such pages stop loading and no event is sent.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Every navigation is reported as code 1 before any other handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                EventSender.send(context, EventSender.EVENT_NAME, toJSon(1, "重定向", url));
                // Links ending in ".apk" go to an external browser chooser; returning false also
                // lets the WebView go on with the URL itself.
                if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
                    openSystemBrowser(context, url);
                    return false;
                }
                // A null url throws here and lands in the catch, as does startActivity when no app
                // handles a custom scheme; both report -1 with the exception message and return
                // false.
                try {
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(intent);
                        return true;
                    }

                    // Reloads http(s) links by hand so they keep the Referer header, and returns
                    // true because the load has already been started.
                    Map<String, String> headMap = new HashMap<>();
                    headMap.put("Referer", baseUrl);
                    view.loadUrl(url, headMap);
                    return true;
                } catch (Exception e) {
                    EventSender.send(context, EventSender.EVENT_NAME, toJSon(-1, "未安装应用", e.getMessage()));
                    return false;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is sent as a string.
                EventSender.send(context, EventSender.EVENT_NAME, toJSon(4, "加载进度", "" + newProgress));
                super.onProgressChanged(view, newProgress);
            }
        });
        return webView;
    }

    /**
     * Page script calls these as window.android.goBackPage, payErr or paySucc; each call posts its
     * event through a new Handler instead of sending it inline.
     */
    public class JavascriptBridge {

        /**
         * Written by the WebViewClient and read in the bridge calls, which run on a background
         * thread, hence volatile.
         */
        private volatile boolean trusted;

        private void notifyTitleBack(String msg) {
            EventSender.send(
                    (ReactContext) mContext,
                    EventSender.EVENT_NAME,
                    toJSon(6, "标题返回按钮", msg)
            );
        }

        private void notifyRepay(String msg) {
            EventSender.send(
                    (ReactContext) mContext,
                    EventSender.EVENT_NAME,
                    toJSon(12, "重新支付", msg)
            );
        }

        private void notifyPaySuccess(String msg) {
            EventSender.send(
                    (ReactContext) mContext,
                    EventSender.EVENT_NAME,
                    toJSon(11, "支付成功", msg)
            );
        }

        /**
         * No flag check here: any loaded page can send the back event, provided the app is active.
         */
        @JavascriptInterface
        public void goBackPage(String msg) {
            if (MainApplication.isActive()) {
                new Handler().post(() -> notifyTitleBack(msg));
            }
        }

        @JavascriptInterface
        public void payErr(String msg) {
            // Both conditions must hold, otherwise the call is dropped with no event.
            if (MainApplication.isActive() && trusted) {
                new Handler().post(() -> notifyRepay(msg));
            }
        }

        @JavascriptInterface
        public void paySucc(String msg) {
            if (MainApplication.isActive() && trusted) {
                new Handler().post(() -> notifyPaySuccess(msg));
            }
        }
    }

    /**
     * Both strings pass through "" + so a null becomes the text "null"; toJSon(4, "加载进度", "50")
     * yields {"code":4,"result":"加载进度","data":"50"}.
     */
    private String toJSon(int code, String result, String data) {
        JSONObject msgJson = new JSONObject();
        try {
            msgJson.put("code", code);
            msgJson.put("result", "" + result);
            msgJson.put("data", "" + data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgJson.toString();
    }

    /**
     * Only URLs starting with "http" are passed on; a null context, an empty url or any other
     * scheme returns without doing anything.
     */
    private void openSystemBrowser(Context context, String url) {
        if (context == null) return;
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) return;
        } else {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
    }
}
