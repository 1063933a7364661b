/*
 * Hosts a WebView that loads the address passed in the launching intent's "url" extra and shows
 * the page's title in the header. initWebView sets up the WebView. It installs a client that holds
 * back images until a page finishes and cancels loads with certificate errors, and a chrome client
 * that answers JavaScript alerts without showing a dialog. Both the header title and the hardware
 * back key step back through page history before closing the activity. onDestroy tears the WebView
 * down before the base class finishes destruction.
 */
package cn.valnoria.im.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.webkit.WebViewClientCompat;

import cn.valnoria.im.R;

import lds.cn.chatcore.view.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * an webview
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.wbContainer)
    WebView wbContainer;
    @ViewInject(R.id.top_title_tv)
    TextView top_title_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        x.view().inject(this);
        // initWebView runs before inits and may already call finish when there is no intent.
        initWebView();
        inits();
    }
    private void inits(){
        top_title_tv.setOnClickListener(this);
    }
    private void initWebView() {
        wbContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebView.setWebContentsDebuggingEnabled(false);
        //启用js
        WebSettings webSettings = wbContainer.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, an https page may not load http sub-resources; older versions keep
            // their default behaviour.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Images start off disabled so page text is laid out before images are fetched;
        // onPageFinished turns them on, and onPageStarted turns them off again for each new page.
        webSettings.setLoadsImagesAutomatically(false);
        //是否允许脚本窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        //是否显示缩放按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        //设置webview不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        // Drops these named JavaScript bridges in case the system WebView registered them, so page
        // script cannot call into them.
        wbContainer.removeJavascriptInterface("searchBoxJavaBridge_");
        wbContainer.removeJavascriptInterface("accessibility");
        wbContainer.removeJavascriptInterface("accessibilityTraversal");
        wbContainer.setWebViewClient(new WebViewClientCompat(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                wbContainer.getSettings().setLoadsImagesAutomatically(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wbContainer.getSettings().setLoadsImagesAutomatically(true);
                // The header shows the loaded page's title and is replaced after every navigation.
                top_title_tv.setText(view.getTitle());
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                //证书无效时拒绝加载
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                if(sslErrorHandler != null){
                    sslErrorHandler.cancel();
                }
            }
        });
        wbContainer.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                // Confirming at once and returning true means alert() returns to the script
                // immediately and no dialog appears.
                if(jsResult != null){
                    jsResult.confirm();
                }
                return true;
            }
        });
        Intent intent = getIntent();
        if(intent != null){
            String url = intent.getStringExtra("url");
            wbContainer.loadUrl(url);
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.top_title_tv){
            // Walks page history first and closes only when no earlier page is left.
            if(wbContainer.canGoBack()){
                wbContainer.goBack();
            }else{
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        //点击物理回退按键，webview的返回
        if(wbContainer == null){
          // Without an injected WebView, back behaves as usual.
          super.onBackPressed();
          return;
        }
        if(wbContainer.canGoBack()){
            wbContainer.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if(wbContainer != null){
            try {
                // The parent is read before teardown; once the WebView is destroyed, clearing the
                // parent's children detaches it.
                ViewGroup viewGroup = (ViewGroup) wbContainer.getParent();
                wbContainer.stopLoading();
                wbContainer.removeAllViews();
                wbContainer.destroy();
                viewGroup.removeAllViews();
            } catch (Exception e) {
                // Any teardown failure, such as a null parent, is only logged, so super.onDestroy
                // still runs.
                e.printStackTrace();
            }

        }
        super.onDestroy();
    }
}
