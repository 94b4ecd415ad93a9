/*
 * Renders list rows for SwitchTextBean items, with a switch on the right. One shared
 * checked-change listener is bound to each view holder through the operator. That listener turns
 * every toggle into an update of the row's bean and then calls the registered OnSwitchListener.
 */
package com.tuya.smart.uispec.list.plug.text.switchbt;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispecs.R;

/**
 * 列表条目效果 右边为开关
 * <p>
 * 组装数据  SwitchTextBean
 */
public class SwitchTextUIDelegate extends BaseUIDelegate<SwitchTextBean, SwitchTextViewHolder> {
    private IOperator mOperator = new IOperator<SwitchTextViewHolder>() {
        @Override
        public void listenerBind(SwitchTextViewHolder holder) {
            // The field is read when a holder is bound, after construction, so it does not matter
            // that it is declared later.
            if (mSwitchListener != null) {
                holder.updateSwitchListener(mSwitchListener);
            }
        }
    };

    public SwitchTextUIDelegate(Context context) {
        super(context);
    }


    private OnSwitchListener mOnSwitchListener = null;

    public void setOnSwitchListener(OnSwitchListener mOnSwitchListener) {
        this.mOnSwitchListener = mOnSwitchListener;
    }

    private CompoundButton.OnCheckedChangeListener mSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The bean comes from the button's tag, so the holder must tag the button with its row
            // bean. The new state and the button are written into the bean before the listener
            // sees it.
            SwitchTextBean switchTextBean = (SwitchTextBean) compoundButton.getTag();
            switchTextBean.setOpen(b);
            switchTextBean.setmButton(compoundButton);
            if (mOnSwitchListener != null) {
                mOnSwitchListener.onSwitchChanged(switchTextBean);
            }
        }
    };

    @Override
    protected boolean isUIItemBeanYouT(IUIItemBean bean) {
        return bean instanceof SwitchTextBean ? true : false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.baselist_delegate_text_switch;
    }

    @Override
    protected void updateViewHolder(SwitchTextViewHolder holder, SwitchTextBean bean) {
        holder.update(bean);
    }

    @Override
    protected SwitchTextViewHolder generateViewHolder(View view) {
        return new SwitchTextViewHolder(view);
    }

    @Override
    protected IOperator generateOperator() {
        return mOperator;
    }


}
