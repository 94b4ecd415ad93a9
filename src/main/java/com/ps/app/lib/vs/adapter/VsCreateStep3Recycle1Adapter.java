/*
 * Edits the ingredient rows of a recipe being created and writes each change straight into the
 * VsIngredientsBean list, which is held by reference. Each row has a name field, an amount field
 * filtered by keepTwoDecimals, a unit picker backed by a nested VsUnitAdapter grid and, except on
 * the first row, a delete button behind a confirmation popup. Every edit, unit pick and delete
 * ends in checkData, which tells the listener whether all rows are complete. The text watchers are
 * attached once per holder, while binding refills the fields and rebuilds the unit grid each time.
 */
package com.ps.app.lib.vs.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.bean.VsIngredientsBean;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;
import com.ps.app.lib.vs.popup.VsPopWindow;
import com.xw.repo.XEditText;

import java.math.BigDecimal;
import java.util.List;

/**
 * 创建菜谱-用量信息-原料
 *
 */
public class VsCreateStep3Recycle1Adapter extends RecyclerView.Adapter<VsCreateStep3Recycle1Adapter.ViewHolder> {
    private final List<VsIngredientsBean> mList;
    private final List<VsUnitAndStarBean.VsUnitBean> unitList;
    private final Context mContext;
    public OnItemClickListener clickListener;

    public VsCreateStep3Recycle1Adapter(Context context, List<VsIngredientsBean> list, List<VsUnitAndStarBean.VsUnitBean> unitList) {
        mList = list;
        this.unitList = unitList;
        mContext = context;
        // No listener has been set at construction, so this call reports nothing; the listener
        // first hears the state on the next edit, unit pick or delete after setClickListener.
        checkData();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vs_create_step3_recycle1, null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VsIngredientsBean bean = mList.get(position);
        // The first row gets no delete button, so it cannot be deleted from here.
        holder.item_delete.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.item_edit1.setText(bean.getContent());
        // A null amount clears the field; otherwise trailing zeros are dropped, so 1.50 shows as
        // "1.5".
        holder.item_edit2.setText(bean.getNum() == null ? null : bean.getNum().stripTrailingZeros().toPlainString());
        // The unit label is looked up by unitId in unitList. An id that is not in the list, such
        // as 0, which checkData treats as missing, shows an empty label.
        holder.item_rel_text.setText(getFoodUnit(bean.getUnitId()));
        holder.item_rel_image.setSelected(bean.isDrop());
        // The bean's drop flag, not the view, decides whether the unit grid is open, so the open
        // state survives recycling.
        holder.item_recycler.setVisibility(bean.isDrop() ? View.VISIBLE : View.GONE);
        holder.item_rel.setOnClickListener(v -> unitClick(holder, position));
        holder.item_delete.setOnClickListener(v -> {
            // 清除输入框焦点
            holder.item_edit1.clearFocus();
            holder.item_edit2.clearFocus();
            deleteClick(v, position);
        });

        VsUnitAdapter adapter = new VsUnitAdapter(mContext, unitList);
        adapter.setSelectString(holder.item_rel_text.getText().toString());
        // Picking a unit stores both its id and its code on the bean, closes the grid and rebinds
        // the row. It then reruns checkData, because unitId may have been 0 before.
        adapter.setClickListener(position1 -> {
            holder.item_rel_text.setText(unitList.get(position1).getCode());
            bean.setUnitId(unitList.get(position1).getId());
            bean.setUnitName(unitList.get(position1).getCode());
            bean.setDrop(false);
            notifyItemChanged(position);
            checkData();
        });
        holder.item_recycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        holder.item_recycler.setAdapter(adapter);

    }

    /**
     * 校验数据完整,设置按钮
     */
    public void checkData() {
        // Reports false at the first row that lacks a name, an amount or a unit (unitId 0) and
        // stops there. Only when every row passes does it report true, which happens at once for
        // an empty list. Nothing is reported while no listener is set.
        if (null != clickListener) {
            for (int i = 0; i < mList.size(); i++) {
                VsIngredientsBean bean = mList.get(i);
                String content = bean.getContent();
                BigDecimal num = bean.getNum();
                int unitId = bean.getUnitId();
                if (TextUtils.isEmpty(content) || null == num || unitId == 0) {
                    LogUtils.d("content1 =" + content + "，num =" + num + "，unitId =" + unitId);
                    clickListener.alpha(false);
                    return;
                }
                LogUtils.d("content2 =" + content + "，num =" + num + "，unitId =" + unitId);
            }
            clickListener.alpha(true);
        }
    }

    /**
     * 获取单位文本
     *
     * @return 单位文本
     */
    private String getFoodUnit(int id) {
        for (int i = 0; i < unitList.size(); i++) {
            VsUnitAndStarBean.VsUnitBean bean = unitList.get(i);
            if (id == bean.getId()) {
                return bean.getCode();
            }
        }
        return "";
    }

    /**
     * 删除按钮
     *
     * @param position 位置
     * @param view     当前view
     */
    private void deleteClick(View view, int position) {
        Activity activity = (Activity) mContext;
        String title = mContext.getString(R.string.lib_vertical_social_a_18_45);
        String left = mContext.getString(R.string.lib_vertical_social_a_18_46);
        String right = mContext.getString(R.string.lib_vertical_social_a_18_47);
        VsPopWindow popWindow = new VsPopWindow(activity, title, left, right);
        popWindow.setPopClickListener(new VsPopWindow.OnPopClickListener() {
            @Override
            public void onLeftClick() {
                // 取消
            }

            @Override
            public void onRightClick() {
                // Removes the item at the position captured at bind. notifyDataSetChanged then
                // rebinds every row so later rows pick up their shifted positions, and checkData
                // runs again because the removed row may have been the only incomplete one.
                mList.remove(position);
                notifyDataSetChanged();
                checkData();
            }
        });
        popWindow.show(view);
    }

    /**
     * 下拉按钮
     */
    private void unitClick(ViewHolder holder, int position) {
        VsIngredientsBean bean = mList.get(position);
        // Toggles the grid: a closed (GONE) grid sets drop to true and an open one sets it to
        // false. The rebind then shows or hides the grid from that flag.
        bean.setDrop(holder.item_recycler.getVisibility() == View.GONE);
        notifyItemChanged(position);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void alpha(boolean isAlpha);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        XEditText item_edit1;
        EditText item_edit2;
        ImageView item_delete;
        View item_rel;
        TextView item_rel_text;
        ImageView item_rel_image;
        RecyclerView item_recycler;

        public ViewHolder(View itemView) {
            super(itemView);
            item_edit1 = itemView.findViewById(R.id.item_edit1);
            item_edit2 = itemView.findViewById(R.id.item_edit2);
            item_delete = itemView.findViewById(R.id.item_delete);
            item_rel = itemView.findViewById(R.id.item_rel);
            item_rel_text = itemView.findViewById(R.id.item_rel_text);
            item_rel_image = itemView.findViewById(R.id.item_rel_image);
            item_recycler = itemView.findViewById(R.id.item_recycler);
            item_edit1.setMaxLength(12);
            item_edit1.setHint(mContext.getString(R.string.lib_vertical_social_a_18_34));
            // The watchers are added once per holder, so they look up the current row through
            // getAdapterPosition instead of a bind-time position.
            item_edit1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    VsIngredientsBean bean = mList.get(position);
                    bean.setContent(s.toString());
                    checkData();
                }
            });

            item_edit2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    LogUtils.d("afterTextChanged = " + s.toString());
                    LogUtils.d("afterTextChanged = " + new BigDecimal("0."));
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    VsIngredientsBean bean = mList.get(position);
                    // The amount is parsed from the filtered text. An empty field stores null,
                    // which checkData treats as missing, and a pending "0." parses as zero.
                    final String s2 = keepTwoDecimals(item_edit2);
                    bean.setNum(TextUtils.isEmpty(s2) ? null : new BigDecimal(s2));
                    checkData();
                }
            });

        }
    }

    /**
     * 限制小数点后保留2位,最大值不能超过999
     *
     * @param editText 输入框
     */
    public String keepTwoDecimals(EditText editText) {
        // Allows at most three integer digits and two decimals, rewriting the field and moving the
        // cursor to its end whenever it trims. Because setText fires the amount watcher again,
        // rewritten text passes back through here; for example, "0." re-enters, still contains a
        // dot and is returned unchanged.
        String priceStr = editText.getText().toString();
        // 首字符为.,自动补0
        if (priceStr.length() == 1 && TextUtils.equals(priceStr.substring(0, 1), ".")) {
            // A lone "." becomes "0.". A leading 0 followed by another digit, such as "05", is
            // also replaced by "0.", which drops the typed digit, while a single "0" is left
            // alone.
            editText.setText("0.");
            editText.setSelection(editText.length());
            return "0.";
        } else if (priceStr.length() > 1 && TextUtils.equals(priceStr.substring(0, 1), "0") && !TextUtils.equals(priceStr.substring(1, 2), ".")) {
            // 首位为0,第二位不为.
            editText.setText("0.");
            editText.setSelection(editText.length());
            return "0.";
        }
        // split drops trailing empty parts, so "5." yields one part and "1..2" yields three. Both
        // fall through to the contains branch below and are returned as typed.
        String[] split = priceStr.split("\\.");
        // With exactly one dot and digits after it, "12.345" keeps p1 "12" and cuts p2 to "34",
        // giving "12.34"; "1234.5" gives "123.5".
        if (split.length == 2) {
            String p1 = split[0];
            String p2 = split[1];
            // 整数位不能超过999
            if (p1.length() < 4 && p2.length() < 3) {
                return priceStr;
            }
            // 截取整数前3位和小数前2位
            String substring1 = p1.length() > 3 ? p1.substring(0, 3) : p1;
            String substring2 = p2.length() > 2 ? p2.substring(0, 2) : p2;
            String result = substring1 + "." + substring2;
            editText.setText(result);
            editText.setSelection(result.length());
            return result;
        } else if (priceStr.contains(".")) {
            // 多次输入.是什么都不做
            return priceStr;
        } else {
            // Without a dot, "1234" is cut to "123", and shorter input passes through unchanged.
            if (editText.length() > 3) {
                editText.setText(priceStr.substring(0, 3));
                editText.setSelection(3);
                return priceStr.substring(0, 3);
            }
        }
        return priceStr;
    }
}
