/*
 * Runs the shared create-cookbook setup first, then hides the create view and makes the title
 * bar's right check icon trigger clickCreateBook.
 */
package com.caldator.fryers.u2.activity;

import android.view.View;

import com.caldator.fryer.activity.FryerCreateCookbookActivity;
import com.caldator.fryers.u2.R;

public class FryerU2CreateCookbookActivity extends FryerCreateCookbookActivity {

    @Override
    public void initView() {
        super.initView();

        titlebar.setRightTitleDrawable(R.drawable.ic_check_black);
        create.setVisibility(View.GONE);

        titlebar.setRightTitleClickListener(v -> clickCreateBook());

    }
}
