/*
 * Reuses the base my-cookbook screen but hides the create view and puts an add icon on the title
 * bar instead; tapping it opens FryerCreateCookbookActivity with null.
 */
package com.caldator.fryer.t21;

import android.view.View;

import com.caldator.fryer.R;
import com.caldator.fryer.activity.FryerCreateCookbookActivity;
import com.caldator.fryer.activity.FryerMyCookbookActivity;

public class T21MyCookbookActivity extends FryerMyCookbookActivity {

    @Override
    public void initView() {
        super.initView();
        titlebar.setRightTitleDrawable(R.drawable.svg_t21_add);
        create.setVisibility(View.GONE);
        titlebar.setRightTitleClickListener(view -> {
            FryerCreateCookbookActivity.skip(this, null);
        });
    }
}
