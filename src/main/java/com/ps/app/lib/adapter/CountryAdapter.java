/*
 * Renders a country list in which each CountryBean's layout type picks the row: type 0 is a letter
 * row and type 1 is a clickable name row, and both show the bean's getN() text. getItemViewType
 * passes the layout type straight through, so onCreateViewHolder and onBindViewHolder stay in step
 * by switching on the same value. A tap on a name row hands the whole CountryBean, not its
 * position, to the listener.
 */
package com.ps.app.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.R;
import com.ps.app.lib.bean.CountryBean;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter {
    private final List<CountryBean> mList;
    private final Context mContext;
    public CountryItemClickListener listener;

    public CountryAdapter(Context context, List<CountryBean> list) {
        mList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates the letter layout and type 1 the name layout; only these two values
        // produce a holder.
        switch (viewType) {
            case 0:
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_country_letter, null);
                ViewHolder1 holder1 = new ViewHolder1(view1);
                return holder1;
            case 1:
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_country_text, null);
                ViewHolder2 holder2 = new ViewHolder2(view2);
                return holder2;
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CountryBean bean = mList.get(position);
        int type = bean.getLayoutType();
        // The cast matches the holder built for the same type, because getItemViewType returned
        // this bean's layout type. For example, a type-0 bean at position 3 gets a ViewHolder1 and
        // has its letter text set.
        switch (type) {
            case 0:
                ViewHolder1 holder1 = (ViewHolder1) holder;
                holder1.letter.setText(bean.getN());
                break;
            case 1:
                ViewHolder2 holder2 = (ViewHolder2) holder;
                holder2.name.setText(bean.getN());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getLayoutType();
    }

    public class ViewHolder1 extends RecyclerView.ViewHolder {
        TextView letter;

        public ViewHolder1(View view) {
            super(view);
            letter = view.findViewById(R.id.country_letter_tv);
        }
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder2(View view) {
            super(view);
            name = view.findViewById(R.id.country_name_tv);

            // Letter rows get no click handler; only these name rows report taps.
            view.setOnClickListener(view1 -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    int position = getAdapterPosition();
                    // getAdapterPosition gives NO_POSITION (-1) while a row is being removed or
                    // the data is being reset; returning here keeps mList.get from being called
                    // with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The bean is looked up at tap time, so the listener gets the item that is at
                    // this position now.
                    listener.itemClick(mList.get(position));
                }
            });
        }
    }

    public void setItemClickListener(CountryItemClickListener listener) {
        this.listener = listener;
    }

    public interface CountryItemClickListener {
        void itemClick(CountryBean bean);
    }
}
