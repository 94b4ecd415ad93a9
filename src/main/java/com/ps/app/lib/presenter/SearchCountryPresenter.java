/*
 * Loads the countries for a country picker. It asks the model for regions and gives each one a
 * server taken from a bundled asset table. It then caches the result as a file and hands the view
 * either a plain list or one grouped under letter headers. getCountryList should be called first,
 * because it sets the language flag that both the display choice and sortList read. Failures show
 * a toast and are queued as error reports, whose log type depends on setIsRegisterOpen.
 */
package com.ps.app.lib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.bean.CountryBean;
import com.ps.app.lib.bean.CountryRegionBean;
import com.ps.app.lib.bean.Region;
import com.ps.app.lib.model.SearchCountryModel;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.view.SearchCountryView;
import com.ps.app.main.lib.api.AddHeadersInterceptor;
import com.ps.app.main.lib.bean.ErrorTipsBean;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.ps.app.main.lib.utils.CacheUtil;
import com.ps.app.main.lib.utils.ErrorTipsUtils;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchCountryPresenter extends BasePresenter<SearchCountryModel, SearchCountryView> {

    /**
     * Set by getCountryList from the request language header. When true, sortList takes N as the
     * sort key; when false, it takes P.
     */
    private boolean isEnglish;
    /**
     * Only ever switched on, by setIsRegisterOpen. It selects "register" instead of "login" as the
     * log type of queued error reports.
     */
    private boolean isRegisterOpen;

    public SearchCountryPresenter(Context context) {
        super(context);
    }

    @Override
    public SearchCountryModel initModel() {
        return new SearchCountryModel(mContext);
    }

    public void getCountryList(){
        isEnglish = "en".equals(AddHeadersInterceptor.getLanguage());
        httpsRequestCountryList();
    }

    /**
     * Shows the loading view before the request, and it is hidden again in both callbacks. Calling
     * this method directly skips the language check, so it reuses whatever isEnglish was last set
     * to.
     */
    public void httpsRequestCountryList(){
          mView.showTransLoadingView();
        mModel.getCountryList(new ITuyaDataCallback<String>() {
                @Override
                public void onSuccess(String countryList) {

                    List<Region> regions = JSON.parseArray(countryList,Region.class);
                    LogUtils.d("regions.size() = "+regions.size());
                    String fileCountry = AppUtils.loadJSONFromAsset("country_code_server.json");
                    List<Region> allRegions = JSON.parseArray(fileCountry,Region.class);
                    for (int i = 0; i < regions.size(); i++) {
                        boolean isHasServer = false;
                        Region region = regions.get(i);
                        // Compares A against every asset entry without stopping, so if the asset
                        // repeats a code, the server of the last match wins.
                        for (Region allRegion : allRegions) {
                            if (region.getA().equals(allRegion.getA())){
                                region.setServer(allRegion.getServer());
                                isHasServer = true;
                            }
                        }
                        // Regions that the asset table does not list fall back to the "us" server.
                        if (!isHasServer){
                            region.setServer("us");
                        }
                    }
                    CountryRegionBean<Region> countryRegionBean = new CountryRegionBean<>();
                    countryRegionBean.setCountry(AppUtils.getCountry());
                    countryRegionBean.setRegions(regions);
                    // The regions are saved to region.json, together with the current country,
                    // before the view check, so the cache is written even when no view is
                    // attached.
                    String regionJson = JSON.toJSONString(countryRegionBean);
                    CacheUtil.saveFile(mContext,"region.json",regionJson);
                    // Parsing the same JSON back into CountryBean turns each Region into a
                    // CountryBean by matching field names.
                    CountryRegionBean<CountryBean> result = JSON.parseObject(regionJson, new TypeReference<CountryRegionBean<CountryBean>>() {});
                    List<CountryBean> countryBeans = result.getRegions();
                    if(mView == null){
                        return;
                    }
                    // The first entry's P decides the mode for the whole list. If it is empty and
                    // the language is not English, the list goes out unsorted and flagged false;
                    // in every other case it is grouped by sortList and flagged true.
                    if (TextUtils.isEmpty(countryBeans.get(0).getP())){
                        if (isEnglish){
                            mView.getSuccess(true,sortList(countryBeans));
                        }else {
                            mView.getSuccess(false,countryBeans);
                        }
                    }else {
                        mView.getSuccess(true,sortList(countryBeans));
                    }
                    mView.hideTransLoadingView();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    ToastUtils.getDefaultMaker().show(errorMessage);
                    LogUtils.d(errorMessage);
                    addTempError(errorMessage);
                    if(mView != null){
                        mView.hideTransLoadingView();
                    }
                }
            });
    }

    /**
     * Builds the distinct upper-cased first letters of each entry's key and sorts them. For each
     * letter it emits a header CountryBean (layout type 0, N set to the letter), followed by every
     * matching entry in its original order. Example: keys "Brazil", "angola", "Austria" give the
     * letters B and A, sorted to A and B, so the output is [A, angola, Austria, B, Brazil].
     */
    private List<CountryBean> sortList(List<CountryBean> source) {
        List<CountryBean> sourceList = new ArrayList<>();
        List<String> sortLetterList = new ArrayList<>();
        for(int a = 0; a < source.size(); a ++){
            String sortLetter = (isEnglish ? source.get(a).getN() : source.get(a).getP()).substring(0, 1).toUpperCase();
            if(!sortLetterList.contains(sortLetter)){
                sortLetterList.add(sortLetter);
            }
        }
        Collections.sort(sortLetterList);

        for(int a = 0; a < sortLetterList.size(); a ++){
            String sortLetter = sortLetterList.get(a);
            CountryBean country = new CountryBean();
            country.setLayoutType(0);
            country.setN(sortLetter);
            sourceList.add(country);

            for(int b = 0; b < source.size(); b ++){
                CountryBean cb = source.get(b);
                if((isEnglish ? cb.getN() : cb.getP()).substring(0, 1).equalsIgnoreCase(sortLetter)){
                    sourceList.add(cb);
                }
            }
        }
        return sourceList;
    }

    /**
     * Queues one error report for the failed region request. The message goes in as the input, the
     * log entry uses a fixed code and text, and the timestamp is the current time in milliseconds.
     * The country code comes from the "countryCode" preference, and the region and user fields
     * stay empty.
     */
    public void addTempError(String input){
        ErrorTipsBean errorTipsBean = new ErrorTipsBean();
        errorTipsBean.setLogType(isRegisterOpen ? "register" : "login");
        errorTipsBean.setAppName(com.blankj.utilcode.util.AppUtils.getAppName());
        errorTipsBean.setAppVersion(com.blankj.utilcode.util.AppUtils.getAppVersionName());
        errorTipsBean.setCountryCode(SPStaticUtils.getString("countryCode"));
        errorTipsBean.setCountryAbbr(AppUtils.getCountry());
        errorTipsBean.setRegion("");
        errorTipsBean.setUsername("");
        errorTipsBean.setUid("");
        errorTipsBean.setProductName("");
        List<ErrorTipsBean.LogsBean> logs = new ArrayList<>();
        ErrorTipsBean.LogsBean logsBean = new ErrorTipsBean.LogsBean();
        logsBean.setCode("11001");
        logsBean.setMsg("获取地区异常（从涂鸦）");
        logsBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        logsBean.setInput(input);
        logs.add(logsBean);
        errorTipsBean.setLogs(logs);
        ErrorTipsUtils.addTempError(errorTipsBean);
    }

    /**
     * Nothing on this instance turns the flag back off.
     */
    public void setIsRegisterOpen() {
        isRegisterOpen = true;
    }
}
