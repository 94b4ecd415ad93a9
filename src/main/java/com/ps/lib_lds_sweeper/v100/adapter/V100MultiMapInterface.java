/*
 * Callbacks the map list hands to its switch row and dialogs; the host implements each map
 * operation.
 */
package com.ps.lib_lds_sweeper.v100.adapter;

public  interface V100MultiMapInterface {
    public void setUploadMap(boolean isUploadMap);
    public void downMap(long mapId);

    public void switchModel(boolean map);

    public void deleteMap(long mapId,boolean isUsed);

    void setMapName(long mapId,String name);
}
