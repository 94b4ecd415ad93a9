/*
 * A full-width dialog anchored to the bottom that shows a title and a vertical list driven by
 * H8FogAdapter. Callers feed it entries through setList, mark the chosen row with setCurrChoose
 * and receive taps through setOnItemClickListener. All three are forwarded to the one adapter
 * created in the constructor.
 */
package com.ps.lib_humidifier.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.adapter.H8FogAdapter;
import com.ps.lib_humidifier.bean.H8FogBean;

import java.util.List;

public class FogDialog extends Dialog {

    private final TextView mTitle;
    private final H8FogAdapter mH8FogAdapter;
    private RecyclerView mRv;

    public FogDialog(Context context) {
        super(context, R.style.defaultDialogStyle);
        View inflate = View.inflate(context, R.layout.dialog_h8_fog, null);
        setContentView(inflate);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        mTitle = inflate.findViewById(R.id.title);
        mRv = inflate.findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data; entries come only from later setList calls.
        mH8FogAdapter = new H8FogAdapter(null);
        mRv.setAdapter(mH8FogAdapter);
    }

    public void setOnItemClickListener(H8FogAdapter.OnItemClickListener listener) {
        mH8FogAdapter.setOnItemClickListener(listener);
    }

    public void setList(List<H8FogBean> list) {
        mH8FogAdapter.setList(list);
        // Both setters rebind the whole list, since the adapter is not told which rows changed.
        mH8FogAdapter.notifyDataSetChanged();
    }

    public void setCurrChoose(int currChoose) {
        mH8FogAdapter.setCurrChoose(currChoose);
        mH8FogAdapter.notifyDataSetChanged();
    }

    /**
     * Overloads Dialog.setTitle for String arguments and writes to the layout's own title view,
     * not the window title.
     */
    public void setTitle(String s) {
        mTitle.setText(s);
    }
}
