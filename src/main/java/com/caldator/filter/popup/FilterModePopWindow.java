/*
 * Bottom-anchored popup that lists string resources in a RecyclerView and marks one preselected
 * row. Tapping any row dismisses the popup and reports the tapped adapter position to an optional
 * listener. The constructor inflates the layout, builds the list and then configures the window.
 * show() dims the host activity and dismiss() restores it to full opacity. The highlighted index
 * is fixed at construction, so a tap does not move the highlight.
 */
package com.caldator.filter.popup;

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

import com.caldator.filter.R;

public class FilterModePopWindow extends PopupWindow {

    private Activity context;

    private View view;

    /**
     * String resource ids, one per row; each is turned into text with getString when its row is
     * bound.
     */
    private int[] list;

    private ListAdapter adapter;

    /**
     * Index of the row that shows the icon and highlight view; a value outside the list range
     * highlights no row.
     */
    private int selectPosition;

    public FilterModePopWindow(Activity context, int[] list, int position) {
        super(context);

        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_filter_mode, null);

        this.context = context;
        this.list = list;
        this.selectPosition = position;

        initView();
        initPopWindow();

    }

    private void initView() {
        RecyclerView rvRecycler = view.findViewById(R.id.rg_sweeper_recycler);

        adapter = new ListAdapter(context, list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        rvRecycler.setLayoutManager(layoutManager);

        rvRecycler.setAdapter(adapter);
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private int[] mList;

        private Context mContext;

        public ListAdapter(Context context, int[] list) {
            this.mList = list;
            this.mContext = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Because the item is inflated with a null parent, the layout_ attributes on the
            // item's root element are ignored.
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_filter_mode, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each id in the array must be a valid string resource, or getString throws while the
            // row is being bound.
            holder.mTextView.setText(mContext.getString(mList[position]));

            // Only the preselected row shows its icon and highlight view. For example, with
            // position 1 in a three-item list, row 1 shows them and rows 0 and 2 hide them with
            // GONE, which also takes away their space.
            if(selectPosition == position) {
                holder.mImageView.setVisibility(View.VISIBLE);
                holder.mView.setVisibility(View.VISIBLE);
            }else {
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

            public ViewHolder(View view) {
                super(view);

                mTextView = view.findViewById(R.id.item_appointment_mode_tv);
                mImageView = view.findViewById(R.id.item_appointment_mode_iv);
                mView = view.findViewById(R.id.item_appointment_mode_bg);

                // The popup is dismissed before the callback runs, so the listener sees the window
                // closed and the activity alpha already back at 1.
                view.setOnClickListener((v) -> {
                            dismiss();
                            if(listener != null){
                                listener.onItemClick(getAdapterPosition());
                            }
                        }
                );

            }
        }
    }

    private void initPopWindow() {
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable lets an outside tap or the back key close the popup;
        // that goes through the overridden dismiss(), which also removes the dim.
        setFocusable(true);

        setOutsideTouchable(true);

        setAnimationStyle(R.style.lib_main_pop_bottom_anim_style);

        // With clipping off, the window may be placed partly beyond the screen edges instead of
        // being pushed inside them.
        setClippingEnabled(false);

    }

    // 设置窗口的透明度
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Changes the alpha of the whole activity window, not the popup's: 0.5 while the popup is
        // shown and 1 after it closes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public void show(View view) {
        // 0xffffff has an alpha of zero, so this background draws fully transparent; it is set
        // again on every show.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        backgroundAlpha(context, 0.5f);

        // Anchored to the bottom centre of the window that holds the given view, with no offset.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Overrides PopupWindow.dismiss, so every way of closing the popup also resets the activity
     * alpha.
     */
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    public interface OnPopClickListener {
        void onItemClick(int position);
    }

    /**
     * Optional; when it is null, a tap still closes the popup but reports nothing.
     */
    private OnPopClickListener listener;

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

}
