/*
 * A dialog for choosing days of the week as indices 0 to 6. Tapping a day toggles its index in a
 * working copy of the caller's list and refreshes the selected states. Sure dismisses the dialog
 * and returns the selection sorted in ascending order, while cancel just dismisses it.
 */
package com.ps.lib_lds_sweeper.a900.ui;

import android.content.Context;
import android.view.View;

import com.ps.lib_lds_sweeper.R;

import java.util.ArrayList;
import java.util.List;

public class A900SelWeekDialog extends A900BottomBaseDialog {
    private final List<Integer> mData;

    private OnSelReturn mOnSelReturn;
    private final List<View> mWeekView;

    public A900SelWeekDialog(Context context, List<Integer> data, OnSelReturn onSelReturn) {
        super(context);
        // The copy means toggles never change the caller's list, and cancel discards them.
        mData = new ArrayList<>(data);
        mOnSelReturn = onSelReturn;
        View view = View.inflate(mContext, R.layout.dialog_sel_week, null);
        setContentView(view);

        mWeekView = new ArrayList<>();
        mWeekView.add(view.findViewById(R.id.rl_week_0));
        mWeekView.add(view.findViewById(R.id.rl_week_1));
        mWeekView.add(view.findViewById(R.id.rl_week_2));
        mWeekView.add(view.findViewById(R.id.rl_week_3));
        mWeekView.add(view.findViewById(R.id.rl_week_4));
        mWeekView.add(view.findViewById(R.id.rl_week_5));
        mWeekView.add(view.findViewById(R.id.rl_week_6));

        View.OnClickListener weekClick = (v) -> {
            // The tag is an Integer, so remove takes the object overload and deletes the value,
            // not the item at that index.
            Integer tag = (Integer) v.getTag();
            if (mData.contains(tag)) {
                mData.remove(tag);
            } else {
                mData.add(tag);
            }
            updateView();
        };
        for (int i = 0; i < mWeekView.size(); i++) {
            // Each view's tag equals its position, so index i stands for the view rl_week_i.
            mWeekView.get(i).setTag(i);
            mWeekView.get(i).setOnClickListener(weekClick);
        }
        // The initial selected states reflect the list that was passed in.
        updateView();

        view.findViewById(R.id.tv_cancel).setOnClickListener((v -> {
            dismiss();
        }));
        view.findViewById(R.id.tv_sure).setOnClickListener((v -> {
            dismiss();
            // The dialog is dismissed even when no listener is set.
            if (mOnSelReturn == null) {
                return;
            }
            //排序
            int[] array = new int[mData.size()];
            // The values are copied to an array and sorted in place by pairwise swaps into
            // ascending order, e.g. [3, 0, 5] becomes [0, 3, 5].
            for (int i = 0; i < mData.size(); i++) {
                array[i] = mData.get(i);
            }

            int count = mData.size();
            for (int i = 0; i < count - 1; i++) {
                for (int j = i + 1; j < count; j++) {
                    if (array[i] > array[j]) {
                        int temp;
                        temp = array[i];
                        array[i] = array[j];
                        array[j] = temp;
                    }
                }
            }

            List<Integer> list_responce = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                list_responce.add(array[i]);
            }

            mOnSelReturn.onSelReturn(list_responce);
        }));
    }

    private void updateView() {
        for (int i = 0; i < mWeekView.size(); i++) {
            // Values outside 0 to 6 are never shown as selected but are kept and returned by sure.
            mWeekView.get(i).setSelected(mData.contains(i));
        }
    }

    public interface OnSelReturn {
        void onSelReturn(List<Integer> data);
    }
}
