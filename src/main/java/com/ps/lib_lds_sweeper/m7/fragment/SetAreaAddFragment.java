/*
 * Drives the panel for editing one map area: it switches the point-edit mode (extend, add or
 * remove), the area kind (forbidden, normal or deep clean) and the room name, and it starts
 * creating or deleting an area. Every edit is written into the held ViewArae and then passed on
 * through OnAreaOperateListener.onAreaOperate. New areas and deletions go through newArea and
 * delete instead. setCreateNewArea must be called before any click reaches a handler, because the
 * handlers call the listener without a null check. setViewArae writes to views, so it needs
 * initView to have run first. The ll_operat panel is shown and hidden by one shared AnimatorSet,
 * whose end listener applies the final visibility.
 */
package com.ps.lib_lds_sweeper.m7.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.base.BaseFragment;
import com.ps.app.render.lib.bean.ViewArae;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.ui.AreaNameDialog;
import com.ps.lib_lds_sweeper.m7.util.AnimationUtil;
import com.ps.lib_lds_sweeper.m7.util.Utils;

import java.util.List;

public class SetAreaAddFragment extends BaseFragment {

    LinearLayout ll_operat;
    ImageButton imgbt_add_point;//增加
    ImageButton imgbt_minus_point;//减少
    TextView tv_roomName;
    TextView tv_area_forbid;
    TextView tv_area_normal;
    TextView tv_area_depth;

    /**
     * Starts as EXTENSION, so neither the add-point nor the minus-point button shows its selected
     * drawable until a button is pressed or setViewArae loads another mode.
     */
    private ViewArae.TypeOperate operate = ViewArae.TypeOperate.EXTENSION;//默认延伸
    /**
     * initView sets this to FORBID, and setViewArae later replaces it with the loaded area's kind.
     */
    private ViewArae.AreaActive areaType;
    /**
     * Stays null until setViewArae gets a non-null area. Every edit handler, except the add-area
     * button, checks it and shows a toast instead of acting.
     */
    private ViewArae viewArae;

    /**
     * Shared by the name picker, the free-text dialog (which pre-fills with it) and setViewArae,
     * so the text dialog opens with the last chosen or loaded name.
     */
    private String roomName = "";

    /**
     * Kept in a field so that the cancel and confirm lambdas built inside the dialog's own setup
     * callback can dismiss it.
     */
    private CustomDialog customDialog;

    private OnAreaOperateListener createNewArea;

    /**
     * onAreaOperate gets the same ViewArae after each change to an existing area; newArea gets
     * only the chosen name; delete gets the area after the panel has started hiding.
     */
    public interface OnAreaOperateListener {
        void onAreaOperate(ViewArae viewArae);

        void newArea(String roomName);

        void delete(ViewArae viewArae);
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_setarea_add;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView(View view) {
        ll_operat = mView.findViewById(R.id.ll_operat);
        imgbt_add_point = mView.findViewById(R.id.imgbt_add_point);
        imgbt_minus_point = mView.findViewById(R.id.imgbt_minus_point);
        tv_roomName = mView.findViewById(R.id.tv_roomName);
        tv_area_forbid = mView.findViewById(R.id.tv_area_forbid);
        tv_area_normal = mView.findViewById(R.id.tv_area_normal);
        tv_area_depth = mView.findViewById(R.id.tv_area_depth);

        animatorSet = new AnimatorSet();
        // On end, visibility follows the current isVisible flag, so a hide ends as GONE and a show
        // ends as VISIBLE, even when the animation is cut short by end().
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ll_operat.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        });

        // Posting defers the read until after layout, when getHeight returns the measured size
        // rather than 0. The panel is then collapsed at once; isVisible is still false, so the end
        // listener leaves it GONE.
        ll_operat.post(new Runnable() {
            @Override
            public void run() {
                height = ll_operat.getHeight();
                AnimationUtil.unVisibleAnimationsetStart(ll_operat, height, 0, animatorSet);
            }
        });

        // Paints the starting state: EXTENSION gives both point buttons their plain drawables, and
        // FORBID is set before setAreaTypeUI so that only the forbidden-area label is selected.
        setAraeOperateUI();
        areaType = ViewArae.AreaActive.FORBID;
        setAreaTypeUI();

    }

    @Override
    public void initData() {

        // Each mode and area-kind handler follows the same order: guard on viewArae, update the
        // local state, repaint, copy the value into viewArae, then notify the listener.
        mView.findViewById(R.id.imgbt_add_point).setOnClickListener(v -> {
            if (viewArae == null) {
                ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_00_37));
                return;
            }
            operate = ViewArae.TypeOperate.ADD;
            setAraeOperateUI();
            viewArae.setEventType(operate);
            createNewArea.onAreaOperate(viewArae);
        });

        mView.findViewById(R.id.imgbt_minus_point).setOnClickListener(v -> {
            if (viewArae == null) {
                ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_00_37));
                return;
            }
            operate = ViewArae.TypeOperate.MINUS;
            setAraeOperateUI();
            viewArae.setEventType(operate);
            createNewArea.onAreaOperate(viewArae);
        });

        //禁区
        mView.findViewById(R.id.tv_area_forbid).setOnClickListener(v -> {
            if (viewArae == null) {
                ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_00_37));
                return;
            }
            areaType = ViewArae.AreaActive.FORBID;
            setAreaTypeUI();
            viewArae.setActive(areaType);
            createNewArea.onAreaOperate(viewArae);
        });
        //常规清扫
        mView.findViewById(R.id.tv_area_normal).setOnClickListener(v -> {
            if (viewArae == null) {
                ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_00_37));
                return;
            }
            areaType = ViewArae.AreaActive.NORMAL;
            setAreaTypeUI();
            viewArae.setActive(areaType);
            createNewArea.onAreaOperate(viewArae);
        });

        //重点清扫
        mView.findViewById(R.id.tv_area_depth).setOnClickListener(v -> {
            if (viewArae == null) {
                ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_00_37));
                return;
            }
            areaType = ViewArae.AreaActive.DEPTH;
            setAreaTypeUI();
            viewArae.setActive(areaType);
            createNewArea.onAreaOperate(viewArae);
        });

        mView.findViewById(R.id.bt_delete_area).setOnClickListener(v -> {
            // Deletion also needs the panel to be shown. If it is hidden, the same toast appears
            // as for a missing area, and nothing is deleted.
            if (viewArae == null || !isVisible) {
                ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_00_37));
                return;
            }
            // Starts hiding the panel before the listener is told, so the listener sees isVisible
            // already false.
            isVisibleAreaAttributes(false);
            createNewArea.delete(viewArae);
        });


        // Renames the current area. Picking the last entry of the dialog's list opens the
        // free-text dialog; any other entry is applied directly.
        mView.findViewById(R.id.rl_areaname).setOnClickListener(v -> {
            AreaNameDialog dialog = new AreaNameDialog(getContext());
            dialog.setOnItemClickListener(name -> {
                List<String> list = dialog.getList();
                // The last list entry works as the free-text choice. For a three-item list,
                // picking item 3 calls showNameDialog(false), while picking item 2 sets that text
                // as the room name.
                if (name.equals(list.get(list.size() - 1))) {
                    showNameDialog(false);
                } else {
                    // Like the buttons, this path only shows a toast when no area has been set.
                    if (viewArae == null) {
                        ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_00_37));
                        return;
                    }
                    roomName = name;
                    viewArae.setRoomName(roomName);
                    createNewArea.onAreaOperate(viewArae);
                    tv_roomName.setText(roomName);
                }
            });
            dialog.show();

        });

        // Unlike renaming, this does not need viewArae: the picked name goes straight to newArea.
        // It is also stored in roomName, so a later text dialog starts with it.
        mView.findViewById(R.id.bt_add_area).setOnClickListener(v -> {
            AreaNameDialog dialog = new AreaNameDialog(getContext());
            dialog.setOnItemClickListener(name -> {
                List<String> list = dialog.getList();
                if (name.equals(list.get(list.size() - 1))) {
                    showNameDialog(true);
                } else {
                    roomName = name;
                    createNewArea.newArea(name);
                }
            });
            dialog.show();
        });

    }

    /**
     * Shows which point mode is active by swapping between the _y and _n drawables. For any other
     * enum value, both buttons keep their current backgrounds.
     */
    private void setAraeOperateUI() {
        switch (operate) {
            case EXTENSION:
                imgbt_add_point.setBackgroundResource(R.drawable.ic_pc_addpoint_n);
                imgbt_minus_point.setBackgroundResource(R.drawable.ic_pc_minuspoint_n);
                break;
            case ADD:
                imgbt_add_point.setBackgroundResource(R.drawable.ic_pc_addpoint_y);
                imgbt_minus_point.setBackgroundResource(R.drawable.ic_pc_minuspoint_n);
                break;
            case MINUS:
                imgbt_add_point.setBackgroundResource(R.drawable.ic_pc_addpoint_n);
                imgbt_minus_point.setBackgroundResource(R.drawable.ic_pc_minuspoint_y);
                break;
        }
    }

    /**
     * At most one label is selected: the one matching areaType. If areaType matches none of the
     * three, all are cleared.
     */
    private void setAreaTypeUI() {
        tv_area_forbid.setSelected(areaType == ViewArae.AreaActive.FORBID);
        tv_area_normal.setSelected(areaType == ViewArae.AreaActive.NORMAL);
        tv_area_depth.setSelected(areaType == ViewArae.AreaActive.DEPTH);
    }

    /**
     * Opens a text-entry dialog pre-filled with roomName. newArea picks whether the confirmed name
     * creates an area or renames the current one.
     */
    private void showNameDialog(boolean newArea) {
        customDialog = CustomDialog.show(getContext(), R.layout.dialog_lds_input_tagname,
                v -> {
                    EditText et_tagName = v.findViewById(R.id.et_tagName);
                    et_tagName.setText(roomName);
                    v.findViewById(R.id.bt_cance).setOnClickListener(v1 -> {
                        customDialog.doDismiss();
                    });
                    v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                        // An empty field only shows a toast; the dialog stays open and roomName is
                        // not changed.
                        if (Utils.isViewEmpty(et_tagName)) {
                            ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_02_11));
                            return;
                        }
                        // Dismisses the dialog and stores the name before the branch. So on the
                        // rename path with no area, roomName is still updated, but nothing is sent
                        // and the label is not updated.
                        customDialog.doDismiss();
                        roomName = Utils.strFromView(et_tagName);
                        if (newArea) {
                            createNewArea.newArea(roomName);
                        } else {
                            if (viewArae == null) {
                                return;
                            }
                            viewArae.setRoomName(roomName);
                            createNewArea.onAreaOperate(viewArae);
                            tv_roomName.setText(roomName);
                        }
                    });

                });
    }

    /**
     * Target state of the panel. The animation end listener reads it to pick the final visibility,
     * and the delete handler reads it to refuse deleting while the panel is hidden.
     */
    private boolean isVisible;
    /**
     * Measured panel height from the posted layout read; it is 0 until that runnable has run.
     */
    private int height;
    private AnimatorSet animatorSet;


    /**
     * Shows or hides the panel. this.isVisible is set first, so that ending a running animation
     * fires the end listener with the new target state and not the old one.
     */
    public void isVisibleAreaAttributes(boolean isVisible) {
        this.isVisible = isVisible;
        if (animatorSet.isRunning()) {
            animatorSet.end();
        }
        // The panel is made VISIBLE before expanding so the animation can be seen. A hide leaves
        // it visible until the end listener sets GONE.
        if (isVisible) {
            ll_operat.setVisibility(View.VISIBLE);
            AnimationUtil.visibleAnimationsetStart(ll_operat, height, animatorSet);
        } else {
            AnimationUtil.unVisibleAnimationsetStart(ll_operat, height, 500, animatorSet);

        }
    }

    public void setCreateNewArea(OnAreaOperateListener createNewArea) {
        this.createNewArea = createNewArea;
    }

    /**
     * A null argument only clears the reference and leaves the panel's buttons, labels and name as
     * they were. A non-null area loads its mode, kind and room name and repaints all three.
     */
    public void setViewArae(ViewArae viewArae) {
        this.viewArae = viewArae;
        if (viewArae != null) {
            this.operate = viewArae.getEventType();
            this.areaType = viewArae.getActive();
            this.roomName = viewArae.getRoomName();
            tv_roomName.setText(roomName);
            setAraeOperateUI();
            setAreaTypeUI();
        }
    }


}
