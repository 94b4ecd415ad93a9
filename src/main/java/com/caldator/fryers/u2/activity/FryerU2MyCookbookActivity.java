/*
 * Runs the shared my-cookbook setup first, then hides the create view and makes the title bar's
 * right U2 add icon open the create-cookbook screen, passing null as its second argument.
 */
package com.caldator.fryers.u2.activity;

import android.view.View;

import com.caldator.fryer.activity.FryerCreateCookbookActivity;
import com.caldator.fryer.activity.FryerMyCookbookActivity;
import com.caldator.fryers.u2.R;

public class FryerU2MyCookbookActivity extends FryerMyCookbookActivity {

    @Override
    public void initView() {
        super.initView();

        titlebar.setRightTitleDrawable(R.drawable.svg_fryer_u2_add);
        create.setVisibility(View.GONE);

        titlebar.setRightTitleClickListener(v -> FryerCreateCookbookActivity.skip(this,null));

    }
}
