/*
 * Shows one recipe's details and lets the user act on it. The recipe comes either from a draft
 * bean passed in the Intent or from a presenter request, which returns through getDetailsSuccess
 * or getMyDetailsSuccess. Both paths end in a setDataAndFreshView overload, which fills the header
 * and refreshes four list adapters. It also sets the fields that collect, share, edit,
 * appointment, start and saveCookRecord later read. Device state comes from static flags on
 * VsMainActivity, commands go out as EventBus BaseEvent codes, and presenter results come back
 * through the VsView callbacks. Every way of leaving the screen (back button, back key, draft
 * appointment, event 4000) goes through setResultData.
 */
package com.ps.app.lib.vs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.activity.FryerAppointmentActivity;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.adapter.VsBookMaterialsAdapter;
import com.ps.app.lib.vs.adapter.VsBookStepAdapter;
import com.ps.app.lib.vs.adapter.VsDetailsStarAdapter;
import com.ps.app.lib.vs.adapter.VsSearchTextAdapter;
import com.ps.app.lib.vs.bean.BrowsingBean;
import com.ps.app.lib.vs.bean.VsFoodBookBean;
import com.ps.app.lib.vs.bean.VsFoodStepBean;
import com.ps.app.lib.vs.bean.VsIngredientsBean;
import com.ps.app.lib.vs.bean.VsReleaseDataBean;
import com.ps.app.lib.vs.bean.VsSearchTextBean;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.popup.VsKnowPopWindow;
import com.ps.app.lib.vs.popup.VsPopWindow;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.ui.VsScrollView;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.api2.Api2AddHeadersInterceptor;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VsBookDetailsActivity extends BaseMvpActivity<VsModel, VsView, VsPresenter> implements VsView {

    protected View tag_back_view;
    protected VsScrollView scrollView;
    private View book_back;
    private ImageView book_collect;
    private View book_edit;
    private View book_share;
    private TextView book_appointment;
    protected TextView book_start;
    private View details_pre_rel;
    private ImageView details_image;
    private TextView details_name;
    private TextView details_time;
    private TextView details_temp;
    private RecyclerView star_recycle;
    private RecyclerView recycle1;
    private RecyclerView recycle2;
    private RecyclerView recycle3;
    private View recycle_rel2;
    private View recycle_rel3;
    private TextView star_text;
    private final List<Integer> starList = new ArrayList<>();
    private final List<VsSearchTextBean> mList1 = new ArrayList<>();
    private final List<VsIngredientsBean> mList2 = new ArrayList<>();
    private final List<VsFoodStepBean> mList3 = new ArrayList<>();
    private VsDetailsStarAdapter starAdapter;
    private VsSearchTextAdapter adapter1;
    private VsBookMaterialsAdapter adapter2;
    private VsBookStepAdapter adapter3;

    //是否收藏
    private boolean isLike;
    //顶部是否变色 true:变
    private boolean isScroll;
    //-1:普通食谱，其他:草稿箱食谱，1:草稿箱食谱可发布
    private int isCanSend = -1;

    //食谱id
    protected String cookbookId;
    //食谱名称
    protected String cookName;
    //摄氏度温度
    protected int tempC;
    //华氏度温度
    protected int tempF;
    //温度模式
    protected int tempId;
    //是否预热
    protected boolean isPre;
    //烹饪时间
    protected int cookingTime;

    /**
     * Set only by the VsReleaseDataBean path (a draft or the user's own recipe). edit, share and
     * the publish branch of start read it; it stays null for official recipes.
     */
    protected VsReleaseDataBean releaseBean;

    //官方食谱信息
    protected VsFoodBookBean internetBean;
    //是否是官方食谱 true：是，false：用户自己的
    private boolean isInternetCookbook;
    //草稿箱id
    private long draftId = 0;
    //收藏个数
    private int collectCount;


    @Override
    public VsPresenter initPresenter() {
        return new VsPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_vs_book_details;
    }

    @Override
    public void initView() {

        // The header container is pushed down by the status bar height so the back, share and
        // collect icons sit below the system bar rather than under it.
        setAddStatusBarHeight(true);
        View tagBackViewRel = findViewById(R.id.tag_back_view_rel);
        ((ViewGroup.MarginLayoutParams) tagBackViewRel.getLayoutParams()).topMargin = getStatusBarHeight();

        tag_back_view = findViewById(R.id.tag_back_view);
        scrollView = findViewById(R.id.scrollView);
        book_back = findViewById(R.id.book_back);
        book_collect = findViewById(R.id.book_collect);
        book_edit = findViewById(R.id.book_edit);
        book_share = findViewById(R.id.book_share);
        book_appointment = findViewById(R.id.book_appointment);
        book_start = findViewById(R.id.book_start);
        details_pre_rel = findViewById(R.id.details_pre_rel);
        details_image = findViewById(R.id.details_image);
        details_name = findViewById(R.id.details_name);
        details_time = findViewById(R.id.details_time);
        details_temp = findViewById(R.id.details_temp);
        recycle_rel2 = findViewById(R.id.recycle_rel2);
        recycle_rel3 = findViewById(R.id.recycle_rel3);
        star_text = findViewById(R.id.star_text);

        // Each top-bar action is wired once here; the handlers read recipe fields that are only
        // valid after setDataAndFreshView has run.
        book_back.setOnClickListener(view -> setResultData());
        book_collect.setOnClickListener(view -> collect());
        book_share.setOnClickListener(view -> share());
        book_appointment.setOnClickListener(view -> appointment(view));
        book_start.setOnClickListener(this::start);
        book_edit.setOnClickListener(view -> edit());

        // setDataAndFreshView notifies the adapters created here, and the draft path in initData
        // calls it synchronously, so the adapters must exist before initData runs.
        initRecycle();

    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        // Three entry modes follow from the extras. A draft bean is shown directly with no
        // request. isMyCookbook true requests the user's own recipe. Otherwise the official recipe
        // is requested and isInternetCookbook is set at once, before any response arrives. The
        // buttons below can therefore be configured right away.
        if (intent != null) {
            String id = intent.getStringExtra("cookbookId");

            //true 我的食谱 false 官方食谱
            boolean isMyCookbook = intent.getBooleanExtra("isMyCookbook", false);
            //-1:普通食谱，其他:草稿箱
            isCanSend = intent.getIntExtra("isCanSend", -1);
            //草稿箱id
            draftId = intent.getLongExtra("draftId", 0);
            //草稿箱数据
            VsReleaseDataBean bean = (VsReleaseDataBean) intent.getSerializableExtra("VsReleaseDataBean");

            if (bean != null) {
                setDataAndFreshView(bean);
            } else {
                //进入我的食谱 -> item -> 食谱详情
                if (isMyCookbook) {
                    mPresenter.getMyCookBookDetail(id);
                } else {
                    //进入我的收藏 -> item -> 食谱详情 || 食谱列表 -> 食谱 -> 食谱详情
                    mPresenter.getCookDetails(id);
                    // This flag is what makes setResultData report the like state and collect
                    // count back when the screen closes; it is never set on the draft or
                    // own-recipe paths.
                    isInternetCookbook = true;
                }
            }
        }

        // isCanSend is -1 unless the third skip overload supplied it. Other values leave start
        // visible but dimmed to 0.3, and start has no branch for them, so tapping it does nothing
        // unless the value is 1.
        if (isCanSend == -1) {
            //官方食谱显示收藏，用户自己的食谱显示编辑
            book_collect.setVisibility(isInternetCookbook ? View.VISIBLE : View.GONE);
            book_edit.setVisibility(isInternetCookbook ? View.GONE : View.VISIBLE);
            book_appointment.setText(getString(R.string.lib_vertical_social_a_08_07));
            book_start.setText(getString(R.string.lib_vertical_social_a_08_08));
            book_start.setAlpha(1f);

        } else {
            //草稿箱没有收藏、编辑和分享
            book_collect.setVisibility(View.GONE);
            book_edit.setVisibility(View.GONE);
            book_share.setVisibility(View.GONE);
            book_appointment.setText(getString(R.string.lib_vertical_social_a_08_09));
            book_start.setText(getString(R.string.lib_vertical_social_a_08_10));
            book_start.setAlpha(isCanSend == 1 ? 1f : 0.3f);

        }

        // The title bar switches style once the content scrolls past 100 pixels: scrollY 101
        // selects the scrolled look, and scrolling back to 100 or less restores it.
        scrollView.setOnScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> setTitleStatus(scrollY > 100));
    }

    /**
     * The star and tag lists scroll horizontally, while materials and steps use vertical managers.
     * Each adapter holds the same final list instance that the setDataAndFreshView overloads clear
     * and refill in place.
     */
    private void initRecycle() {

        star_recycle = findViewById(R.id.star_recycle);
        recycle1 = findViewById(R.id.recycle1);
        recycle2 = findViewById(R.id.recycle2);
        recycle3 = findViewById(R.id.recycle3);

        LinearLayoutManager ms1 = new LinearLayoutManager(this);
        ms1.setOrientation(RecyclerView.HORIZONTAL);

        LinearLayoutManager ms2 = new LinearLayoutManager(this);
        ms2.setOrientation(RecyclerView.HORIZONTAL);

        LinearLayoutManager ms3 = new LinearLayoutManager(this);

        LinearLayoutManager ms4 = new LinearLayoutManager(this);

        star_recycle.setLayoutManager(ms1);
        recycle1.setLayoutManager(ms2);
        recycle2.setLayoutManager(ms3);
        recycle3.setLayoutManager(ms4);

        starAdapter = new VsDetailsStarAdapter(starList);
        adapter1 = new VsSearchTextAdapter(this, mList1);
        adapter2 = new VsBookMaterialsAdapter(this, mList2);
        adapter3 = new VsBookStepAdapter(this, mList3);

        star_recycle.setAdapter(starAdapter);
        recycle1.setAdapter(adapter1);
        recycle2.setAdapter(adapter2);
        recycle3.setAdapter(adapter3);
    }

    /**
     * 设置标题变化
     */
    private void setTitleStatus(boolean isScroll) {
        // isScroll is kept so the collect success callbacks can pick the matching icon level later
        // without re-reading the scroll position.
        this.isScroll = isScroll;
        tag_back_view.setSelected(isScroll);
        book_back.setSelected(isScroll);
        book_edit.setSelected(isScroll);
        book_share.setSelected(isScroll);
        // Collect icon levels combine two flags: liked and scrolled gives 2, liked and not
        // scrolled gives 0, not liked and scrolled gives 3, not liked and not scrolled gives 1.
        // The collect callbacks use the same mapping.
        book_collect.setImageLevel(isLike ? isScroll ? 2 : 0 : isScroll ? 3 : 1);
    }

    /**
     * 收藏/取消收藏
     */
    private void collect() {
        // The request follows the current isLike. The flag itself only flips in
        // collectedCookbookSuccess or cancelCookbookSuccess, so a failed request leaves the state
        // unchanged.
        if (isLike) {
            mPresenter.cancelCookbook(cookbookId);
        } else {
            mPresenter.collectedCookbook(cookbookId);
        }
    }

    /**
     * 编辑食谱
     */
    protected void edit() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Unit and tag data are cached in GreenDao under "my_unit". On a cache miss the presenter
        // fetches them, and getUnitAndStarSuccess opens the editor and fills the cache. A cache
        // hit opens the editor immediately with the draft or own recipe.
        VsUnitAndStarBean bean = JSON.parseObject(VsUtils.getGreenDaoData("my_unit"), VsUnitAndStarBean.class);
        if (bean == null) {
            mPresenter.getAllTagAndUnitList(true);
        } else {
            VsCreateActivity.skip(this, bean, releaseBean);
        }
    }

    /**
     * 分享食谱
     */
    private void share() {
        // The button is disabled for 2500 ms to absorb repeated taps. The link request uses
        // whichever bean was loaded, and getUrlSuccess hands the returned URL to the system share
        // sheet.
        book_share.setEnabled(false);
        if (internetBean != null) {
            mPresenter.getCookbookShareLink(internetBean.getId());
        }

        if (releaseBean != null) {
            mPresenter.getMyCookbookShareLinkById(releaseBean.getId());
        }
        mHandler.postDelayed(() -> book_share.setEnabled(true), 2500);
    }

    /**
     * 预约
     */
    private void appointment(View v) {

        if (ClickUtils.isFastClick()) {
            return;
        }

        // Only normal recipes book a cook. In draft mode this button closes the screen through
        // setResultData.
        if (isCanSend == -1) {

            // Nothing is recorded or scheduled unless every device check passes; checkCooking
            // already shows the explanatory popup when it returns false.
            if (!checkCooking(v)) {
                return;
            }

            //保存烹饪记录
            saveCookRecord();

            //温度的摄氏度华氏度
            int temp = VsMainActivity.isTemperatureC ? tempC : tempF;

            //T21直接预约
            if (VsUtils.isT21()) {
                // T21 always receives tempF regardless of the display unit. Other models get the
                // unit-matched value; for example, with isTemperatureC true and tempC 180, 180 is
                // passed.
                skipT21Appointment(cookingTime, tempF);
            } else {
                FryerAppointmentActivity.skip(this, "cloud", temp, cookingTime, isPre, false);
                // The flag is set after launching the appointment screen so that VsMainActivity
                // can route to the preheat details afterwards.
                VsMainActivity.needSkipToPreDetails = true;
            }
        } else {
            setResultData();
        }
    }

    /**
     * T21预约
     */
    protected void skipT21Appointment(int cookingTime, int temp) {
        // The "dfb11" mode never requests preheat (false), matching setPreVisibility forcing isPre
        // off on T21.
        FryerAppointmentActivity.skip(this, "dfb11", temp, cookingTime, false, false);
    }

    /**
     * 开始烹饪
     */
    protected void start(View view) {

        if (isCanSend == -1) {

            // Runs the same device checks as appointment. needSkipToCookingDetails is only set
            // once the checks pass.
            if (!checkCooking(view)) {
                return;
            }

            VsMainActivity.needSkipToCookingDetails = true;

            //保存烹饪记录
            saveCookRecord();

            if (VsUtils.isT21()) {
                // T21 accepts at most 60 minutes. 61 shows a toast and returns. 60 is sent as 59,
                // and anything lower, for example 45, is sent unchanged.
                if (cookingTime > 60) {
                    ToastUtils.getDefaultMaker().show(getString(R.string.app_f_00_75));
                    return;
                }
                Map<String, Object> t21Params = new LinkedHashMap<>();
                t21Params.put("3", "dfb11");
                //cookingTime暂定不超过60分钟，60会特殊处理
                t21Params.put("7", cookingTime == 60 ? 59 : cookingTime);
                t21Params.put("103", tempF);
                t21Params.put("2", true);
                EventBus.getDefault().post(new BaseEvent<>(279, t21Params));
            } else {
                // The non-T21 command carries the unit letter ("c" or "f") and the temperature in
                // that same unit, plus preheat and time. Both keys follow
                // VsMainActivity.isTemperatureC, so unit and value always agree.
                Map<String, Object> cloudParams = new LinkedHashMap<>(5);
                cloudParams.put("3", "cloud");
                cloudParams.put("14", VsMainActivity.isTemperatureC ? "c" : "f");
                cloudParams.put("6", VsMainActivity.isTemperatureC ? tempC : tempF);
                cloudParams.put("15", isPre);
                cloudParams.put("9", cookingTime);
                cloudParams.put("2", true);
                EventBus.getDefault().post(new BaseEvent<>(265, cloudParams));
            }


        } else if (isCanSend == 1) {
            // Publishing a draft needs releaseBean. The third skip overload supplies the bean
            // together with isCanSend, so it is set here. The meal tag is always sent as 0 with an
            // empty name, and a null modelList becomes an empty list.
            Map<String, Object> params = new HashMap<>(18);
            params.put("areaTagId", releaseBean.getAreaTagId());
            params.put("areaTagName", releaseBean.getAreaTagName());
            params.put("difficultyTagId", releaseBean.getDifficultyTagId());
            params.put("difficultyTagName", releaseBean.getDifficultyTagName());
            params.put("foodTagId", releaseBean.getFoodTagId());
            params.put("foodTagName", releaseBean.getFoodTagName());
            params.put("foods", releaseBean.getFoods());
            params.put("isPreheat", releaseBean.getIsPreheat());
            params.put("mealTagId", 0);
            params.put("modelList", releaseBean.getModelList() == null ? new ArrayList<>() : releaseBean.getModelList());
            params.put("id", cookbookId);
            params.put("mealTagName", "");
            params.put("name", releaseBean.getName());
            params.put("picture", releaseBean.getPicture());
            params.put("time", releaseBean.getTime());
            params.put("steps", releaseBean.getSteps());
            params.put("temperatureC", releaseBean.getTemperatureC());
            params.put("temperatureF", releaseBean.getTemperatureF());
            params.put("temperatureId", releaseBean.getTemperatureId());
            mPresenter.sendCookBook(params);
        }
    }

    /**
     * 保存烹饪记录
     */
    public void saveCookRecord() {

        // All values come from the last setDataAndFreshView call. On T21, isPre has already been
        // forced to false by setPreVisibility. On success, saveRecordSuccess posts event 4007.
        Map<String, Object> params = new HashMap<>();
        params.put("cookbookId", cookbookId);
        params.put("cookbookName", cookName);
        params.put("temperatureC", tempC);
        params.put("temperatureF", tempF);
        params.put("temperatureId", tempId);
        params.put("time", cookingTime);
        params.put("isPreheat", isPre);

        mPresenter.saveCookRecord(params);
    }

    /**
     * Checks run in a fixed order: online, lid open, timer set, already cooking, powered on. The
     * first failing one shows its popup anchored to the tapped view and returns false, so only one
     * message appears. For example, an offline device that is also cooking shows only the offline
     * notice.
     */
    private boolean checkCooking(View v) {

        //是否在线
        if (!VsMainActivity.isOnline) {
            new VsKnowPopWindow(this,
                    getString(R.string.lib_vertical_social_a_08_16),
                    getString(R.string.lib_vertical_social_a_08_17)).show(v);
            return false;
        }
        //是否开盖
        if (VsMainActivity.isOpen) {
            new VsKnowPopWindow(this,
                    getString(R.string.lib_vertical_social_a_08_18),
                    getString(R.string.lib_vertical_social_a_08_17)).show(v);
            return false;
        }
        //是否开启定时
        if (VsMainActivity.isTiming) {
            new VsKnowPopWindow(this,
                    getString(R.string.lib_vertical_social_a_08_20),
                    getString(R.string.lib_vertical_social_a_08_17)).show(v);
            return false;
        }
        //是否烹饪中
        if (VsMainActivity.isCooking) {
            new VsKnowPopWindow(this,
                    getString(R.string.lib_vertical_social_a_08_19),
                    getString(R.string.lib_vertical_social_a_08_17)).show(v);
            return false;
        }
        //设备未开机，提示开机
        if (!VsMainActivity.isTurnOn) {
            VsPopWindow pop = new VsPopWindow(this,
                    getString(R.string.lib_vertical_social_a_08_12),
                    getString(R.string.lib_vertical_social_a_08_13),
                    getString(R.string.lib_vertical_social_a_08_14));

            // Declining does nothing. Accepting sets needToastTurnOn and posts event 275 with key
            // "1" set to true, but still returns false, so the user must tap again after the
            // device powers on.
            pop.setPopClickListener(new VsPopWindow.OnPopClickListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    VsMainActivity.needToastTurnOn = true;
                    Map<String, Object> params = new LinkedHashMap<>(1);
                    params.put("1", true);
                    EventBus.getDefault().post(new BaseEvent<>(275, params));
                }
            });
            pop.show(v);
            return false;
        }

        return true;
    }

    /**
     * 填充数据
     *
     * @param bean 食谱
     */
    private void setDataAndFreshView(VsFoodBookBean bean) {

        // Keeping the official bean lets share request the official link. This overload never sets
        // releaseBean.
        internetBean = bean;
        isLike = bean.isLike();
        // The icon level is chosen here without considering isScroll; setTitleStatus corrects it
        // on the next scroll.
        book_collect.setImageLevel(isLike ? 0 : 1);

        cookbookId = bean.getId();
        cookName = bean.getName();
        tempId = bean.getTemperatureId();
        isPre = bean.isPreheat();
        tempC = bean.getTemperatureC();
        tempF = bean.getTemperatureF();
        cookingTime = bean.getTime();
        collectCount = bean.getCollectCount();

        book_collect.setSelected(bean.isLike());

        star_text.setText(bean.getDifficultyTagName());

        VsUtils.setImage(this, bean.getPicture(), details_image);
        details_name.setText(bean.getName());

        details_pre_rel.setVisibility(isPre ? View.VISIBLE : View.GONE);
        details_time.setText(String.format(getString(R.string.lib_vertical_social_a_08_03), String.valueOf(bean.getTime())));
        details_temp.setText(String.format(getString(R.string.lib_vertical_social_a_08_04), String.valueOf(bean.getTemperatureC()), String.valueOf(bean.getTemperatureF())));

        // The lists are cleared and refilled in place rather than replaced, because each adapter
        // holds these exact instances.
        starList.clear();
        mList1.clear();
        mList2.clear();
        mList3.clear();
        List<Integer> starListData = new ArrayList<>();
        // The difficulty sort value becomes that many placeholder entries, one star each: 3 gives
        // [0, 1, 2]. A value of 0 or less leaves no stars.
        for (int i = 0; i < bean.getDifficultyTagSort(); i++) {
            starListData.add(i);
        }
        starList.addAll(starListData);

        mList1.addAll(bean.getCookBookTagAppRspList());
        mList2.addAll(bean.getCookbookNetworkFoodi18nAppRspList());
        mList3.addAll(bean.getCookbookNetworkStepi18nAppRspList());

        starAdapter.notifyDataSetChanged();
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter3.notifyDataSetChanged();

        // Called after the fields are filled so that T21 overrides the preheat flag read from the
        // bean.
        setPreVisibility();

        // The materials and steps sections are hidden when their list is empty, so a recipe
        // without steps shows no empty header.
        recycle_rel2.setVisibility(mList2.size() == 0 ? View.GONE : View.VISIBLE);
        recycle_rel3.setVisibility(mList3.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * T21不预热，隐藏预热显示
     */
    protected void setPreVisibility() {
        // T21 has no preheat. Clearing isPre here also makes saveCookRecord, appointment and start
        // send false for that model.
        if (VsUtils.isT21()) {
            isPre = false;
            details_pre_rel.setVisibility(View.GONE);
        }
    }

    /**
     * 填充数据
     *
     * @param bean 食谱
     */
    private void setDataAndFreshView(VsReleaseDataBean bean) {

        releaseBean = bean;
        cookbookId = bean.getId();
        cookName = bean.getName();
        tempId = bean.getTemperatureId();
        // The draft bean stores preheat as an int; only 1 counts as true, so 0 or any other value
        // means no preheat.
        isPre = bean.getIsPreheat() == 1;
        tempC = bean.getTemperatureC();
        tempF = bean.getTemperatureF();
        cookingTime = bean.getTime();

        // Drafts and the user's own recipes cannot be collected, so the icon is hidden whatever
        // initData decided.
        book_collect.setVisibility(View.GONE);

        star_text.setText(bean.getDifficultyTagName());

        VsUtils.setImage(this, bean.getPicture(), details_image);

        details_name.setText(bean.getName());

        details_pre_rel.setVisibility(bean.getIsPreheat() == 1 ? View.VISIBLE : View.GONE);
        details_time.setText(String.format(getString(R.string.lib_vertical_social_a_08_03), String.valueOf(bean.getTime())));
        details_temp.setText(String.format(getString(R.string.lib_vertical_social_a_08_04), String.valueOf(bean.getTemperatureC()), String.valueOf(bean.getTemperatureF())));

        starList.clear();
        mList1.clear();
        mList2.clear();
        mList3.clear();
        List<Integer> starListData = new ArrayList<>();
        for (int i = 0; i < bean.getDifficultyTagSort(); i++) {
            starListData.add(i);
        }
        starList.addAll(starListData);
        // The draft has no tag list, so the tag row is built from two names: area first, then food
        // tag.
        VsSearchTextBean bean1 = new VsSearchTextBean();
        bean1.setContent(bean.getFoodTagName());
        VsSearchTextBean bean2 = new VsSearchTextBean();
        bean2.setContent(bean.getAreaTagName());
        mList1.add(bean2);
        mList1.add(bean1);

        // Foods and steps pass through the filters below, so blank rows left in the editor are not
        // shown. Step numbering then follows the filtered list.
        mList2.addAll(getFoodList(bean.getFoods()));
        mList3.addAll(getStepList(bean.getSteps()));

        LogUtils.d("VsReleaseDataBean = " + JSON.toJSONString(getFoodList(bean.getFoods())));


        starAdapter.notifyDataSetChanged();
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter3.notifyDataSetChanged();

        recycle_rel2.setVisibility(mList2.size() == 0 ? View.GONE : View.VISIBLE);
        recycle_rel3.setVisibility(mList3.size() == 0 ? View.GONE : View.VISIBLE);

        // Runs last, so on T21 it overrides the isPre value set from the bean above.
        setPreVisibility();
    }


    /**
     * 获取非空数据
     *
     * @param list 原数据
     */
    private List<VsIngredientsBean> getFoodList(List<VsIngredientsBean> list) {
        List<VsIngredientsBean> mList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            VsIngredientsBean bean = list.get(i);
            // An ingredient is kept if any one of amount, unit name, unit or name is filled. For
            // example, a row with only a unit set survives, while an all-empty row is dropped.
            if (bean.getNum() != null || !TextUtils.isEmpty(bean.getUnitName()) || !TextUtils.isEmpty(bean.getUnit()) || !TextUtils.isEmpty(bean.getContent())) {
                mList.add(bean);
            }
        }
        return mList;
    }


    /**
     * 获取非空数据
     *
     * @param list 原数据
     */
    private List<VsFoodStepBean> getStepList(List<VsFoodStepBean> list) {
        List<VsFoodStepBean> mList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            VsFoodStepBean bean = list.get(i);
            // A step is kept only when its text is non-empty; the other fields are not checked.
            if (!TextUtils.isEmpty(bean.getContent())) {
                mList.add(bean);
            }
        }
        return mList;
    }


    /**
     * 保存浏览到的食谱
     *
     * @param bean BrowsingBean
     */
    protected void saveBrowsing(BrowsingBean bean) {
        VsUtils.setBrowsingList(bean);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        int code = event.getCode();
        LogUtils.d("eventBusParam  code = " + code);

        //收到关闭详情的事件时返回列表
        if (code == 4000) {
            setResultData();
        }
    }

    @Override
    public void getDetailsSuccess(VsFoodBookBean bean) {
        if (bean != null) {
            // The recipe is recorded in the local browsing list with type 0 for official recipes.
            // The current request language, device model name and time are stored with it.
            setDataAndFreshView(bean);
            BrowsingBean browsingBean = new BrowsingBean();
            browsingBean.setType(0);
            browsingBean.setPicUrl(bean.getPicture());
            browsingBean.setName(bean.getName());
            browsingBean.setLang(Api2AddHeadersInterceptor.getLanguage());
            browsingBean.setDeviceName(CheckDevice.MODE_NAME);
            browsingBean.setId(bean.getId());
            browsingBean.setTime(System.currentTimeMillis());
            saveBrowsing(browsingBean);
        }
    }

    @Override
    public void getMyDetailsSuccess(VsReleaseDataBean bean) {
        if (bean != null) {
            setDataAndFreshView(bean);
            BrowsingBean browsingBean = new BrowsingBean();
            // Own recipes are stored in the browsing list with type 1, which separates them from
            // official ones (type 0).
            browsingBean.setType(1);
            browsingBean.setPicUrl(bean.getPicture());
            browsingBean.setName(bean.getName());
            browsingBean.setLang(Api2AddHeadersInterceptor.getLanguage());
            browsingBean.setDeviceName(CheckDevice.MODE_NAME);
            browsingBean.setId(bean.getId());
            browsingBean.setTime(System.currentTimeMillis());
            saveBrowsing(browsingBean);
        }
    }

    @Override
    public void getBookDetailsFailed(String string) {
        // A recipe that failed to load has nothing to show, so the screen closes and the error
        // message is displayed as a toast.
        finish();
        ToastUtils.getDefaultMaker().show(string);
    }

    @Override
    public void collectedCookbookSuccess() {
        isLike = true;
        // The icon level follows the same mapping as setTitleStatus for the liked state: 2 when
        // scrolled, 0 otherwise.
        book_collect.setImageLevel(isScroll ? 2 : 0);
        ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_02_04));
        // collectCount is increased here and decreased in cancelCookbookSuccess.
        collectCount++;
    }

    @Override
    public void cancelCookbookSuccess() {
        isLike = false;
        // Unliked levels: 3 when scrolled, 1 otherwise.
        book_collect.setImageLevel(isScroll ? 3 : 1);
        ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_02_05));
        collectCount--;
    }

    @Override
    public void collectCookbookFailed(String string) {
        ToastUtils.getDefaultMaker().show(string);
    }


    @Override
    public void sendCookBookSuccess() {

        // A draft id of 0 means the recipe was not opened from a stored draft, so nothing is
        // deleted.
        if (draftId > 0) {
            VsUtils.deleteDraft(draftId);
        }

        ToastUtils.getDefaultMaker().show(getResources().getString(R.string.lib_vertical_social_a_08_11));
        // Code 4000 is the same code eventBusParam reacts to by calling setResultData.
        EventBus.getDefault().post(new BaseEvent<>(4000));
    }

    @Override
    public void sendCookBookFailed(String string) {
        ToastUtils.getDefaultMaker().show(string);
    }


    @Override
    public void getUrlSuccess(String url) {
        ShareUtil.shareText(this, url, "");
    }

    @Override
    public void getUrlFailed(String string) {
        ToastUtils.getDefaultMaker().show(string);
    }

    @Override
    public void saveRecordSuccess() {
        //保存烹饪记录成功后，需要刷新上一次历史记录
        EventBus.getDefault().post(new BaseEvent<>(4007));
    }

    /**
     * For official recipes the final like state and collect count are passed to
     * VsUtils.sendCollectionData before finishing, so the collect count includes every successful
     * toggle made on this screen.
     */
    public void setResultData() {
        if (isInternetCookbook) {
            VsUtils.sendCollectionData(cookbookId, isLike, collectCount);
        }
        finish();
    }

    /**
     * @param cookbookId 食谱id
     */
    public static void skip(Activity activity, String cookbookId) {
        // The target class is resolved through ActivityReplaceManager. isMyCookbook is left unset,
        // so initData defaults it to false and requests the official recipe.
        Intent intent = new Intent(activity, ActivityReplaceManager.get(VsBookDetailsActivity.class));
        intent.putExtra("cookbookId", cookbookId);
        activity.startActivity(intent);
    }

    /**
     * Opens by id. isMyCookbook chooses between the own-recipe request and the official one.
     */
    public static void skip(Context context, String cookbookId, boolean isMyCookbook) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(VsBookDetailsActivity.class));
        intent.putExtra("cookbookId", cookbookId);
        intent.putExtra("isMyCookbook", isMyCookbook);
        context.startActivity(intent);
    }

    /**
     * @param context 上下文
     * @param bean    草稿箱食谱
     */
    public static void skip(Context context, VsReleaseDataBean bean, int isCanSend, long draftId) {
        // Opens a draft without an id extra. initData shows the bean directly, and isCanSend and
        // draftId decide the publish state and what sendCookBookSuccess deletes.
        Intent intent = new Intent(context, ActivityReplaceManager.get(VsBookDetailsActivity.class));
        intent.putExtra("VsReleaseDataBean", bean);
        intent.putExtra("isCanSend", isCanSend);
        intent.putExtra("draftId", draftId);
        context.startActivity(intent);
    }


    @Override
    public void getUnitAndStarSuccess(VsUnitAndStarBean bean) {
        // The editor opens with freshly fetched data, and the result is then cached under
        // "my_unit", so later edits skip the request.
        VsCreateActivity.skip(this, bean, releaseBean);
        VsUtils.setGreenDaoData("my_unit", JSON.toJSONString(bean));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports collection data through setResultData, then still passes the key event to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultData();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
