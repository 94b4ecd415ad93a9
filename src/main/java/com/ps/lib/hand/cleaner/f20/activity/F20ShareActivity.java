/*
 * Lets the user rate the device on three star rows, write a description with a live character
 * counter, attach up to three photos, and then request a share link. Each star adapter reports a
 * zero-based score. Once all three scores are set, the title's right button becomes active, and
 * share() sends the scores, the text and the uploaded photo ids through the presenter;
 * getShareUrlSuccess then hands the link to ShareUtil. Photos are picked through ImageSelector and
 * uploaded by the presenter. They are tracked in photoList, where a trailing placeholder item
 * stays while fewer than three items are held. A layout listener watches the soft keyboard to show
 * a spacer view and keep the text box in view.
 */
package com.ps.lib.hand.cleaner.f20.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.images.utils.ImageSelector;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib.hand.cleaner.CheckDevice;
import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.f20.adapter.SharePhotoAdapter;
import com.ps.lib.hand.cleaner.f20.adapter.ShareStarAdapter;
import com.ps.lib.hand.cleaner.f20.bean.ImageLoadingBean;
import com.ps.lib.hand.cleaner.f20.model.F20ShareModel;
import com.ps.lib.hand.cleaner.f20.presenter.F20SharePresenter;
import com.ps.lib.hand.cleaner.f20.utils.ShareUtil;
import com.ps.lib.hand.cleaner.f20.view.F20ShareView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class F20ShareActivity extends BaseMvpActivity<F20ShareModel, F20ShareView, F20SharePresenter> implements F20ShareView {
    private Titlebar share_title;
    private TextView share_score_tv1;
    private TextView share_score_tv2;
    private TextView share_score_tv3;
    private EditText share_edit;
    private TextView share_edit_limit_tv;
    private RecyclerView share_score_recycle1;
    private RecyclerView share_score_recycle2;
    private RecyclerView share_score_recycle3;
    private RecyclerView share_photo_recycle;
    private SharePhotoAdapter adapterPhoto;
    /**
     * Zero-based star index from each row's adapter, -1 until the user picks one; share() adds 1
     * before sending.
     */
    private int score1 = -1;
    private int score2 = -1;
    private int score3 = -1;
    /**
     * Photo items in display order. While fewer than three items are held, the last one is a
     * placeholder built with ImageLoadingBean(true), and the adapter's callback opens the picker.
     */
    private List<ImageLoadingBean> photoList = new ArrayList<>();
    /**
     * Set by changeTitleRightImage; share() does nothing until all three scores are chosen.
     */
    private boolean isCanShare;
    private LinearLayoutManager layoutManager;
    private Animation circleAnim;
    private View mRootView;
    /**
     * Spacer that is shown while the soft keyboard is up and hidden when it closes, driven by the
     * layout listener in initData.
     */
    private View mKey_view;
    private ScrollView mScroll_view;

    @Override
    public F20SharePresenter initPresenter() {
        return new F20SharePresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_f20_share;
    }

    @Override
    public void initView() {
        mScroll_view = (ScrollView) findViewById(R.id.scroll_view);
        mKey_view = findViewById(R.id.key_view);
        mRootView = findViewById(R.id.rootView);
        share_title = findViewById(R.id.share_title);
        share_score_tv1 = findViewById(R.id.share_score_tv1);
        share_score_tv2 = findViewById(R.id.share_score_tv2);
        share_score_tv3 = findViewById(R.id.share_score_tv3);
        share_score_recycle1 = findViewById(R.id.share_score_recycle1);
        share_score_recycle2 = findViewById(R.id.share_score_recycle2);
        share_score_recycle3 = findViewById(R.id.share_score_recycle3);
        share_edit = findViewById(R.id.share_edit);
        share_edit_limit_tv = findViewById(R.id.share_edit_limit_tv);
        share_photo_recycle = findViewById(R.id.share_photo_recycle);
        // Loading spinner animation handed to the photo adapter; the linear interpolator keeps it
        // turning at a steady speed.
        circleAnim = AnimationUtils.loadAnimation(this, R.anim.lib_main_loading_circle);
        LinearInterpolator lir = new LinearInterpolator();
        circleAnim.setInterpolator(lir);
        initLevelAdapter();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        share_photo_recycle.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        share_title.setLeftTitleClickListener(v -> finish());
        share_title.setRightTitleClickListener(v -> share());
        // Starts with only the placeholder, so the first pick allows 4 - 1 = 3 photos.
        photoList.add(new ImageLoadingBean(true));
        adapterPhoto = new SharePhotoAdapter(photoList, circleAnim);
        share_photo_recycle.setAdapter(adapterPhoto);
        // The remaining slots are 4 minus the list size because the list holds the photos plus one
        // placeholder: with two photos the size is 3, so one more may be picked.
        adapterPhoto.setAdapterCallback(() -> goPhoto(4 - photoList.size()));
        //监听输入的字数
        share_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                // Shows the typed count over 120, or just 120 when the box is empty; five
                // characters give "5/120".
                String s = length > 0 ? length + "/120" : "120";
                share_edit_limit_tv.setText(s);
            }
        });
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                    Rect r = new Rect();
                    mRootView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = mRootView.getRootView().getHeight();
                    // The gap between the root view's height and the bottom of the visible frame
                    // is taken as the keyboard height; a gap under 200 px counts as closed.
                    int heightDifference = screenHeight - r.bottom;
                    if (heightDifference < 200) {
                        // 如果差异小于200，可能键盘已经隐藏
                        if (mKey_view.isShown()) {
                            LogUtils.d("键盘收起");
                            mKey_view.setVisibility(View.GONE);
                        }
                    } else {
                        // Checking the spacer's current state makes the scroll and focus run once
                        // per keyboard opening rather than on every layout pass.
                        if (!mKey_view.isShown()) {
                            LogUtils.d("键盘弹出");
                            mKey_view.setVisibility(View.VISIBLE);
                            mScroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                            // Waits 200 ms after the scroll before focusing the box and setting
                            // the keyboard mode.
                            new Handler().postDelayed(() -> {
                                showSoftInputFromWindow(F20ShareActivity.this, share_edit);
                            }, 200);
                        }
                    }
                });
    }

    /**
     * 开启输入框并弹出软键盘
     *
     * @param editText
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Makes the box focusable, even in touch mode, before requesting focus, then asks the
        // window to keep the soft keyboard visible.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void share() {
        // Guards against sending before all three scores exist; the right title icon shows the
        // enabled drawable only in that state.
        if (!isCanShare) return;
        List<String> photoListString = new ArrayList<>();
        // Collects only items with a non-empty image URL, which uploadImageSuccess fills in with
        // the id returned by the upload.
        for (int i = 0; i < photoList.size(); i++) {
            ImageLoadingBean imageLoadingBean = photoList.get(i);
            String photoStr = imageLoadingBean.getImageUrl();
            if (!TextUtils.isEmpty(photoStr)) {
                photoListString.add(photoStr);
            }
        }
        Map<String, Object> data = new HashMap<>();
        // Star indices are zero-based, so adding 1 makes them one-based: an index of 3 is sent as
        // 4.
        data.put("operationDifficultyStar", score1 + 1);
        data.put("cleaningEffectStar", score2 + 1);
        data.put("batteryLifeStar", score3 + 1);
        data.put("description", share_edit.getText().toString());
        data.put("attachments", photoListString);
        data.put("sharePlatform", "android");
        data.put("tuyaDeviceId", CheckDevice.DEVICE_ID);
        data.put("tuyaDeviceUUID", CheckDevice.UUID);
        data.put("productId", mPresenter.getProductId());

        mPresenter.startShare(data);
    }

    private void initLevelAdapter() {
        // Each row gets its own layout manager because a RecyclerView cannot share one with
        // another.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(RecyclerView.HORIZONTAL);
        share_score_recycle1.setLayoutManager(layoutManager1);
        share_score_recycle2.setLayoutManager(layoutManager2);
        share_score_recycle3.setLayoutManager(layoutManager3);
        ShareStarAdapter shareStarAdapter1 = new ShareStarAdapter();
        ShareStarAdapter shareStarAdapter2 = new ShareStarAdapter();
        ShareStarAdapter shareStarAdapter3 = new ShareStarAdapter();
        share_score_recycle1.setAdapter(shareStarAdapter1);
        share_score_recycle2.setAdapter(shareStarAdapter2);
        share_score_recycle3.setAdapter(shareStarAdapter3);
        // Each callback shows the row's label for the chosen level, stores the score, and
        // re-evaluates whether sharing is allowed.
        shareStarAdapter1.setAdapterCallback(score -> {
            share_score_tv1.setVisibility(View.VISIBLE);
            share_score_tv1.setText(setTextLevel(score));
            F20ShareActivity.this.score1 = score;
            changeTitleRightImage();
        });
        shareStarAdapter2.setAdapterCallback(score -> {
            share_score_tv2.setVisibility(View.VISIBLE);
            share_score_tv2.setText(setTextLevel(score));
            F20ShareActivity.this.score2 = score;
            changeTitleRightImage();
        });
        shareStarAdapter3.setAdapterCallback(score -> {
            share_score_tv3.setVisibility(View.VISIBLE);
            share_score_tv3.setText(setTextLevel(score));
            F20ShareActivity.this.score3 = score;
            changeTitleRightImage();
        });
    }

    private void changeTitleRightImage() {
        // True only when all three rows have a score; the right title icon switches between the
        // enabled and disabled drawables to match.
        isCanShare = score1 != -1 && score2 != -1 && score3 != -1;
        share_title.setRightTitleDrawable(isCanShare ? R.drawable.svg_f20_share_title_image_ser : R.drawable.svg_f20_share_title_image_dis);
    }

    /**
     * Maps star index 0 to 4 to its label string; any other value yields an empty string.
     */
    private String setTextLevel(int level) {
        if (level == 0) {
            return getString(R.string.lib_hand_cleaner_t2_a_02_08);
        } else if (level == 1) {
            return getString(R.string.lib_hand_cleaner_t2_a_02_09);
        } else if (level == 2) {
            return getString(R.string.lib_hand_cleaner_t2_a_02_10);
        } else if (level == 3) {
            return getString(R.string.lib_hand_cleaner_t2_a_02_11);
        } else if (level == 4) {
            return getString(R.string.lib_hand_cleaner_t2_a_02_12);
        }
        return "";
    }

    private void goPhoto(int size) {
        // Opens the picker with the camera allowed, no cropping and multi-select capped at the
        // given size; the result comes back to onActivityResult under request code 22122.
        ImageSelector.builder()
                .useCamera(true)
                .setCrop(false)
                .setCropRatio(1)
                .setSingle(false).canPreview(true)
                .setMaxSelectCount(size)
                .start(this, 22122);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22122) {
            if (null != data) {
                // The selected paths come back under the "select_result" extra.
                ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                LogUtils.d("modifyPhotoList2 = " + JSON.toJSONString(photoList));
                // Drops the trailing placeholder before appending the new photos so the photos
                // stay ahead of it; it is added back below if room remains, even when nothing was
                // picked.
                photoList.remove(photoList.size() - 1);
                if (pathList != null && pathList.size() > 0) {
                    //先图片上传
                    for (int i = 0; i < pathList.size(); i++) {
                        ImageLoadingBean loadingBean = new ImageLoadingBean();
                        loadingBean.setDefaultImage(false);
                        loadingBean.setImagePath(pathList.get(i));
                        // New items start in the loading state and are keyed by local path;
                        // uploadImageSuccess and uploadImageFailed find them again by that path.
                        loadingBean.setLoading(true);
                        photoList.add(loadingBean);
                    }
                    mPresenter.uploadFile(pathList);
                }
                // Re-adds the placeholder only while fewer than three items are held: one photo
                // plus two new picks reaches 3, so no placeholder returns.
                if (photoList.size() < 3) {
                    photoList.add(new ImageLoadingBean(true));
                }
                adapterPhoto.notifyDataSetChanged();
            }
        }
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(F20ShareActivity.class));
        context.startActivity(intent);
    }

    @Override
    public void uploadImageSuccess(String noteId, String imagePath) {
        // Every item with a matching local path is marked done and given the returned id, which
        // share() later sends as an attachment.
        for (int i = 0; i < photoList.size(); i++) {
            ImageLoadingBean imageLoadingBean = photoList.get(i);
            if (TextUtils.equals(imageLoadingBean.getImagePath(), imagePath)) {
                imageLoadingBean.setLoading(false);
                imageLoadingBean.setImageUrl(noteId);
                adapterPhoto.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void uploadImageFailed(String imagePath) {
        // Removes only the first item with the failed path. It then restores the placeholder if
        // the list dropped below three and does not already contain one by equals.
        for (int i = 0; i < photoList.size(); i++) {
            ImageLoadingBean imageLoadingBean = photoList.get(i);
            if (TextUtils.equals(imageLoadingBean.getImagePath(), imagePath)) {
                photoList.remove(i);
                if (photoList.size() < 3) {
                    ImageLoadingBean bean = new ImageLoadingBean(true);
                    if (!photoList.contains(bean)){
                        photoList.add(bean);
                    }
                }
                adapterPhoto.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void getShareUrlSuccess(String url) {
        // Hands the link returned by the presenter to ShareUtil with an empty second argument.
        ShareUtil.shareText(this, url, "");
    }

    @Override
    public void getShareUrlFailed(String message) {
        ToastUtils.getDefaultMaker().show(message);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

}
