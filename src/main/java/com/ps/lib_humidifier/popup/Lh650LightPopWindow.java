/*
 * Shows a bottom-anchored popup with a four-column grid of eight light options, each an icon
 * drawable paired with a command string. It marks the option whose command equals the lightOrder
 * given at construction. The constructor inflates the layout, builds the fixed option list, binds
 * it to the inner adapter and configures the window. show then sets a transparent background,
 * halves the host window's alpha and opens the popup, while dismiss restores alpha to 1.0. Tapping
 * an item dismisses the popup and, when a listener was registered with setPopClickListener, passes
 * that item's bean to it.
 */
package com.ps.lib_humidifier.popup;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.bean.H8FogBean;

import java.util.ArrayList;
import java.util.List;

public class Lh650LightPopWindow extends PopupWindow {

    /**
     * Root inflated from popup_lh650_light; it must exist before initView looks up the grid and
     * before initPopWindow sets it as content.
     */
    private View view;

    private ListAdapter adapter;
    private List<H8FogBean> list;

    /**
     * Command of the currently active light, compared with each item's mCommand while binding, so
     * it must not be null; if it matches none of the eight commands, no item is marked.
     */
    private final String lightOrder;

    private Activity context;

    public Lh650LightPopWindow(Activity context, String lightOrder) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_lh650_light, null);
        this.context = context;
        this.lightOrder = lightOrder;
        // The list is built before initView because the adapter is created with this same list
        // reference.
        list = getList();
        initView();
        initPopWindow();
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rg_sweeper_recycler);
        adapter = new ListAdapter(context, list);
        // Four columns over eight items give two rows: close, red, yellow, green, then cyan, blue,
        // purple, colour.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
    }

    private void initPopWindow() {
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside the popup close it, which runs the
        // overridden dismiss and restores the host alpha.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.lib_main_pop_bottom_anim_style);
        // With clipping disabled the window is not confined to the screen bounds when positioned.
        setClippingEnabled(false);
    }

    /**
     * The fixed order defines grid positions; the command strings are what lightOrder is compared
     * against and what the listener receives inside the bean.
     */
    private List<H8FogBean> getList() {
        List<H8FogBean> list = new ArrayList<>();
        list.add(new H8FogBean(R.drawable.svg_lh650_light_off1, "close"));
        list.add(new H8FogBean(R.drawable.svg_lh650_light_red, "red"));
        list.add(new H8FogBean(R.drawable.svg_lh650_light_yellow, "yellow"));
        list.add(new H8FogBean(R.drawable.svg_lh650_light_green, "green"));
        list.add(new H8FogBean(R.drawable.svg_lh650_light_cyan, "cyan"));
        list.add(new H8FogBean(R.drawable.svg_lh650_light_blue, "blue"));
        list.add(new H8FogBean(R.drawable.svg_lh650_light_purple, "purple"));
        list.add(new H8FogBean(R.drawable.svg_lh650_light_colour, "colour"));
        return list;
    }

    /**
     * @param bgAlpha 屏幕透明度 0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha of the whole host Activity window, so 0.5 renders it half transparent
        // while the popup is up; FLAG_DIM_BEHIND is added on every call and is not cleared here.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(params);
    }

    public void show(View root) {
        // A transparent background is set on every show, before the popup is displayed.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        backgroundAlpha(context, 0.5f);
        showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Alpha is reset after super.dismiss, so the host returns to fully opaque however the
        // popup was closed.
        backgroundAlpha(context, 1.0f);
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private final List<H8FogBean> mList;
        private final Context mContext;

        public ListAdapter(Context context, List<H8FogBean> list) {
            mList = list;
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_lh650_light, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Every bind sets both the icon and the marker visibility, because a recycled holder
            // may still show the previous item's marker.
            holder.light_pop_bg.setImageResource(mList.get(position).mIconId);
            if (lightOrder.equals(mList.get(position).mCommand)) {
                holder.light_pop_select.setVisibility(View.VISIBLE);
            } else {
                holder.light_pop_select.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView light_pop_bg;
            ImageView light_pop_select;

            public ViewHolder(View itemView) {
                super(itemView);
                light_pop_bg = itemView.findViewById(R.id.light_pop_bg);
                light_pop_select = itemView.findViewById(R.id.light_pop_select);
                // The window is closed before the listener runs, so the listener sees the host
                // window already restored; a tap while getAdapterPosition is NO_POSITION (-1)
                // during a layout change only closes it.
                itemView.setOnClickListener(v -> {
                    dismiss();
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(mList.get(position));
                    }
                });
            }
        }

    }

    public interface OnPopClickListener {
        void onItemClick(H8FogBean bean);
    }

    /**
     * Null until setPopClickListener is called; with no listener, taps only close the popup.
     */
    private OnPopClickListener listener;

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }
}
