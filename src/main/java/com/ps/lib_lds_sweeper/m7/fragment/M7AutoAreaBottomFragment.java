/*
 * Bottom panel for auto-area editing that shows one of four button rows (reset, all, split, merge)
 * and passes each button press to a CmdCallBack. setCmdtype needs to be called before initData
 * runs, because initData reads cmdtype to pick the row. setCmdCallBack needs to be called before
 * the first click, because every click handler calls cmdCallBack directly.
 * setFragmentGoneOrVisible can switch rows later, but it needs initView to have run first because
 * it uses the layout fields.
 */
package com.ps.lib_lds_sweeper.m7.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ps.app.main.lib.base.BaseFragment;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib_lds_sweeper.R;

public class M7AutoAreaBottomFragment extends BaseFragment {
    LinearLayout layout_resetcmd;
    LinearLayout layout_allcmd;
    LinearLayout layout_splitcmd;
    LinearLayout layout_mergecmd;

    /**
     * Row selectors passed to setCmdtype and setFragmentGoneOrVisible; CMD_CLEAR has no row of its
     * own.
     */
    public static final int CMD_RESET = 0;
    public static final int CMD_ALL = 1;
    public static final int CMD_SPLIT = 2;
    public static final int CMD_MERGE = 3;
    public static final int CMD_CLEAR = 4;

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_autoarea_bottom_m7;
    }

    @Override
    public void initView(View view) {
        // Looks views up in the inherited mView rather than the view argument, so mView must
        // already be set when this runs.
        layout_resetcmd = mView.findViewById(R.id.layout_resetcmd);
        layout_allcmd = mView.findViewById(R.id.layout_allcmd);
        layout_splitcmd = mView.findViewById(R.id.layout_splitcmd);
        layout_mergecmd = mView.findViewById(R.id.layout_mergecmd);
        tv_commit_merge = mView.findViewById(R.id.tv_commit_merge);
        tv_commit_split = mView.findViewById(R.id.tv_commit_split);

    }

    @Override
    public void initData() {
        // Applies whatever setCmdtype stored; if it was never called, cmdtype is 0, which shows
        // the reset row.
        setFragmentGoneOrVisible(cmdtype);
        //返回
        View.OnClickListener listener = view -> {
            // Each handler drops a press that ClickUtils.isFastClick reports as too quick, so a
            // double tap does not send a command twice.
            if (ClickUtils.isFastClick()) return;
            cmdCallBack.backNext();
        };
        // Both back buttons share one listener and lead to backNext.
        mView.findViewById(R.id.tv_back02).setOnClickListener(listener);
        mView.findViewById(R.id.tv_back01).setOnClickListener(listener);
        //重置
        mView.findViewById(R.id.tv_reset).setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) return;
            cmdCallBack.reset();
        });
        //分割
        mView.findViewById(R.id.tv_split).setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) return;
            cmdCallBack.split();
        });
        //合并
        mView.findViewById(R.id.tv_merge).setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) return;
            cmdCallBack.merge();
        });
        //提交分割
        mView.findViewById(R.id.tv_commit_split).setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) return;
            cmdCallBack.commitSplit();
        });
        //提交合并
        mView.findViewById(R.id.tv_commit_merge).setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) return;
            cmdCallBack.commitMerge();
        });

    }

    //记录一开始显示的栏
    private int cmdtype;

    /**
     * Stores the row without touching any view, so it can be called before initView; later changes
     * need setFragmentGoneOrVisible.
     */
    public void setCmdtype(int cmdtype) {
        this.cmdtype = cmdtype;
    }

    /**
     * Makes exactly one row visible: for example, type 2 (CMD_SPLIT) shows layout_splitcmd and
     * hides the other three. CMD_CLEAR and any unknown value still update cmdtype but leave every
     * row as it was.
     */
    public void setFragmentGoneOrVisible(int type) {
        cmdtype = type;
        switch (type) {
            case CMD_RESET:
                layout_resetcmd.setVisibility(View.VISIBLE);
                layout_allcmd.setVisibility(View.GONE);
                layout_splitcmd.setVisibility(View.GONE);
                layout_mergecmd.setVisibility(View.GONE);
                break;
            case CMD_ALL:
                layout_resetcmd.setVisibility(View.GONE);
                layout_allcmd.setVisibility(View.VISIBLE);
                layout_splitcmd.setVisibility(View.GONE);
                layout_mergecmd.setVisibility(View.GONE);
                break;
            case CMD_SPLIT:
                layout_resetcmd.setVisibility(View.GONE);
                layout_allcmd.setVisibility(View.GONE);
                layout_splitcmd.setVisibility(View.VISIBLE);
                layout_mergecmd.setVisibility(View.GONE);
                break;
            case CMD_MERGE:
                layout_resetcmd.setVisibility(View.GONE);
                layout_allcmd.setVisibility(View.GONE);
                layout_splitcmd.setVisibility(View.GONE);
                layout_mergecmd.setVisibility(View.VISIBLE);
                break;
            case CMD_CLEAR:
                break;
        }

    }

    TextView tv_commit_merge;
    TextView tv_commit_split;
    private CmdCallBack cmdCallBack;

    public void setCmdCallBack(CmdCallBack cmdCallBack) {
        this.cmdCallBack = cmdCallBack;
    }

    public interface CmdCallBack {
        void reset();

        void split();

        void merge();

        void commitMerge();

        void commitSplit();

        void clear();
        void onUndo();
        void backNext();

    }

}
