/*
 * Lists a recipe's ingredients read-only, one row per VsIngredientsBean, with the name in the
 * first text view and the amount with its unit in the second. The list is held by reference and
 * read again on every bind, and nothing in this class changes it.
 */
package com.ps.app.lib.vs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.bean.VsIngredientsBean;

import java.math.BigDecimal;
import java.util.List;

public class VsBookMaterialsAdapter extends RecyclerView.Adapter<VsBookMaterialsAdapter.ViewHolder> {
    private final List<VsIngredientsBean> mList;
    private final Context mContext;
    public OnItemClickListener clickListener;

    public VsBookMaterialsAdapter(Context context, List<VsIngredientsBean> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vs_materials, null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VsIngredientsBean bean = mList.get(position);
        LogUtils.d(bean.toString());
        holder.item_text1.setText(bean.getContent());
        // Amounts are printed with stripTrailingZeros().toPlainString(), so 2.50 shows as "2.5"
        // and 100 as "100" rather than "1E+2"; a null amount prints as an empty string.
        BigDecimal num = bean.getNum();
        String unitName = bean.getUnitName();
        String unit = bean.getUnit();
        // unitName is used in preference to unit. For example, num 3 with unitName "g" shows "3g",
        // and a null num with an empty unitName and unit "ml" shows just "ml".
        if (TextUtils.isEmpty(unitName) && TextUtils.isEmpty(unit)) {
            // 如果 unitName 和 unit 都为空，只设置 num
            holder.item_text2.setText(num == null ? "" : num.stripTrailingZeros().toPlainString());
        } else {
            // 否则，设置 num 和 unitName/unit
            holder.item_text2.setText((num == null ? "" : num.stripTrailingZeros().toPlainString()) + (TextUtils.isEmpty(unitName) ? unit : unitName));
        }

    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_text1;
        TextView item_text2;

        public ViewHolder(View itemView) {
            super(itemView);
            item_text1 = itemView.findViewById(R.id.item_text1);
            item_text2 = itemView.findViewById(R.id.item_text2);
        }
    }
}
