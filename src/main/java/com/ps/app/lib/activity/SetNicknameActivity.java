/*
 * Edits the user's nickname. The current value comes in the "my_nickname" extra, a text watcher
 * keeps the nickname field in step with the input, and the right title button sends it to the
 * presenter. A successful save, or the back key, finishes with the nickname in the result under
 * the same key and Constant.MY_NICKNAME_RESULT_CODE. The watcher is attached in initData before
 * the initial text is set, so that setText passes through it and fills both nickname and the clear
 * icon.
 */
package com.ps.app.lib.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.model.SetNicknameModel;
import com.ps.app.lib.presenter.SetNicknamePresenter;
import com.ps.app.lib.utils.Constant;
import com.ps.app.lib.view.SetNicknameView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.view.Titlebar;

public class SetNicknameActivity extends BaseMvpActivity<SetNicknameModel, SetNicknameView, SetNicknamePresenter>
        implements SetNicknameView, View.OnClickListener {

    private EditText mEditText;
    private ImageView nickname_delete_iv;

    /**
     * Latest accepted input. Null means the field is empty, and pressing save then only shows a
     * toast.
     */
    private String nickname;

    @Override
    public SetNicknamePresenter initPresenter() {
        return new SetNicknamePresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_set_nickname;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        Titlebar toolBarLayout = findViewById(R.id.toolbar_root);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolBarLayout.getLayoutParams();
        params.topMargin = getStatusBarHeight();
        toolBarLayout.setLeftTitleClickListener(v -> finish());
        toolBarLayout.setRightTitleClickListener(v -> {
            if (nickname == null) {
                ToastUtils.getDefaultMaker().show(getString(R.string.app_e_00_46));
            } else {
                mPresenter.modifyNickname(nickname);
            }
        });
        mEditText = findViewById(R.id.nickname_et);
        nickname_delete_iv = findViewById(R.id.nickname_delete_iv);
        nickname_delete_iv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String initialNickname = getIntent().getStringExtra("my_nickname");
        this.nickname = initialNickname;
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Empty input clears the nickname and hides the clear icon.
                if (editable == null || editable.length() == 0) {
                    nickname = null;
                    nickname_delete_iv.setVisibility(View.GONE);
                } else {
                    // Input made only of whitespace is wiped. The setText call re-enters this
                    // watcher with an empty editable, which takes the branch above, so nickname
                    // ends as null. For example, typing "  " leaves an empty field and nothing to
                    // save.
                    if (StringUtils.isTrimEmpty(editable.toString()) || StringUtils.isSpace(editable.toString())) {
                        mEditText.setText(null);
                        return;
                    }
                    nickname_delete_iv.setVisibility(View.VISIBLE);
                    nickname = editable.toString();
                }
            }
        });
        mEditText.setText(initialNickname);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nickname_delete_iv) {
            // Clearing the text runs the watcher, which also nulls the nickname and hides this
            // icon.
            mEditText.setText(null);
        }
    }

    private void result() {
        Intent intent = new Intent();
        intent.putExtra("my_nickname", nickname);
        setResult(Constant.MY_NICKNAME_RESULT_CODE, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back also ends through result(), so the caller receives the current field value
            // whether or not it was saved. That value may be null.
            result();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void nickNameSuccess() {
        result();
    }

    @Override
    public void nickNameFailed(int code, String message) {
        ToastUtils.getDefaultMaker().show(message);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
