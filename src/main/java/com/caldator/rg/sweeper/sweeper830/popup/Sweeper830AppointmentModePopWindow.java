/*
 * Bottom popup that lists cleaning modes in a RecyclerView, highlights the row at the given
 * position and reports the tapped mode string to a listener. The constructor inflates the layout
 * and picks the mode array by CheckDevice.TAG. It then builds the list in initView and sets window
 * options in initPopWindow. show() dims the activity window to half opacity before showing, and
 * dismiss() restores full opacity, so every way of closing brings the window back.
 */
package com.caldator.rg.sweeper.sweeper830.popup;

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

import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.sweeper830.utils.Sweeper830Utils;
import com.ps.app.main.lib.utils.ClickUtils;

public class Sweeper830AppointmentModePopWindow extends PopupWindow {
    private View view;
    private Activity context;
    private ListAdapter adapter;
    private OnPopClickListener listener;
    private String[] list;
    /**
     * Index into list; any value that matches no row, such as -1, leaves every row unhighlighted.
     */
    private int selectPosition;

    public Sweeper830AppointmentModePopWindow(Activity context, int selectPosition) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_d5_appointment_mode, null);
        this.context = context;
        // The tag "lib_rg_sweeper_u0_t4" gets CLEAN_MODE_SINGLE and every other tag gets
        // CLEAN_MODE. Both this and the context assignment must come before initView, which hands
        // them to the adapter.
        list = CheckDevice.TAG.equals("lib_rg_sweeper_u0_t4")?Sweeper830Utils.CLEAN_MODE_SINGLE:Sweeper830Utils.CLEAN_MODE;
        this.selectPosition = selectPosition;
        initView();
        initPopWindow();
    }

    private void initView() {

        RecyclerView recyclerView = view.findViewById(R.id.rg_sweeper_recycler);
        adapter = new ListAdapter(context, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    private void initPopWindow() {
        setContentView(view);
        // 设置PopupWindow弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击pop框外 pop消失
        setFocusable(true);
        // Outside taps close the popup through dismiss(), so the override below still resets the
        // window alpha.
        setOutsideTouchable(true);
        // 设置pop动画
        setAnimationStyle(R.style.lib_main_pop_bottom_anim_style);
        // Lets the popup window extend beyond the screen edges instead of being clipped to them.
        setClippingEnabled(false);
    }

    /**
     * 设置窗口透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha of the activity's own window and adds FLAG_DIM_BEHIND; only the alpha
        // differs between the 0.5 and 1 calls.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View parent) {
        // A fully transparent background is set on each show, so the inflated layout supplies the
        // visible backdrop.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        backgroundAlpha(context, 0.5f);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss(), so outside taps, row taps and any other close all return the
        // window to alpha 1.
        backgroundAlpha(context, 1f);
    }

    /**
     * Protected so a subclass can change how mode strings become row text; the adapter calls it
     * for every bound row.
     */
    protected String getModeName(Context context, String mode) {
        return Sweeper830Utils.getModeName(context, mode);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void onItemClick(String mode);
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
        private String[] mList;
        private Context mContext;

        public ListAdapter(Context mContext, String[] list) {
            this.mList = list;
            this.mContext = mContext;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sweeper830_appointment_mode,
                    null));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            viewHolder.mTextView.setText(getModeName(mContext, mList[i]));
            // Only the row whose index equals selectPosition shows the marker image and background
            // and gets the highlight text color; other rows hide both views.
            if (selectPosition == i) {
                viewHolder.mImageView.setVisibility(View.VISIBLE);
                viewHolder.mView.setVisibility(View.VISIBLE);
                viewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.lib_sweeper830_clean_mode_text));
            } else {
                viewHolder.mImageView.setVisibility(View.GONE);
                viewHolder.mView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mList.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTextView;
            ImageView mImageView;
            View mView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                mTextView = itemView.findViewById(R.id.item_appointment_mode_tv);
                mImageView = itemView.findViewById(R.id.item_appointment_mode_iv);
                mView = itemView.findViewById(R.id.item_appointment_mode_bg);
                itemView.setOnClickListener(v -> {
                    // Repeated taps that ClickUtils reports as too fast are dropped without
                    // closing the popup.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // Closes before the callback, so the window alpha is already back to 1 when
                    // the listener runs.
                    dismiss();
                    if (listener != null) {
                        // getAdapterPosition gives the row's current index, and the raw mode
                        // string, not its display name, goes to the listener.
                        listener.onItemClick(mList[getAdapterPosition()]);
                    }
                });
            }
        }
    }
}
