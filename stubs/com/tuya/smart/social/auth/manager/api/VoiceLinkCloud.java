// Stand-in for the Tuya cloud SDK (not served): the cloud's voice-assistant linking APIs (Alexa, Google Assistant).
package com.tuya.smart.social.auth.manager.api;

import android.content.Context;
import android.net.Uri;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.api.MicroContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Linking itself happens at Amazon and Google and is not rebuilt: the link pages are addresses of
 * this stand-in's own (LINK_HOST), an app-to-app link is offered when the assistant's app is
 * installed, and any authorization code the redirect brings back links the account. The linked
 * platforms are those of {@link SocialAuthManagerClient}.
 */
public final class VoiceLinkCloud {
    public static final String LINK_HOST = "https://voice-link.cloud.test/";
    public static final String ALEXA_APP = "com.amazon.dee.app";
    public static final String GOOGLE_HOME_APP = "com.google.android.apps.chromecast.app";
    public static final String ERROR_CODE = "INVALID_AUTH_CODE";

    private VoiceLinkCloud() {
    }

    public static void install(Map<String, Business.Api> apis) {
        apis.put("tuya.proxy.amazon.getAccountInfo", (uid, post) -> {
            Map<String, Object> data = new HashMap<>();
            boolean bound = client().isAuthorized("a");
            data.put("binding", bound);
            data.put("appAccountLink", installed(ALEXA_APP));
            data.put("defaultUrl", LINK_HOST + "alexa?uid=" + uid);
            if (bound) {
                data.put("amazonAccountLinkDTO", skill());
            }
            return data;
        });
        apis.put("tuya.proxy.amazon.obtainAmazonUrl", (uid, post) ->
                single("url", LINK_HOST + "alexa/consent?uid=" + uid + "&state=" + UUID.randomUUID()));
        apis.put("tuya.proxy.amazon.bindingAlexaAccount", (uid, post) -> {
            Object code = post.get("amazonCode");
            if (code == null || code.toString().isEmpty()) {
                throw new Business.ApiError(ERROR_CODE, "no authorization code");
            }
            client().setAuthorized("a", true);
            return skill();
        });
        apis.put("tuya.m.app.skill.tip", (uid, post) -> {
            Map<String, Object> data = single("type", "Alexa");
            data.put("support", !client().isAuthorized("a"));
            return data;
        });
        apis.put("tuya.m.app.third.party.info", (uid, post) -> {
            Map<String, Object> echo = single("attributeKey", "ECHO_SUPPORT");
            echo.put("url", LINK_HOST + "alexa");
            echo.put("remark", "Alexa");
            echo.put("isNeedDeal", true);
            List<Object> list = new ArrayList<>();
            list.add(echo);
            return list;
        });
        apis.put("tuya.proxy.login.link.getGoogleLinkInfo", (uid, post) -> {
            Map<String, Object> data = new HashMap<>();
            boolean bound = client().isAuthorized("g");
            data.put("supportDeepLink", installed(GOOGLE_HOME_APP));
            data.put("bind", bound);
            data.put("linkUrl", LINK_HOST + "google/link?uid=" + uid);
            data.put("defaultUrl", LINK_HOST + "google?uid=" + uid);
            if (bound) {
                data.put("skillName", appName());
            }
            return data;
        });
        apis.put("tuya.proxy.authorization.code.generate", (uid, post) ->
                single("authCode", UUID.randomUUID().toString()));
        apis.put("tuya.proxy.login.link.getOauth2ResponseUri", (uid, post) -> {
            Object redirect = post.get("redirectUri");
            if (redirect == null) {
                throw new Business.ApiError("PARAM_ILLEGAL", "no redirectUri");
            }
            return single("responseUri", Uri.parse(redirect.toString()).buildUpon()
                    .appendQueryParameter("code", UUID.randomUUID().toString())
                    .appendQueryParameter("state", String.valueOf(post.get("state"))).toString());
        });
    }

    private static SocialAuthManagerClient client() {
        return SocialAuthManagerClient.INSTANCE;
    }

    private static Map<String, Object> skill() {
        return single("skillName", appName());
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(key, value);
        return data;
    }

    /** The skill is the app's own: it bears the app's name. */
    private static String appName() {
        Context context = MicroContext.getApplication();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    private static boolean installed(String packageName) {
        try {
            return MicroContext.getApplication().getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
