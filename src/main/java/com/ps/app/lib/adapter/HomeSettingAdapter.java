/*
 * Shows home members (MemberBean) as rows with a circular avatar, nickname, account and a status
 * label, all from one layout. The caller's list is kept by reference and needs notify calls after
 * it changes.
 */
package com.ps.app.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.R;
import com.ps.app.lib.utils.GlideUtils;
import com.tuya.smart.home.sdk.bean.MemberBean;

import java.util.List;

public class HomeSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<MemberBean> mList;
    private final Context mContext;

    public HomeSettingAdapter(Context mContext, List<MemberBean> list) {
        this.mList = list;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share item_setting_member, so viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_setting_member, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberBean bean = mList.get(position);

        ((ViewHolder) holder).tv1.setText(bean.getNickName());
        ((ViewHolder) holder).tv2.setText(bean.getAccount());

        // The head picture goes through GlideUtils.setCircleImage, whereas the other adapters use
        // setImage for their icons.
        GlideUtils.setCircleImage(mContext, bean.getHeadPic(), ((ViewHolder) holder).image);
        // Status 1 shows app_c_00_13 and status 3 shows app_e_00_51. Any other status, such as 2,
        // clears the label. Clearing is needed because a recycled holder would otherwise keep the
        // text from the row it showed before.
        switch (bean.getMemberStatus()) {
            case 1:
                ((ViewHolder) holder).tv3.setText(mContext.getString(R.string.app_c_00_13));
                break;
            case 3:
                ((ViewHolder) holder).tv3.setText(mContext.getString(R.string.app_e_00_51));
                break;
            default:
                ((ViewHolder) holder).tv3.setText("");
                break;
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView tv1;
        TextView tv2;
        TextView tv3;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            tv1 = view.findViewById(R.id.item_name);
            tv2 = view.findViewById(R.id.item_number);
            tv3 = view.findViewById(R.id.item_wait_enter);
            // The status label is made visible once per holder. Rows with no status hide the label
            // by giving it empty text, not by changing its visibility.
            tv3.setVisibility(View.VISIBLE);
        }
    }

    public OnHandsSearchItemClickListener clickListener;

    public void setClickListener(OnHandsSearchItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnHandsSearchItemClickListener {
        void onItemClick(int index);
    }
}
