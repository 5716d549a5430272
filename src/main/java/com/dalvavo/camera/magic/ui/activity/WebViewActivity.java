/*
 * Shows one of three web pages picked by the "protocol" extra: 0 is the user agreement, 1 the
 * privacy page and 2 the feedback page, each under its own title. initData first passes
 * reportError an op name derived from protocol and a source from the "from" extra, where 0 means
 * welcome and anything else means user center. It then configures the WebView, installs a client
 * that keeps links inside it and shows a bundled error page on failure, and loads the chosen URL.
 * The WebView is destroyed with the activity.
 */
package com.dalvavo.camera.magic.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseActivity;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.activity_webview_title_bar)
    CustomTitleBar title_bar;
    @BindView(R.id.web_view)
    WebView webView;
    private String userAgreementTitle = "《万花筒相机用户协议》";
    private String privacyTitle = "《隐私协议》";
    private String feedbackTitle = "帮助与反馈";
    private String userAgreementUrl = "http://site.example/col.jsp?id=132";
    private String privacyUrl = "http://site.example/col.jsp?id=133";
    private String feedbackUrl = "https://www.wjx.cn/vj/QJnAggX.aspx";


    private void initTitleBar(String titleStr) {
        title_bar.setLeftIcon(R.mipmap.icon_nav_back);
        title_bar.setTitle(titleStr);
        title_bar.setOnTitleBarClickListener(new CustomTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra defaults to 0, the user agreement. A value of 3 or more is reported as
        // feedback_help, but the switch below then sets no title and loads nothing.
        int protocol = intent.getIntExtra("protocol", 0);
        String op;
        if (protocol == 0) {
            op = "user_protocol";
        } else if (protocol == 1) {
            op = "secret_protocol";
        } else {
            op = "feedback_help";
        }
        // A missing "from" counts as welcome.
        int fromInt = intent.getIntExtra("from", 0);
        String from;
        if (fromInt == 0) {
            from = "welcome";
        } else {
            from = "user_center";
        }
        reportError(op, from);
        // Settings are applied before any loadUrl so that the first page already runs with
        // JavaScript, zoom and storage configured.
        configWebSettings(webView);
        // 设置WebViewClient，用于处理页面加载事件
        webView.setWebViewClient(webViewClient);
        switch (protocol) {
            case 0:
                initTitleBar(userAgreementTitle);
                webView.loadUrl(userAgreementUrl);
                break;
            case 1:
                initTitleBar(privacyTitle);
                webView.loadUrl(privacyUrl);
                break;
            case 2:
                initTitleBar(feedbackTitle);
                webView.loadUrl(feedbackUrl);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Set as a field initializer, so the client exists before initData installs it.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 页面开始加载时的回调方法
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面加载完成时的回调方法
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 在页面内跳转时的回调方法
            view.loadUrl(url);
            // Returning true tells WebView the app took the navigation; the loadUrl above then
            // opens it in this same view rather than in another app.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 页面加载错误时的回调方法，加载失败
            view.loadUrl("file:///android_asset/error.html");
        }
    };

    private void configWebSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();

        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);

        // 允许JavaScript打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 支持缩放
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, overview mode zooms the page out to fit the screen
        // width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        // 禁用文件访问
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // 存储配置
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // 媒体配置
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // 字体配置
        webSettings.setStandardFontFamily("sans-serif");
        webSettings.setFixedFontFamily("monospace");
        webSettings.setSansSerifFontFamily("sans-serif");
        webSettings.setSerifFontFamily("sans-serif");
        webSettings.setCursiveFontFamily("cursive");
        webSettings.setFantasyFontFamily("fantasy");
        webSettings.setTextZoom(100);
        webSettings.setMinimumFontSize(8);
        webSettings.setDefaultFontSize(16);

        // 布局配置
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 图片配置
        webSettings.setLoadsImagesAutomatically(true);

        // 其他配置
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setNeedInitialFocus(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setBlockNetworkLoads(false);
    }
}
