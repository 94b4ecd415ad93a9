/*
 * Shows the map list. Row 0 is an auto-upload switch bound to mIsAutoUploadMap, and each later row
 * renders a map thumbnail with its areas, name and creation time. Tapping a map opens the local
 * detail screen for the map in use, or the cloud detail screen otherwise. The edit and more icons
 * open dialogs that receive multiMapInterface, so they can report renames and other map operations
 * back to the host. Map data not yet loaded is fetched on bind and drawn when its load listener
 * fires.
 */
package com.ps.lib_lds_sweeper.v100.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.v100.activity.V100MultiMapDetailActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100MultiMapDetailYunduanActivity;
import com.ps.lib_lds_sweeper.v100.bean.MultiMapListBean;
import com.ps.lib_lds_sweeper.v100.ui.V100EditMapNameDialog;
import com.ps.lib_lds_sweeper.v100.ui.V100MapManagerEzDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import skin.support.other.SkinSwitchButtonEz;

public class V100MultiMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * Locale.US keeps the "aa" marker as AM or PM whatever the device language is.
     */
    private SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss aa", Locale.US);
    /**
     * Passed to both dialogs and called by the switch row. If it is null, toggling the switch does
     * nothing.
     */
    protected V100MultiMapInterface multiMapInterface;


    public Context mContext;
    public List<MultiMapListBean> mData;
    /**
     * Read only when row 0 binds. The adapter does not refresh itself after setIsAutoUploadMap, so
     * the caller must notify it.
     */
    protected boolean mIsAutoUploadMap;//是否上传地图
    public V100MultiMapAdapter(Context context, List<MultiMapListBean> data) {
        mContext = context;
        mData = data;
    }

    public void setMultiMapInterface(V100MultiMapInterface multiMapInterface) {
        this.multiMapInterface = multiMapInterface;
    }

    public void setIsAutoUploadMap(boolean isAutoUploadMap) {
        this.mIsAutoUploadMap = isAutoUploadMap;
    }


    /**
     * Replaces the list reference without notifying the view, so the caller must trigger a
     * refresh.
     */
    public void setData(List<MultiMapListBean> data) {
        mData = data;
    }

    public List<MultiMapListBean> getData() {
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // position 0 holds the auto-upload switch, the rest are maps
        if (viewType != 0) {
            return new V100MultiMapAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_v100_multi_map, parent, false));
        } else {
            return new V100MultiMapAdapter.MyViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_v100_multi_map_1, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Because the view type equals the position, type 0 occurs only at position 0.
        int itemType = getItemViewType(position);
        if (itemType != 0) {
            V100MultiMapAdapter.MyViewHolder myViewHolder = (V100MultiMapAdapter.MyViewHolder) holder;

            // The first list element is counted by getItemCount, but its bean is never bound here,
            // because position 0 is the switch row.
            MultiMapListBean multiMapListBean = mData.get(position);
            // Draws whatever is cached, which may be null, before any load finishes.
            myViewHolder.mMapView.asyncDrawMap(multiMapListBean.mTyTransferData20004);
            if (multiMapListBean.mTyTransferData20004 == null) {
                // The listener is attached before loadMap starts, so the finished load can redraw
                // this holder with the map and its stored areas.
                multiMapListBean.setOnLoadMapListener(map -> {
                    if (map.equals(map)) {
                        myViewHolder.mMapView.asyncDrawMap(map.mTyTransferData20004);
                        myViewHolder.mMapView.createOldArea(multiMapListBean.mTyTransferData20004.getArea());
                    }
                });
                multiMapListBean.loadMap();
            } else {
                myViewHolder.mMapView.createOldArea(multiMapListBean.mTyTransferData20004.getArea());
            }
            myViewHolder.mLl_map.setOnClickListener(v -> {
                if (!ClickUtils.isFastClick()) {
                    if (multiMapListBean.mIsUsed) {
                        // The map in use opens with the context alone. A cloud map passes its id,
                        // bucket and file to its detail screen.
                        V100MultiMapDetailActivity.skip(mContext);
                    } else {
                        V100MultiMapDetailYunduanActivity.skip(mContext,
                                multiMapListBean.mSweeperHistoryBean.getId(),
                                multiMapListBean.mSweeperHistoryBean.getBucket(),
                                multiMapListBean.mSweeperHistoryBean.getFile());
                    }
                }

            });
            myViewHolder.mTv_map_name.setText(multiMapListBean.mSweeperHistoryBean.getFileName());
            // The stored time is in seconds.
            Date date = new Date(multiMapListBean.mSweeperHistoryBean.getTime() * 1000);
            String timeStr;
            if (A900Utlis.is24HourClock()) {
                timeStr = mSimpleDateFormat.format(date);
            } else {
                timeStr = mSimpleDateFormat1.format(date);
            }
            myViewHolder.mTv_create_time.setText(timeStr);
            // The rename dialog gets the map id, its current name and the interface to report the
            // result through.
            myViewHolder.mIv_edit.setOnClickListener(view ->{
                //重命名
                V100EditMapNameDialog v100EditMapNameDialog = new V100EditMapNameDialog(mContext,multiMapInterface,
                        multiMapListBean.mSweeperHistoryBean.getId(),multiMapListBean.mSweeperHistoryBean.getFileName());
                v100EditMapNameDialog.show();

            });

            myViewHolder.mIv_more.setOnClickListener(view ->{
                    V100MapManagerEzDialog v100MapManagerEzDialog = new V100MapManagerEzDialog(
                            mContext,
                            multiMapInterface,
                            multiMapListBean.mSweeperHistoryBean.getId(),
                            multiMapListBean.mSweeperHistoryBean.getFileName()
                    );
                    // The dialog is told whether this map is the one in use.
                    v100MapManagerEzDialog.show(multiMapListBean.mIsUsed);

            } );
        } else {
            V100MultiMapAdapter.MyViewHolder1 myViewHolder = (V100MultiMapAdapter.MyViewHolder1) holder;
            // Removing the listener before setChecked keeps the programmatic update from calling
            // setUploadMap.
            myViewHolder.mMap_switch_button.setOnCheckedChangeListener(null);
            myViewHolder.mMap_switch_button.setChecked(mIsAutoUploadMap);
            myViewHolder.mMap_switch_button.setOnCheckedChangeListener((view,isChecked) -> {
                if(isChecked == view.isChecked()){
                    return;
                }
                if (multiMapInterface != null) {
                    multiMapInterface.setUploadMap(isChecked);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are only reused at the same position,
        // and one holder is created per row.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIv_edit;
        public A900MapRenderView mMapView;
        public View mIv_more;
        public TextView mTv_map_name;
        public TextView mTv_create_time;
        public View mLl_map;
        public MyViewHolder(View itemView) {
            super(itemView);
            mIv_edit = itemView.findViewById(R.id.iv_edit);
            mMapView = itemView.findViewById(R.id.mapView);
            // Gives the map view an empty drawable as its background before anything is drawn.
            mMapView.setBackground(new BitmapDrawable());
            mIv_more = itemView.findViewById(R.id.iv_more);
            mTv_map_name = itemView.findViewById(R.id.tv_map_name);
            mTv_create_time = itemView.findViewById(R.id.tv_create_time);
            mLl_map = itemView.findViewById(R.id.ll_map);
        }
    }

    static class MyViewHolder1 extends RecyclerView.ViewHolder {
        protected SkinSwitchButtonEz mMap_switch_button;
        public MyViewHolder1(View itemView) {
            super(itemView);
            mMap_switch_button = itemView.findViewById(R.id.map_switch_button);
        }
    }

}
