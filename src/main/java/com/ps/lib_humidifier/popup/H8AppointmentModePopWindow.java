/*
 * Bottom popup that lists mode codes in a RecyclerView, marks the one at selectPosition, and
 * reports the tapped code. The constructor inflates the layout, then builds the list, then sets up
 * the window, since initView fills the view that initPopWindow installs as content. show dims the
 * host activity to half opacity and the overridden dismiss restores full opacity. Every close path
 * goes through dismiss, so the activity is not left dimmed.
 */
package com.ps.lib_humidifier.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.utils.H8Utils;

public class H8AppointmentModePopWindow extends PopupWindow {

    private Activity               context;
    private View                   view;
    private ListAdapter            adapter;
    private String[]               list;
    private int selectPosition;
    private OnPopClickListener     listener;


    /**
     * selectPosition is an index into list; a value matching no index leaves every row unmarked.
     * It is fixed for the popup's life.
     */
    public H8AppointmentModePopWindow(Activity context,String[] list,int selectPosition) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.popup_h8_appointment_repeat, null);
        this.context = context;
        this.list = list;
        this.selectPosition = selectPosition;

        initView();
        initPopWindow();

    }

    private void initView() {
        RecyclerView recyclerView = view.findViewById(R.id.rg_sweeper_recycler);
        adapter = new ListAdapter(context,list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

    }

    private void initPopWindow() {
        this.setContentView(view);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a back press or an outside tap close the
        // popup through the overridden dismiss, which restores the activity's opacity.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        /**
         * Sets whether this popup window should be clipped if attached to a screen that is too small.
         * 设置是否允许在小屏幕的时候重叠Y轴以展示完整的popup window
         */
        this.setAnimationStyle(R.style.lib_main_pop_bottom_anim_style);
        // With clipping off, the window may extend past the screen edges instead of being shifted
        // or cut to fit.
        this.setClippingEnabled(false);
    }

    /**
     * 设置窗口背景透明度
     *
     * @param f
     */
    public void backgroundAlpha(Activity context, float f) {
        // lp.alpha sets the opacity of the whole activity window, for example 0.5f in show and 1f
        // in dismiss. FLAG_DIM_BEHIND is added on each call and never cleared here.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View parent) {
        // 0xffffff has a zero alpha byte, so the background is fully transparent. A non-null
        // background is what lets outside touches dismiss the popup on older Android releases.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        backgroundAlpha(context, 0.5f);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so it also runs when the popup closes from a back press or an
        // outside tap.
        backgroundAlpha(context, 1f);
    }


    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }


    public interface OnPopClickListener {

        void onItemClick(String str);

    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private String[] mList;
        private Context mContext;

        public ListAdapter(Context context,String[] list) {
            mList = list;
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_h8_appointment_mode, null));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each entry is a mode code; H8Utils.getH8ModeName turns it into the text shown.
            holder.mTextView.setText(H8Utils.getH8ModeName(mContext,mList[position]));

            // Only the preselected row shows the check icon and the highlight view; GONE on the
            // others removes their space.
            if(selectPosition==position){
                holder.mImageView.setVisibility(View.VISIBLE);
                holder.mView.setVisibility(View.VISIBLE);
            }else{
                holder.mImageView.setVisibility(View.GONE);
                holder.mView.setVisibility(View.GONE);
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

            public ViewHolder(View itemView) {
                super(itemView);
                mTextView = (TextView)itemView.findViewById(R.id.item_appointment_mode_tv);
                mImageView = (ImageView)itemView.findViewById(R.id.item_appointment_mode_iv);
                mView = itemView.findViewById(R.id.item_appointment_mode_bg);
                itemView.setOnClickListener((v) -> {

                    // The popup closes before the listener runs, so the activity's opacity is back
                    // to 1 first. The position stays valid because the adapter's data never
                    // changes.
                    dismiss();

                    if (listener!=null){
                        listener.onItemClick(mList[getAdapterPosition()]);
                    }
                });
            }
        }
    }
}
