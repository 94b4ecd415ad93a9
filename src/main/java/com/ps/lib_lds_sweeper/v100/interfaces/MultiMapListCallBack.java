/*
 * Callbacks from a map list: auto-save toggle, download by id, rename by position.
 */
package com.ps.lib_lds_sweeper.v100.interfaces;

public interface MultiMapListCallBack {
    public void autoSaveMap(boolean is);
    public void downMap(long id);
    public void rename(int position, String newName);
}
