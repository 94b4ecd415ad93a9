/*
 * Shows one row per BLEUpgradeBean: the current version is always shown, while the new version,
 * title, description and go_ota image appear only when the bean's upgrade status is not 0. Tapping
 * the go_ota image hands the bean at the row's current position to the OtaItemClickListener set
 * with setClickListener. The list is stored as given and read at bind time and again at click
 * time.
 */
package com.ps.app.main.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.R;
import com.ps.app.main.lib.utils.ClickUtils;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;

import java.util.List;

public class MeshOtaAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final List<BLEUpgradeBean> mList;

    public MeshOtaAdapter(Context context, List<BLEUpgradeBean> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since its size is read directly.
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mesh_ota,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        BLEUpgradeBean bean = mList.get(position);

        // Builds the type, a colon and the current version; for example, typeDesc "Lamp" with
        // currentVersion "1.2" gives "Lamp:(V1.2)".
        viewHolder.mesh_old_version.setText(bean.getTypeDesc()+":(V"+bean.getCurrentVersion()+")");
        // Status 0 hides all four upgrade views and any other value shows them. Both branches set
        // visibility because a reused holder keeps whatever the previous bean left.
        if (bean.getUpgradeStatus() == 0) {
            viewHolder.mesh_go_ota.setVisibility(View.GONE);
            viewHolder.mesh_new_version.setVisibility(View.GONE);
            viewHolder.mesh_title.setVisibility(View.GONE);
            viewHolder.mesh_describe.setVisibility(View.GONE);
        } else {
            viewHolder.mesh_go_ota.setVisibility(View.VISIBLE);
            viewHolder.mesh_new_version.setVisibility(View.VISIBLE);
            viewHolder.mesh_title.setVisibility(View.VISIBLE);
            viewHolder.mesh_describe.setVisibility(View.VISIBLE);
            // The new-version line is the app_g_05_02 string, a colon and the bean's version in
            // the same "(V...)" form as the current version.
            viewHolder.mesh_new_version.setText(mContext.getString(R.string.app_g_05_02)+":(V"+bean.getVersion()+")");
            viewHolder.mesh_title.setText(bean.getDesc());
            viewHolder.mesh_describe.setText(bean.getUpgradingDesc());
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView mesh_old_version,mesh_new_version,mesh_title,mesh_describe;
        ImageView mesh_go_ota;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mesh_old_version = (TextView) itemView.findViewById(R.id.mesh_old_version);
            mesh_new_version = (TextView) itemView.findViewById(R.id.mesh_new_version);
            mesh_title = (TextView) itemView.findViewById(R.id.mesh_title);
            mesh_describe = (TextView) itemView.findViewById(R.id.mesh_describe);
            mesh_go_ota = (ImageView) itemView.findViewById(R.id.mesh_go_ota);
            // Only the go_ota image is clickable, not the whole row, and clicks that
            // ClickUtils.isFastClick() flags are dropped.
            mesh_go_ota.setOnClickListener(v -> {
                if(ClickUtils.isFastClick()){
                    return;
                }
                int position = getAdapterPosition();
                // The bean is looked up again at click time; a -1 adapter position during layout
                // changes is ignored.
                if(clickListener != null && position != RecyclerView.NO_POSITION){
                    clickListener.onItemClick(mList.get(position));
                }
            });
        }
    }


    /**
     * May be null, in which case taps do nothing.
     */
    public OtaItemClickListener clickListener;
    public void setClickListener(OtaItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public interface OtaItemClickListener {
        void onItemClick(BLEUpgradeBean bean);
    }
}
