/*
 * Hosts a web game in a WebView and drives it from game SDK callbacks. A fresh launch registers a
 * callback with the SDK. Successful init inflates the layout, configures the WebView and starts
 * login. Successful login shows the loading dialog and loads BuildConfig.URL. The first finished
 * page then hides the loading dialog and the login background after three seconds. Lifecycle
 * events are forwarded to the SDK, and the three view fields are filled only by setupWebView, so
 * the logout and login callbacks depend on init having succeeded first.
 */
package com.valmelor.kydemo;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valmelor.kydemo.bridge.BridgeImpl;
import com.valmelor.kydemo.bridge.JSBridge;

import valmelor.mobile.framework.KyGameSdk;
import valmelor.mobile.framework.callback.Callback;

public class GameActivity extends Activity{
    /**
     * Created once per fresh launch, shown in onLoginSuccess and dismissed by the delayed task in
     * onPageFinished.
     */
    private LoadingView loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 判断是否未设置 FLAG_ACTIVITY_BROUGHT_TO_FRONT 标志。
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0) {
        loading = new LoadingView();
        // Nothing visible happens until onInitSuccess; the layout and views exist only after that
        // callback.
        KyGameSdk.Game.init(this, new Callback(){
            public void onInitSuccess(){
                initX5WebViewCore();
            }
            public void onInitFailed(){}
            public void onLoginSuccess(){
                GameActivity.this.onLoginSuccess();
            }
            public void onLoginCanceled(){}
            // Logout restarts login, shows the login UI again and removes all WebView cookies so
            // the next page load starts without the previous account's cookies.
            public void onLogout(){
                KyGameSdk.Game.login();
                loginButton.setVisibility(View.VISIBLE);
                mLoginBackground.setVisibility(View.VISIBLE);
                CookieSyncManager.createInstance(GameActivity.this);
                CookieManager cm = CookieManager.getInstance();
                cm.removeAllCookie();
            }
            public void onPaySuccess(){
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
            }
            public void onPayFailed(){
                Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
            }
            public void onPayCanceled(){
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
            public void onExitSuccess(){
                // finish() alone would close only this activity; System.exit(0) then ends the
                // whole process.
                finish();
                System.exit(0);
            }
            public void onExitCanceled() {}
        });
        // SDK onCreate runs only on a fresh launch; onDestroy applies the same flag test so the
        // two stay paired.
        KyGameSdk.Activity.onCreate();}
        else {
            // 游戏已在运行，关闭被带到前台的重复实例。
            finish();
        }
    }
    /**
     * The layout must be set before setupWebView runs findViewById, and login starts last so
     * onLoginSuccess finds the views ready.
     */
    private void initX5WebViewCore(){
        setContentView(R.layout.act_game);
        setupWebView();
        KyGameSdk.Game.login();
    }
    @Override
    protected void onResume(){
        super.onResume();
        KyGameSdk.Activity.onResume();
        // mWebView is null until init succeeds; the timers paused in onPause are resumed here.
        if(mWebView !=null) {
            mWebView.resumeTimers();
        }
    }
    @Override
    protected void onRestart(){
        super.onRestart();
        KyGameSdk.Activity.onRestart();
    }
    @Override
    protected void onStart(){
        super.onStart();
        KyGameSdk.Activity.onStart();
    }

    @Override
    protected void onPause(){
        super.onPause();
        KyGameSdk.Activity.onPause();
        if(mWebView !=null) {
            mWebView.pauseTimers();
        }
    }
    @Override
    protected void onStop(){
        super.onStop();
        KyGameSdk.Activity.onStop();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // A duplicate instance finished in onCreate never called SDK onCreate, so it must not call
        // SDK onDestroy either.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0) {
            KyGameSdk.Activity.onDestroy();
        }
        if(mWebView !=null) {
            mWebView.destroy();
        }
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        KyGameSdk.Activity.onActivityResult(requestCode,resultCode,data);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        KyGameSdk.Activity.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        KyGameSdk.Activity.onNewIntent(intent);
    }
    @Override
    public void onBackPressed(){
        // super is not called, so the back key never finishes the activity directly; closing is
        // left to the SDK, and only onExitSuccess ends the app.
        KyGameSdk.Activity.onBackPressed();

    }
    /**
     * The three view fields are assigned only in setupWebView.
     */
    private View mLoginBackground;
    private WebView mWebView;
    private View loginButton;
    void setupWebView() {
        mLoginBackground = findViewById(R.id.loginBackground);
        mWebView = findViewById(R.id.webView);
        loginButton = findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                KyGameSdk.Game.login(); }
        });

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Consuming every long press keeps the WebView's own long-press handling from
                // running.
                return true;
            }
        });
        // Registers BridgeImpl under the name "bridge"; page calls reach it through onJsPrompt
        // below.
        JSBridge.register("bridge", BridgeImpl.class);
        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        // 打开js执行window.open()/showModalDialog;
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 打开js默认开启数据库存储
        settings.setDatabaseEnabled(true);
        // 打开js默认开启DOM storage API功能
        settings.setDomStorageEnabled(true);

        //自适应页面
        settings.setLoadWithOverviewMode(true);

        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        // 启用网页应用缓存api true = 开启!
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 设置默认为Gbk格式，此处的设置可根据实际使用进行调整。默认为UTF-8格式。
        settings.setDefaultTextEncodingName("gbk");
        settings.setSupportZoom(false);
        WebChromeClient webChromeClient = new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
            // A JavaScript prompt() acts as the call channel. The message goes to
            // JSBridge.callJava, its string comes back as prompt()'s return value through confirm,
            // and returning true suppresses the default prompt dialog.
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                String resultValue = JSBridge.callJava(view, message);
                result.confirm(resultValue);
                return true;
            }
        };

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the WebView load http and https pages itself; any other
                // scheme is handed to the system as an ACTION_VIEW intent.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    // 非http链接交给系统处理
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);

                } catch (Exception e) {
                    // 防止没有安装的情况
                    e.printStackTrace();
                }
                // True is returned even when no app handled the intent, so the WebView never tries
                // to load a non-http URL.
                return true;
            }
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap){
            }
            @Override
            public void onPageFinished(WebView webView, String s){
                // This runs only while the login background is visible, so it fires on the first
                // page after login and again after a logout makes the background visible. Later
                // page loads leave the UI alone.
                if (mLoginBackground.getVisibility() == View.VISIBLE) {
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // 延时关闭加载界面
                                    try{
                                        // Any exception from dismiss is caught so the background
                                        // below still gets hidden.
                                        loading.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    mLoginBackground.setVisibility(View.GONE);
                                }
                            }, 3000
                    );
                }
            }
        };
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
    //设置开启下载文件
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String fileUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Queues the file with the system DownloadManager into the public Downloads
                // folder. The notification stays visible during the download and after it
                // completes.
                DownloadManager downloadManager = (DownloadManager) GameActivity.this.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(fileUrl);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setMimeType(mimetype);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getDownloadFileName(fileUrl));
                downloadManager.enqueue(request);
            }
        });
    }
    /**
     * Uses the last path segment of the URL as the file name, so a path of /a/game.apk?v=2 gives
     * "game.apk". An empty segment, a null segment or a parse failure falls back to the current
     * millisecond time plus ".bin".
     */
    String getDownloadFileName(String fileUrl) {
        try {
            String name = Uri.parse(fileUrl).getLastPathSegment();
            return TextUtils.isEmpty(name) ? System.currentTimeMillis() + ".bin" : name;
        } catch (Exception e) {
            return System.currentTimeMillis() + ".bin";
        }
    }

    /**
     * Dialog errors are printed and do not stop the page load. Each successful login, including
     * one after a logout, reloads BuildConfig.URL.
     */
    void onLoginSuccess() {
        try {
            loading.show(this);        }
        catch (Exception e) { e.printStackTrace();        }
        if(mWebView == null) {
            mWebView = new WebView(GameActivity.this);
        }
        // The login button is hidden here, but the login background stays until onPageFinished.
        loginButton.setVisibility(View.GONE);
        mWebView.loadUrl(BuildConfig.URL);
    }
}
