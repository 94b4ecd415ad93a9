/*
 * Creates a new cookbook entry, or edits an existing one when the launching intent carries a
 * "skip_bean" extra. Text watchers copy the name and description into fields as the user types,
 * and wheel popups fill in the time and both temperatures. A picked image is shown at once, but
 * pic is set only when the presenter reports a successful upload. clickCreateBook checks these
 * fields and calls createBook or modifyBook; createSuccess then returns RESULT_OK to the activity
 * that called skip. Image picking goes through an options popup, either to the camera or, after a
 * storage permission check, to the gallery.
 */
package com.caldator.fryer.activity;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.R;
import com.caldator.fryer.bean.ImageBean;
import com.caldator.fryer.bean.MyBookBean;
import com.caldator.fryer.model.T31CreateCookbookModel;
import com.caldator.fryer.popup.T31OptionsPopWindow;
import com.caldator.fryer.popup.T31WheelViewPopWindow;
import com.caldator.fryer.presenter.T31CreateCookbookPresenter;
import com.caldator.fryer.utils.FryerConstant;
import com.caldator.fryer.utils.FryerUtils;
import com.caldator.fryer.view.T31CreateCookbookView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.images.utils.ImageSelector;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FryerCreateCookbookActivity
        extends BaseMvpActivity<T31CreateCookbookModel, T31CreateCookbookView, T31CreateCookbookPresenter>
        implements T31CreateCookbookView {

    protected Titlebar titlebar;
    private View timeRel;
    protected View create;
    private View temperatureRel;
    private ImageView resultBg;
    private ImageView goCamera;
    private EditText nicknameEdit;
    private EditText contentEdit;
    private TextView countTv;
    private TextView timeTv;
    private TextView temperatureTv;



    /**
     * Result of the storage permission check made once in initData; preloadPhoto reads it to
     * choose between opening the gallery and requesting the permission.
     */
    private int hasWriteExternalPermission;
    /**
     * Non-null only when editing. It switches clickCreateBook to modifyBook and picks the success
     * message in createSuccess.
     */
    private MyBookBean.ListBean bookBean;


    /**
     * Holds the uploaded image URL, not the local path, so it stays empty for a new entry until
     * uploadSuccess runs.
     */
    private String pic;
    private String name;
    /**
     * Both units are kept and sent together; the temperature popup sets the active unit and
     * converts the other.
     */
    private int temperatureC;
    private int temperatureF;
    /**
     * Zero means no time has been chosen, and clickCreateBook rejects it.
     */
    private int time;
    private String description;
    private long bookId;
    private InputMethodManager manager;

    private T31OptionsPopWindow optionsPopWindow;
    private T31WheelViewPopWindow timePop;
    private T31WheelViewPopWindow temperaturePop;


    @Override
    public T31CreateCookbookPresenter initPresenter() {
        return new T31CreateCookbookPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_t31_create_cookbook;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        titlebar = findViewById(R.id.t31_title_bar);
        resultBg = findViewById(R.id.t31_create_cookbook_bg);
        goCamera = findViewById(R.id.t31_create_cookbook_go_pop);
        nicknameEdit = findViewById(R.id.t31_create_nickname_edit);
        contentEdit = findViewById(R.id.t31_create_content_edit);
        countTv = findViewById(R.id.t31_create_count_tv);
        timeRel = findViewById(R.id.t31_create_set_time_rel);
        temperatureRel = findViewById(R.id.t31_create_set_temperature_rel);
        timeTv = findViewById(R.id.t31_create_set_time_tv);
        temperatureTv = findViewById(R.id.t31_create_set_temperature_tv);
        create = findViewById(R.id.t31_my_cookbook_create);
        titlebar.setLeftTitleClickListener(view -> finish());
        initClickListener();

    }

    @Override
    public void initData() {
        // Null when skip was called without a bean, which leaves every field empty for a new
        // entry.
        bookBean = (MyBookBean.ListBean) getIntent().getSerializableExtra("skip_bean");
        setViewData();
        manager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        LogUtils.d("bookBean = " + bookBean);
        hasWriteExternalPermission = ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE);
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                name = editable.toString();
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: after 12 characters are typed the counter reads 12/500.
                String s = editable.length() + "/500";
                description = editable.toString();
                countTv.setText(s);
            }
        });
    }


    private void setViewData() {
        // Copies the bean into the working fields, so submitting without changes sends the stored
        // values back through modifyBook under the same id.
        if (bookBean != null) {
            bookId = bookBean.getId();
            name = bookBean.getName();
            description = bookBean.getDescription();
            pic = bookBean.getPic();
            temperatureC = bookBean.getTemperatureC();
            temperatureF = bookBean.getTemperatureF();
            time = bookBean.getTime();
            FryerUtils.setImage(this, pic, resultBg);
            nicknameEdit.setText(name);
            contentEdit.setText(description);
            String s = description.length() + "/500";
            countTv.setText(s);
            // Only the value for the active unit is shown, with that unit's label; the other value
            // stays stored for submission.
            String t = FryerUtils.isTemperatureC ? temperatureC + getString(R.string.lib_fiyer_t0_a_00_20) :
                    temperatureF + getString(R.string.lib_fiyer_t0_a_00_21);
            temperatureTv.setText(t);
            String temperatureText = time + getString(R.string.lib_fiyer_t0_a_00_24);
            timeTv.setText(temperatureText);
        }
    }

    private void initClickListener() {
        // The first option opens the camera; the second goes to the gallery through the permission
        // check in preloadPhoto.
        optionsPopWindow = new T31OptionsPopWindow(this, true);
        optionsPopWindow.setPopClickListener(new T31OptionsPopWindow.OnPopClickListener() {
            @Override
            public void onFirst() {
                goCamera();
            }

            @Override
            public void onSecond() {
                preloadPhoto();
            }
        });
        timePop = new T31WheelViewPopWindow(this, true);
        // The popup returns the selected value and its display text; the value becomes time and
        // the text is shown as is.
        timePop.setPopClickListener((item, text) -> {
            time = item;
            timeTv.setText(text);
        });
        temperaturePop = new T31WheelViewPopWindow(this, false);
        temperaturePop.setPopClickListener((item, text) -> {
            // Example: in Celsius mode, picking 200 stores 200 as temperatureC and
            // FryerUtils.getTemperatureF(200) as temperatureF.
            if (FryerUtils.isTemperatureC) {
                temperatureC = item;
                temperatureF = FryerUtils.getTemperatureF(item);
            } else {
                temperatureF = item;
                temperatureC = FryerUtils.getTemperatureC(item);
            }
            CharSequence temperatureText = FryerUtils.getMaxText(this, temperatureC, temperatureF, FryerUtils.isTemperatureC);
            temperatureTv.setText(temperatureText);
        });
        timeRel.setOnClickListener(v -> {
            // Each of the three rows hides the keyboard through contentEdit's window token before
            // showing its popup.
            if (manager != null) {
                manager.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (timePop == null) {
                timePop = new T31WheelViewPopWindow(this, true);
            }
            timePop.show(v);
        });
        temperatureRel.setOnClickListener(v -> {
            if (manager != null) {
                manager.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (temperaturePop == null) {
                temperaturePop = new T31WheelViewPopWindow(this, false);
            }
            temperaturePop.show(v);
        });
        goCamera.setOnClickListener(v -> {
            if (manager != null) {
                manager.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (optionsPopWindow == null) {
                optionsPopWindow = new T31OptionsPopWindow(this, true);
            }
            optionsPopWindow.show(v);
        });
        create.setOnClickListener(v -> {
            // Taps that FryerUtils.isFastClick flags skip both validation and the presenter call.
            if (FryerUtils.isFastClick()) return;
            clickCreateBook();
        });

    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: image,
     * name, time, temperature, description. A temperature passes if either unit is nonzero.
     * Because pic is set only after the upload returns, tapping earlier fails the image check even
     * while a picture is displayed.
     */
    protected void clickCreateBook() {
        if (TextUtils.isEmpty(pic)) {
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_00_81));
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_00_82));
            return;
        }
        if (time == 0) {
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_00_83));
            return;
        }

        if (temperatureC == 0 && temperatureF == 0) {
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_00_84));
            return;
        }

        if (TextUtils.isEmpty(description)) {
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_00_85));
            return;
        }
        if (bookBean == null) {
            mPresenter.createBook(name, pic, description, temperatureC, temperatureF, time);
        } else {
            mPresenter.modifyBook(bookId, name, pic, description, temperatureC, temperatureF, time);
        }
    }

    private void preloadPhoto() {
        // With the permission granted, the selector is preloaded before the gallery opens. Without
        // it, the request's outcome arrives in onRequestPermissionsResult.
        if (hasWriteExternalPermission == PackageManager.PERMISSION_GRANTED) {
            ImageSelector.preload(this);
            goPhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission.WRITE_EXTERNAL_STORAGE},
                    FryerConstant.PERMISSION_WRITE_EXTERNAL_REQUEST_CODE);
        }

    }

    private void goCamera() {
        ImageSelector.setImageStyle(true);
        // Camera-only capture with a square crop; goPhoto uses the same request code, so
        // onActivityResult treats both sources alike.
        ImageSelector.builder().setCrop(true).setCropRatio(1.0f).onlyTakePhoto(true).start(this, FryerConstant.IMAGE_REQUEST_CODE);
    }

    private void goPhoto() {
        ImageSelector.setImageStyle(true);
        ImageSelector.builder().useCamera(true).setCrop(true).setCropRatio(1.0f).setSingle(true).canPreview(true).
                start(this, FryerConstant.IMAGE_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == FryerConstant.PERMISSION_WRITE_EXTERNAL_REQUEST_CODE) {
            // The gallery opens either way, but the preload runs only when the permission was
            // granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImageSelector.preload(this);
                goPhoto();
            } else {
                goPhoto();
                LogUtils.d("拒绝权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent leaves the form unchanged; otherwise only the first path in
        // "select_result" is used.
        if (requestCode == FryerConstant.IMAGE_REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            String url = images.get(0);
            // The local file is shown right away while the upload runs; pic changes only in
            // uploadSuccess.
            FryerUtils.setImage(this, url, resultBg);
            mPresenter.uploadImage(url);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        int code = event.getCode();
        LogUtils.d("eventBusParam  code = " + code);
        // Code 263 closes the form only when its SharedEventBean names this device.
        if (code == 263) {
            SharedEventBean bean = (SharedEventBean) event.getData();
            if (CheckDevice.DEVICE_ID.equals(bean.getDevId())) {
                finish();
            }
        }
    }

    /**
     * Started for result with SKIP_REQUEST_CODE, so the caller sees RESULT_OK after a save;
     * passing null opens an empty form for a new entry.
     */
    public static void skip(Activity context, MyBookBean.ListBean bean) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(FryerCreateCookbookActivity.class));
        intent.putExtra("skip_bean", bean);
        context.startActivityForResult(intent, FryerConstant.SKIP_REQUEST_CODE);
    }

    @Override
    public void uploadSuccess(ImageBean imageBean) {
        // Stores the server URL that clickCreateBook will send.
        pic = imageBean.getUrl();
    }

    @Override
    public void uploadFailed(String msg) {
        // pic keeps its previous value, so an edited entry still submits its old image URL and a
        // new entry stays blocked at the image check.
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    public void createSuccess() {
        // The same callback serves both createBook and modifyBook; bookBean decides which message
        // is shown.
        String text = bookBean == null ? getString(R.string.lib_fiyer_t0_a_00_87) : getString(R.string.lib_fiyer_t0_a_00_88);
        ToastUtils.getDefaultMaker().show(text);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void createFailed(String msg) {
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the setImageStyle(true) applied before each selector launch.
        ImageSelector.setImageStyle(false);
    }
}
