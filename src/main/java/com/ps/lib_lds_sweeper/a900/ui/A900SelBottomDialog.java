/*
 * A bottom dialog that lists strings with one index marked as selected. Tapping a row dismisses
 * the dialog and then passes the tapped position to the caller's listener.
 */
package com.ps.lib_lds_sweeper.a900.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.adapter.A900SelDialogAdapter;

import java.util.List;

public class A900SelBottomDialog extends A900BottomBaseDialog {
    private final RecyclerView mRv;

    private final A900SelDialogAdapter mA900SelDialogAdapter;

    public A900SelBottomDialog(Context context, List<String> datas, int sel, A900SelDialogAdapter.OnItemClickListener onItemClickListener) {
        super(context);
        // mContext comes from A900BottomBaseDialog.
        View view = View.inflate(mContext, R.layout.dialog_bottom_sel, null);
        setContentView(view);

        mRv = view.findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The caller's listener is invoked without a null check, so it must be non-null.
        mA900SelDialogAdapter = new A900SelDialogAdapter(datas, sel, (position) -> {
            dismiss();
            onItemClickListener.onItemClick(position);
        });
        mRv.setAdapter(mA900SelDialogAdapter);
    }
}
