/*
 * A popup that asks the user about connecting to a named Wi-Fi network. It inflates a layout, adds
 * the network name to the description with that name shown bold and colored, and wires two buttons
 * that call an optional listener and then close the window. The host activity's window is dimmed
 * to half alpha while the popup is being constructed, not when it is shown. Every dismissal sets
 * the alpha back to 1.
 */
package com.caldator.bind.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldator.bind.R;

public class ConnectWifiPopWindow extends PopupWindow {

    private final View view;
    private final Activity context;

    private String wifiName;

    /**
     * Both context and wifiName are assigned before initView runs, because initView reads them.
     * The view is inflated first because initView and initPopWindow both use it.
     */
    public ConnectWifiPopWindow(Activity context, String wifiName) {
        super(context);
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE. The layout is inflated with
        // no parent, and the popup's own size settings in initPopWindow decide its width and
        // height.
        view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.popup_connect_wifi, null);
        this.context = context;
        this.wifiName = wifiName;
        initView();
        initPopWindow();
    }

    private void initView() {
        TextView popDescribe = (TextView) view.findViewById(R.id.pop_describe);
        // The shown text is the layout's existing description, then a space, then the network
        // name. The range to highlight is found by searching that whole combined string.
        setSpannableText(context, popDescribe, popDescribe.getText() + " " + wifiName, wifiName);

        TextView leftButton = (TextView) view.findViewById(R.id.pop_left_bt);
        TextView rightButton = (TextView) view.findViewById(R.id.pop_right_bt);

        // The listener is optional, so it is null-checked. The window closes after either button
        // whether or not a listener is set.
        leftButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeft();
            }
            ConnectWifiPopWindow.this.dismiss();
        });
        rightButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRight();
            }
            ConnectWifiPopWindow.this.dismiss();
        });
    }

    /**
     * Both strings are lowercased and the first match is used. If the name also appears in the
     * layout's own text, that earlier occurrence is the one styled. Example: "Connect to home
     * Home" with target "Home" gives index1 = 11 and index2 = 15.
     */
    private void setSpannableText(Context activity, TextView describe, String sourceText, String targetText) {
        int index1 = sourceText.toLowerCase().indexOf(targetText.toLowerCase());
        int index2 = index1 + targetText.length();
        ForegroundColorSpan fcs = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff4800));
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(sourceText);
        // Both spans cover [index1, index2). INCLUSIVE_INCLUSIVE means any text inserted later at
        // either edge also takes the bold and the color.
        spannable.setSpan(bss, index1, index2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(fcs, index1, index2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        describe.setMovementMethod(LinkMovementMethod.getInstance());
        // 去掉点击文字时的高亮背景
        describe.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
        describe.setText(spannable);
    }

    private void initPopWindow() {
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 0xffffff has an alpha byte of 0, so this drawable paints nothing. Having a non-null
        // background is what lets outside taps and the back key dismiss the popup on older Android
        // releases.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        // The activity is dimmed here, at construction, so creating the popup without showing it
        // still leaves the screen dimmed.
        backgroundAlpha(context, 0.5f);//0.0-1.0
    }

    /**
     * This changes the alpha of the activity's entire window and adds FLAG_DIM_BEHIND. The flag is
     * never cleared; dismiss only sets the alpha back to 1.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


    /**
     * The anchor only supplies the window to attach to. The popup is centered in that window with
     * no offset.
     */
    public void show(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Outside taps and the back key also end up in dismiss, so the activity's alpha is restored on
     * every close path.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    /**
     * Stays null until setPopClickListener is called; both button handlers check for that.
     */
    private OnPopClickListener listener;

    public void setPopClickListener(OnPopClickListener onPopClickListener) {
        listener = onPopClickListener;
    }

    public interface OnPopClickListener {

        void onLeft();

        void onRight();
    }
}
