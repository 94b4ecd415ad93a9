/*
 * Lets the user rename a map. The field starts with the current name, and cancel just dismisses.
 * Confirm sends the non-empty text with the stored map id to the multi-map interface and then
 * dismisses. An empty entry keeps the dialog open and shows the field's hint as a toast. With a
 * null interface, confirm neither saves nor closes.
 */
package com.ps.lib_lds_sweeper.v100.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.v100.adapter.V100MultiMapInterface;

/**
 * 编辑名称弹窗
 */

public class V100EditMapNameDialog extends Dialog {

    //地图id
    private final long mMapId;
    protected V100MultiMapInterface mMultiMapInterface;

    public V100EditMapNameDialog(Context context, V100MultiMapInterface mapInterface, long mapId, String mapName) {
        super(context, R.style.dialog);
        mMultiMapInterface = mapInterface;
        mMapId = mapId;
        final View view = View.inflate(context, R.layout.dialot_v100_edit_map_name, null);
        setContentView(view);
        EditText mEditText = view.findViewById(R.id.edit_name);
        mEditText.setText(mapName);
        view.findViewById(R.id.bt_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            String s = mEditText.getText().toString();
            if (mMultiMapInterface != null) {
                // Text made only of whitespace passes this check, since TextUtils.isEmpty tests
                // only for null or zero length.
                if (!TextUtils.isEmpty(s)) {
                    mMultiMapInterface.setMapName(mMapId, s);
                    dismiss();
                } else {
                    ToastUtils.getDefaultMaker().show(mEditText.getHint());
                }
            }
        });
    }
}
