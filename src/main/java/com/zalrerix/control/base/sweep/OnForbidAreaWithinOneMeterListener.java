package com.zalrerix.control.base.sweep;

/***向上查询一米内是否有禁区***/
public  interface OnForbidAreaWithinOneMeterListener {
    /**所有禁区一米内是否有禁区**/
    void onAllForbidWithinOneMeter(boolean isHave);

    /**选中禁区一米内是否有禁区**/
    void onSelectForbidWithinOneMeter(boolean isHave);
}
