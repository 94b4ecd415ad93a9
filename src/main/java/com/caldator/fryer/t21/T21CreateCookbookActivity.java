/*
 * Keeps the parent cookbook-creation screen but moves saving into the title bar: the right icon
 * calls clickCreateBook and the create view is hidden.
 */
package com.caldator.fryer.t21;

import android.view.View;

import com.caldator.fryer.R;
import com.caldator.fryer.activity.FryerCreateCookbookActivity;

public class T21CreateCookbookActivity extends FryerCreateCookbookActivity {
    @Override
    public void initView() {
        super.initView();
        titlebar.setRightTitleDrawable(R.drawable.svg_t21_save);
        create.setVisibility(View.GONE);
        titlebar.setRightTitleClickListener(v -> clickCreateBook());
    }


}
