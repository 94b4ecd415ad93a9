/*
 * Adds rows to the user page: Google and Alexa rows that call the inherited bind methods, and
 * product-register and help-center rows that open web pages by relative path. setUserInfo then
 * shows or hides the assistant rows from the user's support flags.
 */
package com.app.robot.fragment;

import android.view.View;

import com.app.robot.R;
import com.ps.app.lib.bean.UserInfo;
import com.ps.app.lib.fragment.MyFragment;
import com.ps.app.main.lib.activity.WebActivity;
import com.ps.app.main.lib.utils.ClickUtils;

public class PMyFragment extends MyFragment {

    private View alexaRel;
    private View googleRel;
    private View google_alexa_rel;


    @Override
    public void initView(View view) {
        super.initView(view);
        google_alexa_rel = view.findViewById(R.id.google_alexa_rel);
        googleRel = view.findViewById(R.id.google_rel);
        // Each view is looked up and null-checked, so a layout without one of these rows still
        // works.
        if (googleRel!=null) {
            googleRel.setOnClickListener(v -> googleBind());
        }
        alexaRel = view.findViewById(R.id.alexa_rel);
        if (alexaRel!=null) {
            alexaRel.setOnClickListener(v -> alexaBind());
        }

        // product register
        View productRegisterView = view.findViewById(R.id.my_product_register);
        if (productRegisterView!=null) {
            productRegisterView.setOnClickListener(v -> {
                // Fast taps are dropped here; the help-center row below has no such guard.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                WebActivity.skip(requireActivity(), "/h5/#/caldatorProductRegister");
            });
        }
        // help center
        View helpCenterView = view.findViewById(R.id.my_rl9);
        if (helpCenterView!=null) {
            helpCenterView.setOnClickListener(v -> {
                WebActivity.skip(requireActivity(), "/h5/#/helpCenter");
            });
        }
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        super.setUserInfo(userInfo);
        // A null userInfo leaves the rows as they were. For example, with Google supported and
        // Alexa not, the group and the Google row show and the Alexa row is hidden.
        if (userInfo != null){
            // The google_alexa_rel group shows when either assistant is supported, and each row
            // follows its own flag. These three views are null-checked, as in initView.
            if (google_alexa_rel!=null) google_alexa_rel.setVisibility(userInfo.isSupportGoogleHome() || userInfo.isSupportAmazonAlexa() ? View.VISIBLE:View.GONE);
            // google
            if (googleRel!=null) googleRel.setVisibility(userInfo.isSupportGoogleHome() ?  View.VISIBLE:View.GONE);
            // alexa
            if (alexaRel!=null) alexaRel.setVisibility(userInfo.isSupportAmazonAlexa() ?  View.VISIBLE:View.GONE);
        }
    }
}
