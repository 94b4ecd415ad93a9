/*
 * Holds a single boolean flag, false until set, read through isExit.
 */
package com.ps.app.main.lib.base;

/**
 * 该产品是否配置了常见问题
 */
public class FqaConfigBean {
    private boolean exit;

    public boolean isExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

}
