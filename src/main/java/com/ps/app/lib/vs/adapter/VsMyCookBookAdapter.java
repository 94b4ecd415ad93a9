/*
 * Lists the user's own recipes, each with a name, cover image and draft marker. Taps on the row
 * and on its delete icon go to OnItemClickListener with the bound position. Nothing is removed
 * from the list here; deleting is left to the listener.
 */
package com.ps.app.lib.vs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.bean.VsReleaseDataBean;
import com.ps.app.lib.vs.utils.VsUtils;

import java.util.List;

//我的菜谱
public class VsMyCookBookAdapter extends RecyclerView.Adapter<VsMyCookBookAdapter.ViewHolder> {

    private final List<VsReleaseDataBean> mList;
    private final Context mContext;
    public OnItemClickListener clickListener;

    public VsMyCookBookAdapter(Context context, List<VsReleaseDataBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vs_my_cookbook, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VsReleaseDataBean bean = mList.get(position);

        holder.item_my_describe.setText(bean.getName());
        // Visibility is set both ways so a holder reused from a draft row does not keep the
        // marker.
        holder.item_my_draft.setVisibility(bean.isDraft() ? View.VISIBLE : View.GONE);

        // The tag keeps the picture last loaded, so rebinding the same picture skips the image
        // request, while a null picture is requested again each time.
        if (holder.item_image.getTag() == null || !TextUtils.equals(((String) holder.item_image.getTag()), bean.getPicture())) {
            VsUtils.setCircle10Image(mContext, bean.getPicture(), holder.item_image);
            holder.item_image.setTag(bean.getPicture());
        }

        // Both callbacks report the position from bind time; if the list changes without a rebind,
        // they give the old index.
        holder.item_my_delete.setOnClickListener((v) -> {
            if (clickListener != null)
                clickListener.delete(position);
        });

        holder.itemView.setOnClickListener((v) -> {
            if (clickListener != null)
                clickListener.onItemClick(position);
        });

    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they move when rows before them are added or removed.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item_my_draft, item_my_delete;
        TextView item_my_describe;
        ImageView item_image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_my_draft = itemView.findViewById(R.id.item_my_draft);
            item_my_delete = itemView.findViewById(R.id.item_my_delete);
            item_my_describe = itemView.findViewById(R.id.item_my_describe);
            item_image = itemView.findViewById(R.id.item_image);
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        /**
         * Receives the bound position of the row whose delete icon was tapped.
         */
        void delete(int position);
    }

}
