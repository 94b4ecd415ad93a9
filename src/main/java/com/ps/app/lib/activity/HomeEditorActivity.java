/*
 * Renames a home using the home_id and home_name extras. The edit field is prefilled, and a
 * TextWatcher keeps newName in step with it. The right title button sends homeId and newName to
 * the presenter, and on success the new name is returned as "home_editor_result" with RESULT_OK.
 * initData uses titlebar and mEditText, so initView must run first.
 */
package com.ps.app.lib.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.model.HomeEditorModel;
import com.ps.app.lib.presenter.HomeEditorPresenter;
import com.ps.app.lib.view.HomeEditorView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.view.Titlebar;

public class HomeEditorActivity extends BaseMvpActivity<HomeEditorModel, HomeEditorView, HomeEditorPresenter> implements HomeEditorView {

    private Titlebar titlebar;
    private ImageView deleteIv;
    private EditText mEditText;
    /**
     * deviceOldName only seeds the field; newName is null whenever the field is empty.
     */
    private String deviceOldName, newName;
    private long homeId;

    @Override
    public HomeEditorPresenter initPresenter() {
        return new HomeEditorPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_home_editor;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        titlebar = (Titlebar) findViewById(R.id.title_bar);
        if (titlebar != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titlebar.getLayoutParams();
            if (params != null) {
                params.topMargin = getStatusBarHeight();
            }
        }
        mEditText = findViewById(R.id.home_et);
        deleteIv = (ImageView) findViewById(R.id.home_delete_iv);
        titlebar.setLeftTitleClickListener(view -> finish());
        // The watcher sets newName to null for empty text, so an empty field shows a toast and
        // sends no request.
        titlebar.setRightTitleClickListener(view -> {
            if (StringUtils.isEmpty(newName)) {
                ToastUtils.getDefaultMaker().show(getString(R.string.app_c_00_03));
                return;
            }
            goEditor();
        });
        // setText("") runs the watcher at once, which nulls newName and hides this icon; the other
        // drawable is then set here.
        deleteIv.setOnClickListener(view -> {
            mEditText.setText("");
            titlebar.setRightTitleDrawable(R.drawable.svg_home_complete_nav_dis);
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra gives 0.
        homeId = intent.getLongExtra("home_id", 0L);
        deviceOldName = intent.getStringExtra("home_name");
        newName = deviceOldName;
        // newName starts as the old name, so the complete drawable is shown from the start.
        titlebar.setRightTitleDrawable(R.drawable.svg_right_complete);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears newName and hides the delete icon but leaves the title
                // drawable alone.
                if (s == null || s.length() == 0) {
                    newName = null;
                    deleteIv.setVisibility(View.GONE);
                } else if (StringUtils.isTrimEmpty(s.toString()) || StringUtils.isSpace(s.toString())) {
                    mEditText.setText(null);
                } else {
                    deleteIv.setVisibility(View.VISIBLE);
                    newName = s.toString();
                    titlebar.setRightTitleDrawable(R.drawable.svg_right_complete);
                }
            }
        });
        // This runs after the listener is attached, so the watcher handles the prefilled name and
        // shows the delete icon when the name is non-empty.
        mEditText.setText(deviceOldName);
    }

    private void goEditor() {
        mPresenter.goEditor(homeId, newName);
    }

    @Override
    public void editorSuccess() {
        ToastUtils.getDefaultMaker().show(getString(R.string.app_e_00_49));
        Intent intent = new Intent();
        intent.putExtra("home_editor_result", newName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void editorFailed(String errorCode, String error) {
        ToastUtils.getDefaultMaker().show(error);
    }

}
