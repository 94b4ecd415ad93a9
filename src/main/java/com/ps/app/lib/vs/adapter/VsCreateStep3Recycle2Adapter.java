/*
 * Edits an ordered list of step texts shown inside a NestedScrollView: each row shows its 1-based
 * number, an edit field bound to the bean's content, and a delete button on every row except the
 * first. Typing writes the text back into the shared list and calls checkData, which reports
 * alpha(true) to the listener only when every entry has non-empty content, and alpha(false)
 * otherwise. A delete goes through a confirmation popup whose right button removes the entry,
 * redraws all rows and rechecks. When an edit field grows taller, or the keyboard sends Send, Done
 * or Enter, the holder scrolls the outer view down.
 */
package com.ps.app.lib.vs.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.bean.VsFoodStepBean;
import com.ps.app.lib.vs.popup.VsPopWindow;
import com.xw.repo.XEditText;

import java.util.List;

public class VsCreateStep3Recycle2Adapter extends RecyclerView.Adapter<VsCreateStep3Recycle2Adapter.ViewHolder> {
    /**
     * Held by reference, so content edits and removals made here change the caller's list as well.
     */
    private final List<VsFoodStepBean> mList;
    private final Context mContext;

    /**
     * Receives the result of checkData; while it is null, checkData does nothing at all.
     */
    public OnItemClickListener clickListener;
    /**
     * Outer scroll container that the holders move down as their edit fields grow or on keyboard
     * actions.
     */
    private final NestedScrollView scrollView;

    public interface OnItemClickListener {
        void alpha(boolean flag);
    }

    //构造函数，将数据传入
    public VsCreateStep3Recycle2Adapter(Context context, List<VsFoodStepBean> list, NestedScrollView scrollView) {
        this.mList = list;
        this.mContext = context;
        this.scrollView = scrollView;
    }

    //返回多少条数据
    @Override
    public int getItemCount() {
        return mList.size();
    }

    //创建ViewHolder，在这里对加载的每个item布局文件进行绑定
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vs_create_step3_recycle2, null));
    }

    //给每个item设置数据
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Position 0 hides its delete button, so the popup path can never remove the first entry.
        holder.item_delete.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // Labels are 1-based, e.g. position 2 shows "3"; after a removal, notifyDataSetChanged
        // rebinds every row, so the numbers close up.
        holder.item_text.setText(String.valueOf(position + 1));
        holder.item_delete.setOnClickListener(view -> {
            holder.item_edit.clearFocus();
            deleteClick(view, position);
        });
        // setText fires this holder's TextWatcher, which writes the same text back into the bean
        // and reruns checkData.
        holder.item_edit.setText(mList.get(position).getContent());
    }

    /**
     * The left popup button only dismisses; the right one confirms the delete for the position
     * captured when the row was bound.
     */
    private void deleteClick(View view, final int position) {
        VsPopWindow popWindow = new VsPopWindow((Activity) mContext, mContext.getString(R.string.lib_vertical_social_a_18_48), mContext.getString(R.string.lib_vertical_social_a_18_46), mContext.getString(R.string.lib_vertical_social_a_18_47));
        popWindow.setPopClickListener(new VsPopWindow.OnPopClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                mList.remove(position);
                // A full refresh rebinds every row, so the labels and delete-button visibility
                // match the shifted positions, and checkData then re-evaluates the remaining
                // entries.
                notifyDataSetChanged();
                checkData();
            }
        });
        popWindow.show(view);
    }

    //自定义ViewHolder，得到每个item中的控件对象
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_text;
        XEditText item_edit;
        ImageView item_delete;

        /**
         * editHeight is the edit field's last recorded height, first read here before any layout
         * pass; scrollHeight is the largest scroll offset this holder has used.
         */
        int editHeight;
        int scrollHeight;

        public ViewHolder(View itemView) {
            super(itemView);
            item_text = itemView.findViewById(R.id.item_text);
            item_edit = itemView.findViewById(R.id.item_edit);
            item_delete = itemView.findViewById(R.id.item_delete);
            // Caps each step's text at 1000 characters.
            item_edit.setMaxLength(1000);
            item_edit.setHint(mContext.getString(R.string.lib_vertical_social_a_18_42));
            editHeight = item_edit.getMeasuredHeight();
            item_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int position = getAdapterPosition();
                    // Skips the update when the holder has no current adapter position, e.g. while
                    // its row is being removed.
                    if (position == RecyclerView.NO_POSITION) return;
                    mList.get(position).setContent(s.toString());
                    checkData();

                    // Scrolling happens only when the field has grown past its recorded height:
                    // take the larger of the current and remembered offsets and scroll 50 px
                    // beyond it, e.g. scrollY 300 with scrollHeight 200 gives scrollHeight 300 and
                    // a scroll to 350.
                    if (item_edit.getMeasuredHeight() > editHeight) {
                        editHeight = item_edit.getMeasuredHeight();
                        scrollHeight = Math.max(scrollView.getScrollY(), scrollHeight);
                        scrollView.scrollTo(0, scrollHeight + 50);
                    }
                }
            });
            item_edit.setOnEditorActionListener((v, actionId, event) -> {
                // Matches the Send or Done actions, or a hardware Enter key-down; key-up and other
                // actions are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)
                ) {
                    scrollHeight = Math.max(scrollView.getScrollY(), scrollHeight);
                    scrollView.scrollTo(0,scrollHeight + 50);
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            });
        }
    }

    /**
     * Walks the entries in order and stops at the first null or empty content with alpha(false),
     * e.g. ["a", "", "b"] stops at index 1; an empty list reaches alpha(true).
     */
    public void checkData() {
        if (clickListener != null) {
            for(int i=0;i<mList.size();i++){
                VsFoodStepBean bean = mList.get(i);
                if(TextUtils.isEmpty(bean.getContent())){
                    clickListener.alpha(false);
                    LogUtils.d("content1 ="+bean.getContent());
                    return;
                }
                LogUtils.d("content2 ="+bean.getContent());
            }
            clickListener.alpha(true);
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
