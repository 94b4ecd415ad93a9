/*
 * Lists FqaListBean entries as single text rows, using the content of the first FqaNameBean in
 * each entry. A click hands the bean for that row back through the AdapterCallback registered with
 * setAdapterCallback, and with no callback a click does nothing.
 */
package com.ps.app.main.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.R;
import com.ps.app.main.lib.bind.FqaListBean;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;

public class FqaAdapter extends RecyclerView.Adapter<FqaAdapter.MyViewHolder> {

    private final List<FqaListBean> mList;

    public FqaAdapter(List<FqaListBean> list){
        mList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_fqa_list,null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        FqaListBean listBean = mList.get(position);

        List<FqaListBean.FqaNameBean> nameI18ns = listBean.getNameI18ns();
        // An entry with a null or empty name list gets no text and no new click listener on this
        // bind.
        if (nameI18ns == null || nameI18ns.isEmpty()) {
            return;
        }

        FqaListBean.FqaNameBean faqNameBean = nameI18ns.get(0);
        holder.mTextView.setText(faqNameBean.getContent());
        // The lambda captures position as it was at bind time and looks the bean up in mList when
        // tapped; the -1 check drops the value RecyclerView uses for no position.
        holder.itemView.setOnClickListener(v -> {
            if(position == -1){
                return;
            }
            if(mAdapterCallback != null){
                // The fast-click check runs only when a callback is present.
                if(ClickUtils.isFastClick()){
                    return;
                }
                mAdapterCallback.itemClick(mList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    private AdapterCallback mAdapterCallback;

    public void setAdapterCallback(AdapterCallback adapterCallback) {
        mAdapterCallback = adapterCallback;
    }

    public interface AdapterCallback {
        void itemClick(FqaListBean bean);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView mTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.item_faq_text);
        }
    }

}
