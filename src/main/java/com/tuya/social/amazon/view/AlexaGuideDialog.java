/*
 * Shows a guide dialog whose set button fetches third-party integration entries and, for each
 * entry keyed ECHO_SUPPORT, builds a URL and hands it to the manager singleton's alexaBind call
 * before dismissing. Each constructor creates its own AmazonBusiness, which dismiss releases
 * through onDestroy, so the request helper lives exactly as long as the dialog. onCreate picks
 * icon variants by testing whether the theme colour b4 counts as dark.
 */
package com.tuya.social.amazon.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.tuya.social.amazon.AmazonManager;
import com.tuya.social.amazon.bean.ThirdIntegrationBean;
import com.tuya.social.amazon.business.AmazonBusiness;
import com.tuya.test.service.amazon_login.R;
import com.tuyasmart.stencil.app.Wgine;

import java.util.ArrayList;
import java.util.Locale;

public class AlexaGuideDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept as passed in because the bind call casts it to Activity, so the dialog must be built
     * from an Activity for binding to work.
     */
    private Context context;
    /**
     * One request helper per dialog; dismiss calls its onDestroy whichever path closes the dialog.
     */
    private AmazonBusiness business;
    private ImageView ivClose;
    private LoadingButton btnSet;

    public AlexaGuideDialog(Context context) {
        super(context);
        this.context = context;
        this.business = new AmazonBusiness();
    }

    public AlexaGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.business = new AmazonBusiness();
    }

    protected AlexaGuideDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.business = new AmazonBusiness();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches no longer close the dialog, leaving the close icon, the back key and the
        // request callbacks to end it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_alexa_guide);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        btnSet = findViewById(R.id.btn_set);
        btnSet.setOnClickListener(this);
        ImageView imageView = findViewById(R.id.imageView);
        // The resolved b4 colour decides the variant: when it is dark, both the logo and the close
        // icon switch to their dark drawables.
        boolean darkTheme = TyTheme.INSTANCE.isDarkColor(getContext().getResources().getColor(R.color.ty_theme_color_b4));
        if (darkTheme) {
            imageView.setImageResource(R.drawable.social_alexa_icon_dark);
            ivClose.setImageResource(R.drawable.social_alexa_guide_close_dark);
        } else {
            imageView.setImageResource(R.drawable.social_alexa_icon);
            ivClose.setImageResource(R.drawable.social_alexa_guide_close);
        }
        // A fully transparent window background replaces the default dialog background, so only
        // the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_set) {
            // The request is asynchronous; the dialog stays open until one of the callbacks below
            // dismisses it.
            business.requestThirdIntegration(new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ArrayList<ThirdIntegrationBean> bizResult, String apiName) {
                    // On failure the error code is logged and the dialog closes without retrying.
                    L.e("AlexaGuideDialog", "onFailure :"+ bizResponse.getErrorCode());
                    dismiss();
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<ThirdIntegrationBean> bizResult, String apiName) {
                    // Entries with other keys are skipped; if none matches, nothing is bound and
                    // the dialog stays open, and if several match, each one triggers its own bind
                    // and dismiss.
                    for (ThirdIntegrationBean bean : bizResult) {
                        if ("ECHO_SUPPORT".equals(bean.getAttributeKey())) {
                            String url = bean.getUrl();
                            Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
                            // Only entries flagged as needing handling get query parameters
                            // appended; otherwise the server URL is used unchanged.
                            if (bean.isIsNeedDeal()) {
                                AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                                // homeId stays 0 when no family service is registered, so the URL
                                // still carries homeId=0.
                                long homeId = 0;
                                if (service != null) {
                                    homeId = service.getCurrentHomeId();
                                }
                                // appendQueryParameter encodes each value and adds it after any
                                // existing query, e.g. a URL ending in ?a=1 becomes
                                // ?a=1&clientId=…&lang=en&homeId=42 on an English device in home
                                // 42.
                                urlBuilder.appendQueryParameter("clientId", Wgine.appId)
                                        .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                                        .appendQueryParameter("homeId", String.valueOf(homeId));
                            }
                            String thirdUrl = urlBuilder.build().toString();
                            AmazonManager.getAmazonManagerInstance().alexaBind((Activity) context, thirdUrl, bean.getRemark());
                            dismiss();
                        }
                    }
                }
            });
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (business != null) {
            business.onDestroy();
        }
    }
}
