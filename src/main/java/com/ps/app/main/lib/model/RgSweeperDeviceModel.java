/*
 * Loads a sweeper's stored map, then follows live map updates for the same device.
 * obtainCurrentSweeperData pages through the cloud media API, joins the hex pages into one byte
 * array for the view, then registers the transfer listener and opens the long connection. Once
 * connected, the device is subscribed, and each incoming packet is checked for a map id change,
 * trimmed and passed to the view. In debug builds, pages and packets are also written to a per-map
 * file as comma-separated unsigned bytes.
 */
package com.ps.app.main.lib.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.bean.SweeperData;
import com.ps.app.main.lib.uiview.RgSweeperDeviceView;
import com.ps.app.main.lib.utils.CacheUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RgSweeperDeviceModel extends TuyaDeviceModel {

    /**
     * Set by each load and used later to subscribe and unsubscribe the device.
     */
    private String devId;
    private String fileName;

    private RgITuyaDataCallback iTuyaDataCallback;
    private RgTuyaTransferCallback transferCallback;
    /**
     * Hex strings of every page in the current load, in arrival order. The list is cleared only
     * when a load starts fresh.
     */
    public List<String> allMapData = new ArrayList<>();
    /**
     * True from a load until the first debug write, which then writes the whole stored map before
     * it appends live data.
     */
    private boolean isInit;
    /**
     * Map id of the last live packet; -1 until the first packet arrives.
     */
    private int saveMapId = -1;
    /**
     * True only while one page's response is requesting the next page, so that the recursive call
     * keeps allMapData.
     */
    private boolean isPaging;
    private RgSweeperDeviceView view;

    public RgSweeperDeviceModel(Context context, RgSweeperDeviceView view) {
        super(context);
        this.view = view;
    }


    /**
     * If a response has hasNext, isPaging is set and the next call, given that response's
     * startRow, keeps the pages already collected. Only the response with hasNext false triggers
     * the join.
     */
    public void obtainCurrentSweeperData(String devId, String start) {
        isInit = true;
        if (!isPaging) {
            allMapData.clear();
        }
        isPaging = false;
        this.devId = devId;
        Map map = new HashMap();
        map.put("devId", devId);
        map.put("start", start);
        int size = 500;
        map.put("size", size);

        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.device.media.latest", "2.0", map, SweeperData.class, new ITuyaDataCallback<SweeperData>() {
            @Override
            public void onSuccess(SweeperData sweeperData) {
                LogUtils.i("SweeperData  " + JSON.toJSONString(sweeperData));
                // A null or empty page adds nothing but still follows hasNext.
                if (sweeperData.getDataList() != null && sweeperData.getDataList().size() != 0) {
                    allMapData.addAll(sweeperData.getDataList());
                }
                if (sweeperData.isHasNext()) {
                    isPaging = true;
                    obtainCurrentSweeperData(devId, sweeperData.getStartRow());
                } else {
                    // Each page is logged as decimal bytes, so hex "0AFF" becomes 10,255. The raw
                    // hex strings are concatenated, so one conversion yields the whole map.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (String mapData : allMapData) {
                        byte[] mapDataByte = ConvertUtils.hexString2Bytes(mapData);
                        StringBuilder temp = new StringBuilder();
                        for (byte j : mapDataByte) {
                            if (temp.length() > 0) {
                                temp.append(",");
                            }
                            temp.append(j & 0xFF);
                        }
                        LogUtils.i("realTimeSweeperMapData  mapData >>> ", temp);
                        stringBuffer.append(mapData);
                    }

                    byte[] data = ConvertUtils.hexString2Bytes(stringBuffer.toString());
                    // The view gets the last page's response with the bytes of all pages. Live
                    // updates are registered only after this.
                    view.obtainCurrentSweeperMapDataSuccess(sweeperData, data);
                    registerTransferDataListener();
                }
            }

            @Override
            public void onError(String code, String s1) {
                // A failed page ends the load. Pages already collected stay in allMapData until
                // the next fresh load clears them.
                view.obtainCurrentSweeperMapDataFail(code, s1);
            }
        });
    }


    private void writeInFile(byte[] data, byte[] mapData) {
        if (BaseApplication.getInstance().isDebug()) {
            int a = data[0] & 0xFF;
            int b = data[1] & 0xFF;
            // The map id is the first two bytes read big-endian: bytes 0x01 and 0x02 give 1*256+2
            // = 258, and the file name sweeperMapData258.
            int mapId = a * 256 + b;
            fileName = "sweeperMapData" + mapId;

            LogUtils.i("realTimeSweeperMapData--a0 >>> " + a);
            LogUtils.i("realTimeSweeperMapData--a1 >>> " + b);
            LogUtils.i("realTimeSweeperMapData--mapId >>> " + mapId);
            LogUtils.i("realTimeSweeperMapData--fileName >>> " + fileName);


            // Only the first live packet after a load writes the stored pages, through
            // saveFileCopy, with a comma after each byte. Later packets only append.
            if (isInit) {
                isInit = false;


                StringBuilder allMap = new StringBuilder();
                for (String mapData2 : allMapData) {
                    byte[] mapDataByte = ConvertUtils.hexString2Bytes(mapData2);
                    StringBuilder temp = new StringBuilder();
                    for (byte j : mapDataByte) {
                        if (temp.length() > 0) {
                            temp.append(",");
                        }
                        temp.append(j & 0xFF);
                    }
                    allMap.append(temp);
                    allMap.append(",");

                }
                CacheUtil.saveFileCopy(mContext, fileName, allMap.toString());
            }

            StringBuilder temp = new StringBuilder();
            for (byte j : mapData) {
                if (temp.length() > 0) {
                    temp.append(",");
                }
                temp.append(j & 0xFF);
            }
            // The trailing comma keeps consecutive appended packets separated.
            if (temp.length() > 0) {
                temp.append(",");
            }
            LogUtils.i("realTimeSweeperMapData  mapData >>> ", temp.toString());
            CacheUtil.saveFileAppend(mContext, fileName, temp.toString());
        }
    }

    /**
     * data must hold at least four bytes; bytes 2 and 3 are only logged.
     */
    private void isNewMapListener(byte[] data) {
        int a = data[0] & 0xFF;
        int b = data[1] & 0xFF;
        int c = data[2] & 0xFF;
        int d = data[3] & 0xFF;

        LogUtils.i("isNewMapListener  data[0] = " + data[0] + ",  data[1] = " + data[1] + ",  data[2] = " + data[2] + ",  data[3] = " + data[3]);
        LogUtils.i("isNewMapListener a0 = " + a + ", a1 = " + b + ", a2 = " + c + ", a3 = " + d);

        int mapId = a * 256 + b;
        // The first packet only records its id, so the view is reset only when a later packet
        // carries a different id.
        if (saveMapId == -1) {
            saveMapId = mapId;
            LogUtils.i("realTimeSweeperMapData  saveMapId = mapId = " + saveMapId);
        }

        if (saveMapId != mapId) {
            saveMapId = mapId;
            if (view != null)
                view.resetSweeperMap();

            LogUtils.i("realTimeSweeperMapData  saveMapId =" + saveMapId + ", mapId = " + mapId);
        }
        LogUtils.i("realTimeSweeperMapData  data = " + ConvertUtils.bytes2HexString(data));
    }

    /**
     * The data listener is registered before the connection starts, and the device is subscribed
     * only in onConnectSuccess. Each call creates new callbacks and overwrites the stored ones.
     */
    public void registerTransferDataListener() {
        iTuyaDataCallback = new RgITuyaDataCallback();
        TuyaHomeSdk.getTransferInstance().registerTransferDataListener(iTuyaDataCallback);
        // 发起长连接通
        TuyaHomeSdk.getTransferInstance().startConnect();

        transferCallback = new RgTuyaTransferCallback();
        TuyaHomeSdk.getTransferInstance().registerTransferCallback(transferCallback);
    }

    /**
     * Uses the devId and callbacks stored by the last load and registration.
     */
    public void unRegisterTransferDataListener() {
        TuyaHomeSdk.getTransferInstance().unSubscribeDevice(devId);
        TuyaHomeSdk.getTransferInstance().stopConnect();

        TuyaHomeSdk.getTransferInstance().unRegisterTransferCallback(transferCallback);
        TuyaHomeSdk.getTransferInstance().unRegisterTransferDataListener(iTuyaDataCallback);
    }

    public class RgITuyaDataCallback implements ITuyaDataCallback<TransferDataBean> {

        @Override
        public void onSuccess(TransferDataBean transferDataBean) {
            byte[] data = transferDataBean.getData();
            if (data == null) {
                return;
            }

            isNewMapListener(data);
            // Everything from index 13 on goes to the view and the debug file as map data. The map
            // id is still read from the full packet.
            byte[] mapData = Arrays.copyOfRange(data, 13, data.length);
            view.realTimeSweeperMapData(transferDataBean.getDevId(), mapData);
            writeInFile(data, mapData);
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            view.realTimeSweeperMapDataObtainFail(errorCode, errorMsg);
        }
    }

    public class RgTuyaTransferCallback implements ITuyaTransferCallback {


        @Override
        public void onConnectSuccess() {
            // 连接成功
            TuyaHomeSdk.getTransferInstance().subscribeDevice(devId);
        }

        /**
         * The view map is reset, the listeners and connection are torn down, and a fresh load
         * starts from the first page. That load clears allMapData, sets isInit again and registers
         * the listeners again when it completes.
         */
        @Override
        public void onConnectError(String errorCode, String errorMsg) {
            // 连接失败,可以发起重试
            if (view != null)
                view.resetSweeperMap();

            unRegisterTransferDataListener();
            obtainCurrentSweeperData(devId, "");

            LogUtils.d("onConnectError = " + errorCode + ":" + errorMsg);
        }
    }
}
