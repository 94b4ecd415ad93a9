/*
 * Decides how the web container treats URLs it is about to load or request. doAction routes three
 * action ids: record the previous page URL, decide whether to take over a navigation, and decide
 * whether a request host is on the whitelist. Taking over covers launching other apps, dial
 * intents, in-app routes, and reloading whitelisted https pages with a marker query parameter. The
 * marker is a random key/value pair created once per instance, which lets updateOldUrl recognise
 * those reloaded pages and skip them.
 */
package com.tuya.smart.jsbridge.core;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.jsbridge.utils.UrlMatchUtils;
import com.tuya.smart.jsbridge.utils.UrlUtil;
import com.tuya.smart.jsbridge.utils.WhiteListDataManageUtils;
import com.tuya.smart.utils.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Random;

public class UrlComponent implements INativeComponent {

    /**
     * Created lazily by touchRandomKey and then reused for the lifetime of this component.
     */
    private RandomKeyValue mRandomKey;

    @Override
    public Object doAction(HybridContext hybridContext, int actionId, Object data) {
        if (actionId == R.id.url_update_old_url_action) {
            updateOldUrl(hybridContext, (String) data);
        } else if (actionId == R.id.url_is_override_url_action) {
            return shouldOverriderUrl(hybridContext, (String) data);
        } else if (actionId == R.id.url_is_intercept_url_action) {
            return shouldInterceptRequest((String) data);
        }
        return null;
    }

    private void updateOldUrl(HybridContext hybridContext, String url) {
        if (hybridContext == null) return;
        touchRandomKey();
        // Only http(s) URLs are checked for the marker; any other URL is always stored as the old
        // URL.
        if (url.startsWith("http")) {
            Uri uri = Uri.parse(url);
            // A URL carrying this instance's marker value was built by maybeInterceptHead, so it
            // is not recorded as the old URL.
            if (mRandomKey.value.equals(uri.getQueryParameter(mRandomKey.key))) return;
        }
        hybridContext.getContainerInstance().setOldUrl(url);
    }

    private boolean shouldOverriderUrl(HybridContext hybridContext, String url) {
        if (hybridContext == null) return false;

        // The WeChat and Alipay branches both return true even when no app handles the intent; in
        // that case they show a download toast instead of the app.
        if (url.startsWith("weixin")) {
            try {
                hybridContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                ToastUtil.shortToast(hybridContext, hybridContext.getString(R.string.tuyaHybrid_download_latest_wechat));
            }
            return true;
        } else if (url.startsWith("alipay")) {
            try {
                hybridContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                ToastUtil.shortToast(hybridContext, hybridContext.getString(R.string.tuyaHybrid_alipay_app_no_find_download));
            }
            return true;
        } else if (url.toLowerCase().startsWith(UrlRouter.getScheme().toLowerCase())) {
            /* 路由跳转 */
            if (hybridContext.getContainerInstance().routeExecute(url)) return true;
            UrlRouter.execute(hybridContext, url.replaceFirst("^(?i)tuyasmart", UrlRouter.getScheme()));
            return true;
        } else if (url.startsWith("tel")) {
            String url2 = url.replace("//", "");
            hybridContext.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url2)));
            return true;
        } else if (!url.startsWith("http")) {// other app scheme
            try {
                hybridContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        // Only URLs starting with "http" reach this point.
        return maybeInterceptHead(hybridContext, url);
    }

    private boolean maybeInterceptHead(HybridContext hybridContext, String url) {
        // Plain http URLs skip the whitelist check and return false.
        if (url.startsWith("https")) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            Pair<Boolean, Boolean> flag = UrlMatchUtils.match(WhiteListDataManageUtils.getCurrentWhiteListData(), host);
            // A host the whitelist does not match is consumed here as handled, without being
            // loaded.
            if (!flag.first) return true;

            // The second flag picks hosts to reload with the marker parameter; a match without it
            // returns false.
            if (flag.first && flag.second) {
                touchRandomKey();
                // The marker is appended only when absent, so a URL that already has it is not
                // given a second one.
                if (TextUtils.isEmpty(uri.getQueryParameter(mRandomKey.key))) {
                    uri = uri.buildUpon().appendQueryParameter(mRandomKey.key, mRandomKey.value).build();
                }
                hybridContext.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_url_action, UrlUtil.appendPrimeColor(uri.toString()));
                return true;
            }
        }

        return false;
    }

    private boolean shouldInterceptRequest(String url) {
        try {
            URL url2 = new URL(url);
            String host = url2.getHost();
            Pair<Boolean, Boolean> flag = UrlMatchUtils.match(WhiteListDataManageUtils.getCurrentWhiteListData(), host);
            // A non-whitelisted host returns false; matched hosts and URLs that cannot be parsed
            // both fall through to true.
            if (!flag.first) return false;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return true;
    }

    private void touchRandomKey() {
        if (mRandomKey == null) {
            mRandomKey = new RandomKeyValue();
            // Key and value are each built as the absolute value of a random integer plus one
            // random character from the fixed digit string; for example, 12345 and '8' give
            // "123458".
            Random random = new SecureRandom();
            mRandomKey.key = new StringBuffer().append(Math.abs(random.nextInt())).
                    append("271828182845904523".charAt(Math.abs(random.nextInt() % "271828182845904523".length()))).toString();
            mRandomKey.value = new StringBuffer().append(Math.abs(random.nextInt())).
                    append("271828182845904523".charAt(Math.abs(random.nextInt() % "271828182845904523".length()))).toString();
        }
    }


    @Override
    public int getId() {
        return R.id.url_component;
    }

    /**
     * Holds the name and value of the marker query parameter; in this class only touchRandomKey
     * sets them.
     */
    public static class RandomKeyValue {
        String key;
        String value;

        @Override
        public String toString() {
            return "key:" + key + " value:" + value;
        }
    }
}
