/*
 * Coordinates Alexa account linking and the one-time Alexa skill tip dialog through a process-wide
 * singleton. supportAlexaFlip asks the server for the binding status and caches it in hasBinded,
 * skillName and isAppAccountLink. The alexaBind methods and alexaBindByOperate read that cached
 * state to decide which screen AmazonBindProcessActivity opens, so supportAlexaFlip should finish
 * first; otherwise the defaults send the user to the link flow. checkSkillTips shows the guide
 * dialog at most once per user id and records shown ids in global preferences through
 * saveShowedInfo and getCachedSkillTips.
 */
package com.tuya.social.amazon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.social.auth.manager.api.alexa.ITuyaAlexaSupport;
import com.tuya.smart.social.auth.manager.api.alexa.ITuyaAmazonLogin;
import com.tuya.smart.social.auth.manager.api.bean.AlexaBindResultBean;
import com.tuya.social.amazon.activity.AmazonBindProcessActivity;
import com.tuya.social.amazon.bean.SkillTipBean;
import com.tuya.social.amazon.business.AmazonBusiness;
import com.tuya.social.amazon.model.AlexaUrlCache;
import com.tuya.social.amazon.view.AlexaGuideDialog;
import com.tuya.test.service.amazon_login.R;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AmazonManager implements ITuyaAmazonLogin {

    private static final String TAG = AmazonManager.class.getName();
    private static final String KEY_SKILL_SHOWED_INFO = "key_skill_showed_info";
    /**
     * Volatile so the double-checked locking in getAmazonManagerInstance publishes a fully built
     * instance to other threads.
     */
    public static volatile AmazonManager amazonManager = null;
    /**
     * Written by supportAlexaFlip callbacks and read by every bind launcher to choose the "type"
     * extra.
     */
    private boolean hasBinded = false;
    private boolean isAppAccountLink = false;
    /**
     * Static, unlike the other state, but reset at the start and on failure of each
     * supportAlexaFlip in the same way.
     */
    private static String skillName = "";

    public AmazonManager() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static AmazonManager getAmazonManagerInstance() {
        if (amazonManager == null) {
            synchronized (AmazonManager.class) {
                if (amazonManager == null) {
                    amazonManager = new AmazonManager();
                }
            }
        }
        return amazonManager;
    }

    @Override
    public void supportAlexaFlip(Activity activity, final ITuyaAlexaSupport callback) {
        // Clears the cached state before the request, so a bind launched while the request is
        // pending takes the "goto_link" path instead of reusing a stale result.
        hasBinded = false;
        isAppAccountLink = false;
        skillName = "";
        AmazonBusiness business = new AmazonBusiness();
        business.obtainAmazonSupport(new Business.ResultListener<AlexaBindResultBean>() {
            @Override
            public void onFailure(BusinessResponse response, AlexaBindResultBean data, String error) {
                callback.onFailure(response.getErrorCode(), response.getErrorMsg());
                hasBinded = false;
                isAppAccountLink = false;
                // Reset after the failure callback, so any later bind goes to the link flow.
                skillName = "";
            }

            @Override
            public void onSuccess(BusinessResponse response, AlexaBindResultBean data, String error) {
                // Cleared first, so a bound result without an account link DTO leaves the skill
                // name empty rather than keeping an older one.
                skillName = "";
                if (data.isBinding()) {
                    hasBinded = true;
                    if (data.getAmazonAccountLinkDTO() != null) {
                        skillName = data.getAmazonAccountLinkDTO().getSkillName();
                    }
                } else {
                    hasBinded = false;
                }

                // Taken from the response whether or not the account is bound.
                isAppAccountLink = data.isAppAccountLink();
                callback.onSuccess(data);
            }
        });
    }

    @Override
    public void alexaBind(Activity activity, String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            AlexaUrlCache.saveAlexaUrl(url);
        }
        Intent intent = new Intent(activity, AmazonBindProcessActivity.class);
        intent.putExtra("title", title);
        if (hasBinded) {
            intent.putExtra("type", "bind_status_true");
            intent.putExtra("skill", skillName);
        } else {
            intent.putExtra("type", "goto_link");
        }
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void alexaBind(Activity activity, String url, String devId, String title) {
        if (!TextUtils.isEmpty(url)) {
            AlexaUrlCache.saveAlexaUrl(url);
        }
        Intent intent = new Intent(activity, AmazonBindProcessActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("devId", devId);
        if (hasBinded) {
            intent.putExtra("type", "bind_status_true");
            intent.putExtra("skill", skillName);
        } else {
            intent.putExtra("type", "goto_link");
        }
        ActivityUtils.startActivity(activity, intent, 0, false);
    }


    @Override
    public void checkSkillTips(final Activity activity, long limitDay) {
        ITuyaUserPlugin userPlugin = PluginManager.service(ITuyaUserPlugin.class);
        String uid = "";
        if (userPlugin != null) {
            User mUser = userPlugin.getUserInstance().getUser();
            if (mUser != null) {
                uid = mUser.getUid();
            }
        }
        List<String> showedUids = getCachedSkillTips();
        if (!TextUtils.isEmpty(uid) && (showedUids == null || showedUids.size() == 0 || !showedUids.contains(uid))) {
            // Held weakly so the pending network callback does not keep a closed activity alive.
            final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
            new AmazonBusiness().requestSkillTip(limitDay,
                    new Business.ResultListener<SkillTipBean>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, SkillTipBean skillTipBean, String s) {
                            L.e(TAG, "requestSkillTip onFailure:" + businessResponse.getErrorCode());
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, SkillTipBean bean, String s) {
                            // The dialog is shown only when the server reports type "Alexa" and
                            // marks it supported.
                            if ("Alexa".equals(bean.getType()) && bean.isSupport()) {
                                final Activity ac = activityWeakReference.get();
                                if (ac != null && !ac.isFinishing() && !ac.isDestroyed()) {
                                    ac.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Checked again on the UI thread, because the activity
                                            // can finish between posting this runnable and running
                                            // it.
                                            if (ac.isFinishing() || ac.isDestroyed()) {
                                                return;
                                            }
                                            AlexaGuideDialog alexaGuideDialog = new AlexaGuideDialog(ac, R.style.FamilyDialog);
                                            alexaGuideDialog.show();
                                            // Recorded only after the dialog is shown, so a failed
                                            // request or a closed activity lets the tip be tried
                                            // again later.
                                            saveShowedInfo();
                                        }
                                    });
                                }
                            }
                        }
                    }
            );
        }
    }


    /**
     * Appends the current uid without checking for duplicates. If no user resolves, an empty
     * string is appended.
     */
    public void saveShowedInfo() {
        ITuyaUserPlugin userPlugin = PluginManager.service(ITuyaUserPlugin.class);
        String uid = "";
        if (userPlugin != null) {
            User mUser = userPlugin.getUserInstance().getUser();
            if (mUser != null) {
                uid = mUser.getUid();
            }
        }
        // Copying into a new ArrayList gives a list that accepts add, whatever list type Utils
        // returns.
        List<String> list = new ArrayList<>(getCachedSkillTips());
        list.add(uid);
        // Stored as one string, which getCachedSkillTips turns back into a list through
        // Utils.stringToList.
        PreferencesGlobalUtil.set(KEY_SKILL_SHOWED_INFO, Utils.ArrayListToString(list));
    }

    public List<String> getCachedSkillTips() {
        String cachedString = PreferencesGlobalUtil.getString(KEY_SKILL_SHOWED_INFO);
        return Utils.stringToList(cachedString);
    }

    public boolean isAppAccountLink() {
        return isAppAccountLink;
    }

    /**
     * Accepts any Context. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because Android
     * requires it when an activity is started outside an activity task.
     */
    public void alexaBindByOperate(Context context, String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            AlexaUrlCache.saveAlexaUrl(url);
        }
        Intent intent = new Intent(context, AmazonBindProcessActivity.class);
        intent.putExtra("title", title);
        if (hasBinded) {
            intent.putExtra("type", "bind_status_true");
            intent.putExtra("skill", skillName);
        } else {
            intent.putExtra("type", "goto_link");
        }
        boolean isActivityContext = context instanceof Activity;
        if (!isActivityContext) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (isActivityContext) {
            ActivityUtils.startActivity((Activity) context, intent, 0, false);
        } else {
            context.startActivity(intent);
        }

    }
}
