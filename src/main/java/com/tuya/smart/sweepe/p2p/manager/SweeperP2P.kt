/*
 * Runs one P2P session for a sweeper and turns its album files into hex data. initP2PSDK sets the
 * cache directory and creates the P2P object, connectDeviceByP2P opens the session,
 * startObserverSweeperDataByP2P reads the album index and downloads matching files, and
 * deInitP2PSDK tears the session down. Each downloaded file is classified by its filename prefix,
 * hex-encoded into a SweeperP2PBean, given to SweeperP2PDataCallback and then deleted. Every
 * method depends on mTuyaSmartCamera, and initP2PSDK must run first because the download path
 * reads the lateinit cache directory.
 */
package com.tuya.smart.sweepe.p2p.manager

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk
import com.tuya.smart.android.common.task.TuyaExecutor
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.sweepe.p2p.bean.DownloadAlbumFiledBean2
import com.tuya.smart.sweepe.p2p.bean.LocalAlbumData
import com.tuya.smart.sweepe.p2p.bean.SweeperP2PBean
import com.tuya.smart.sweepe.p2p.callback.SweeperP2PCallback
import com.tuya.smart.sweepe.p2p.callback.SweeperP2PDataCallback
import com.tuya.smart.sweepe.p2p.contact.P2PErrorCode
import java.io.File
import java.util.Locale

/**
 * Manages the P2P connection to a sweeper and downloads its map and path files.
 */
class SweeperP2P {

    /**
     * Assigned before initP2PSDK checks devId, so it is set even when no P2P object is created.
     */
    private lateinit var sweeperCacheFile: String

    /**
     * Null before initP2PSDK succeeds and after deInitP2PSDK, so each method checks it first.
     */
    var mTuyaSmartCamera: ITuyaSmartCameraP2P<Any>? = null

    /**
     * The same album name is used to query the file index and to download from it.
     */
    private val ALBUM_NAME = "ipc_sweeper_robot"

    /**
     * fileType matches these prefixes: MAP_TAG gives 0, CLEANPATH_TAG gives 1 and NAVPATH_TAG
     * gives 3.
     */
    private val MAP_TAG = "map"

    private val CLEANPATH_TAG = "cleanPath"

    private val NAVPATH_TAG = "navPath"

    private val TAG = "SweeperP2P"

    fun initP2PSDK(devId: String, context: Context) {
        // The path ends in File.separator, and downSweeperFile passes this same string as the
        // download target.
        sweeperCacheFile = (FileUtil.getSDPath(context)
                + File.separator
                + "Sweeper"
                + File.separator
                + "Cache"
                + File.separator
                + "map"
                + File.separator)
        FileUtil.createDir(sweeperCacheFile)
        val cacheFile = File(sweeperCacheFile)
        FileUtil.deleteFile(cacheFile)
        // An empty devId returns early and leaves any earlier mTuyaSmartCamera in place.
        if (TextUtils.isEmpty(devId)) {
            return
        }
        val cameraInstance = TuyaIPCSdk.getCameraInstance() ?: return
        mTuyaSmartCamera = cameraInstance.createCameraP2P(devId)
    }

    fun connectDeviceByP2P(devId: String, callback: SweeperP2PCallback?) {
        if (mTuyaSmartCamera == null) {
            callback?.onFailure(P2PErrorCode.ErrorIsNoIPC.code)
            return
        }
        // Fails while isConnecting is true, but startObserverSweeperDataByP2P works only when it
        // is true.
        if (mTuyaSmartCamera!!.isConnecting) {
            callback?.onFailure(P2PErrorCode.ErrorIsConnecting.code)
        } else if (TextUtils.isEmpty(devId)) {
            callback?.onFailure(P2PErrorCode.ErrorIsNoDevice.code)
        } else {
            // The SDK's own errCode is passed on unchanged, not as a P2PErrorCode.
            mTuyaSmartCamera!!.connect(devId, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    callback?.onSuccess()
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    callback?.onFailure(errCode)
                }
            })
        }
    }

    fun startObserverSweeperDataByP2P(devId: String, downloadType: DownloadType, callback: SweeperP2PCallback?, dataCallback: SweeperP2PDataCallback?) {
        // If there is no P2P object, the method returns without calling either callback.
        if (mTuyaSmartCamera != null) {
            val devicePlugin = PluginManager.service(ITuyaDevicePlugin::class.java)
            val deviceBean = devicePlugin?.tuyaSmartDeviceInstance?.getDev(devId)
            if (deviceBean == null) {
                callback?.onFailure(P2PErrorCode.ErrorIsNoDevice.code)
                return
            }
            if (!deviceBean.isOnline) {
                callback?.onFailure(P2PErrorCode.ErrorIsOffline.code)
                return
            }
            if (mTuyaSmartCamera!!.isConnecting()) {
                mTuyaSmartCamera!!.queryAlbumFileIndex(ALBUM_NAME, object : OperationDelegateCallBack {
                    // The JSON is parsed and the download is set up inside submitCallerRunsPolicy,
                    // not directly in this callback.
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        TuyaExecutor.getInstance().submitCallerRunsPolicy {
                            val localAlbumData: LocalAlbumData = JSON.parseObject(data, LocalAlbumData::class.java)
                            // An empty index sends ErrorIsNoFile to callback after onSuccess has
                            // already been sent.
                            if (localAlbumData.count > 0) {
                                downSweeperFile(devId, downloadType.getType(), localAlbumData, dataCallback)
                            } else {
                                callback?.onFailure(P2PErrorCode.ErrorIsNoFile.code)
                            }
                        }
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        L.d(TAG, "queryAlbumFileIndex error")
                        callback?.onFailure(errCode)
                    }
                })
                // Runs as soon as the query is issued, before its result, so a caller can get
                // onSuccess and then onFailure.
                callback?.onSuccess()
            } else {
                callback?.onFailure(P2PErrorCode.ErrorIsConnecting.code)
            }
        }
    }

    fun stopObserverSweeperDataByP2P(callback: SweeperP2PCallback) {
        if (mTuyaSmartCamera == null) {
            callback.onFailure(P2PErrorCode.ErrorIsNoIPC.code)
            return
        }
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera!!.cancelDownloadAlbumFile(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    callback.onSuccess()
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    callback.onFailure(errCode)
                }
            })
        }
    }

    private fun downSweeperFile(devId: String,
                                type: Int,
                                datas: LocalAlbumData,
                                callback: SweeperP2PDataCallback?) {
        // This failure goes to the data callback.
        if (mTuyaSmartCamera == null) {
            callback?.onFailure(P2PErrorCode.ErrorIsNoIPC.code)
            return
        }
        val fileList = ArrayList<String>()
        val items = datas.items

        // With no items, the method returns without calling any callback.
        if (null == items || items.size == 0) {
            return
        }

        val size = items.size

        for (i in 0 until size) {
            if (!TextUtils.isEmpty(items[i].filename)) {
                // Names that resolve outside the cache directory are skipped.
                val file = cacheFileOf(items[i].filename!!) ?: continue
                // Any old local copy is deleted for each listed name, including names the type
                // filter below leaves out.
                if (file.exists()) {
                    file.delete()
                }

                // type 1 downloads only ".stream" files, type 0 everything else
                when (type) {
                    // A type other than 0 or 1 adds nothing, so no download starts. For example,
                    // with map.bin and cleanPath.stream and type 0, only map.bin is queued.
                    1 -> if (items[i].filename!!.endsWith(".stream")) {
                        fileList.add(items[i].filename!!)
                    }
                    0 -> if (!items[i].filename!!.endsWith(".stream")) {
                        fileList.add(items[i].filename!!)
                    }
                }
            }
        }
        if (fileList.size > 0) {
            val fildBean = DownloadAlbumFiledBean2(fileList)
            val json = JSON.toJSONString(fildBean)
            // The first callback only logs failures. The trailing lambda gets a fileName and
            // errCode, and it is where data is delivered.
            mTuyaSmartCamera!!.startDownloadAlbumFile(ALBUM_NAME, sweeperCacheFile, json, false, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    L.d(TAG, "file download fail:$errCode")
                }
            }, null, null) { sessionId, requestId, fileName, fileId, errCode, errMsg ->
                if (errCode == 0) {
                    // The same check as before: a null name or one that escapes the directory
                    // gives no file.
                    val file = if (fileName == null) null else cacheFileOf(fileName)

                    if (file != null && file.exists()) {
                        // Here type is the file category from fileType and hides the download type
                        // parameter; for example, map.bin gives 0.
                        val type = fileType(fileName)

                        if (type == -1) {
                            file.delete()
                        } else if (callback != null) {
                            // If fileToByte returns null, that null is passed to receiveData.
                            callback.receiveData(type, fileToByte(devId, type, file))
                        }
                    }
                }
            }
        }
    }

    /**
     * Both paths are canonicalized, and only paths strictly below the directory are accepted. For
     * example, ../x, or an empty name that resolves to the directory itself, gives null, and so
     * does an IOException.
     */
    private fun cacheFileOf(name: String): File? {
        return try {
            val base = File(sweeperCacheFile).canonicalFile
            val file = File(base, name).canonicalFile
            if (file.path.startsWith(base.path + File.separator)) file else null
        } catch (e: java.io.IOException) {
            null
        }
    }

    /**
     * After this call, connect and stop report ErrorIsNoIPC and startObserverSweeperDataByP2P does
     * nothing, until initP2PSDK runs again.
     */
    fun deInitP2PSDK(devId: String) {
        if (null == mTuyaSmartCamera) {
            return
        }
        TuyaIPCSdk.getInside()?.cameraP2PManagerDecrease(devId)
        mTuyaSmartCamera!!.cancelDownloadAlbumFile(null)
        mTuyaSmartCamera!!.disconnect(null)
        mTuyaSmartCamera!!.destroyP2P()
        mTuyaSmartCamera!!.clearReferenceCount()
        mTuyaSmartCamera!!.destroyCameraBusiness()
        mTuyaSmartCamera = null
    }

    /**
     * The match is case-sensitive and checked in this order, and 2 is never returned; Map.bin
     * gives -1.
     */
    fun fileType(name: String): Int {
        return when {
            name.startsWith(CLEANPATH_TAG) -> 1
            name.startsWith(MAP_TAG) -> 0
            name.startsWith(NAVPATH_TAG) -> 3
            else -> -1
        }
    }

    /**
     * The file is deleted only after a successful read; if readFile returns null, the file stays
     * on disk.
     */
    private fun fileToByte(devId: String, type: Int, cacheFile: File?): SweeperP2PBean? {
        if (cacheFile == null) {
            return null
        }

        if (TextUtils.isEmpty(devId)) {
            if (cacheFile.exists()) {
                cacheFile.delete()
            }
            return null
        }

        val data = FileUtil.readFile(cacheFile)

        if (data == null) {
            return null
        }

        val dataStr = byte2HexStr(data)

        val sweeperBlenkoBean = SweeperP2PBean()
        sweeperBlenkoBean.setData(dataStr)
        sweeperBlenkoBean.setType(type)

        if (cacheFile.exists()) {
            cacheFile.delete()
        }
        return sweeperBlenkoBean
    }

    /**
     * Each byte becomes two hex digits: the 0xFF mask turns negative bytes into 80 to ff, and
     * single digits get a leading 0. For example, bytes 0x0A and -1 give 0AFF.
     */
    private fun byte2HexStr(b: ByteArray): String {
        var hs = ""
        var stmp: String
        val n = b.size
        for (i in 0 until n) {
            stmp = Integer.toHexString(b[i].toInt() and 0xFF)
            hs = if (stmp.length == 1) hs + "0" + stmp else hs + stmp
        }
        return hs.toUpperCase(Locale.ROOT)
    }

}
