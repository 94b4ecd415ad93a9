/*
 * Reuses the shared cooking-details screen but returns the U2 drawable as its animated cooking
 * resource.
 */
package com.caldator.fryers.u2.activity;

import com.caldator.fryer.activity.FryerCookingDetailsActivity;
import com.caldator.fryers.u2.R;

public class FryerU2CookingDetailsActivity extends FryerCookingDetailsActivity {

    @Override
    protected int initGifResource() {
        return R.drawable.lib_fryer_svg_gif_cooking;
    }

}
