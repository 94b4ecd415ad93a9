/*
 * Renames a device. skip passes the device id and current name as extras, and initData pre-fills
 * the input with the old name. The title bar's right icon validates the text and sends the id and
 * new name to the presenter. A TextWatcher keeps name and the clear icon in step with the input,
 * and whitespace-only input is wiped. renameSuccess closes the screen, and renameFailed toasts the
 * error code and message.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.model.EquipmentRenameModel;
import com.ps.app.lib.presenter.EquipmentRenamePresenter;
import com.ps.app.lib.view.EquipmentRenameView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;

/**
 * 设备重命名
 **/
public class EquipmentRenameActivity extends BaseMvpActivity<EquipmentRenameModel, EquipmentRenameView, EquipmentRenamePresenter> implements EquipmentRenameView {

    private Titlebar titlebar;
    private EditText mEditText;
    /**
     * name is the text to submit: it starts as the old name and is then updated by the watcher.
     * deviceId and deviceOldName come from the launching Intent.
     */
    private String name, deviceId, deviceOldName;
    private View mHome_delete_iv;

    @Override
    public EquipmentRenamePresenter initPresenter() {
        return new EquipmentRenamePresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_equipment_rename;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);

        titlebar = findViewById(R.id.title_bar);

        // The status-bar top margin is applied only when the title bar and its layout params are
        // present.
        if (titlebar != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titlebar.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = getStatusBarHeight();
            }
        }


        mHome_delete_iv = findViewById(R.id.home_delete_iv);
        mEditText = findViewById(R.id.home_et);
        titlebar.setLeftTitleClickListener(view -> finish());
        titlebar.setRightTitleClickListener(view -> {
            if (StringUtils.isEmpty(name)) {
                // The input's hint is reused as the toast text when the name is missing or blank.
                ToastUtils.getDefaultMaker().show(mEditText.getHint());
                return;
            }
            if (StringUtils.isTrimEmpty(name) || StringUtils.isSpace(name)) {
                ToastUtils.getDefaultMaker().show(mEditText.getHint());
                return;
            }
            rename();
        });
    }

    @Override
    public void initData() {
        deviceId = getIntent().getStringExtra("device_Id");
        deviceOldName = getIntent().getStringExtra("device_old_name");
        // name starts as the old name, so submitting without edits sends it unchanged; a missing
        // extra leaves it null, and submit is rejected.
        name = deviceOldName;
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.length() != 0) {
                    // Text such as "   " counts as blank; setText(null) fires this watcher again
                    // with empty text, which nulls name and hides the clear icon.
                    boolean blank = StringUtils.isTrimEmpty(editable.toString()) || StringUtils.isSpace(editable.toString());
                    if (blank) {
                        mEditText.setText(null);
                    } else {
                        mHome_delete_iv.setVisibility(View.VISIBLE);
                        name = editable.toString();
                        titlebar.setRightTitleDrawable(R.drawable.svg_right_complete);
                    }
                } else {
                    name = null;
                    mHome_delete_iv.setVisibility(View.GONE);
                }
            }
        });
        // Set after the watcher is attached, so the watcher runs on the pre-filled name, shows the
        // clear icon and sets the complete drawable.
        mEditText.setText(deviceOldName);
        mHome_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the input goes through the watcher's empty branch, which resets name
                // and hides this icon.
                mEditText.setText("");
            }
        });
    }

    private void rename() {
        // The presenter receives the device id and new name, and its result comes back through
        // renameSuccess or renameFailed.
        mPresenter.createHome(deviceId, name);
    }

    /**
     * The extra keys must match the ones initData reads: "device_Id" and "device_old_name".
     */
    public static void skip(Context context, String devId, String devName) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(EquipmentRenameActivity.class));
        intent.putExtra("device_Id", devId);
        intent.putExtra("device_old_name", devName);
        context.startActivity(intent);
    }

    @Override
    public void renameSuccess() {
        finish();
    }

    @Override
    public void renameFailed(String errorCode, String error) {
        ToastUtils.getDefaultMaker().show("errorCode = " + errorCode + ", error = " + error);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
