/*
 * Stitches a folder of camera images into one panorama JPEG through the TuyaIPCStitch native
 * library while reporting estimated progress. The public startStitchPanorama checks the folder,
 * collects image files sorted by name and starts a 100 ms timer that posts time-based progress. It
 * then hands the list to the private overload, which registers a StitchResultListener, decodes
 * every JPEG to RGB888 buffers and calls StitchProc. The listener encodes the result to the output
 * path and calls success or failure on the main thread, where the wrapped callbacks stop the
 * timer. Progress, start time and timer live in this one object, and each new start cancels the
 * previous timer and replaces the native callback.
 */
package com.tuya.smart.camera.middleware.p2p

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.tuya.smart.camera.stitch.IntWrapper
import com.tuya.smart.camera.stitch.StitchListener
import com.tuya.smart.camera.stitch.TuyaIPCStitch
import com.tuya.smart.camera.utils.chaos.L
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Timer
import java.util.TimerTask
import kotlin.comparisons.compareValues

object TYIPCStitchManager {
    private var TAG: String = "TYIPCStitchManager"
    /**
     * Highest progress posted so far; the timer only posts values above it, and nothing in this
     * object sets it back to zero.
     */
    private var currentProgress = 0
    private var startTime: Long = 0
    private var timer: Timer? = null


    /**
     * Orders by plain string comparison of names, so "10.jpg" sorts before "2.jpg"; a null file or
     * name sorts first.
     */
    private fun getFileComparator() = object : Comparator<File> {
        override fun compare(o1: File?, o2: File?): Int {
            return compareValues(o1?.name, o2?.name)
        }
    }

    /**
     * Returns null for a missing path or when listFiles fails, otherwise a possibly empty list;
     * directories and files BitmapFactory cannot read are dropped.
     */
    private fun getImageFileList(file: File): List<File>? {
        if (!file.exists()) {
            return null
        }

        val list = file.listFiles()
        if (list != null) {
           return list.filter {
               //判断图片
               isImageFile(it)
            }.sortedWith(getFileComparator())
        }

        return null
    }

    /**
     * Reads only the header bounds, not the pixels; the stitcher is given the first image's size
     * for every image.
     */
    private fun getImageFileSize(file: File): Array<Int> {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, options)

        return arrayOf(options.outWidth, options.outHeight)
    }

    private fun isImageFile(file: File): Boolean {
        if (!file.exists() || file.isDirectory) {
            return false
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, options)
        // BitmapFactory leaves -1 in these fields when it cannot decode the file.
        return options.outWidth != -1 && options.outHeight != -1
    }

    private class StitchResultListener(private val outFilePath: String, private val success:(result:String)->Unit,private val failure:(reason:Int)->Unit): StitchListener{
        /**
         * Runs when the native stitcher delivers the panorama. If the output path has no parent
         * directory, nothing is written and neither callback runs.
         */
        override fun onResult(outBuffer: ByteBuffer?, width: Int, height: Int, extra2: Int, extra3: Int, extra5: String?) {
            L.i(TAG, "stitch success")

            val parent = File(outFilePath).parent
            if (parent != null){
                val file = File(parent)
                if (!file.exists()){
                    file.mkdirs()
                }

                //delete exists
                val file1 = File(outFilePath)
                if (file1.exists()){
                    file1.delete()
                }

                // Quality 100; a return of 0 means the JPEG was written, and any other value is
                // passed to failure as the reason.
                val writeRet = TuyaIPCStitch.encodeRGB888ToJpegFile(outBuffer, width, height, 100, IntWrapper(), outFilePath)
                // The file is written on the calling thread, but the callbacks are posted to the
                // main thread.
                Handler(Looper.getMainLooper()).post {
                    if (writeRet == 0){
                        success(outFilePath)
                    } else {
                        L.i(TAG, "stitch write file fail: $writeRet")
                        failure(writeRet)
                    }
                }
            }
        }

    }

    private fun startStitchPanorama(list: List<File>, outFilePath: String, success:(result:String)->Unit,failure:(reason:Int)->Unit) {
        // The listener is registered before StitchProc so the result callback is in place when
        // stitching finishes.
        TuyaIPCStitch.setCallback(StitchResultListener(outFilePath, success, failure))

        val getImageFileSize = getImageFileSize(list.first())
        val imageWidth = getImageFileSize[0]
        val imageHeight = getImageFileSize[1]
        val imageCount = list.size
        val cellMax = 4
        val rotate = 0
        val align = 6

        val byteBuffers = arrayOfNulls<ByteBuffer>(list.size)
        val yuvGenerateWidth = IntWrapper()
        val yuvGenerateHeight = IntWrapper()
        // The width and height wrappers are shared, so after the loop they hold the last decoded
        // image's values; they are not read here.
        list.forEachIndexed { index, file ->
            byteBuffers[index] = TuyaIPCStitch.decodeJpegToRGB888(file.absolutePath, yuvGenerateWidth, yuvGenerateHeight)
        }


        val ret = TuyaIPCStitch.StitchProc(imageWidth, imageHeight, imageCount, cellMax, align, rotate, 0, 0, byteBuffers)
        // A nonzero code reports failure at once on the caller's thread; with 0, the outcome
        // arrives later through the listener.
        if (ret != 0){
            L.i(TAG, "stitchInit fail: $ret")
            failure(ret)
        }
    }

    fun cancelStitchPanorama(callback: (result: Boolean) -> Unit){
        // Stops native stitching and the progress timer, so no further timer progress is posted.
        TuyaIPCStitch.StitchStop()
        timer?.cancel()
        timer = null
    }

    @Throws(IOException::class)
    fun copy(src: File, dst: File) {
        // Streams in 1024-byte chunks until read returns -1; the nested finally blocks close the
        // output and then the input even when a read or write throws.
        val `in` = FileInputStream(src)
        try {
            val out = FileOutputStream(dst)
            try {
                val buf = ByteArray(1024)
                var len: Int
                while (`in`.read(buf).also { len = it } > 0) {
                    out.write(buf, 0, len)
                }
            } finally {
                out.close()
            }
        } finally {
            `in`.close()
        }
    }

    fun startStitchPanorama(srcDic: String, outFilePath: String, progress:(result:Int)->Unit,success:(result:String)->Unit,failure:(reason:Int)->Unit) {
        //start stitch
        L.i(TAG, "start stitch panorama")
        val file = File(srcDic)
        // Reason 0 is used alike for a missing folder, an empty image list and an unreadable
        // listing.
        if (!file.exists() || !file.isDirectory){
            L.i(TAG, "srcDic not exists: $srcDic")
            failure(0)
            return
        }

        getImageFileList(file)?.let {
            if (it.isNotEmpty()){
                startTime = System.currentTimeMillis()
                timer?.cancel()
                timer = Timer()
                // Ticks every 100 ms, starting immediately.
                timer?.schedule(ProgressTimerTask(progress), 0, 100)

                // The wrapped success callback forces progress to 100 before stopping the timer
                // and passing on the output path.
                startStitchPanorama(it, outFilePath,{
                    progress(100)
                    timer?.cancel()
                    timer = null
                    success(it)
                }, {
                    timer?.cancel()
                    timer = null
                    failure(it)
                })
            } else {
                L.i(TAG, "srcDic no image file")
                failure(0)
            }
        }?: run {
            L.i(TAG, "srcDic no image file")
            failure(0)
        }
    }



    private class ProgressTimerTask(private val progress:(result:Int)->Unit) : TimerTask() {
        override fun run() {
            Handler(Looper.getMainLooper()).post {
                // Estimated from elapsed time, with 5000 ms mapping to 100 but capped at 90: 2500
                // ms gives 50 and 6000 ms gives 90. The final 100 comes only from the success
                // path.
                val min = Math.min(((System.currentTimeMillis() - startTime) / 5000f * 100).toInt(), 90)
                val currentProgress = Math.max(min, 0)
                if (currentProgress > TYIPCStitchManager.currentProgress){
                    TYIPCStitchManager.currentProgress = currentProgress
                    L.i(TAG, "stitch progress:${TYIPCStitchManager.currentProgress}")
                    Handler(Looper.getMainLooper()).post {
                        progress(TYIPCStitchManager.currentProgress)
                    }
                }
            }
        }
    }
}
