/*
 * Shows a bottom-anchored popup listing the share channels from a VsShareThirdBean. Each row's
 * label, icon and click action are chosen from the channel id: "1", "3" or anything else. show
 * dims the activity window to alpha 0.5, and the overridden dismiss, reached by the close button
 * and by outside taps, restores it to 1. The listener is optional; without one, the rows only
 * display. The constructor inflates the view before initView and initPopWindow, because both use
 * it.
 */
package com.app.robot.vs.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.robot.R;
import com.ps.app.lib.vs.bean.VsShareThirdBean;

import java.util.List;

public class PVsSharePopWindow extends PopupWindow {

    /**
     * Channel list taken from the bean; it must be non-null because getItemCount reads its size.
     */
    private List<VsShareThirdBean.ChannelListBean> mList;
    private View view;
    private final Activity context;
    private String title;
    private OnPopClickListener listener;

    public PVsSharePopWindow(Activity context, String title, VsShareThirdBean bean) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout size is set by initPopWindow instead.
        this.view = inflater.inflate(R.layout.popup_vs_share_ps, null);
        this.context = context;
        this.title = title;
        this.mList = bean.getChannelList();

        initView();
        initPopWindow();
    }

    private void initView() {
        View pop_delete = view.findViewById(R.id.pop_delete);
        TextView pop_title = view.findViewById(R.id.pop_title);
        RecyclerView pop_recycle = view.findViewById(R.id.pop_recycle);

        pop_delete.setOnClickListener(v -> dismiss());

        pop_title.setText(title);

        pop_recycle.setLayoutManager(new LinearLayoutManager(context));
        pop_recycle.setAdapter(new SharePopAdapter());
    }

    private void initPopWindow() {
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, with a background set, lets a tap outside or the back
        // key dismiss the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.pop_bottom_anim_style);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(16777215);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * Sets the activity window's alpha and adds FLAG_DIM_BEHIND; show passes 0.5 to dim it and
     * dismiss passes 1 to restore it.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View parent) {
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        //设置背景半透明
        backgroundAlpha(context, 0.5f);
    }

    /**
     * Every close path comes through here, so the window alpha is put back to 1 however the popup
     * closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void onFacebook(String shareUrl);

        void onThird();

        void onCommunity();
    }

    public class SharePopAdapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.p_item_share_pop, null));
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The id must be non-null, because a switch on a null String throws; the click lambda
            // captures this row's id and bean.
            VsShareThirdBean.ChannelListBean bean = mList.get(position);
            String id = bean.getId();
            holder.item_rel.setOnClickListener(v -> {
                // Routes by id; for example, id "2" falls to default and calls onThird. With no
                // listener set, the tap does nothing.
                if (listener != null)
                    switch (id) {
                        case "1":
                            //facebook分享
                            listener.onFacebook(bean.getValue());
                            break;
                        case "3":
                            //社区分享
                            listener.onCommunity();
                            break;
                        default:
                            //第三方分享
                            listener.onThird();
                            break;
                    }
            });
            // Uses the same id mapping as the click routing, so each row's label and icon match
            // the action it triggers.
            switch (id) {
                case "1":
                    holder.item_text.setText(context.getString(R.string.lib_vertical_social_a_14_08));
                    holder.item_image.setImageResource(R.drawable.p_vs_svg_facebook);
                    break;
                case "3":
                    holder.item_text.setText(context.getString(R.string.lib_vertical_social_a_14_09));
                    holder.item_image.setImageResource(R.drawable.p_vs_svg_she_qu);
                    break;
                default:
                    holder.item_text.setText(context.getString(R.string.lib_vertical_social_a_14_07));
                    holder.item_image.setImageResource(R.drawable.p_vs_svg_third);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    /**
     * Looks up the row's three views once, when the holder is created, so binding a row does not
     * search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View item_rel;
        TextView item_text;
        ImageView item_image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            item_rel = itemView.findViewById(R.id.item_rel);
            item_text = itemView.findViewById(R.id.item_text);
            item_image = itemView.findViewById(R.id.item_image);
        }
    }
}
