/*
 * Lists HomeBean entries, each with the home's name and a status label chosen by getHomeStatus. A
 * tap on a home whose status is not 1 goes straight to the listener with its id and name. For
 * status 1 the adapter first shows a CommonPopWindow built from string resources. The listener's
 * processingInvitation then receives the home id with true for the sure button or false for
 * cancel. The context is held as an Activity because the popup is built with it.
 */
package com.ps.app.lib.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.R;
import com.ps.app.lib.utils.NoFastClickListener;
import com.ps.app.main.lib.view.CommonPopWindow;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public class HomeAdminAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<HomeBean> mList;
    private final Activity mContext;
    public OnHandsSearchItemClickListener clickListener;

    public HomeAdminAdapter(Activity context, List<HomeBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_admin, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeBean bean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textView.setText(bean.getName());
        int homeStatus = bean.getHomeStatus();
        // Statuses 1 and 3 each get their own label; any other status clears the text, so a reused
        // holder does not show the previous home's label.
        if (homeStatus == 1) {
            viewHolder.textView2.setText(mContext.getString(R.string.app_c_00_13));
        } else if (homeStatus == 3) {
            viewHolder.textView2.setText(mContext.getString(R.string.app_e_00_51));
        } else {
            viewHolder.textView2.setText("");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView textView2;
        ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            textView = view.findViewById(R.id.name_tv);
            textView2 = view.findViewById(R.id.item_text_tv);
            // onFastClick is the NoFastClickListener callback overridden for row taps.
            view.setOnClickListener(new NoFastClickListener() {
                @Override
                public void onFastClick(View view) {
                    if (clickListener == null) {
                        return;
                    }
                    // Bean fields are read at tap time from the current adapter position, so they
                    // match the row as it is now, not as it was bound.
                    int position = getAdapterPosition();
                    HomeBean bean = mList.get(position);
                    long homeId = bean.getHomeId();
                    String itemName = bean.getName();
                    int homeStatus = bean.getHomeStatus();
                    // For example, a home with status 3 calls onItemClick(homeId, name) at once,
                    // while one with status 1 shows the popup and calls nothing until a button is
                    // chosen.
                    if (homeStatus != 1) {
                        clickListener.onItemClick(homeId, itemName);
                    } else {
                        // The home name fills the format placeholder in the app_c_00_26 string.
                        String content = String.format(mContext.getString(R.string.app_c_00_26), itemName);
                        CommonPopWindow commonPopWindow = new CommonPopWindow(mContext, mContext.getString(R.string.app_c_00_25), content, mContext.getString(R.string.app_c_00_27), mContext.getString(R.string.app_c_00_28));
                        commonPopWindow.show(view);
                        commonPopWindow.setPopClickListener(new CommonPopWindow.OnPopClickListener() {
                            // homeId is captured when the popup opens, so the answer goes to that
                            // home even if the list changes before a button is tapped.
                            @Override
                            public void onCancel() {
                                clickListener.processingInvitation(homeId, false);
                            }

                            @Override
                            public void onSure() {
                                clickListener.processingInvitation(homeId, true);
                            }
                        });
                    }
                }
            });

        }
    }

    public void setClickListener(OnHandsSearchItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnHandsSearchItemClickListener {
        void onItemClick(long homeId, String itemName);

        void processingInvitation(long homeId, boolean isAccept);
    }
}
