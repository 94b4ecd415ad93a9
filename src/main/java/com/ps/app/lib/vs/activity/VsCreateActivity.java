/*
 * Drives a three-step creation flow in a ViewPager. All steps feed one static VsReleaseDataBean,
 * which is either new or passed in for editing. The data can be saved as a draft in a JSON list
 * stored under "my_draft", previewed in VsBookDetailsActivity, or released through the presenter
 * as a field map. Both draft saving and a successful release post BaseEvent code 4000.
 * eventBusParam finishes the activity on that event unless the draft button set isSaveDraft. The
 * step fragments and their listeners exist only after a 100 ms delayed setup, so every handler
 * checks step1 for null first.
 */
package com.ps.app.lib.vs.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.bean.VsReleaseDataBean;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;
import com.ps.app.lib.vs.fragment.VsCreateStep1Fragment;
import com.ps.app.lib.vs.fragment.VsCreateStep2Fragment;
import com.ps.app.lib.vs.fragment.VsCreateStep3Fragment;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.popup.VsPopWindow;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.images.utils.ImageSelector;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VsCreateActivity extends BaseMvpActivity<VsModel,VsView,VsPresenter > implements VsView {
    private ViewPager viewpager;
    private VsCreateStep1Fragment step1;
    private VsCreateStep2Fragment step2;
    private VsCreateStep3Fragment step3;
    /**
     * Read directly by StepPagerAdapter. Its order, step1, step2, step3, fixes page indices 0, 1
     * and 2, which the step listeners use.
     */
    protected List<Fragment> mList = new ArrayList<>();
    /**
     * Zero means the content is not a stored draft. sendCookBookSuccess deletes a draft only when
     * this is above zero.
     */
    private long draftId;
    private boolean isSaveDraft;
    private View create_view1;
    private View create_view2;
    private View create_view3;
    /**
     * Id of the bean being edited, taken from the intent. release sends it as "id" only when it is
     * non-null.
     */
    private String id_2;

    /**
     * Static, so it outlives this instance. It is assigned in initData, read by saveDraft, preview
     * and release, and set to null in onDestroy.
     */
    public static VsReleaseDataBean releaseBean;

    @Override
    public VsPresenter initPresenter() {
        return new VsPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_vs_create;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        View backView = findViewById(R.id.create_back);
        View draft_layout = findViewById(R.id.create_draft);
        View preview_layout = findViewById(R.id.create_preview);
        // The back view uses the same confirm-or-finish path as the hardware back key.
        backView.setOnClickListener(this::saveDraft);

        // A fast click is ignored. A draft is saved only when step1 reports content. isSaveDraft
        // is set first so the code-4000 event that saveDraft posts does not close the screen.
        draft_layout.setOnClickListener(v -> {
            if (!ClickUtils.isFastClick()) {
                if(step1 != null && step1.checkSaveDraft()){
                    isSaveDraft = true;
                    saveDraft();
                }else {
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_18_17));
                }
            }
        });

        preview_layout.setOnClickListener(v->{
            preview();
        });

        create_view1 = findViewById(R.id.create_view1);
        create_view2 = findViewById(R.id.create_view2);
        create_view3 = findViewById(R.id.create_view3);
        viewpager = findViewById(R.id.viewpager);
    }

    /**
     * Without an intent the screen closes at once. Otherwise the loading view shown here is hidden
     * by initViewPager on both of its paths. A missing VsReleaseDataBean starts a new, empty
     * creation. A present one means editing, and its draftId and id are copied out.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }
        showTransLoadingView();
        VsUnitAndStarBean bean  = (VsUnitAndStarBean) intent.getSerializableExtra("VsUnitAndStarBean");
        VsReleaseDataBean intentBean  = (VsReleaseDataBean) intent.getSerializableExtra("VsReleaseDataBean");
        if(intentBean == null){
            releaseBean = new VsReleaseDataBean();
        }else {
            releaseBean = intentBean;
            draftId = releaseBean.getDraftId();
            id_2 = releaseBean.getId();
            LogUtils.d("intentBean id =" + id_2);
        }
        initViewPager(bean);
    }

    /**
     * A null bean leaves the pager with no adapter and no pages, and only hides the loading view.
     */
    protected void initViewPager(VsUnitAndStarBean bean) {
        if(bean == null){
            hideTransLoadingView();
            return;
        }
        LogUtils.e("initViewPager0");
        // Fragments are built after a 100 ms delay. Until then step1 is null, so a back press or
        // button click in that window is treated as having no step content.
        mHandler.postDelayed(()->{
            step1 = getStep1Fragment(bean);
            step2  = VsCreateStep2Fragment.newInstance(bean.getTemperatureConfigRspList());
            step3 = VsCreateStep3Fragment.newInstance(bean.getCookbookUnitConfigList());
            step2.setH5In(setIsH5In());
            mList.add(step1);
            mList.add(step2);
            mList.add(step3);
            StepPagerAdapter adapter = new StepPagerAdapter(this,getSupportFragmentManager());
            // Needs all three fragments built, which is why it runs inside the delayed block and
            // before the adapter is attached.
            addStepListener();
            viewpager.setAdapter(adapter);
            viewpager.setCurrentItem(0);
            // With the limit at 3, all three pages stay alive, so moving between steps does not
            // rebuild a step fragment.
            viewpager.setOffscreenPageLimit(mList.size());
            hideTransLoadingView();
        },100);
    }

    /**
     * Protected, like setIsH5In, so the tag lists under keys "1", "2" and "3" and the step2 H5
     * flag can be changed by overriding.
     */
    protected VsCreateStep1Fragment getStep1Fragment(VsUnitAndStarBean bean) {
        return VsCreateStep1Fragment.newInstance(
                bean.getAppCookBookTagRspListMap().get("1"),
                bean.getAppCookBookTagRspListMap().get("2"),
                bean.getAppCookBookTagRspListMap().get("3"));
    }

    protected boolean setIsH5In() {
        return false;
    }

    /**
     * Every method defaults to a no-op, so each step overrides only the moves it offers.
     */
    public interface NextListener {
        default void pre(){}
        default void next() {}
        default void release() {}
    }

    /**
     * The three indicator views are set to alpha 1f for steps reached and 0.2f for steps ahead.
     * For example, step2's next sets all three to 1f and shows page 2.
     */
    private void addStepListener(){
        step1.setNextListener(new NextListener() {
            @Override
            public void next() {
                create_view1.setAlpha(1f);
                create_view2.setAlpha(1f);
                create_view3.setAlpha(0.2f);
                viewpager.setCurrentItem(1);
            }
        });

        step2.setNextListener(new NextListener() {
            @Override
            public void pre() {
                create_view1.setAlpha(1f);
                create_view2.setAlpha(0.2f);
                create_view3.setAlpha(0.2f);
                viewpager.setCurrentItem(0);
            }

            @Override
            public void next() {
                create_view1.setAlpha(1f);
                create_view2.setAlpha(1f);
                create_view3.setAlpha(1f);
                viewpager.setCurrentItem(2);
            }
        });

        step3.setNext1Listener(new NextListener() {
            @Override
            public void pre() {
                create_view1.setAlpha(1f);
                create_view2.setAlpha(1f);
                create_view3.setAlpha(0.2f);
                viewpager.setCurrentItem(1);
            }

            @Override
            public void release() {
                // The map is sized for 20 entries. mealTagId and mealTagName are always sent as 0
                // and "". A null model list is sent as an empty list.
                Map<String,Object> map = new HashMap<>(20);
                if(id_2 != null){
                    map.put("id",id_2);
                }
                map.put("areaTagId",releaseBean.getAreaTagId());
                map.put("areaTagName",releaseBean.getAreaTagName());
                map.put("difficultyTagId",releaseBean.getDifficultyTagId());
                map.put("difficultyTagName",releaseBean.getDifficultyTagName());
                map.put("foodTagId",releaseBean.getFoodTagId());
                map.put("foodTagName",releaseBean.getFoodTagName());
                map.put("foods",releaseBean.getFoods());
                map.put("isPreheat",releaseBean.getIsPreheat());
                map.put("modelList",releaseBean.getModelList() == null ? new ArrayList<>() : releaseBean.getModelList());
                map.put("mealTagId",0);
                map.put("mealTagName","");
                map.put("name",releaseBean.getName());
                map.put("picture",releaseBean.getPicture());
                map.put("time",releaseBean.getTime());
                map.put("steps",releaseBean.getSteps());
                map.put("temperatureC",releaseBean.getTemperatureC());
                map.put("temperatureF",releaseBean.getTemperatureF());
                map.put("temperatureId",releaseBean.getTemperatureId());
                mPresenter.sendCookBook(map);
                LogUtils.d("VsReleaseDataBean = " +JSON.toJSONString(releaseBean));
            }
        });
    }

    /**
     * When step1 has content, a popup opens: the left button closes without saving, and the right
     * button saves a draft and then closes. With no content, or before setup has finished, the
     * screen closes directly.
     */
    private void saveDraft(View v){
        if(step1 != null && step1.checkSaveDraft()){
            VsPopWindow popWindow = new VsPopWindow(this,
                    getString(R.string.lib_vertical_social_a_18_21),
                    getString(R.string.lib_vertical_social_a_18_19),
                    getString(R.string.lib_vertical_social_a_18_20));
            popWindow.setPopClickListener(new VsPopWindow.OnPopClickListener() {
                @Override
                public void onLeftClick() {
                    finish();
                }

                @Override
                public void onRightClick() {
                    saveDraft();
                    finish();
                }
            });
            popWindow.show(v);
        }else {
            finish();
        }
    }

    /**
     * Stamps the bean with the current time in "yyyy-MM-dd HH:mm:ss". With nothing stored, the
     * bean becomes draft 1 in a new list. Otherwise the highest stored id is found, starting from
     * 1. For example, stored ids 1 and 3 give a new draft id 4, and an empty stored list gives id
     * 2. The method ends by showing a toast and posting event 4000.
     */
    private void saveDraft() {
        String currentTIme;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        currentTIme = sdf.format(date);
        long maxDraftId;
        releaseBean.setCreateTime(currentTIme);
        String data =  VsUtils.getGreenDaoData("my_draft");
        if(data == null){
            releaseBean.setDraft(true);
            releaseBean.setDraftId(1);
            draftId = 1;
            List<VsReleaseDataBean> list = new ArrayList<>();
            list.add(releaseBean);
            VsUtils.setGreenDaoData("my_draft",JSON.toJSONString(list));
        }else {
            List<VsReleaseDataBean> list =
                    JSONObject.parseArray(data,VsReleaseDataBean.class);
            maxDraftId = 1;
            for (int i = 0; i < list.size(); i++) {
                VsReleaseDataBean bean = list.get(i);
                long id = bean.getDraftId();
                if(id > maxDraftId){
                    maxDraftId = id;
                }
            }
            // A bean that is already a draft keeps its id. Its stored copy is removed, and the
            // bean is appended at the end, so each id appears once.
            if(releaseBean.isDraft()){
                // Replace the stored copy of the draft being edited
                for (int i = 0; i < list.size(); i++) {
                    VsReleaseDataBean bean = list.get(i);
                    if(bean.getDraftId() == releaseBean.getDraftId()){
                        list.remove(i);
                        break;
                    }
                }
            }else {
                releaseBean.setDraft(true);
                releaseBean.setDraftId(maxDraftId + 1);
                draftId = maxDraftId + 1;
            }
            list.add(releaseBean);
            LogUtils.d("draft = " + JSON.toJSONString(list));
            VsUtils.setGreenDaoData("my_draft",JSON.toJSONString(list));
        }
        ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_18_18));
        EventBus.getDefault().post(new BaseEvent<>(4000));
    }

    /**
     * A fast click is ignored. Preview needs step1's check to pass. The mode passed on is 1 only
     * when all three steps pass and 0 otherwise, and draftId is passed along with it.
     */
    private void preview() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if(step1 != null && step1.checkAlpha()){
            boolean isComplete = (step1.checkAlpha() && step2.checkAlpha() && step3.checkAlpha());
            VsBookDetailsActivity.skip(this, releaseBean, isComplete ? 1 : 0, draftId);
        }else {
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_18_16));
        }
    }

    /**
     * Code 4000 comes from saveDraft and from sendCookBookSuccess. The isSaveDraft flag absorbs
     * exactly one such event, and any other 4000 event finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        int command = event.getCode();
        LogUtils.d("eventBusParam  code = " + command);
        if(command == 4000){
            if(isSaveDraft){
                isSaveDraft = false;
                return;
            }
            finish();
        }
    }

    /**
     * Request code 22122 returns the selected image paths under "select_result". Only the first
     * path is handed to step1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode == 22122 && intent != null){
            ArrayList<String> selectImages = intent.getStringArrayListExtra("select_result");
            LogUtils.d("onActivityResult = " + JSON.toJSONString(selectImages));
            step1.setUploadImage(selectImages.get(0));
        }
    }

    /**
     * A released draft is removed from the draft store. The code-4000 event that follows closes
     * this screen.
     */
    @Override
    public void sendCookBookSuccess() {
        if(draftId > 0){
            VsUtils.deleteDraft(draftId);
        }
        EventBus.getDefault().post(new BaseEvent<>(4000));
        ToastUtils.getDefaultMaker().show(getResources().getString(R.string.lib_vertical_social_a_08_11));
    }

    @Override
    public void sendCookBookFailed(String msg) {
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the image mask and the shared static bean so the next creation starts fresh.
        ImageSelector.setImageMask(false);
        releaseBean = null;
    }

    /**
     * The back key is consumed and goes to the confirm-or-finish popup, with the pager as its
     * anchor view.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraft(viewpager);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * reBean is null for a new creation and set when editing an existing draft or item.
     */
    public static void skip(Context context, VsUnitAndStarBean bean,VsReleaseDataBean reBean){
        Intent intent = new Intent(context, ActivityReplaceManager.get(VsCreateActivity.class));
        intent.putExtra("VsUnitAndStarBean",bean);
        intent.putExtra("VsReleaseDataBean",reBean);
        context.startActivity(intent);
    }
}
