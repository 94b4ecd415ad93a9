/*
 * Wraps the account-linking backend calls for Alexa and related third-party integrations: each
 * request method builds an ApiParams for a fixed API name and version, marks it session-bound and
 * starts an asynchronous request whose parsed result reaches the supplied listener. The class adds
 * no fields of its own, so the request methods do not depend on each other's call order.
 */
package com.tuya.social.amazon.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.social.auth.manager.api.bean.AlexaBindResultBean;
import com.tuya.social.amazon.bean.AmazonUrlBean;
import com.tuya.social.amazon.bean.BindAccountResult;
import com.tuya.social.amazon.bean.SkillTipBean;
import com.tuya.social.amazon.bean.ThirdIntegrationBean;

import java.util.ArrayList;

public class AmazonBusiness extends Business {

    private static final String API_AMAZON_OBTAIN_AMAZONURL = "tuya.proxy.amazon.obtainAmazonUrl";
    private static final String API_AMAZON_BIND_ALEXA_ACCOUNT = "tuya.proxy.amazon.bindingAlexaAccount";
    private static final String API_AMAZON_GET_SUPPORT = "tuya.proxy.amazon.getAccountInfo";
    private static final String API_SKILL_TIP = "tuya.m.app.skill.tip";


    public void obtainAmazonUrl(ResultListener<AmazonUrlBean> resultListener) {
        ApiParams apiParams = new ApiParams(API_AMAZON_OBTAIN_AMAZONURL, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, AmazonUrlBean.class, resultListener);
    }

    /**
     * The authorization code from the Alexa side is posted under "amazonCode"; the result type
     * carries the linked skill name that AlexaBindModel passes on.
     */
    public void bindAlexaAccount(String amazonCode, ResultListener<BindAccountResult> resultListener) {
        ApiParams apiParams = new ApiParams(API_AMAZON_BIND_ALEXA_ACCOUNT, "1.0");
        apiParams.putPostData("amazonCode", amazonCode);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, BindAccountResult.class, resultListener);
    }

    public void obtainAmazonSupport(ResultListener<AlexaBindResultBean> listener) {
        ApiParams mApiParams = new ApiParams(API_AMAZON_GET_SUPPORT, "1.0");
        mApiParams.setSessionRequire(true);
        asyncRequest(mApiParams, AlexaBindResultBean.class, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Unlike the other calls, this one uses asyncArrayList with API version "4.0", so the response
     * is parsed into a list of ThirdIntegrationBean items rather than a single bean.
     */
    public void requestThirdIntegration(ResultListener<ArrayList<ThirdIntegrationBean>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.app.third.party.info", "4.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ThirdIntegrationBean.class, resultListener);
    }

    /**
     * The group id is posted as a long under the key "gid".
     */
    public void requestSkillTip(long groupId, ResultListener<SkillTipBean> listener) {
        ApiParams apiParams = new ApiParams(API_SKILL_TIP, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gid", groupId);
        asyncRequest(apiParams, SkillTipBean.class, listener);
    }

}
