/*
 * A WebView that applies fixed settings for script-driven pages, lays a thin horizontal progress
 * bar over the content, and handles HTML5 fullscreen video. Load progress from its own
 * WebChromeClient shows, advances and hides that bar. Fullscreen hides the web view's grandparent
 * container and adds the video view to the next ancestor up; leaving fullscreen reverses this.
 * Page errors go to an optional ReceivedErrorListener, and fullscreen changes go to an optional
 * FullScreenManager. Both are set after construction and may stay null. File-chooser callbacks are
 * kept in urlValue for the host to complete.
 */
package com.ps.app.main.lib.js;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.R;


public class MyWebView extends WebView {


    /**
     * Optional hook told when fullscreen video starts and ends; while it is null those
     * notifications are skipped.
     */
    private FullScreenManager mWindowManager;

    /**
     * The fullscreen video view currently attached to an ancestor, or null when none is shown.
     */
    private View mCustomView;
    /**
     * Non-null only while a custom view is shown; onShowCustomView uses its presence to choose
     * between dismissing and attaching.
     */
    private android.webkit.WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * Last file-chooser callback from the page; it is public so the host can read it and deliver
     * the chosen URIs.
     */
    public ValueCallback<Uri[]> urlValue;
    private ReceivedErrorListener mReceivedErrorListener;
    /**
     * Created once in the constructor and added as a child of this view; the inner clients and
     * onScrollChanged all update it.
     */
    private final ProgressBar mProgressBar;

    /**
     * Settings are applied before the progress bar exists, and the clients are installed last so
     * these inner classes replace the defaults.
     */
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();



        // The raw 8 in the layout params is a height in pixels, so the bar is 8px tall and as wide
        // as the view.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                8));

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.lib_mian_layer_progress_web_view);

        mProgressBar.setProgressDrawable(drawable);
        // As a child of the web view the bar is drawn over the page; onScrollChanged then keeps
        // moving it to the scroll offset.
        addView(mProgressBar);

        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());

        // Returning true consumes every long press, so the web view's own long-press handling
        // never runs.
        setOnLongClickListener(v -> true);
    }


    /**
     * Runs from the constructor before mProgressBar is assigned, so it must not touch the bar.
     */
    private void initWebView() {
        requestFocus();
        WebSettings settings = getSettings();


        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);


        settings.setDatabaseEnabled(true);
        // With no cache and app cache disabled, every load fetches from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);

        settings.setAppCacheEnabled(false);

        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSupportZoom(true);
        // A fixed 100 keeps page text at its own size instead of following the system font scale.
        settings.setTextZoom(100);
        settings.setBuiltInZoomControls(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setPluginState(WebSettings.PluginState.ON);


        // The mixed-content mode setter exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }


    // Keeps the progress bar pinned to the visible top edge while scrolling.
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The cast requires the bar to hold AbsoluteLayout params at this point. Scrolling to (0,
        // 350) moves the bar to y = 350, which is the top of the visible area.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        mProgressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Sequence 10, 40, 100 shows the bar growing from 10 to 40 and then hides it; the next
            // load's first value below 100 shows it again.
            if (newProgress == 100) {
                mProgressBar.setVisibility(GONE);
            } else {
                if (mProgressBar.getVisibility() == GONE) {
                    mProgressBar.setVisibility(VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public Bitmap getDefaultVideoPoster() {
            // A new 1x1 ARGB_8888 bitmap is fully transparent, so nothing is drawn as the poster
            // before a video plays.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        @Override
        public void onShowCustomView(final View view, final CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A held callback means a custom view is already up: that one is told it was hidden
            // and the callback is cleared, and the new view is not attached.
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            } else {
                if (mWindowManager != null) {
                    mWindowManager.onFullScreen();
                }
                // Requires the web view to sit at least two levels below a ViewGroup that itself
                // has a ViewGroup parent. The whole grandparent is hidden and the video fills that
                // grandparent's parent.
                ViewGroup pp = (ViewGroup) (getParent().getParent());
                pp.setVisibility(GONE);
                ViewGroup vp = (ViewGroup) (pp.getParent());
                vp.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Both are kept so onHideCustomView can notify the callback and remove the view.
                mCustomView = view;
                mCustomViewCallback = callback;
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // With no custom view attached there is nothing to undo.
            if (mCustomView == null) {
                return;
            }
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
            if (mWindowManager != null) {
                mWindowManager.onExitFullScreen();
            }
            // Removing the video and making the grandparent visible again undoes the steps taken
            // in onShowCustomView.
            if (mCustomView != null && mCustomView.getParent() != null) {
                ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
                if (getParent().getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) getParent().getParent();
                    viewGroup.setVisibility(VISIBLE);
                }
            }
            mCustomView = null;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            // Returning true tells WebView the chooser is handled here; the page waits until the
            // host passes a result to urlValue.
            urlValue = valueCallback;
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String resultJs, android.webkit.JsResult result) {
            // Alert, confirm and prompt are only logged; the default WebView behaviour still
            // decides the result.
            LogUtils.i("MyWebView onJsAlert  result : " + resultJs + "| result:" + result);
            return super.onJsAlert(view, url, resultJs, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String resultJs, android.webkit.JsResult result) {
            LogUtils.i("MyWebView onJsConfirm  result : " + resultJs + "| result:" + result);
            return super.onJsConfirm(view, url, resultJs, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String resultJs, String defaultValue, android.webkit.JsPromptResult result) {
            LogUtils.i("MyWebView onJsPrompt  result : " + resultJs + "| result:" + result + "| defaultValue" + defaultValue);
            return super.onJsPrompt(view, url, resultJs, defaultValue, result);
        }
    }

    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.d("-----MyWebView onPageStarted ----- " + url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            LogUtils.d("-----MyWebView onLoadResource ----- " + url);
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This runs once per failed request, so one page can trigger the listener several
            // times.
            if (mReceivedErrorListener != null) {
                mReceivedErrorListener.onError();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.d("-----MyWebView onPageFinished ----- " + url);
        }


        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            LogUtils.d("-----MyWebView shouldOverrideKeyEvent ----- " + event.toString());
            return super.shouldOverrideKeyEvent(view, event);
        }


    }

    /**
     * Callbacks around fullscreen video. onFullScreen runs before the container is hidden, and
     * onExitFullScreen runs before the video view is removed.
     */
    public interface FullScreenManager {
        void onFullScreen();

        void onExitFullScreen();
    }

    /**
     * Called from onReceivedError for each failed request, with no details of the error.
     */
    public interface ReceivedErrorListener {
        void onError();
    }

    /**
     * Passing null stops the fullscreen notifications.
     */
    public void setFullScreenManager(FullScreenManager windowManager) {
        mWindowManager = windowManager;
    }

    public void setReceivedErrorListener(ReceivedErrorListener receivedErrorListener) {
        mReceivedErrorListener = receivedErrorListener;
    }
}
