/*
 * Customises the home screen with a dismissible marquee and turns the device list into
 * PHomeDeviceBean entries tagged for custom products. It keeps H5 pages informed through EventBus
 * events. queryHomeSuccess supplies the home id and name, which getSkipBean packs with the device
 * list into the data sent with code 4011 and passed to book detail pages. Device data-point and
 * online changes are forwarded as events 4009 and 4010. initH5BookSkipCallBack registers the
 * handlers H5VsUtils calls for navigation, drafts, device binding and links; binding sets the
 * static isH5ToBind flag, which makes the next startM8HomePage call return early once.
 */
package com.app.robot.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.app.robot.R;
import com.app.robot.adapter.PHomeEquipmentAdapter;
import com.app.robot.bean.PHomeDeviceBean;
import com.app.robot.vs_h5.H5DraftBean;
import com.app.robot.vs_h5.H5PVsSearchActivity;
import com.app.robot.vs_h5.H5SkipDetailsBean;
import com.app.robot.vs_h5.H5VsBookDetailsActivity;
import com.app.robot.vs_h5.H5VsCreateActivity;
import com.app.robot.vs_h5.H5VsMoreFragment;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.activity.GoodsActivity;
import com.ps.app.lib.bean.HomeDeviceBean;
import com.ps.app.lib.bean.UserInfo;
import com.ps.app.lib.fragment.HomeFragment;
import com.ps.app.lib.vs.activity.VsBrowsingRecordsActivity;
import com.ps.app.lib.vs.activity.VsMoreActivity;
import com.ps.app.lib.vs.bean.VsReleaseDataBean;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.CacheUtil;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.app.main.lib.utils.H5VsUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PHomeFragmentChina extends HomeFragment {
    /**
     * Static, so it is shared by every instance; jumpRouterBindDevice sets it and startM8HomePage
     * clears it.
     */
    public static boolean isH5ToBind = false;
    private TextView marquee_tv;
    private View marquee_rel;
    /**
     * Cleared for good once the user taps the delete icon, after which later marquee results no
     * longer show the bar.
     */
    private boolean isVisibleMarquee = true;

    private long homeId;
    private String homeName;


    @Override
    public void initView(View view) {
        super.initView(view);
        marquee_rel = view.findViewById(R.id.marquee_rel);
        marquee_tv = view.findViewById(R.id.marquee_tv);
        ImageView marquee_delete = view.findViewById(R.id.marquee_delete);
        marquee_delete.setOnClickListener(v -> {
            isVisibleMarquee = false;
            marquee_rel.setVisibility(View.INVISIBLE);
        });

        initH5BookSkipCallBack();
    }

    @Override
    protected void initEquipmentRecycle() {
        // The adapter receives the inherited equipmentList and this fragment; customizeList and
        // queryShareDeviceListSuccess fill that list.
        adapter = new PHomeEquipmentAdapter(getContext(), equipmentList, this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setNestedScrollingEnabled(false);
        recycler.setItemViewCacheSize(100);
        recycler.setAdapter(adapter);
    }

    @Override
    public void marqueeSuccess(String result) {
        // An empty result hides the bar; a non-empty one shows it unless the user has dismissed
        // it.
        if (!TextUtils.isEmpty(result)) {
            if (!isVisibleMarquee)
                return;

            marquee_rel.setVisibility(View.VISIBLE);
            if (marquee_tv.getVisibility() == View.VISIBLE && marquee_tv != null) {
                marquee_tv.setText(result);
                // A TextView only scrolls marquee text when it is single-line and selected, hence
                // these settings after setText.
                marquee_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                marquee_tv.setSingleLine(true);
                marquee_tv.setSelected(true);
                marquee_tv.setFocusable(true);
                marquee_tv.setFocusableInTouchMode(true);
            }
        } else {
            marquee_rel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void queryHomeSuccess(HomeBean bean, List<HomeBean> list) {
        super.queryHomeSuccess(bean, list);
        // No home yet (the list is empty and create-home opens): nothing to keep.
        if (bean != null) {
            homeName = bean.getName();
            homeId = bean.getHomeId();
        }
    }

    @Override
    protected void customizeList(List<HomeDeviceBean> list) {
        LogUtils.d("customizeList = " + com.alibaba.fastjson.JSON.toJSONString(list));
        // Entries are built in a separate list and appended to equipmentList in one step at the
        // end.
        List<HomeDeviceBean> listOlder = new ArrayList<>();
        // 获取自定义的商品列表
        List<UserInfo.ProductsBean> productList = getUserInfoProductList();
        for (int i = 0; i < list.size(); i++) {
            HomeDeviceBean homeDeviceBean = list.get(i);
            PHomeDeviceBean PHomeDeviceBean = new PHomeDeviceBean();
            // The tag starts as null, so entries without a matching custom product keep a null
            // tag.
            PHomeDeviceBean.setDeviceTag(null);
            int layoutType = homeDeviceBean.getLayoutType();
            PHomeDeviceBean.setLayoutType(layoutType);
            // Layout type 1 entries get no device bean; getSkipBean and the device update methods
            // skip them.
            if (layoutType == 1) {
                listOlder.add(PHomeDeviceBean);
            } else {
                PHomeDeviceBean.setDeviceBean(homeDeviceBean.getDeviceBean());
                PHomeDeviceBean.setSharedUserInfoBean(homeDeviceBean.getSharedUserInfoBean());
                // 判断是否为自定义的设备
                if (productList.size() > 0) {
                    // Every product is checked, and a later match overwrites an earlier one. If
                    // products 0 and 2 both list this product id and both tags have check beans,
                    // the entry gets product 2's tag. setDeviceTag runs after setDeviceBean here,
                    // so the control interface is resolved too.
                    for (int j = 0; j < productList.size(); j++) {
                        if (productList.get(j).getPids().contains(homeDeviceBean.getDeviceBean().getProductId())) {
                            DeviceOpenUtil.CheckBean checkBean = DeviceOpenUtil.getOpenCheckBean(productList.get(j).getTag());
                            if (checkBean != null) {
                                // 自定义设备
                                PHomeDeviceBean.setDeviceTag(checkBean.mTag);
                            }
                        }
                    }
                }
                listOlder.add(PHomeDeviceBean);
            }
        }

        // Posting comes after the append, so getSkipBean builds the 4011 data from the new
        // entries.
        equipmentList.addAll(listOlder);

        // 附带数据返回给 h5
        EventBus.getDefault().post(new BaseEvent<>(4011,getSkipBean()));
    }

    @Override
    public void queryShareDeviceListSuccess(HomeDeviceBean homeDeviceBean) {
        // 获取自定义的商品列表
        List<UserInfo.ProductsBean> productList = getUserInfoProductList();

        // Builds one entry the same way customizeList does for a device row, with the same
        // last-match rule. It then adds the entry, redraws the list at once and resends the device
        // data to H5.
        PHomeDeviceBean PHomeDeviceBean = new PHomeDeviceBean();
        PHomeDeviceBean.setDeviceTag(null);
        PHomeDeviceBean.setDeviceBean(homeDeviceBean.getDeviceBean());
        PHomeDeviceBean.setLayoutType(homeDeviceBean.getLayoutType());
        PHomeDeviceBean.setSharedUserInfoBean(homeDeviceBean.getSharedUserInfoBean());
        // 判断是否为自定义的设备
        if (productList.size() > 0) {
            String productId = homeDeviceBean.getDeviceBean().getProductId();
            for (int j = 0; j < productList.size(); j++) {
                if (productList.get(j).getPids().contains(productId)) {
                    DeviceOpenUtil.CheckBean checkBean = DeviceOpenUtil.getOpenCheckBean(productList.get(j).getTag());
                    if (checkBean != null) {
                        // 自定义设备
                        PHomeDeviceBean.setDeviceTag(checkBean.mTag);
                    }
                }
            }
        }

        equipmentList.add(PHomeDeviceBean);
        adapter.notifyDataSetChanged();
        // 附带数据返回给 h5
        EventBus.getDefault().post(new BaseEvent<>(4011,getSkipBean()));
    }


    @Override
    public void onDeviceDpUpdate(String devId, String dpStr) {
        if (equipmentList.size() == 0)
            return;
        LogUtils.d("onDeviceDpUpdate deviceId = " + devId + " ,dpStr = " + dpStr);
        for (int i = 0; i < equipmentList.size(); i++) {
            // Every entry with this id is matched; each match posts a 4009 dp-update event for H5.
            // The shared-devices header row has no device and is passed over.
            DeviceBean deviceBean = equipmentList.get(i).getDeviceBean();
            if (deviceBean != null && devId.equals(deviceBean.getDevId())) {
                // 发送 dp 更新事件
                H5SkipDetailsBean.H5SkipBean bean = new H5SkipDetailsBean.H5SkipBean();
                bean.setDeviceId(devId);
                // dpStr is parsed as a JSON object to fill the event's data-point values.
                bean.setDpsValue(JSON.parseObject(dpStr));
                EventBus.getDefault().post(new BaseEvent<>(4009,bean));
            }
        }
    }

    @Override
    public void onDeviceStatusChanged(String devId, boolean online) {
        super.onDeviceStatusChanged(devId, online);
        // 发送在线离线状态
        H5SkipDetailsBean.H5SkipBean bean = new H5SkipDetailsBean.H5SkipBean();
        // The 4010 event is posted for any devId, whether or not the list holds it.
        bean.setDeviceId(devId);
        bean.setOnline(online);
        EventBus.getDefault().post(new BaseEvent<>(4010,bean));

        // 更新列表中设备的在线状态
        for (int i = 0; i < equipmentList.size(); i++) {
            // Only the first entry with this id has its cached online flag updated, because the
            // loop breaks there.
            DeviceBean deviceBean = equipmentList.get(i).getDeviceBean();
            if (deviceBean != null && devId.equals(deviceBean.getDevId())){
                deviceBean.setIsOnline(online);
                break;
            }
        }
    }

    @Override
    protected void startM8HomePage(DeviceBean deviceBean, boolean isShow) {
        // Consumes the flag: after an H5-started bind, one home-page launch is skipped and later
        // ones run normally.
        if (isH5ToBind){
            isH5ToBind = false;
            return;
        }

        super.startM8HomePage(deviceBean, isShow);
    }

    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        super.eventBusParam(event);
        // Event 4012 carries a book id string and opens its detail page. The flag that
        // jumpRouterCookbookDetail derives from isMyRelease is set to false here.
        if (event.getCode() == 4012){
            // 进入 book 详情页
            String bookId = (String) event.getData();
            H5VsBookDetailsActivity.skip(getContext(), bookId,false,getSkipBean());
        }
    }

    private H5SkipDetailsBean getSkipBean(){
        // 跳转数据返回给 h5
        H5SkipDetailsBean bean = new H5SkipDetailsBean();
        // homeId and homeName are whatever queryHomeSuccess last stored, 0 and null before any
        // home is known.
        bean.setHomeId(homeId);
        bean.setHomeName(homeName);
        List<H5SkipDetailsBean.H5SkipBean> list = new ArrayList<>();
        if (equipmentList.size() > 0) {
            for (int i = 0; i < equipmentList.size(); i++) {
                if (equipmentList.get(i).getLayoutType() != 1) {
                    DeviceBean deviceBean = equipmentList.get(i).getDeviceBean();
                    H5SkipDetailsBean.H5SkipBean item = new H5SkipDetailsBean.H5SkipBean();
                    String deviceId = deviceBean.getDevId();
                    item.setDeviceId(deviceBean.getDevId());
                    // Values come from the SDK's current device data when it has this id. The bean
                    // stored in the list is used only as a fallback.
                    DeviceBean deviceBeanI = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
                    if (deviceBeanI == null) {
                        item.setPid(deviceBean.getProductId());
                        item.setDpsValue(deviceBean.getDps());
                        item.setOnline(deviceBean.getIsOnline());
                        item.setDeviceName(deviceBean.getName());
                    } else {
                        item.setPid(deviceBeanI.getProductId());
                        item.setDpsValue(deviceBeanI.getDps());
                        item.setOnline(deviceBeanI.getIsOnline());
                        item.setDeviceName(deviceBeanI.getName());
                    }
                    list.add(item);
                }
            }
        }
        bean.setList(list);
        return bean;
    }

    private List<UserInfo.ProductsBean> getUserInfoProductList(){
        // The product list is loaded from products_id.json only while the cached list is empty. If
        // parsing gives null, a new empty list is returned and nothing is cached, so the next call
        // reads the file again.
        if (productsList.size() == 0){
            String jsonStr = CacheUtil.loadFile(requireContext(), "products_id.json");
            UserInfo userInfo = JSON.parseObject(jsonStr, UserInfo.class);
            if (userInfo==null){
                return new ArrayList<>();
            }
            productsList.addAll(userInfo.getProducts());
        }
        return productsList;
    }

    private void initH5BookSkipCallBack(){
        H5VsUtils.setCallBack(new H5VsUtils.H5CallBack() {
            @Override
            public void jumpRouterSearch(String homeId) {
                // Every handler that opens a page first drops taps that ClickUtils reports as too
                // fast; getLocalCookbook and delLocalCookbook have no such check.
                if (ClickUtils.isFastClick()){
                    return;
                }
                H5PVsSearchActivity.skip(requireContext());
            }

            @Override
            public void jumpRouterCookbookDetail(String bookId, String isMyRelease) {
                if (ClickUtils.isFastClick()){
                    return;
                }
                // An isMyRelease of "2" marks the book as the user's own release; any other value,
                // including null, gives false.
                H5VsBookDetailsActivity.skip(getContext(), bookId, TextUtils.equals("2",isMyRelease),getSkipBean());
            }

            @Override
            public void jumpRouterCookbookEdit(String draftId, String useCode) {
                if (ClickUtils.isFastClick()){
                    return;
                }
                // With no draftId, a blank editor opens. Otherwise the id must parse as a long and
                // match a stored draft: "12" opens draft 12, while "abc" or an unknown id opens
                // nothing.
                VsUnitAndStarBean MyUnit = JSON.parseObject(VsUtils.getGreenDaoData("my_unit"), VsUnitAndStarBean.class);
                if (TextUtils.isEmpty(draftId)){
                    H5VsCreateActivity.skip(requireContext(), MyUnit, null);
                }else {
                    try {
                        long id = Long.parseLong(draftId);
                        List<VsReleaseDataBean> draftList = VsUtils.getDraftList();
                        if (draftList!=null && draftList.size()!=0){
                            for (int i = 0; i < draftList.size(); i++) {
                                if (id == draftList.get(i).getDraftId()){
                                    H5VsCreateActivity.skip(requireContext(),MyUnit,draftList.get(i));
                                    break;
                                }
                            }
                        }
                    } catch (Exception ignored) { }
                }
            }

            @Override
            public void jumpRouterCookbookMore(String typeId,String navTitle,String typeBound) {
                if (ClickUtils.isFastClick()){
                    return;
                }
                // The flag is set before launching VsMoreActivity, and a typeBound of "1" gives
                // true.
                H5VsMoreFragment.isH5In = true;
                VsMoreActivity.skip(requireContext(),navTitle,typeId,TextUtils.equals("1",typeBound));
            }

            @Override
            public String getLocalCookbook() {
                List<VsReleaseDataBean> draftList = VsUtils.getDraftList();
                // With no drafts, the result is a JSON object with an empty list. Otherwise each
                // draft becomes an entry holding its id as a string, its cover, name and creation
                // time.
                if (draftList == null || draftList.size()==0){
                    return "{\"list\":[]}";
                }else {
                    List<H5DraftBean.Draft> listBean = new ArrayList<>();
                    for (int i = 0; i < draftList.size(); i++) {
                        VsReleaseDataBean dataBean = draftList.get(i);
                        H5DraftBean.Draft bean = new H5DraftBean.Draft();
                        bean.setId(String.valueOf(dataBean.getDraftId()));
                        bean.setCover(dataBean.getPicture());
                        bean.setName(dataBean.getName());
                        bean.setTime(dataBean.getCreateTime());
                        listBean.add(bean);
                    }
                    H5DraftBean draftBean = new H5DraftBean();
                    draftBean.setList(listBean);
                    return JSON.toJSONString(draftBean);
                }
            }

            @Override
            public void delLocalCookbook(String draftId) {
                // A draftId that is not a number is ignored, and nothing is deleted.
                try {
                    long id = Long.parseLong(draftId);
                    VsUtils.deleteDraft(id);
                } catch (Exception ignored) { }
            }

            @Override
            public void jumpRouterBindDevice() {
                if (ClickUtils.isFastClick()){
                    return;
                }
                // Set before opening the goods page so that the next startM8HomePage call returns
                // early.
                isH5ToBind = true;
                GoodsActivity.skip(requireContext());
            }

            @Override
            public void openExternalLink(String url) {
                if (ClickUtils.isFastClick()){
                    return;
                }
                VsUtils.startSkip(requireContext(),url);
            }

            @Override
            public void openCookbookHistory() {
                if (ClickUtils.isFastClick()){
                    return;
                }
                VsBrowsingRecordsActivity.skip(requireContext(), true);
            }
        });
    }
}
