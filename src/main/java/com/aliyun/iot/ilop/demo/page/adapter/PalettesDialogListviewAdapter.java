/*
 * Backs a palette list dialog. The constructor loads the color entries from ColorTools, and
 * getView draws each entry as its title next to a CircleView of its color. setSelectPos records
 * one color string and redraws, so the row whose color equals that string gets the selected
 * background and all other rows are white.
 */
package com.aliyun.iot.ilop.demo.page.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.ColorTools;
import com.aliyun.iot.ilop.demo.widget.CircleView;
import com.zalrerix.control.javabean.PalettesDialogBean;

import java.util.ArrayList;
import java.util.List;

public class PalettesDialogListviewAdapter extends BaseAdapter {

    private Context mContext;
    private List<PalettesDialogBean> arr = new ArrayList<>();
    private String color = "";

    public PalettesDialogListviewAdapter(Context context) {
        this.mContext = context;
        // The empty list from the field initializer is replaced here. getArr returns this same
        // reference, so edits made through it appear after notifyDataSetChanged.
        arr = ColorTools.getColorData(context);
    }

    public List<PalettesDialogBean> getArr() {
        return arr;
    }

    /**
     * Selection is matched in getView by exact string equality with each entry's color, so callers
     * must pass the color in the same form the entries store it. Each call redraws the whole list.
     */
    public void setSelectPos(String color) {
        this.color = color;
        Log.d("PalettesDialogListviewA",color);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int i) {
        return arr.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they are not tied to an entry if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_palettes_dialog, null);
        TextView title = convertView.findViewById(R.id.item_palettes_title);
        CircleView circleView = convertView.findViewById(R.id.item_palettes_circleview);
        LinearLayout return_ll = convertView.findViewById(R.id.item_palettes_ll);

        title.setText(arr.get(i).getTitle());
        circleView.setColor(arr.get(i).getColor());

        if (arr.get(i).getColor().equals(color)) {
            return_ll.setBackgroundResource(R.drawable.shape_lamps_hsvdialog_select_bg);
        } else {
            return_ll.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

}
