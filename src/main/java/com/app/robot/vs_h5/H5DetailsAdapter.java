/*
 * Displays a list of devices as rows with name, image, online status and a selection mark, and
 * lets the user pick one online device. Selection state lives in the H5DeviceBean objects
 * themselves: a tap on an online row rewrites every bean's select flag and rebinds the whole list,
 * so the mark moves to the tapped row. A bean flagged as T20 renders as a fixed, non-selectable
 * row.
 */
package com.app.robot.vs_h5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.robot.R;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;

public class H5DetailsAdapter extends RecyclerView.Adapter<H5DetailsAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The caller's list reference is kept rather than copied, so the select flags written by the
     * click handler are visible to whoever passed the list in.
     */
    private List<H5DeviceBean> mList;
    public OnItemClickListener clickListener;

    public H5DetailsAdapter(Context context, List<H5DeviceBean> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is ignored, so T20 rows and device rows share one layout and holder type.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.h5_item_book_details, null));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final H5DeviceBean bean = mList.get(position);

        // The T20 row is fixed text and image and never shows the selection mark or online icon;
        // it returns early after clearing any click listener left from an earlier bind.
        if (bean.isT20()) {
            holder.item_name.setText("T20 Airfryer");
            holder.item_online_text.setText(mContext.getString(R.string.p_community_recipes_03_04));
            holder.item_online_image.setVisibility(View.GONE);
            holder.item_select.setVisibility(View.GONE);
            holder.item_image.setImageResource(R.drawable.h5_air_fryer_t20);
            holder.itemView.setOnClickListener(null);
            return;
        }

        // Holders are recycled, so a device row must restore the online icon that an earlier T20
        // bind may have hidden.
        holder.item_online_image.setVisibility(View.VISIBLE);
        // Offline rows hide the selection mark even when their bean still has isSelect set.
        holder.item_select.setVisibility(bean.isOnline() ? View.VISIBLE : View.GONE);

        holder.item_name.setText(bean.getDeviceName());
        // The online flag becomes the selected state of the icon and the text, letting both views
        // change their look with device status.
        holder.item_online_image.setSelected(bean.isOnline());
        holder.item_online_text.setText(bean.isOnline() ? mContext.getString(R.string.p_community_recipes_03_02) : mContext.getString(R.string.p_community_recipes_03_03));
        holder.item_online_text.setSelected(bean.isOnline());
        holder.item_select.setSelected(bean.isSelect());
        holder.item_image.setImageResource(bean.getImageResources());

        // A new listener replaces the old one on each bind, capturing this row's bean and
        // position.
        holder.itemView.setOnClickListener(view -> {
            // Rapid repeat taps are dropped before any state changes.
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (bean.isT20()) {
                return;
            }
            // Taps on offline rows change nothing. On an online tap every bean is cleared and then
            // only the tapped one is set, so at most one stays selected: with item 0 selected,
            // tapping online item 2 leaves only item 2 selected, and notifyDataSetChanged redraws
            // item 0 without its mark.
            if (bean.isOnline()) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(false);
                }
                mList.get(position).setSelect(true);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Child views are looked up once per inflated row and reused on every later bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_name;
        ImageView item_select;
        TextView item_online_text;
        ImageView item_image;
        ImageView item_online_image;

        public ViewHolder(View viewHolder) {
            super(viewHolder);
            item_image = (ImageView) viewHolder.findViewById(R.id.item_image);
            item_name = (TextView) viewHolder.findViewById(R.id.item_name);
            item_online_image = (ImageView) viewHolder.findViewById(R.id.item_online_image);
            item_online_text = (TextView) viewHolder.findViewById(R.id.item_online_text);
            item_select = (ImageView) viewHolder.findViewById(R.id.item_select);
        }
    }

    /**
     * Stores the callback in the public clickListener field, replacing any earlier one.
     */
    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }


}
