/*
 * Runs the first screen of recipe creation, where the user supplies a picture, a name, a
 * difficulty star, an area tag and a food tag. Every choice is stored twice: in a local field and
 * in the shared VsCreateActivity.releaseBean, so later steps and draft saving see it. After each
 * change setNextAlpha reruns checkAlpha, dimming the next button until all six requirements hold,
 * and next only calls the activity listener when they do. A picture goes through a popup, then the
 * image selector, then setUploadImage, which uploads via the presenter; only uploadImageSuccess
 * records it. newInstance packs the three tag lists into arguments that initData unpacks, and
 * setEditData restores an earlier release bean onto the views.
 */
package com.ps.app.lib.vs.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.CheckDevice;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.activity.VsCreateActivity;
import com.ps.app.lib.vs.adapter.VsCreateStarAdapter;
import com.ps.app.lib.vs.adapter.VsDropAdapter;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.popup.CameraPopWindow;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.images.utils.ImageSelector;
import com.ps.app.main.lib.utils.FragmentReplaceManager;
import com.tuya.sdk.blelib.utils.ListUtils;
import com.xw.repo.XEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VsCreateStep1Fragment extends BaseMvpFragment<VsModel, VsView, VsPresenter> implements VsView {

    private View step1_next;//下一步

    private ImageView step1_image;
    private View step1_photo;
    private ImageView step1_delete;
    private XEditText step1_edit;
    private View step1_drop1;
    private RecyclerView drop1_recycle;
    private View step1_drop2;
    private RecyclerView drop2_recycle;

    private RecyclerView starRecycle;
    private TextView step1_star_tv;
    private List<VsUnitAndStarBean.VsStarBean> starList;
    private VsCreateStarAdapter starAdapter;
    private VsDropAdapter drop1Adapter;
    private VsDropAdapter drop2Adapter;
    private ImageView drop1_image;
    private ImageView drop2_image;
    private TextView drop1_text;
    private TextView drop2_text;

    private List<VsUnitAndStarBean.VsStarBean> areaList ;
    private List<VsUnitAndStarBean.VsStarBean> foodList ;

    /**
     * Set through setNextListener; while it is null a valid next tap does nothing.
     */
    public VsCreateActivity.NextListener mListener;


    /**
     * Local copies of the release bean values; checkAlpha and checkSaveDraft read these copies,
     * not the bean, so each change must update both.
     */
    private String picture, name, difficultyTagId,difficultyTagName,areaTagId,areaTagName,foodTagId,foodTagName;

    @Override
    public int onBindLayout() {
        return R.layout.frag_vs_create_step1;
    }

    @Override
    public VsPresenter initPresenter() {
        return new VsPresenter(getContext());
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }


    @Override
    public void initView(View view) {
        step1_next = view.findViewById(R.id.step1_next);
        // Every tap goes through next, which ignores it unless checkAlpha passes, so the dimmed
        // alpha is only a visual hint and the button itself is never disabled.
        step1_next.setOnClickListener(view1 -> next());

        step1_image = view.findViewById(R.id.step1_image);
        step1_photo = view.findViewById(R.id.step1_photo);
        step1_delete = view.findViewById(R.id.step1_delete);
        starRecycle = view.findViewById(R.id.star_recycle);
        step1_star_tv = view.findViewById(R.id.step1_star_tv);

        step1_edit = view.findViewById(R.id.step1_edit);
        drop1_recycle = view.findViewById(R.id.drop1_recycle);
        step1_drop1 = view.findViewById(R.id.step1_drop1);
        drop1_text = view.findViewById(R.id.drop1_text);
        drop1_image = view.findViewById(R.id.drop1_image);
        drop2_recycle = view.findViewById(R.id.drop2_recycle);
        step1_drop2 = view.findViewById(R.id.step1_drop2);
        drop2_text = view.findViewById(R.id.drop2_text);
        drop2_image = view.findViewById(R.id.drop2_image);
        step1_delete.setOnClickListener(v -> delete());
        step1_photo.setOnClickListener(this::showPhoto);
        step1_drop1.setOnClickListener(view1 -> drop1Click());
        step1_drop2.setOnClickListener(view1 -> drop2Click());
        // Seeds the model list before any data arrives, so the model-list check in checkAlpha
        // already passes when the first setNextAlpha runs.
        setSendModeList();

    }

    @Override
    public void initData() {
        // Relies on the views bound in initView and on arguments from newInstance; without those
        // arguments bundle is null and the first getSerializable throws.
        Bundle bundle=getArguments();
        starList= (List<VsUnitAndStarBean.VsStarBean>) bundle.getSerializable("starList");
        areaList= (List<VsUnitAndStarBean.VsStarBean>) bundle.getSerializable("areaList");
        foodList= (List<VsUnitAndStarBean.VsStarBean>) bundle.getSerializable("foodList");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        starRecycle.setLayoutManager(linearLayoutManager);
        starAdapter = new VsCreateStarAdapter(starList);
        // Runs on a star tap: it shows the star text and records the id, a 1-based sort and the
        // name, so tapping position 2 stores sort 3.
        starAdapter.setAdapterCallback(position -> {
            step1_star_tv.setVisibility(View.VISIBLE);
            step1_star_tv.setText(starList.get(position).getContent());
            difficultyTagId = starList.get(position).getId();
            VsCreateActivity.releaseBean.setDifficultyTagId(difficultyTagId);
            VsCreateActivity.releaseBean.setDifficultyTagSort(position + 1);
            VsCreateActivity.releaseBean.setDifficultyTagName(starList.get(position).getContent());
            setNextAlpha();
        });
        starRecycle.setAdapter(starAdapter);
        drop1_recycle.setLayoutManager(new GridLayoutManager(getContext(), 3));
        drop2_recycle.setLayoutManager(new GridLayoutManager(getContext(), 3));


        // The 30-character limit on the name is enforced by the editor, not by checkAlpha.
        step1_edit.setMaxLength(30);
        step1_edit.setHint(getString(R.string.lib_vertical_social_a_18_15));
        // The watcher is added before setEditData runs, so restoring the saved name through
        // setText also fires afterTextChanged, which writes the name back to the bean and
        // refreshes the button alpha.
        step1_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                name = editable.toString();
                VsCreateActivity.releaseBean.setName(name);
                setNextAlpha();
            }
        });
        setEditData();
    }

    /**
     * Always stores a new one-element list holding CheckDevice.MODE_NAME, replacing whatever list
     * the bean had before.
     */
    protected void setSendModeList() {
        List<String> modelList = new ArrayList<>();
        modelList.add(CheckDevice.MODE_NAME);
        VsCreateActivity.releaseBean.setModelList(modelList);
    }

    /**
     * Copies the bean's values into the local fields and then onto the views, so a returning user
     * sees earlier choices; with a null bean nothing is restored.
     */
    protected void setEditData() {
        if (VsCreateActivity.releaseBean != null) {
            picture = VsCreateActivity.releaseBean.getPicture();
            name = VsCreateActivity.releaseBean.getName();
            difficultyTagId = VsCreateActivity.releaseBean.getDifficultyTagId();
            difficultyTagName = VsCreateActivity.releaseBean.getDifficultyTagName();
            areaTagId = VsCreateActivity.releaseBean.getAreaTagId();
            areaTagName = VsCreateActivity.releaseBean.getAreaTagName();
            foodTagId = VsCreateActivity.releaseBean.getFoodTagId();
            foodTagName = VsCreateActivity.releaseBean.getFoodTagName();
            if (!TextUtils.isEmpty(picture)) {
                VsUtils.setImage(getContext(), picture, step1_image);
            }
            // The photo button and delete icon are mutually exclusive: an empty picture shows the
            // photo button, and a set picture shows the delete icon.
            step1_photo.setVisibility(TextUtils.isEmpty(picture) ? View.VISIBLE : View.GONE);
            step1_delete.setVisibility(TextUtils.isEmpty(picture) ? View.GONE : View.VISIBLE);
            // With no saved area name the label shows placeholder text in the secondary color;
            // checkAlpha tests areaTagId, not this label.
            if (TextUtils.isEmpty(areaTagName)) {
                drop1_text.setText(getString(R.string.lib_vertical_social_a_18_07));
                drop1_text.setTextColor(getResources().getColor(R.color.vs_text_color3));
            } else {
                drop1_text.setText(areaTagName);
                drop1_text.setTextColor(getResources().getColor(R.color.vs_text_color));
            }
            if (TextUtils.isEmpty(foodTagName)) {
                drop2_text.setText(getString(R.string.lib_vertical_social_a_18_09));
                drop2_text.setTextColor(getResources().getColor(R.color.vs_text_color3));
            } else {
                drop2_text.setText(foodTagName);
                drop2_text.setTextColor(getResources().getColor(R.color.vs_text_color));
            }

            // The first loop finds the index of the star whose id matches difficultyTagId; the
            // second marks every star up to that index as selected. A match at index 2 selects
            // stars 0, 1 and 2, and no match leaves select at -1, which clears them all.
            if (starList!=null&&starList.size()!=0) {
                int select = -1;
                for (int i = 0; i < starList.size(); i++) {
                    if (starList.get(i).getId().equals(difficultyTagId)) {
                        starList.get(i).setSelect(true);
                        select = i;
                    }
                }
                for (int i = 0; i < starList.size(); i++) {
                    starList.get(i).setSelect(i <= select);
                }
                starAdapter.notifyDataSetChanged();
                step1_star_tv.setText(difficultyTagName);
                step1_star_tv.setVisibility(View.VISIBLE);
                // This call runs only when the star list is non-empty.
                step1_edit.setText(name);
            }
        }
    }

    /**
     * The listener is reached only when checkAlpha passes, so the next step always receives a bean
     * with model list, picture, name and all three tag ids set.
     */
    private void next() {
        if (checkAlpha()) {
            if (mListener != null) {
                mListener.next();
            }
        }
    }

    public void setNextAlpha() {
        step1_next.setAlpha(checkAlpha() ? 1.0f : 0.3f);
    }

    /**
     * Needs all six values; the picture counts only after uploadImageSuccess, so an image that is
     * previewed but not yet uploaded keeps the button dimmed.
     */
    public boolean checkAlpha() {
        if (ListUtils.isEmpty(VsCreateActivity.releaseBean.getModelList())) {
            return false;
        }
        if (TextUtils.isEmpty(picture)) {
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (TextUtils.isEmpty(difficultyTagId)) {
            return false;
        }
        if (TextUtils.isEmpty(areaTagId)) {
            return false;
        }
        if (TextUtils.isEmpty(foodTagId)) {
            return false;
        }
        return true;
    }

    /**
     * Returns true as soon as any one of the five user values is non-empty, so typing only a name
     * is enough; the model list, which is always seeded, is not checked.
     */
    public boolean checkSaveDraft() {
        if (!TextUtils.isEmpty(picture)) {
            return true;
        }
        if (!TextUtils.isEmpty(name)) {
            return true;
        }
        if (!TextUtils.isEmpty(difficultyTagId)) {
            return true;
        }
        if (!TextUtils.isEmpty(areaTagId)) {
            return true;
        }
        if (!TextUtils.isEmpty(foodTagId)) {
            return true;
        }
        return false;
    }

    /**
     * Returns without opening when there are no area tags. Otherwise it toggles the grid,
     * rebuilding the adapter on each open and passing it the label text currently shown, which may
     * be the placeholder.
     */
    private void drop1Click() {
        if (areaList == null || areaList.size() == 0) {
            return;
        }
        if (drop1_recycle.getVisibility() == View.GONE) {
            drop1_recycle.setVisibility(View.VISIBLE);
            drop1_image.setSelected(true);
            drop1Adapter = new VsDropAdapter(getContext(), areaList, drop1_text.getText().toString());
            // A pick closes the grid and stores the tag id and name both locally and in the bean
            // before the button alpha is recomputed.
            drop1Adapter.setClickListener((position) -> {
                drop1_text.setText(areaList.get(position).getContent());
                drop1_text.setTextColor(getResources().getColor(R.color.vs_text_color));
                drop1_recycle.setVisibility(View.GONE);
                drop1_image.setSelected(false);
                areaTagId = areaList.get(position).getId();
                areaTagName = areaList.get(position).getContent();
                VsCreateActivity.releaseBean.setAreaTagId(areaTagId);
                VsCreateActivity.releaseBean.setAreaTagName(areaTagName);
                setNextAlpha();
            });
            drop1_recycle.setAdapter(drop1Adapter);
        } else {
            drop1_recycle.setVisibility(View.GONE);
            drop1_image.setSelected(false);
        }
    }

    /**
     * Same toggle and pick flow as drop1Click, applied to the food list and its id and name
     * fields.
     */
    private void drop2Click() {
        if (foodList == null || foodList.size() == 0) {
            return;
        }
        if (drop2_recycle.getVisibility() == View.GONE) {
            drop2_recycle.setVisibility(View.VISIBLE);
            drop2_image.setSelected(true);

            drop2Adapter = new VsDropAdapter(getContext(), foodList, drop2_text.getText().toString());
            drop2Adapter.setClickListener((position) -> {
                drop2_text.setText(foodList.get(position).getContent());
                drop2_text.setTextColor(getResources().getColor(R.color.vs_text_color));
                drop2_recycle.setVisibility(View.GONE);
                drop2_image.setSelected(false);
                foodTagId = foodList.get(position).getId();
                foodTagName = foodList.get(position).getContent();
                VsCreateActivity.releaseBean.setFoodTagId(foodTagId);
                VsCreateActivity.releaseBean.setFoodTagName(foodTagName);
                setNextAlpha();
            });
            drop2_recycle.setAdapter(drop2Adapter);
        } else {
            drop2_recycle.setVisibility(View.GONE);
            drop2_image.setSelected(false);
        }
    }

    /**
     * Clears the picture both locally and in releaseBean, and recomputes the next button's
     * opacity.
     */
    private void delete() {
        // Puts back the default image and the photo button, so the view matches the empty picture
        // set below.
        step1_image.setImageResource(R.drawable.vs_default_f5f5f5);
        step1_photo.setVisibility(View.VISIBLE);
        step1_delete.setVisibility(View.GONE);
        // With picture null, checkAlpha fails, so the next button dims again.
        picture = null;
        VsCreateActivity.releaseBean.setPicture(picture);
        setNextAlpha();
    }

    private void showPhoto(View v) {
        CameraPopWindow cameraPopWindow = new CameraPopWindow(getActivity());
        cameraPopWindow.setPopClickListener(new CameraPopWindow.OnPopClickListener() {
            @Override
            public void onCamera() {
                goCamera();
            }

            @Override
            public void onPhoto() {
                goPhoto();
            }
        });
        cameraPopWindow.show(v);
    }

    private void goPhoto() {
        // Both pickers use the same request code and the same 1:1 crop, so whatever handles the
        // result cannot tell the gallery path from the camera path by code alone.
        ImageSelector.setImageMask(true);
        ImageSelector.builder()
                .useCamera(true)
                .setCrop(true)
                .setCropRatio(1)
                .setSingle(true)
                .canPreview(true)
                .start(getActivity(), 22122);
    }

    private void goCamera() {
        ImageSelector.setImageMask(true);
        ImageSelector.builder()
                .setCrop(true)
                .setCropRatio(1)
                .onlyTakePhoto(true)
                .start(getActivity(), 22122);
    }

    /**
     * Shows the local image at once and starts the upload, but leaves picture unset until
     * uploadImageSuccess stores the uploaded image value.
     */
    public void setUploadImage(String image) {
        VsUtils.setImage(getContext(), image, step1_image);
        mPresenter.uploadFile(image);
        step1_photo.setVisibility(View.GONE);
        step1_delete.setVisibility(View.VISIBLE);
    }

    public void setNextListener(VsCreateActivity.NextListener listener) {
        mListener = listener;
    }

    @Override
    public void uploadImageSuccess(String image, String prefixUrl) {
        // Stores the image value passed to this callback, not the local path, and ignores
        // prefixUrl.
        this.picture = image;
        VsCreateActivity.releaseBean.setPicture(picture);
        setNextAlpha();
    }

    @Override
    public void uploadImageFailed(String error) {
        // Calls delete first so the preview from setUploadImage and the still-unset picture agree
        // before the error toast appears.
        delete();
        ToastUtils.getDefaultMaker().show(error);
    }


    /**
     * The lists are cast to Serializable for the bundle, so a list type that does not implement it
     * throws here. The fragment instance comes from FragmentReplaceManager, and its arguments are
     * replaced on every call.
     */
    public static VsCreateStep1Fragment newInstance(List<VsUnitAndStarBean.VsStarBean>starList, List<VsUnitAndStarBean.VsStarBean> areaList,List<VsUnitAndStarBean.VsStarBean> foodList) {
        Bundle args = new Bundle();
        args.putSerializable("starList", (Serializable) starList);
        args.putSerializable("areaList", (Serializable) areaList);
        args.putSerializable("foodList", (Serializable) foodList);
        VsCreateStep1Fragment fragment = (VsCreateStep1Fragment) FragmentReplaceManager.get(VsCreateStep1Fragment.class);
        fragment.setArguments(args);
        return fragment;
    }


}
