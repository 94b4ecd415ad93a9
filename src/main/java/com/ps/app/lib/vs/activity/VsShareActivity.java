/*
 * Builds a share post from up to 120 characters of text and up to three photos, then turns it into
 * a share link. Picked photos are uploaded straight away; each row in photoList tracks its local
 * path, loading state and uploaded URL. An add placeholder ends the list while fewer than three
 * rows are held. The share icon is selected when there is text or the first row is a real photo.
 * Tapping it sends the text and the finished upload URLs to getShareLink, and getUrlSuccess passes
 * the returned link to ShareUtil.shareText.
 */
package com.ps.app.lib.vs.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.adapter.VsSharePhotoAdapter;
import com.ps.app.lib.vs.bean.VsImageLoadingBean;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.images.utils.ImageSelector;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.ShareUtil;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：--- 分享页
 */
public class VsShareActivity extends BaseMvpActivity<VsModel, VsView, VsPresenter> implements VsView {

    protected ImageView title_share;
    private XEditText share_edit;
    private TextView share_edit_limit_tv;
    private RecyclerView share_photo_recycle;
    private LinearLayoutManager layoutManager;
    private Animation circleAnim;
    /**
     * Tracks only whether the text box is non-empty; photos are checked separately through
     * photoList.get(0).
     */
    private boolean isCanShare = false;
    private VsSharePhotoAdapter adapterPhoto;
    /**
     * When the first row is still the default image, no photo has been picked. The last row is the
     * add placeholder whenever fewer than three rows are present.
     */
    private List<VsImageLoadingBean> photoList = new ArrayList<>();

    @Override
    public VsPresenter initPresenter() {
        return new VsPresenter(VsShareActivity.this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_vs_share;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        title_share = findViewById(R.id.title_share);
        share_edit = findViewById(R.id.share_edit);
        share_edit.setHint(getString(R.string.lib_vertical_social_a_14_04));
        share_edit_limit_tv = findViewById(R.id.share_edit_limit_tv);
        share_photo_recycle = findViewById(R.id.share_photo_recycle);
        // The looping circle animation is given to the adapter, which uses it on rows still
        // uploading.
        circleAnim = AnimationUtils.loadAnimation(this, R.anim.lib_main_loading_circle);
        LinearInterpolator interpolator = new LinearInterpolator();
        circleAnim.setInterpolator(interpolator);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        share_photo_recycle.setLayoutManager(layoutManager);
        title_share.setSelected(false);
        title_share.setOnClickListener(v -> share());
    }

    @Override
    public void initData() {
        // Starts with just the add placeholder, so the share icon begins unselected.
        photoList.add(new VsImageLoadingBean(true));
        adapterPhoto = new VsSharePhotoAdapter(photoList, circleAnim);
        share_photo_recycle.setAdapter(adapterPhoto);
        adapterPhoto.setAdapterCallback(new VsSharePhotoAdapter.OnAdapterCallback() {
            @Override
            public void delete() {
                freshShareImage();
            }

            // With one photo plus the placeholder, the list size is 2, so 4 - 2 = 2 more may be
            // picked.
            @Override
            public void addClick() {
                // the list still holds the add placeholder, so up to three photos can be picked
                goPhoto(4 - photoList.size());
            }
        });
        share_edit.setMaxLength(120);
        share_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updates the counter, for example "hello" gives "5/120". Whitespace counts as
                // text here, so a lone space enables sharing.
                if (!TextUtils.isEmpty(editable)) {
                    String str = editable.length() + "/120";
                    share_edit_limit_tv.setText(str);
                    isCanShare = true;
                } else {
                    share_edit_limit_tv.setText("0/120");
                    isCanShare = false;
                }
                freshShareImage();
            }
        });
    }

    private void freshShareImage() {
        // A photo that is still uploading already counts, since only isDefaultImage is checked.
        title_share.setSelected(isCanShare || !photoList.get(0).isDefaultImage());
    }

    private void share() {
        if (ClickUtils.isFastClick()) return;
        VsUtils.hideKeyboard(this, share_edit);
        // Rows without a URL are left out: photos still uploading or placeholders. The button is
        // disabled until getUrlSuccess or getUrlFailed re-enables it, which blocks repeat
        // requests.
        if (isCanShare || !photoList.get(0).isDefaultImage()) {
            List<String> listUrl = new ArrayList<>();
            for (int i = 0; i < photoList.size(); i++) {
                String imageUrl = photoList.get(i).getImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    listUrl.add(imageUrl);
                }
            }
            title_share.setEnabled(false);
            mPresenter.getShareLink(share_edit.getText() == null ? "" : share_edit.getText().toString(), listUrl);
        }
    }

    /**
     * 选择图片
     */
    private void goPhoto(int num) {
        // Request code 22122 is matched in onActivityResult. num limits the selection to the slots
        // left.
        ImageSelector.builder()
                .useCamera(true)
                .setCrop(false)
                .setCropRatio(1.0F)
                .setSingle(false)
                .canPreview(true)
                .setMaxSelectCount(num)
                .start(this, 22122);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent is ignored. Otherwise the placeholder is dropped first and the picked
        // images are appended as loading rows. For example, one photo plus two picks gives three
        // rows and no placeholder, while one plus one gives two rows and the placeholder comes
        // back.
        if (requestCode == 22122) {
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                LogUtils.d("modifyPhotoList2 = " + JSON.toJSONString(photoList));
                photoList.remove(photoList.size() - 1);
                if (images != null && images.size() > 0) {
                    for (int i = 0; i < images.size(); i++) {
                        VsImageLoadingBean loadingBean = new VsImageLoadingBean();
                        loadingBean.setDefaultImage(false);
                        loadingBean.setImagePath(images.get(i));
                        loadingBean.setLoading(true);
                        photoList.add(loadingBean);
                    }
                    mPresenter.uploadFile(images);
                }
                if (photoList.size() < 3) {
                    photoList.add(new VsImageLoadingBean(true));
                }
                freshShareImage();
                adapterPhoto.notifyDataSetChanged();
            }
        }
    }

    public static void skip(Context context) {
        context.startActivity(new Intent(context, ActivityReplaceManager.get(VsShareActivity.class)));
    }

    @Override
    public void uploadImageSuccess(String imageUrl, String imagePath) {
        for (int i = 0; i < photoList.size(); i++) {
            VsImageLoadingBean bean = photoList.get(i);
            if (TextUtils.equals(bean.getImagePath(), imagePath)) {
                bean.setLoading(false);
                bean.setImageUrl(imageUrl);
                adapterPhoto.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void uploadImageFailed(String imagePath) {
        for (int i = 0; i < photoList.size(); i++) {
            String imagePath2 = photoList.get(i).getImagePath();
            if (TextUtils.equals(imagePath2, imagePath)) {
                // Only the first match is removed; the add placeholder is re-added if missing.
                photoList.remove(i);
                // For example, with three photos and no placeholder, one failure leaves two real
                // photos, so the add placeholder is appended again.
                if (photoList.isEmpty() || !photoList.get(photoList.size() - 1).isDefaultImage()) {
                    photoList.add(new VsImageLoadingBean(true));
                }
                freshShareImage();
                adapterPhoto.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void getUrlSuccess(String data) {
        // Hands the returned link to ShareUtil.shareText and makes the share icon tappable again.
        ShareUtil.shareText(this, data, "");
        title_share.setEnabled(true);
    }

    @Override
    public void getUrlFailed(String str) {
        // Shows the error and re-enables the icon; the text and photos are kept for another try.
        ToastUtils.getDefaultMaker().show(str);
        title_share.setEnabled(true);
    }
}
