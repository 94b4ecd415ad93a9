/*
 * Binds TrigLogBean log entries into item_trig_log rows through BaseQuickAdapter: device name,
 * level icon, title, time, and action views picked by the entry's solType codes. convert first
 * hides the optional views and then shows the ones the codes ask for, because holders are reused
 * between rows. The intercom view sends device details to BaseApplication, and the mail view opens
 * an email app through composeEmail, which falls back to the clipboard.
 */
package com.ps.app.main.lib.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.bean.TrigLogBean;
import com.ps.app.main.lib.utils.DataUtils;
import com.ps.app.main.lib.utils.TimeUtils;
import com.ps.app.main.lib.view.IntercomView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrigLogAdapter extends BaseQuickAdapter<TrigLogBean, TrigLogAdapter.MyViewHolder> {
    /**
     * "HH" is the 24-hour field, so the log time parses without an AM/PM marker.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public TrigLogAdapter(List<TrigLogBean> list) {
        super(R.layout.item_trig_log,list);
    }

    @Override
    protected void convert(MyViewHolder holder, TrigLogBean trigLogBean) {
        List<Integer> solType = trigLogBean.getSolType();

        // These resets must come before the solType loop; without them a reused holder would keep
        // the mail, intercom or description views that another entry turned on.
        holder.mLl_mail.setVisibility(View.GONE);
        holder.mLl_intercom.setVisibility(View.GONE);
        holder.mTv_dec.setVisibility(View.GONE);
        holder.mTv_device_name.setText(String.format(mContext.getString(R.string.app_h_01_03),trigLogBean.getModelName()));
        // indexOf finds the entry's position in mData by equality, and the bottom spacer is shown
        // only on the last row.
        int size = mData.indexOf(trigLogBean);
        holder.mView_bottom.setVisibility(size == mData.size()-1 ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind so that it captures this row's bean. The map
        // carries the UUID and the code in "code-name" form; for example, excCode 7 with
        // excCodeName "Jam" gives "7-Jam".
        holder.mLl_intercom.setOnClickListener((IntercomView.MyOnClickListener) view -> {
            Map<String,String> map = new HashMap<>();
            map.put("device-UUID",trigLogBean.getDeviceUUID());
            map.put("device-code",trigLogBean.getExcCode()+"-"+trigLogBean.getExcCodeName());
            BaseApplication.getInstance().updateIntercomUserInfo(map);
        });

        try {
            // The time string must match mFormat. On a ParseException the stack trace is printed
            // and the time text is not set for this bind.
            Date date = mFormat.parse(trigLogBean.getTime());
            // In 12-hour mode the parsed date is passed as epoch milliseconds with an "hh:mm aa"
            // pattern; otherwise the raw string is shown as given.
            if(DataUtils.get12Hour()== DataUtils.HourSet.HOUR12){
                holder.mTv_time.setText(TimeUtils.get12TimeYearAa("yyyy-MM-dd hh:mm aa",date.getTime()));
            }else {
                holder.mTv_time.setText(trigLogBean.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.mLl_mail.setOnClickListener(view -> {
            composeEmail(trigLogBean.getMail(),trigLogBean.getExcName());
        });

        // Levels 0, 1 and 2 map to tips03, tips02 and tips01, in reverse order; any other value
        // leaves the icon as it was.
        switch (trigLogBean.getExcLevel()){
            case 0:
                holder.mIv_level.setImageResource(R.drawable.svg_main_tips03);
                break;
            case 1:
                holder.mIv_level.setImageResource(R.drawable.svg_main_tips02);
                break;
            case 2:
                holder.mIv_level.setImageResource(R.drawable.svg_main_tips01);
                break;
        }
        holder.mTv_title.setText(trigLogBean.getExcName());

        // Code 0 shows the description text, 1 the intercom view and 2 the mail view, while other
        // codes are skipped. An entry with several codes shows several views.
        for (int i :
                solType) {
            switch (i){
                case 0:
                    holder.mTv_dec.setVisibility(View.VISIBLE);
                    holder.mTv_dec.setText(trigLogBean.getDescriptions());
                    break;
                case 1:
                    holder.mLl_intercom.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    holder.mLl_mail.setVisibility(View.VISIBLE);

                    break;
            }
        }

    }


    /**
     * Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK. The
     * address goes in as a one-element array and the title as the subject. When resolveActivity
     * finds no handler, the address is copied to the clipboard and the app_h_01_08 toast is shown
     * instead.
     */
    public void composeEmail(String email,String title) {
        String[] addresses = {email};
        Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(BaseApplication.getInstance().getPackageManager()) != null) {
            BaseApplication.getInstance().startActivity(intent);
        } else {
            ClipboardUtils.copyText(email);
            ToastUtils.getDefaultMaker().show(R.string.app_h_01_08);
        }
    }


    static
    class MyViewHolder extends BaseViewHolder {

        TextView mTv_device_name;

        View mView_bottom;
        TextView mTv_title;
        TextView mTv_dec;
        TextView mTv_time;
        View mLl_mail;
        IntercomView mLl_intercom;
        View mLl_fqa;
        ImageView mIv_level;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTv_device_name = itemView.findViewById(R.id.tv_device_name);

            mTv_title = itemView.findViewById(R.id.tv_title);
            mTv_dec = itemView.findViewById(R.id.tv_dec);
            mTv_time = itemView.findViewById(R.id.tv_time);
            mLl_mail = itemView.findViewById(R.id.ll_mail);
            mLl_intercom = itemView.findViewById(R.id.ll_intercom);
            mLl_fqa = itemView.findViewById(R.id.ll_fqa);
            mIv_level = itemView.findViewById(R.id.iv_level);

            mView_bottom = itemView.findViewById(R.id.view_bottom);
        }
    }
}
