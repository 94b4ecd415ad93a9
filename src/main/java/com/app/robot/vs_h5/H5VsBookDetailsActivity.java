/*
 * Shows a recipe's details for a home opened from the H5 entry, lists that home's air fryers, and
 * sends the recipe's cooking settings to the chosen fryer through the Tuya SDK. Rows are built
 * from the intent's H5SkipDetailsBean by matching each device pid against the cached product list,
 * and one placeholder T20 row is always added after them. EventBus events update a row's dps state
 * or online flag, or replace the whole home. The same dps parser fills a row when it is built and
 * again on each update. Starting a cook passes through checkCooking's gates, publishes dps and
 * arms one-shot toast flags that the next matching dps report uses up.
 */
package com.app.robot.vs_h5;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.robot.R;
import com.app.robot.fragment.PHomeFragmentChina;
import com.app.robot.vs.activity.PVsBookDetailsActivity;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.activity.GoodsActivity;
import com.ps.app.lib.bean.UserInfo;
import com.ps.app.lib.vs.bean.BrowsingBean;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;
import com.ps.app.lib.vs.popup.VsKnowPopWindow;
import com.ps.app.lib.vs.popup.VsPopWindow;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.CacheUtil;
import com.ps.app.main.lib.utils.ClickUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class H5VsBookDetailsActivity extends PVsBookDetailsActivity {

    /**
     * Rows shown by the adapter: real fryers first, then the single placeholder row that
     * freshViews adds last, so a size below 2 means there is no real fryer.
     */
    private List<H5DeviceBean> mList = new ArrayList<>();
    private H5DetailsAdapter h5DetailsAdapter;
    /**
     * Raw device entries from the intent or from the latest 4011 event; freshViews turns them into
     * rows of mList.
     */
    private List<H5SkipDetailsBean.H5SkipBean> h5SkipBeans = new ArrayList<>();
    private UserInfo mUserInfo;
    private List<UserInfo.ProductsBean> productsList = new ArrayList<>();
    private TextView h5_family_name;
    private long homeId;
    /**
     * One-shot flags, set when a cook or power-on command is sent. setH5DeviceBean clears each
     * one, and shows its toast, on the first dps report with the matching state.
     */
    private boolean needCookingToast;
    private boolean needTurnOnToast;

    @Override
    public void initView() {
        super.initView();

        ImageView h5_add_device = findViewById(R.id.h5_add_device);
        h5_family_name = findViewById(R.id.h5_family_name);
        RecyclerView h5_recycle = findViewById(R.id.h5_recycle);
        h5_recycle.setLayoutManager(new LinearLayoutManager(this));
        h5_recycle.setAdapter(h5DetailsAdapter = new H5DetailsAdapter(this, mList));

        // skip() stores the bean under this key, and it is used right away, so the extra must be
        // present.
        H5SkipDetailsBean detailsBeans = (H5SkipDetailsBean) getIntent().getSerializableExtra("H5SkipDetailsBeans");
        homeId = detailsBeans.getHomeId();
        h5SkipBeans.addAll(detailsBeans.getList());
        h5_family_name.setText(detailsBeans.getHomeName());

        h5_add_device.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;

            // Lets the bind flow know it was opened from this screen; onDestroy clears it again.
            PHomeFragmentChina.isH5ToBind = true;
            GoodsActivity.skip(this);
        });

        // Products must be loaded before freshViews, because getH5DeviceBean matches device pids
        // against this list.
        productsList.addAll(getUserInfo().getProducts());
        freshViews();
        // Starts with no model name; startCooking sets one just before a record is saved.
        mPresenter.setModeName("");
    }

    @Override
    public int onBindLayout() {
        return R.layout.h5_activity_vs_book_details;
    }

    @Override
    public void initData() {
        super.initData();

        book_start.setText(getString(R.string.lib_vertical_social_a_15_12));
    }

    /**
     * Recipes opened from the H5 home go to the H5 browsing history.
     */
    @Override
    protected void saveBrowsing(BrowsingBean bean) {
        VsUtils.setBrowsingListH5(bean);
    }

    @Override
    protected void start(View v) {
        // Only the placeholder row exists, so no fryer can take the recipe; the popup's button
        // scrolls the page to the bottom.
        if(mList.size()<2){
            showPopWindow(v);
            return;
        }
        H5DeviceBean selectBean = getSelectBean();
        if(null==selectBean){
            showPopWindow(v);
            return;
        }
        // checkCooking shows its own popup when it fails. On success the flag is armed so the next
        // dps report of a cooking state shows the started toast.
        if(checkCooking(selectBean, v)){
            startCooking(selectBean);
            needCookingToast=true;
        }
    }

    @Override
    protected void edit(){
        if (ClickUtils.isFastClick()) return;
        // Unit and tag data is cached as JSON under "my_unit". When it is missing, it is fetched,
        // and getUnitAndStarSuccess opens the create screen and fills the cache.
        VsUnitAndStarBean bean = JSON.parseObject(VsUtils.getGreenDaoData("my_unit"), VsUnitAndStarBean.class);
        if(bean==null){
            mPresenter.getAllTagAndUnitList(true);
        }else{
            H5VsCreateActivity.skip(this, bean, releaseBean);
        }
    }

    @Override
    public void getUnitAndStarSuccess(VsUnitAndStarBean bean){
        H5VsCreateActivity.skip(this, bean, releaseBean);
        VsUtils.setGreenDaoData("my_unit", JSON.toJSONString(bean));
    }

    private void showPopWindow(View v){
        VsKnowPopWindow knowPopWindow = new VsKnowPopWindow(this, getString(R.string.p_community_recipes_03_05),
                getString(R.string.lib_vertical_social_a_08_17));
        // The scroll is posted to the view's queue so it runs after the popup click has been
        // handled.
        knowPopWindow.setPopClickListener(() -> scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN)));
        knowPopWindow.show(v);
    }

    /**
     * Returns the first row marked selected, or null if none is; a null result sends start() to
     * the popup.
     */
    private H5DeviceBean getSelectBean(){
        H5DeviceBean selectBean = null;
        for(int i=0; i<mList.size(); i++){
            if(mList.get(i).isSelect()){
                selectBean = mList.get(i);
                break;
            }
        }
        return selectBean;
    }

    @Override
    public <T> void eventBusParam(BaseEvent<T> baseEvent) {
        super.eventBusParam(baseEvent);
        boolean isOk = false;
        if(baseEvent.getCode() == 4009){//涂鸦设备dps更新
            // publishDps's success callback only logs, so the loading view stays until a 4009 or
            // 4010 event hides it here.
            hideTransLoadingView();
            // With only the placeholder row there is no device to update.
            if(mList.size()<2) return;

            H5SkipDetailsBean.H5SkipBean bean = (H5SkipDetailsBean.H5SkipBean) baseEvent.getData();
            for (int i=0; i<mList.size(); i++){
                H5DeviceBean deviceBean = mList.get(i);
                // Every row with this device id is updated, not only the first, and the adapter is
                // refreshed only when at least one row matched.
                if(TextUtils.equals(bean.getDeviceId(), deviceBean.getDeviceId())){
                    isOk=true;
                    setH5DeviceBean(deviceBean, deviceBean.isT21(), bean.getDpsValue());
                }
            }
            if(isOk)
                h5DetailsAdapter.notifyDataSetChanged();
        }else if(baseEvent.getCode() == 4010){//涂鸦设备在线状态更新
            hideTransLoadingView();
            if(mList.size()<2) return;

            H5SkipDetailsBean.H5SkipBean bean = (H5SkipDetailsBean.H5SkipBean) baseEvent.getData();
            for (int i=0; i<mList.size(); i++){
                H5DeviceBean deviceBean = mList.get(i);
                if(TextUtils.equals(bean.getDeviceId(), deviceBean.getDeviceId())){
                    isOk=true;
                    deviceBean.setOnline(bean.isOnline());
                }
            }
            if(isOk)
                h5DetailsAdapter.notifyDataSetChanged();
        }else if(baseEvent.getCode() == 4011){//更新家庭名称及设备列表
            H5SkipDetailsBean detailsBeans = (H5SkipDetailsBean) baseEvent.getData();
            h5_family_name.setText(detailsBeans.getHomeName());

            // Both lists are cleared first, because freshViews only appends and adds the
            // placeholder row again itself.
            h5SkipBeans.clear();
            mList.clear();
            h5SkipBeans.addAll(detailsBeans.getList());
            freshViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PHomeFragmentChina.isH5ToBind=false;
    }

    /**
     * Converts h5SkipBeans into rows appended to mList, followed by the placeholder, so callers
     * must clear mList first or rows repeat. Devices whose pid matches no product, or whose
     * product is not a fryer, are dropped.
     */
    private void freshViews(){
        H5DeviceBean h5DeviceBeanNo = new H5DeviceBean();
        h5DeviceBeanNo.setT20(true);
        h5DeviceBeanNo.setImageResources(R.drawable.h5_air_fryer_t20);

        if(h5SkipBeans.size()>0){
            for (int i=0; i<h5SkipBeans.size(); i++){
                H5DeviceBean deviceBean = getH5DeviceBean(h5SkipBeans.get(i));
                if(null!=deviceBean) mList.add(deviceBean);
            }
        }
        mList.add(h5DeviceBeanNo);

        h5DetailsAdapter.notifyDataSetChanged();
    }

    /**
     * Only the first product whose pids string contains the device pid is used, and a substring
     * match is enough. If that product's tag is not a fryer tag, the device is dropped even when a
     * later product would match. Example: tag "lib_fryer_u1_t1" passes isFryer and fails isT21,
     * then isT22 matches, so the row gets the t22 image and is parsed with the non-T21 keys.
     */
    private H5DeviceBean getH5DeviceBean(H5SkipDetailsBean.H5SkipBean skipBean){
        H5DeviceBean deviceBean = new H5DeviceBean();
        deviceBean.setDeviceId(skipBean.getDeviceId());
        deviceBean.setOnline(skipBean.isOnline());
        deviceBean.setDeviceName(skipBean.getDeviceName());
        for (int i=0; i<productsList.size(); i++){
            UserInfo.ProductsBean productsBean = productsList.get(i);
            String pids = productsBean.getPids();
            if(TextUtils.isEmpty(pids)) continue;

            if(pids.contains(skipBean.getPid())){
                String tag = productsBean.getTag();

                if(!isFryer(tag)) return null;

                boolean isT21 = isT21(tag);
                deviceBean.setT21(isT21);
                if(isT21) deviceBean.setImageResources(R.drawable.h5_air_fryer_t21);
                if(isT22(tag)) deviceBean.setImageResources(R.drawable.h5_air_fryer_t22);
                if(isT31(tag)) deviceBean.setImageResources(R.drawable.h5_air_fryer_t31);
                deviceBean.setDeviceModeName(productsBean.getName());

                return setH5DeviceBean(deviceBean, isT21,skipBean.getDpsValue());
            }
        }


        return null;
    }

    /**
     * Tags ending in t3 use the T21 dps layout in both setH5DeviceBean and startCooking.
     */
    private boolean isT21(String tag){
        return tag.contains("lib_fryer_u0_t3")
                || tag.contains("lib_fryer_u1_t3")
                || tag.contains("lib_fryer_u2_t3");
    }

    private boolean isT22(String tag){
        return tag.contains("lib_fryer_u0_t1")
                || tag.contains("lib_fryer_u1_t1")
                || tag.contains("lib_fryer_u2_t1");
    }

    /**
     * Unlike the t1 and t3 checks, u1_t2 is not listed here, and isFryer leaves it out too.
     */
    private boolean isT31(String tag){
        return tag.contains("lib_fryer_u0_t2")
                || tag.contains("lib_fryer_u2_t2");
    }

    private boolean isFryer(String tag){
        return tag.contains("lib_fryer_u0_t1")
                || tag.contains("lib_fryer_u0_t2")
                || tag.contains("lib_fryer_u2_t2")
                || tag.contains("lib_fryer_u1_t1")
                || tag.contains("lib_fryer_u2_t1")
                || tag.contains("lib_fryer_u0_t3")
                || tag.contains("lib_fryer_u1_t3")
                || tag.contains("lib_fryer_u2_t3");
    }

    /**
     * Applies a dps map to the row and returns the same bean. Keys missing from the map leave
     * their fields unchanged. Each value is cast straight to the type used here, so a key that
     * carries another type throws. Key "1" is read after "5", so a false there clears cooking and
     * timing even if "5" has just set them.
     */
    private H5DeviceBean setH5DeviceBean(H5DeviceBean deviceBean,boolean isT21, Map<String, Object> value){
        if(isT21){
            if(value.containsKey("5")){
                // Values outside these five cases change nothing; "appointment" sets timing but
                // leaves cooking as it was.
                switch ((String) value.get("5")){
                    case "off":
                        deviceBean.setTurnOn(false);
                        deviceBean.setCooking(false);
                        deviceBean.setTiming(false);
                        break;
                    case "cooking":
                    case "warm":
                    case "stop":
                        deviceBean.setCooking(true);
                        deviceBean.setTiming(false);
                        if(needCookingToast){
                            needCookingToast=false;
                            ToastUtils.getDefaultMaker().show(getString(R.string.p_community_recipes_03_06));
                        }
                        break;
                    case "appointment":
                        deviceBean.setTiming(true);
                        break;
                }
            }
            // On this model the open flag comes from "102"; other models use "103".
            if(value.containsKey("102")) deviceBean.setOpen((boolean) value.get("102"));
            if(value.containsKey("1")){
                boolean isTurnOn = (boolean) value.get("1");
                deviceBean.setTurnOn(isTurnOn);
                if(!isTurnOn){
                    deviceBean.setCooking(false);
                    deviceBean.setTiming(false);
                }
                if(needTurnOnToast && isTurnOn){
                    needTurnOnToast=false;
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_08_15_ps));
                }
            }
            // The value is inverted: true on "108" means the row is not in Celsius.
            if(value.containsKey("108")) deviceBean.setTemperatureC(!(boolean) value.get("108"));
        }else{
            if(value.containsKey("5")){
                String key = (String) value.get("5");
                // All four states count as cooking, but only "cooking" and "appointment" use up
                // the pending toast, so a "warm" or "stop" report leaves needCookingToast armed.
                if("cooking".equals(key) || "appointment".equals(key) || "warm".equals(key) || "stop".equals(key)){
                    deviceBean.setCooking(true);
                    if(needCookingToast
                            && ("cooking".equals(key) || "appointment".equals(key))){
                        needCookingToast=false;
                        ToastUtils.getDefaultMaker().show(getString(R.string.p_community_recipes_03_06));
                    }
                }else{
                    deviceBean.setCooking(false);
                }
            }
            if(value.containsKey("1")){
                boolean isTurnOn = (boolean) value.get("1");
                deviceBean.setTurnOn(isTurnOn);
                if(!isTurnOn){
                    deviceBean.setCooking(false);
                    deviceBean.setTiming(false);
                }
                if(needTurnOnToast && isTurnOn){
                    needTurnOnToast=false;
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_08_15_ps));
                }
            }
            // Any non-zero value means a timer is set; the value must be an Integer for the cast.
            if(value.containsKey("8")) deviceBean.setTiming((int)value.get("8")!=0);
            if(value.containsKey("14")) deviceBean.setTemperatureC("c".equals((String) value.get("14")));
            if(value.containsKey("103"))  deviceBean.setOpen((boolean) value.get("103"));
        }

        return deviceBean;
    }

    /**
     * Parses the cached product file on the first call and reuses the result after that.
     */
    private UserInfo getUserInfo() {
        if (null == mUserInfo) {
            String productsId = CacheUtil.loadFile(this, "products_id.json");
            mUserInfo = JSON.parseObject(productsId, UserInfo.class);
        }
        return mUserInfo;
    }

    private void startCooking(H5DeviceBean deviceBean) {
        Map<String, Object> bookMap;
        // Set before saveCookRecord so the record carries this device's model name;
        // saveRecordSuccess and saveRecordFailed clear it.
        mPresenter.setModeName(deviceBean.getDeviceModeName());
        if(deviceBean.isT21()){
            // LinkedHashMap keeps insertion order, so the JSON sent lists the keys in the order
            // they are put here.
            bookMap = new LinkedHashMap<>();
            bookMap.put("3", "dfb11");
            // A 60-minute recipe is sent as 59, and any other value is sent as it is; for example,
            // 45 stays 45.
            bookMap.put("7", cookingTime==60?59:cookingTime);
            // T21 always receives the Fahrenheit temperature.
            bookMap.put("103", tempF);
            bookMap.put("2", true);

            EventBus.getDefault().post(new BaseEvent<>(0x0117, bookMap));
        }else{
            bookMap = new LinkedHashMap<>(5);
            bookMap.put("3", "cloud");
            // Temperature follows the device's own unit: a Celsius device gets "c" with tempC, any
            // other gets "f" with tempF.
            bookMap.put("14", deviceBean.isTemperatureC()?"c":"f");
            bookMap.put("6", deviceBean.isTemperatureC()?tempC:tempF);
            bookMap.put("15", isPre);
            bookMap.put("9", cookingTime);
            bookMap.put("2", true);

            EventBus.getDefault().post(new BaseEvent<>(0x0109, bookMap));
        }

        // The local event is posted before the device command, so listeners see the map even if
        // publishing fails.
        publishDps(deviceBean.getDeviceId(), bookMap);

        saveCookRecord();
    }

    /**
     * Checks run in this order and stop at the first failure, which shows its popup: offline,
     * open, timer set, already cooking, powered off. start() sends the cook only when all of them
     * pass.
     */
    private boolean checkCooking(H5DeviceBean h5DeviceBean, View v) {
        if (!h5DeviceBean.isOnline()) {
            VsKnowPopWindow knowPopWindow = new VsKnowPopWindow(this,
                    getString(R.string.lib_vertical_social_a_08_16), getString(R.string.lib_vertical_social_a_08_17));
            knowPopWindow.show(v);
            return false;
        }

        if (h5DeviceBean.isOpen()) {
            VsKnowPopWindow knowPopWindow = new VsKnowPopWindow(this,
                    getString(R.string.lib_vertical_social_a_08_18), getString(R.string.lib_vertical_social_a_08_17));
            knowPopWindow.show(v);
            return false;
        }

        if(h5DeviceBean.isTiming()){
            VsKnowPopWindow knowPopWindow = new VsKnowPopWindow(this,
                    getString(R.string.lib_vertical_social_a_08_20), getString(R.string.lib_vertical_social_a_08_17));
            knowPopWindow.show(v);
            return false;
        }

        if(h5DeviceBean.isCooking()){
            VsKnowPopWindow knowPopWindow = new VsKnowPopWindow(this,
                    getString(R.string.lib_vertical_social_a_08_19), getString(R.string.lib_vertical_social_a_08_17));
            knowPopWindow.show(v);
            return false;
        }

        // Returns false even when the user agrees to power on. The cook is not sent, so start must
        // be pressed again after the device reports that it is on.
        if(!h5DeviceBean.isTurnOn()){
            VsPopWindow pop = new VsPopWindow(this,
                    getString(R.string.lib_vertical_social_a_08_12),
                    getString(R.string.lib_vertical_social_a_08_13), getString(R.string.lib_vertical_social_a_08_14));
            pop.setPopClickListener(new VsPopWindow.OnPopClickListener() {

                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    Map<String, Object> map = new LinkedHashMap<>(1);
                    map.put("1", true);
                    publishDps(h5DeviceBean.getDeviceId(), map);
                    // Armed so the next dps report with "1" set to true shows the powered-on
                    // toast.
                    needTurnOnToast=true;
                }
            });
            pop.show(v);
            return false;
        }

        return true;
    }

    /**
     * Sends the map to the device as a JSON string. On error the loading view is hidden here; on
     * success it stays until a 4009 or 4010 event arrives.
     */
    private void publishDps(String deviceId, Map<String, Object> map){
        showTransLoadingView();
        TuyaHomeSdk.newDeviceInstance(deviceId).publishDps(JSON.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.getDefaultMaker().show(error);
                hideTransLoadingView();
            }

            @Override
            public void onSuccess() {
                LogUtils.d("publishDps = onSuccess");
            }
        });
    }

    public static void skip(Context context, String cookbookId, boolean isMyCookbook, H5SkipDetailsBean beans) {
        Intent intent = new Intent(context, H5VsBookDetailsActivity.class);
        intent.putExtra("cookbookId", cookbookId);
        intent.putExtra("isMyCookbook", isMyCookbook);
        // initView reads this bean back under the same key and uses it at once, so it must not be
        // null.
        intent.putExtra("H5SkipDetailsBeans", beans);
        context.startActivity(intent);
    }

    @Override
    protected void setPreVisibility() {
    }

    @Override
    public void saveRecordSuccess(){
        // The model name is cleared after every save attempt, whether it succeeded or failed, so
        // the next record starts blank until startCooking sets it again.
        super.saveRecordSuccess();
        mPresenter.setModeName("");
    }

    @Override
    public void saveRecordFailed(){
        super.saveRecordFailed();
        mPresenter.setModeName("");
    }
}
