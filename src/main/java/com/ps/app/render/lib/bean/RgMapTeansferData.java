/*
 * Extends BaseMapData with one raw byte array, stored by reference.
 */
package com.ps.app.render.lib.bean;

public class RgMapTeansferData extends BaseMapData{
    private byte[] mapBtye;

    public byte[] getMapBtye() {
        return mapBtye;
    }

    public void setMapBtye(byte[] mapBtye) {
        this.mapBtye = mapBtye;
    }
}
