/*
 * Shows a swipe-to-delete list of appointments of one kind, chosen by the "type" argument:
 * sweeping or do-not-disturb. It opens add and edit activities and merges what they return back
 * into the list. The field list is the same instance the adapter renders and the getter hands out,
 * so every delete, add and edit mutates it in place and then calls
 * OnFragmentListener.onAddSweepAppointment so the host can react. initViews must run before
 * initData, because initData relies on the bound views and the stored type.
 * setSweepAppointmentArrayList only shows data once initData has created the adapter.
 */
package com.aliyun.iot.ilop.demo.appointment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.morefunction.MoreFunctionActivity;
import com.aliyun.iot.ilop.demo.util.DensityUtil;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenu;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuBridge;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuCreator;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuItem;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuItemClickListener;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuRecyclerView;
import com.hjq.toast.ToastUtils;
import com.zalrerix.control.base.BaseFragment;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.javabean.SweepAppointment;

import java.util.ArrayList;

/**
 * The fragment is its own swipe-menu creator and menu-click listener, so the delete item built in
 * onCreateMenu is handled in onItemClick.
 */
public class SweepAppointmentFragment extends BaseFragment implements SwipeMenuCreator, SwipeMenuItemClickListener {


    @BindView(R.id.recycle_view)
    SwipeMenuRecyclerView recycleView;
    /**
     * 添加预约请求码
     */
    public static final int CODE_ADD_SWEEP_APPOINTMENT = 10;
    /**
     * 编辑预约请求码
     */
    public static final int CODE_EDIT_SWEEP_APPOINTMENT = 20;
    /**
     * Intent keys shared with the add and edit activities: the appointment, its list index, the
     * full list and the edit flag.
     */
    public static final String INTENT_EXTRA_APPOINTMENT = "intent_extra_appointment";
    public static final String INTENT_EXTRA_APPOINTMENT_POSITION = "intent_extra_appointment_position";
    public static final String CODE_APPOINTMENT_LIST = "CODE_APPOINTMENT_LIST";
    public static final String CODE_APPOINTMENT_IS_EDIT = "CODE_APPOINTMENT_IS_EDIT";
    /**
     * 扫地预约
     */
    public static final int TYPE_SWEEP = 1;
    /**
     * 勿扰预约
     */
    public static final int TYPE_NOT_DISTURB = 2;
    /**
     * Empty-state views: noDataLL is shown whenever the list is empty, and the recycler and the
     * small add icon are then hidden.
     */
    @BindView(R.id.no_data_tv)
    TextView noDataTv;
    @BindView(R.id.add_appointment_btn)
    Button addBtn;
    @BindView(R.id.btn_add)
    ImageView btnAdd;
    @BindView(R.id.no_data_l_l)
    LinearLayout noDataLL;
    /**
     * Created in initData; null before that, which makes setSweepAppointmentArrayList fall into
     * its empty branch.
     */
    private SweepAppointmentAdapter mSweepAppointmentAdapter;
    /**
     * Starts empty and is given to the adapter in initData; setSweepAppointmentArrayList may
     * replace it with the caller's own instance.
     */
    private ArrayList<SweepAppointment> mSweepAppointmentArrayList = new ArrayList<>();
    /**
     * Stays 0 when no arguments are supplied; every check only tests for TYPE_SWEEP, so 0 follows
     * the do-not-disturb paths.
     */
    private int mType;


    public static final String SWEEP_AREA_LIST = "intent_sweep_area_list";
    /**
     * Read from the arguments and forwarded unchanged to every add or edit activity.
     */
    private String mProductKey;

    /**
     * Fetched once in initViews; its online flag gates the add buttons.
     */
    private UserData mUserData;

    /**
     * Host callbacks: onFragmentStart fires once the list is wired in initData, and
     * onAddSweepAppointment after each change to the list.
     */
    public interface OnFragmentListener {
        void onFragmentStart();

        void onAddSweepAppointment();
    }

    public OnFragmentListener mOnFragmentListener;

    /**
     * Only direction -1, the right-side delete menu, is acted on. The entry is removed straight
     * from the shared list, so the adapter sees the change without being handed a new list.
     */
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // 先关闭菜单
        menuBridge.closeMenu();

        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单

        int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。

        // -1 为右侧菜单（删除按钮所在一侧）
        if (direction == -1) {
            // The adapter position is used directly as the list index, so rows and list entries
            // must stay one-to-one.
            mSweepAppointmentArrayList.remove(adapterPosition);

            // When the last entry is removed, the recycler is hidden and the empty view shown
            // instead of notifying the adapter.
            if (mSweepAppointmentArrayList.size() == 0) {
                recycleView.setVisibility(View.GONE);
                noDataLL.setVisibility(View.VISIBLE);
                btnAdd.setVisibility(View.GONE);
            } else {
                recycleView.setVisibility(View.VISIBLE);
                noDataLL.setVisibility(View.GONE);
                btnAdd.setVisibility(View.VISIBLE);
                RecyclerView.Adapter adapter = recycleView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // The host is told after every delete, whether or not the list became empty.
            if (mOnFragmentListener != null) {
                mOnFragmentListener.onAddSweepAppointment();
            }

        }
    }

    /**
     * Only the right menu receives an item: a single full-row-height delete button 88 dp wide,
     * converted to pixels by DensityUtil.
     */
    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        int width = DensityUtil.dip2px((float) 88);
        // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
        // 2. 指定具体的高，比如80;
        // 3. WRAP_CONTENT，自身高度，不推荐;
        rightMenu.addMenuItem(new SwipeMenuItem(getActivity()).
                setBackground(R.drawable.recylerview_delete_shape).
                setText(R.string.delete).
                setTextColor(Color.WHITE).
                setWidth(width).
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT)); // 高
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay;
     * settings arrive through arguments.
     */
    public SweepAppointmentFragment() {
    }

    public void setOnFragmentListener(OnFragmentListener onFragmentListener) {
        mOnFragmentListener = onFragmentListener;
    }


    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        addContentLayout(R.layout.fragment_appointment_sweep);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With type TYPE_SWEEP, the empty-state text and add button use the sweep strings; any
            // other value uses the do-not-disturb strings.
            mType = getArguments().getInt("type");
            if (mType == TYPE_SWEEP) {
                noDataTv.setText(R.string.set_appoint);
                String str = getString(R.string.add_appoint_tip);
                addBtn.setText(str);
            } else {
                noDataTv.setText(R.string.set_no_appoint);
                String str = getString(R.string.appointment_sweep_not_disturb_add);
                addBtn.setText(str);
            }

            mProductKey = getArguments().getString(MoreFunctionActivity.PRODUCT_KEY);
        }

        mUserData = MyApplication.getMyApplication().getUserData();

    }

    /**
     * Wires the recycler to the adapter and this fragment's swipe handlers, then signals
     * onFragmentStart. That signal comes only after the adapter exists, so a list pushed in
     * response can be displayed.
     */
    @Override
    public void initData(View view, Bundle savedInstanceState) {
        mSweepAppointmentAdapter = new SweepAppointmentAdapter(getActivity(), mType, 0);

        // 设置底部的Margin间距；
        recycleView.setBottomMagin(10);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setSwipeMenuItemClickListener(this); //设置item的删除点击事件
        recycleView.setSwipeMenuCreator(this);//这个用来创建deleteViewholder

        recycleView.setAdapter(mSweepAppointmentAdapter);
        // The adapter receives the very same list object, which is why later in-place edits plus
        // notifyDataSetChanged are enough.
        mSweepAppointmentAdapter.setSweepAppointmentArrayList(mSweepAppointmentArrayList);
        mSweepAppointmentAdapter.setOnClickListener(new SweepAppointmentAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Ignores taps whose position no longer fits the list.
                if (mSweepAppointmentArrayList != null && position < mSweepAppointmentArrayList.size()) {
                    // A sweep edit also sends the whole list and the edit flag. A do-not-disturb
                    // edit sends only the item and its position.
                    if (mType == TYPE_SWEEP) {
                        Intent intent = new Intent(getActivity(), AddSweepAppointmentActivityNew.class);
                        intent.putExtra(INTENT_EXTRA_APPOINTMENT, (Parcelable) mSweepAppointmentArrayList.get(position));
                        intent.putExtra(INTENT_EXTRA_APPOINTMENT_POSITION, position);
                        intent.putParcelableArrayListExtra(CODE_APPOINTMENT_LIST, mSweepAppointmentArrayList);
                        intent.putExtra(MoreFunctionActivity.PRODUCT_KEY, mProductKey);
                        intent.putExtra(CODE_APPOINTMENT_IS_EDIT, true);
                        // The position travels to the edit screen and is expected back in the
                        // result so onActivityResult can replace that exact entry.
                        startActivityForResult(intent, CODE_EDIT_SWEEP_APPOINTMENT);
                    } else {
                        Intent intent = new Intent(getActivity(), AddSweepAppointNotDisturbActivity.class);
                        intent.putExtra(INTENT_EXTRA_APPOINTMENT, (Parcelable) mSweepAppointmentArrayList.get(position));
                        intent.putExtra(INTENT_EXTRA_APPOINTMENT_POSITION, position);
                        intent.putExtra(MoreFunctionActivity.PRODUCT_KEY, mProductKey);
                        startActivityForResult(intent, CODE_EDIT_SWEEP_APPOINTMENT);
                    }
                }
            }

            @Override
            public void onEnable() {
                 if (mOnFragmentListener != null) {
                                mOnFragmentListener.onAddSweepAppointment();
                            }
            }
        });
        if (mOnFragmentListener != null) {
            mOnFragmentListener.onFragmentStart();
        }
    }

    /**
     * With a non-empty list and an existing adapter, the caller's instance is adopted without
     * copying, so later edits here also change the caller's list. Otherwise, for example with null
     * or zero entries, the current list is cleared in place and the empty view shown.
     */
    public void setSweepAppointmentArrayList(ArrayList<SweepAppointment> sweepAppointmentArrayList) {

        if (sweepAppointmentArrayList != null && sweepAppointmentArrayList.size() > 0 && mSweepAppointmentAdapter != null) {
            noDataLL.setVisibility(View.GONE);
            btnAdd.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.VISIBLE);
            this.mSweepAppointmentArrayList = sweepAppointmentArrayList;
            mSweepAppointmentAdapter.setSweepAppointmentArrayList(sweepAppointmentArrayList);
        } else {
            if (mSweepAppointmentArrayList != null) {
                mSweepAppointmentArrayList.clear();
            }
            noDataLL.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.GONE);
            recycleView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live list, not a copy; changes made through it affect what the adapter shows.
     */
    public ArrayList<SweepAppointment> getSweepAppointmentArrayList() {
        return mSweepAppointmentArrayList;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Both add controls share this path. Adding is refused while the device is offline or the
     * limit is reached: 10 sweep entries or 1 do-not-disturb entry. With 10 sweep entries, only a
     * toast appears and no activity starts.
     */
    @OnClick({R.id.btn_add, R.id.add_appointment_btn})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_add:
            case R.id.add_appointment_btn:

                if (!mUserData.isOnline()) {
                    ToastUtils.show(getActivity().getString(R.string.device_offline));
                    return;
                }
                if (mType == TYPE_SWEEP) {
                    if (mSweepAppointmentArrayList != null && mSweepAppointmentArrayList.size() >= 10) {
                        ToastUtils.show(getActivity().getString(R.string.appointment_sweep_add_too_much));
                        return;
                    }
                } else {
                    if (mSweepAppointmentArrayList != null && mSweepAppointmentArrayList.size() >= 1) {
                        ToastUtils.show(getActivity().getString(R.string.appointment_sweep_not_disturb_add_too_much));
                        return;
                    }
                }
                if (mType == TYPE_SWEEP) {
                    Intent intent = new Intent(getActivity(), AddSweepAppointmentActivityNew.class);
                    // The type is passed under the key "1"; the receiving activities must read
                    // that exact key.
                    intent.putExtra("1", mType);
                    intent.putExtra(MoreFunctionActivity.PRODUCT_KEY, mProductKey);
                    // Only the sweep add screen receives the existing list; the do-not-disturb add
                    // screen gets just the type and product key.
                    intent.putParcelableArrayListExtra(CODE_APPOINTMENT_LIST, mSweepAppointmentArrayList);
                    startActivityForResult(intent, CODE_ADD_SWEEP_APPOINTMENT);
                } else {
                    Intent intent = new Intent(getActivity(), AddSweepAppointNotDisturbActivity.class);
                    intent.putExtra("1", mType);
                    intent.putExtra(MoreFunctionActivity.PRODUCT_KEY, mProductKey);
                    startActivityForResult(intent, CODE_ADD_SWEEP_APPOINTMENT);
                }
                break;
        }

    }

    /**
     * The result code must equal the request code (10 for add, 20 for edit) rather than RESULT_OK.
     * For those matches, data is dereferenced without a null check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_ADD_SWEEP_APPOINTMENT && resultCode == CODE_ADD_SWEEP_APPOINTMENT) { //添加一条预约数据
            if (mSweepAppointmentArrayList != null) {
                noDataLL.setVisibility(View.GONE);
                btnAdd.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.VISIBLE);
                SweepAppointment sweepAppointment = data.getParcelableExtra(INTENT_EXTRA_APPOINTMENT);
                // The returned appointment is appended to the shared list, and the adapter is
                // refreshed.
                mSweepAppointmentArrayList.add(sweepAppointment);
                mSweepAppointmentAdapter.notifyDataSetChanged();

                if (mOnFragmentListener != null) {
                    mOnFragmentListener.onAddSweepAppointment();
                }
            }

        } else if (requestCode == CODE_EDIT_SWEEP_APPOINTMENT && resultCode == CODE_EDIT_SWEEP_APPOINTMENT) { //修改预约
            int intExtra = data.getIntExtra(INTENT_EXTRA_APPOINTMENT_POSITION, -1);
            // The returned position must be valid. With 3 entries, position 2 replaces the last
            // one, while 3 or the default -1 is ignored.
            if (mSweepAppointmentArrayList != null && intExtra != -1 && intExtra < mSweepAppointmentArrayList.size()) {
                noDataLL.setVisibility(View.GONE);
                btnAdd.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.VISIBLE);
                SweepAppointment sweepAppointment = data.getParcelableExtra(INTENT_EXTRA_APPOINTMENT);
                mSweepAppointmentArrayList.set(intExtra, sweepAppointment);
                mSweepAppointmentAdapter.notifyDataSetChanged();
                if (mOnFragmentListener != null) {
                    Logutils.e("appoint======onActivityResult123====");
                    // The host is notified only when an entry was actually replaced.
                    mOnFragmentListener.onAddSweepAppointment();
                }
            }
        }

    }
}
