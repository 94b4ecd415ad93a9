/*
 * Draws a row of selectable star icons, one per VsStarBean, for rating a recipe being created.
 * Each star's selected state comes from its bean. A tap marks that star and every star before it
 * as selected, clears the rest, redraws all rows and then passes the tapped zero-based index to
 * the AdapterCallback, if one is set.
 */
package com.ps.app.lib.vs.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;

import java.util.List;

public class VsCreateStarAdapter extends RecyclerView.Adapter<VsCreateStarAdapter.MyViewHolder> {

    private List<VsUnitAndStarBean.VsStarBean> starList;
    private AdapterCallback mAdapterCallback;

    public VsCreateStarAdapter(List<VsUnitAndStarBean.VsStarBean> starList) {
        this.starList = starList;
    }

    @Override
    public VsCreateStarAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_vs_create_star, null);
        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VsCreateStarAdapter.MyViewHolder holder, int position) {
        int star = position;
        holder.image.setSelected(starList.get(position).isSelect());
        holder.itemView.setOnClickListener(v -> {
            for (int i = 0; i < starList.size(); i++) {
                // With five stars, tapping position 2 leaves indices 0, 1 and 2 selected and 3 and
                // 4 cleared, and itemClick receives 2. The beans are updated before
                // notifyDataSetChanged so the redraw reads the new states.
                starList.get(i).setSelect(i <= star);
            }
            notifyDataSetChanged();
            if (null != mAdapterCallback) {
                mAdapterCallback.itemClick(star);
            }
        });
    }

    @Override
    public int getItemCount() {
        return starList == null ? 0 : starList.size();
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_star_image);
        }


    }
    public void setAdapterCallback(AdapterCallback adapterCallback) {
        mAdapterCallback = adapterCallback;
    }

    public interface AdapterCallback {
        void itemClick(int star);
    }
}
