/*
 * Shows the signed-in user's current home: its name in the title, an ad banner and a two-column
 * grid of devices, with popups to switch homes and to rename or remove a device. A pull-to-refresh
 * asks the presenter for user info (products and ads) and for the home at the same time. Presenter
 * callbacks then fill the views in whatever order the replies come. Because opening or listing
 * devices needs the product list, a device list that arrives before any product info is parked in
 * mQueryDevicesTask until adsSuccess runs it or adsFailed drops it. Actions that need the home
 * list wait in mQueryHomeSuccessTask until queryHomeSuccess.
 */
package com.ps.app.lib.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.activity.CreateHomeActivity;
import com.ps.app.lib.activity.EquipmentRenameActivity;
import com.ps.app.lib.activity.GoodsActivity;
import com.ps.app.lib.activity.HomeAdminActivity;
import com.ps.app.lib.adapter.HomeEquipmentAdapter;
import com.ps.app.lib.adapter.ImageBannerAdapter;
import com.ps.app.lib.bean.BannerBean;
import com.ps.app.lib.bean.HomeDeviceBean;
import com.ps.app.lib.bean.UserInfo;
import com.ps.app.lib.model.HomeFragModel;
import com.ps.app.lib.presenter.HomeFragPresenter;
import com.ps.app.lib.ui.HomeListPopWindow;
import com.ps.app.lib.ui.OptionsPopWindow;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.view.HomeFragView;
import com.ps.app.main.lib.api.AddHeadersInterceptor;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.bind.BindSuccessBean;
import com.ps.app.main.lib.bind.ConfigErrorLog;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.event.EventConstant;
import com.ps.app.main.lib.utils.CacheUtil;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.app.main.lib.view.SimplePopWindow;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseMvpFragment<HomeFragModel, HomeFragView, HomeFragPresenter> implements HomeFragView {

    private TextView name;
    private ImageView add;
    private RefreshLayout refreshLayout;//刷新布局
    private MaterialHeader materialHeader;
    private ImageView delete;//删除广告
    private RelativeLayout bannerRl;
    private TextView addEquipment;
    /**
     * Currently selected home; may be null when the user has no home, and is replaced by the home
     * popup, by queryHomeSuccess and by bind events.
     */
    private HomeBean homeBean;
    protected RecyclerView recycler;
    private View notDataView;
    /**
     * Filled by adsSuccess, or lazily from the cached products_id.json in startM8HomePage when
     * still empty.
     */
    protected List<UserInfo.ProductsBean> productsList = new ArrayList<>();//产品列表
    /**
     * Once set by the close button it stays set for this fragment instance, so setAdsList ignores
     * every later ad list.
     */
    private boolean isClosedBanner;//广告条是否关闭了
    /**
     * Set when the goods page is opened so that the next onResume reloads the home.
     */
    private boolean isAddDevice;
    private Banner banner;
    /**
     * Empty until the first home query succeeds, and also when the user has no home at all.
     */
    private List<HomeBean> memberBeanList = new ArrayList<>();//家庭列表
    protected List<HomeDeviceBean> equipmentList = new ArrayList<>();//设备列表
    protected HomeEquipmentAdapter adapter;//设备适配器
    private List<BannerBean> mList = new ArrayList<>();//广告
    private ImageBannerAdapter imageBannerAdapter;
    /**
     * Keyed by name, so queuing the same key twice keeps only the latest task; every task runs
     * once after the next home query succeeds, then the map is cleared.
     */
    private HashMap<String, Runnable> mQueryHomeSuccessTask = new HashMap<>();//获取到首页任务
    /**
     * Only the "Devices" key is used, so a newer device list replaces one still waiting for
     * product info.
     */
    private HashMap<String, Runnable> mQueryDevicesTask = new HashMap<>();//等待产品信息的设备列表任务
    /**
     * Reset at the start of each refresh so an earlier failure does not drop this refresh's device
     * list.
     */
    private boolean isAdsFailed;//本次刷新产品信息获取失败

    @Override
    public int onBindLayout() {
        return R.layout.frag_nav_home;
    }

    @Override
    public HomeFragPresenter initPresenter() {
        return new HomeFragPresenter(getActivity());
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView(View view) {
        // Push the custom toolbar down by the status bar height so it is not drawn under it.
        View toolbar = view.findViewById(R.id.home_top_rel);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        marginLayoutParams.topMargin = getStatusBarHeight();
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);//刷新布局
        materialHeader = view.findViewById(R.id.materialheader);
        name = view.findViewById(R.id.title_middle);//家庭名称
        add = view.findViewById(R.id.title_right);
        delete = view.findViewById(R.id.banner_delete_iv);//删除按钮
        bannerRl = view.findViewById(R.id.banner_rl);//banner最外层父布局
        addEquipment = view.findViewById(R.id.home_add_tv);//添加设备
        banner = view.findViewById(R.id.banner);//广告
        notDataView = view.findViewById(R.id.rl_notData);//背景图
        recycler = view.findViewById(R.id.recycler_view);//设备列表
        // The adapter is given the same list instance, so the code below mutates equipmentList in
        // place and calls notifyDataSetChanged instead of handing over a new list.
        adapter = new HomeEquipmentAdapter(getContext(), equipmentList);//设备适配器
        initEquipmentRecycle();
        adapter.setClickListener(new HomeEquipmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, HomeDeviceBean bean) {
                // A device carrying shared-user info was shared with this user, which decides
                // whether removal means leaving the share or deleting the device.
                startM8HomePage(bean.getDeviceBean(), bean.getSharedUserInfoBean() != null);
            }

            @Override
            public void onMove(int position, HomeDeviceBean bean) {
                moveOption(bean);
            }
        });


        //标题
        name.setOnClickListener(this::showListPop);
        //添加设备
        add.setOnClickListener(view1 -> {
            if (ClickUtils.isFastClick()) {
                return;
            }

            // Homes are not loaded yet, so queue the add and refresh; the task runs in
            // queryHomeSuccess even if that reply holds no homes.
            if (memberBeanList.isEmpty()) {
                mQueryHomeSuccessTask.put("add", new Runnable() {
                    @Override
                    public void run() {
                        addDevice();
                    }
                });
                refreshLayout.autoRefresh();//自动刷新
            } else {
                addDevice();
            }
        });

        // No ClickUtils guard here because addDevice has its own fast-click check.
        addEquipment.setOnClickListener(v -> addDevice());
        delete.setOnClickListener(v -> {
            // Hiding only the outer layout keeps the banner data, but the flag stops later ad
            // lists from showing it again.
            isClosedBanner = true;
            bannerRl.setVisibility(View.GONE);

        });

        //触发刷新刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The requests below run in parallel, and their reply order decides whether the
                // device list must wait for product info.
                isAdsFailed = false;
                mPresenter.getUserInfo();//拿产品id参数
                mPresenter.queryHome();//调用首页
                freshVideoData();//刷新视频数据
            }
        });

    }

    /**
     * Empty hook called on each refresh for subclasses.
     */
    protected void freshVideoData() {

    }

    //设备列表网格布局
    protected void initEquipmentRecycle() {
        // Two columns. Layout types 0 and 2 take one column and any other type fills the row, e.g.
        // types [0, 0, 1] give two tiles side by side and then one full-width tile.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (equipmentList.get(position).getLayoutType() == 0) {
                    return 1;
                } else if (equipmentList.get(position).getLayoutType() == 2) {
                    return 1;
                } else {
                    //一个占两格
                    return 2;
                }

            }
        });
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(adapter);
    }


    /**
     * First option renames the device; second asks for confirmation, then either leaves a received
     * share or removes the device, and the presenter's removeDeviceSuccess reloads the list.
     */
    private void moveOption(HomeDeviceBean bean) {
        boolean isRemoveShare = bean.getSharedUserInfoBean() != null;//受分享的设备
        boolean createOptions = isCreateOptions();
        OptionsPopWindow optionsPopWindow = new OptionsPopWindow(mActivity, createOptions, isRemoveShare);
        optionsPopWindow.setPopClickListener(new OptionsPopWindow.OnPopClickListener() {
            @Override
            public void onFirst() {
                EquipmentRenameActivity.skip(getContext(), bean.getDeviceBean().getDevId(), bean.getDeviceBean().getName());
            }

            @Override
            public void onSecond() {
                // The confirmation text depends on whether a received share or an owned device is
                // being removed.
                String content = isRemoveShare ? getString(R.string.app_b_00_10) : getString(R.string.app_b_00_11);
                SimplePopWindow simplePopWindow = new SimplePopWindow(mActivity, content, getString(R.string.app_f_00_69));
                simplePopWindow.show(getView());
                simplePopWindow.setPopClickListener(new SimplePopWindow.OnPopClickListener() {
                    @Override
                    public void onSure() {
                        if (isRemoveShare) {
                            mPresenter.removeReceivedDevShare(bean.getDeviceBean().getDevId(), bean.getDeviceBean().getName());
                        } else {
                            mPresenter.removeDevice(bean.getDeviceBean());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        optionsPopWindow.show(getView());
    }

    /**
     * 当前家庭是自己创建的家庭（role == 2）时返回true
     */
    private boolean isCreateOptions() {
        boolean isCreate = false;
        if (memberBeanList != null) {
            for (int i = 0; i < memberBeanList.size(); i++) {
                HomeBean bean = memberBeanList.get(i);
                if (bean.getRole() == 2) {
                    isCreate = homeBean.getHomeId() == bean.getHomeId();
                    break;
                }
            }
        }
        return isCreate;
    }

    /**
     * Falls back to the selected home, which may be null, when no home has role 2.
     */
    private HomeBean getCreateHomeBean() {
        if (memberBeanList != null) {
            for (int i = 0; i < memberBeanList.size(); i++) {
                HomeBean bean = memberBeanList.get(i);
                if (bean.getRole() == 2) {
                    return bean;
                }
            }
        }
        return homeBean;
    }


    @Override
    public void initData() {
        // The banner adapter holds mList, which setAdsList refills in place.
        imageBannerAdapter = new ImageBannerAdapter(getContext(), mList);
        banner.addBannerLifecycleObserver(this)
                .setAdapter(imageBannerAdapter)
                .setIndicator(new CircleIndicator(getActivity()))
                .setIndicatorSelectedColorRes(R.color.lib_main_main_color);

        // Runs the refresh listener, which makes the first data requests.
        refreshLayout.autoRefresh();//自动刷新
    }

    @Override
    public void onAttach(@NonNull Context applicationContext) {
        super.onAttach(applicationContext);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Back from the goods page opened by addDevice: reload the home so a newly added device
        // shows up; ads and products are not requested again.
        if (isAddDevice) {
            isAddDevice = false;
            mPresenter.queryHome();
        }
    }

    public void setHomeName(HomeBean homeBean) {
        this.homeBean = homeBean;
        // A null home clears the title instead of failing.
        name.setText(homeBean == null ? "" : homeBean.getName());

    }

    //设置广告列表
    public void setAdsList(List<UserInfo.AdsBean> adsBeans) {
        if (isClosedBanner) {
            return;
        }

        // Hide the whole banner area when there are no ads; the adapter is still refreshed with
        // the empty list.
        visiblyBanner(adsBeans.size());//没有数据就隐藏
        mList.clear();
        for (int i = 0; i < adsBeans.size(); i++) {
            UserInfo.AdsBean bean = adsBeans.get(i);
            BannerBean bannerBean = new BannerBean();
            bannerBean.setImageUrl(bean.getImage());
            bannerBean.setWebUrl(bean.getUrl());
            mList.add(bannerBean);
        }
        imageBannerAdapter.notifyDataSetChanged();
    }

    private void visiblyBanner(int size) {
        bannerRl.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
    }

    //跳转到商品界面
    final void addDevice() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // Must be set before leaving so onResume knows to reload.
        isAddDevice = true;
        GoodsActivity.skip(getActivity());
    }

    //家庭列表弹窗
    private void showListPop(View v) {
        // The popup gets the full home list and the selected home.
        HomeListPopWindow homeListPopWindow = new HomeListPopWindow(getActivity(), memberBeanList, homeBean);
        homeListPopWindow.show(v);//设置列表弹窗
        homeListPopWindow.setPopClickListener(new HomeListPopWindow.OnPopClickListener() {
            @Override
            public void footerClick() {
                HomeAdminActivity.skip(getContext());
            }

            @Override
            public void itemClick(int position, HomeBean bean) {
                homeBean = bean;
                // Store the chosen home as JSON under the key read from the saved "username"
                // value, then refresh to load its devices.
                SPStaticUtils.put(SPStaticUtils.getString("username"), JSON.toJSONString(homeBean));
                refreshLayout.autoRefresh();//刷新
            }
        });
    }


    /**
     * Opens the page of a device through DeviceOpenUtil. The device's product id is matched
     * against each product's pids string, and the first product whose pids contains it supplies
     * the name, tag and guide flags. contains is a substring test, so product id "cd" matches pids
     * "ab,cd". If no product matches, nothing is opened and no message is shown.
     */
    protected void startM8HomePage(DeviceBean deviceBean, boolean isRemoveShare) {
        if (deviceBean == null) {
            ToastUtils.showShort(R.string.app_b_00_22);
            return;
        }

        // The device is reported active before the product lookup, so this happens even when
        // opening fails below.
        mPresenter.deviceActive(deviceBean.getDevId());

        String productId = deviceBean.getProductId();
        // The product list is empty before the first adsSuccess, so fall back to the file that
        // adsSuccess writes; no usable file means the device cannot be opened.
        if (productsList.size() == 0) {
            String s = CacheUtil.loadFile(getContext(), "products_id.json");
            UserInfo userInfo = JSON.parseObject(s, UserInfo.class);
            if (userInfo == null) {
                ToastUtils.showShort(R.string.app_b_00_22);
                return;
            }
            productsList.addAll(userInfo.getProducts());
        }

        AppUtils.mLogString("DeviceBean", JSON.toJSONString(deviceBean));
        LogUtils.d("deviceProductId = " + productId);
        LogUtils.d("device_deviceId = " + deviceBean.getDevId());
        LogUtils.d("productsList = " + productsList.toString());
        LogUtils.d("open devices name:" + deviceBean.getName());

        for (int i = 0; i < productsList.size(); i++) {
            UserInfo.ProductsBean bean = productsList.get(i);

            String pids = bean.getPids();
            // Products without pids cannot match any device.
            if (TextUtils.isEmpty(pids)) {
                continue;
            }

            boolean equals = pids.contains(productId);
            if (equals) {
                SkipLibraryBean skipLibraryBean = new SkipLibraryBean();
                skipLibraryBean.mContext = mActivity;
                skipLibraryBean.apiUid = SPStaticUtils.getString("uid");
                skipLibraryBean.countryCode = SPStaticUtils.getString("countryCode");
                skipLibraryBean.deviceBean = deviceBean;//设备信息
                skipLibraryBean.homeBean = homeBean;//家庭信息
                skipLibraryBean.mName = bean.getName();//产品名称
                skipLibraryBean.language = AddHeadersInterceptor.getLanguage();
                skipLibraryBean.isRemoveShare = isRemoveShare;
                skipLibraryBean.tag = bean.getTag();
                // A missing tag becomes an empty string.
                skipLibraryBean.tag = TextUtils.isEmpty(skipLibraryBean.tag) ? "" : skipLibraryBean.tag;
                skipLibraryBean.mHasGoogleHomeGuide = bean.isHasGoogleHomeGuide();
                skipLibraryBean.mHasAmazonAlexaGuide = bean.isHasAmazonAlexaGuide();
                LogUtils.d("bean.mName:" + skipLibraryBean.mName);
                boolean isOpen = DeviceOpenUtil.open(skipLibraryBean);
                if (!isOpen) {
                    // DeviceOpenUtil returned false, so show the same message as for a missing
                    // device.
                    ToastUtils.showShort(R.string.app_b_00_22);
                }
                break;
            }
        }
    }


    //首页获取失败
    @Override
    public void queryFailed(String errorCode, String errorMsg) {
        ToastUtils.showShort(errorMsg);
        // Stop the spinner so the user can pull again.
        refreshLayout.finishRefresh();
    }

    //获取到家庭信息成功
    @Override
    public void queryHomeSuccess(HomeBean homeBean, List<HomeBean> list) {
        // Persist the current home under the username-derived key, or an empty string when there
        // is none.
        SPStaticUtils.put(SPStaticUtils.getString("username"), homeBean != null ? JSON.toJSONString(homeBean) : "");//存本地
        setHomeName(homeBean);
        AppUtils.setHomeBeanList(list);
        memberBeanList.clear();
        // No homes: send the user to create one and clear the grid, also hiding the empty-state
        // view because the create page replaces it.
        if (list.isEmpty()) {
            //显示设备列表为空
            CreateHomeActivity.skip(mActivity);//创建一个家庭
            refreshLayout.finishRefresh();//刷新完成
            cleanEquipmentList();//销毁列表
            notDataView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();//适配器更新数据
        } else {
            // Devices are loaded for the home chosen by the presenter's reply, not for the one
            // held earlier.
            memberBeanList.addAll(list);
            //获取这个家庭的设备列表
            mPresenter.queryEquipmentList(homeBean.getHomeId());
        }
        EventBus.getDefault().post(new BaseEvent(4097));
        //执行等待家庭数据的任务
        for (Map.Entry<String, Runnable> runnableEntry : mQueryHomeSuccessTask.entrySet()) {
            runnableEntry.getValue().run();
        }
        mQueryHomeSuccessTask.clear();
    }

    //获取到设备列表
    @Override
    public void queryDeviceListSuccess(List<HomeDeviceBean> homeDeviceBeans, List<DeviceBean> allDeviceList) {
        // Product info counts as present if either the in-memory list has items or the cache file
        // parses.
        String s = CacheUtil.loadFile(getContext(), "products_id.json");
        UserInfo userInfo = JSON.parseObject(s, UserInfo.class);
        if (productsList.size() == 0 && userInfo == null) {
            // Ads already failed during this refresh, so no adsSuccess will come to run a parked
            // task: stop the spinner and drop this list.
            if (isAdsFailed) {
                refreshLayout.finishRefresh();
                return;
            }
            // Park the list until adsSuccess.
            mQueryDevicesTask.put("Devices", () -> loadDeviceBeans(homeDeviceBeans, allDeviceList));
        } else {
            loadDeviceBeans(homeDeviceBeans, allDeviceList);
        }


    }

    /**
     * Replaces the grid contents with the home's devices and then asks, for each device in
     * allDeviceList, who shared it; each answer is appended later by queryShareDeviceListSuccess.
     */
    private void loadDeviceBeans(List<HomeDeviceBean> homeDeviceBeans, List<DeviceBean> allDeviceList) {
        cleanEquipmentList();
        refreshLayout.finishRefresh();
        customizeList(homeDeviceBeans);
        notDataView.setVisibility(equipmentList.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();//适配器更新数据
        for (DeviceBean deviceBean : allDeviceList) {
            mPresenter.queryShareDevFromInfo(deviceBean);
        }
    }

    /**
     * Each old item is recycled before the list is cleared so none is reused after removal.
     */
    private void cleanEquipmentList() {
        if (equipmentList != null) {
            for (HomeDeviceBean homeDeviceBean : equipmentList) {
                homeDeviceBean.recycle();
            }
            equipmentList.clear();
        }
    }

    //自定义数据源
    protected void customizeList(List<HomeDeviceBean> homeDeviceBeans) {
        equipmentList.addAll(homeDeviceBeans);
    }

    //获取到分享消息
    @Override
    public void queryShareDeviceListSuccess(HomeDeviceBean homeDeviceBeans) {
        // Share answers arrive one at a time and are appended; a reload clears them with the rest
        // of the list.
        equipmentList.add(homeDeviceBeans);
        adapter.notifyDataSetChanged();//适配器更新数据
    }

    //获取到产品id,跳转页面前置条件
    @Override
    public void adsSuccess(UserInfo userInfo) {
        // A null reply is only logged; banner, products and parked tasks stay as they were.
        if (userInfo == null) {
            LogUtils.d("userInfo = " + userInfo);
            return;
        }

        AppUtils.setUserInfo(userInfo);
        setAdsList(userInfo.getAds());

        // Replace the products, publish them to AppUtils and write the cache file read by
        // startM8HomePage and queryDeviceListSuccess.
        productsList.clear();
        productsList.addAll(userInfo.getProducts());
        AppUtils.setProductsList(productsList);

        //缓存到本地文件
        String jsonString = JSON.toJSONString(userInfo);
        CacheUtil.saveFile(getContext(), "products_id.json", jsonString);
        // Run a device list parked by queryDeviceListSuccess now that product info exists.
        for (Map.Entry<String, Runnable> runnableEntry : mQueryDevicesTask.entrySet()) {
            runnableEntry.getValue().run();
        }
        mQueryDevicesTask.clear();

    }

    @Override
    public void adsFailed(int errorCode, String errorMsg) {
        ToastUtils.showShort(errorMsg);
        // The flag makes a device list that arrives later finish the refresh; one already parked
        // is dropped here and the spinner stopped.
        isAdsFailed = true;
        if (!mQueryDevicesTask.isEmpty()) {
            refreshLayout.finishRefresh();
            mQueryDevicesTask.clear();
        }
    }

    //设备状态改变
    @Override
    public void onDeviceStatusChanged(String devId, boolean online) {
        // Only the first device with this id is updated, and an unchanged state returns without
        // redrawing.
        if (equipmentList.size() == 0) {
            return;
        }

        for (int i = 0; i < equipmentList.size(); i++) {
            DeviceBean deviceBean = equipmentList.get(i).getDeviceBean();
            if (deviceBean != null && TextUtils.equals(devId, deviceBean.getDevId())) {
                if (deviceBean.getIsOnline() == online) {
                    return;
                }
                deviceBean.setIsOnline(online);
                adapter.notifyDataSetChanged();
                break;
            }

        }

    }

    //设备信息更新
    @Override
    public void onDeviceInfoUpdate(String devId) {
        if (equipmentList.size() == 0) {
            return;
        }

        // Swap in the latest bean from the home SDK's data cache for the first device with this
        // id.
        for (int i = 0; i < equipmentList.size(); i++) {
            if (equipmentList.get(i).getDeviceBean() != null
                    && TextUtils.equals(devId, equipmentList.get(i).getDeviceBean().getDevId())) {
                equipmentList.get(i).setDeviceBean(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    //分享列表
    @Override
    public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
        // Reload the device list of the selected home; with no home selected nothing is reloaded.
        if (homeBean != null) {
            mPresenter.queryEquipmentList(homeBean.getHomeId());
        }
    }

    //移除设备成功
    @Override
    public void removeDeviceSuccess() {
        if (homeBean != null) {
            mPresenter.queryEquipmentList(homeBean.getHomeId());
        }
    }


    @Override
    public void onDeviceDpUpdate(String devId, String message) {

    }

    /**
     * Reload the homes and post an event carrying a minimal HomeBean with only the invited home's
     * id and name.
     */
    @Override
    public void onHomeInvite(long homeId, String homeName) {
        //被邀请加入家庭
        mPresenter.queryHome();
        HomeBean bean = new HomeBean();
        bean.setName(homeName);
        bean.setHomeId(homeId);
        EventBus.getDefault().post(new BaseEvent(EventConstant.EVENT_0X0103, bean));
    }

    @Override
    public void onHomeAdded(long homeId) {
        mPresenter.queryHome();
    }

    @Override
    public void onHomeInfoChanged(long homeId) {
        mPresenter.queryHome();
    }

    @Override
    public void onHomeRemoved(long homeId) {
        // The removed home's name is looked up in the list last passed to
        // AppUtils.setHomeBeanList; the event is posted for the first match only, and not at all
        // if no home matches.
        mPresenter.queryHome();
        List<HomeBean> userList = AppUtils.getHomeBeanList();
        for (int i = 0; i < userList.size(); i++) {
            HomeBean homeBean = userList.get(i);
            if (homeId == homeBean.getHomeId()) {
                String name = homeBean.getName();
                EventBus.getDefault().post(new BaseEvent(EventConstant.EVENT_0X0102, name));
                break;
            }
        }
    }

    @Override
    public void marqueeSuccess(String URL) {
        LogUtils.d("marqueeSuccess = " + URL);
    }

    @Override
    public <T> void eventBusParam(BaseEvent<T> baseEvent) {
        super.eventBusParam(baseEvent);

        // Switch to the user's own home and open the device page of the device carried in the
        // event.
        if (baseEvent.getCode() == 1002) {
            homeBean = getCreateHomeBean();
            BindSuccessBean gatewayBean = (BindSuccessBean) baseEvent.getData();
            startM8HomePage(gatewayBean.getmBean(), false);
        }
        // Switch to the user's own home, send the bind for the device and its product id, save the
        // home and refresh.
        if (baseEvent.getCode() == 1003) {
            homeBean = getCreateHomeBean();
            BindSuccessBean bindSuccessBean = (BindSuccessBean) baseEvent.getData();
            DeviceBean gatewayBean = bindSuccessBean.getmBean();
            String productId = bindSuccessBean.getProductId();
            mPresenter.loadBind(gatewayBean.getDevId(), AppUtils.getHomeId(), productId);
            SPStaticUtils.put(SPStaticUtils.getString("username"), JSON.toJSONString(homeBean));
            refreshLayout.autoRefresh();
        }

        //配网异常
        if (baseEvent.getCode() == 1004) {
            ConfigErrorLog configErrorLog = (ConfigErrorLog) baseEvent.getData();
            mPresenter.uploadConfigErrorLog(configErrorLog);
        }


        //设备被移除
        if (baseEvent.getCode() == 263 && homeBean != null) {
            mPresenter.queryEquipmentList(homeBean.getHomeId());
            SharedEventBean sharedEventBean = (SharedEventBean) baseEvent.getData();
            String devId = sharedEventBean.getDevId();
            mPresenter.loadUnbind(devId);
        }
    }

}
