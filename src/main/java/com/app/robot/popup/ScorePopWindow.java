/*
 * A full-screen popup that shows one ScoreBean's title and introduction, with a jump action and an
 * optional close icon. The constructor inflates the layout, binds the views and configures the
 * window in that order, and it dims the host activity's window to alpha 0.5 at that point. Every
 * dismissal restores the alpha to 1. The jump action reports the bean id to a listener, which may
 * be null, and then dismisses the popup.
 */
package com.app.robot.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.robot.R;
import com.ps.app.lib.bean.ScoreBean;
import com.ps.app.main.lib.utils.ClickUtils;

public class ScorePopWindow extends PopupWindow {

    private final View view;
    private final Activity context;
    private final ScoreBean bean;
    protected OnPopClickListener listener;

    /**
     * The layout must be inflated before initView runs, because initView looks up its children
     * from this view.
     */
    public ScorePopWindow(Activity context, ScoreBean bean) {
        super(context);
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_score, null);
        this.context = context;
        this.bean = bean;
        initView();
        initPopWindow();
    }

    private void initView() {
        TextView titleTv = view.findViewById(R.id.score_title);
        TextView contentTv = view.findViewById(R.id.score_content);
        TextView jumpTv = view.findViewById(R.id.score_go_h5);
        ImageView deleteIv = view.findViewById(R.id.score_delete);
        // The close icon is hidden only when the trigger rule type equals "1", so those popups can
        // only be left through the jump action. TextUtils.equals also handles a null type, which
        // shows the icon.
        deleteIv.setVisibility(TextUtils.equals("1", bean.getTriggerRuleType()) ? View.GONE : View.VISIBLE);

        titleTv.setText(bean.getTemplateName());
        contentTv.setText(bean.getTemplateIntroduction());
        jumpTv.setOnClickListener(view -> {
            // Repeated taps that come too fast are dropped, so the listener fires at most once per
            // accepted tap.
            if (ClickUtils.isFastClick()) return;
            if (listener != null) listener.onClick(bean.getId());
            dismiss();
        });

        deleteIv.setOnClickListener(view -> dismiss());
    }

    private void initPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // The popup fills the screen, takes focus and ignores outside touches.
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        backgroundAlpha(context, 0.5f);
    }

    /**
     * Applies bgAlpha to the whole activity window with dimming turned on. It is 0.5 while the
     * popup is up and 1 after dismiss.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        // Every dismissal path, including the close icon and the jump action, goes through here,
        // so the window alpha is always restored to 1.
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void onClick(String id);
    }

}
