/*
 * Builder collects single or multiple selection, a maximum count and photo-only mode. start packs
 * them into extras for ImageSelectorActivity, which is launched with startActivityForResult. The
 * caller's onActivityResult therefore receives the paths under SELECT_RESULT.
 */
package com.ps.app.main.lib.images.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 选择图片：从相册选择（单选或多选）或拍照，结果为本地文件路径列表，
 * 经 onActivityResult 的 Intent 以 SELECT_RESULT 返回。
 * 选择与拍照交给系统相册和相机，裁剪、预览、遮罩与样式的设置不起作用。
 */
public class ImageSelector {
    /**
     * Key of the ArrayList<String> extra in the result Intent; the extra is present only when the
     * result code is RESULT_OK.
     */
    public static final String SELECT_RESULT = "select_result";

    public static Builder builder() {
        return new Builder();
    }

    /**预先准备图片缓存目录*/
    public static void preload(Context context) {
        // Calling getImageDir is enough, because it runs mkdirs; the returned File is not used.
        ImageSelectorActivity.getImageDir(context);
    }

    /**裁剪时是否显示圆形遮罩*/
    public static void setImageMask(boolean imageMask) {
    }

    /**选择页是否使用深色样式*/
    public static void setImageStyle(boolean imageStyle) {
    }

    public static class Builder {
        private boolean onlyTakePhoto;
        /**
         * Defaults to single selection, so multiple picking stays off unless setSingle(false) is
         * called.
         */
        private boolean isSingle = true;
        /**
         * 0 or negative means no limit: the activity then copies every picked item.
         */
        private int maxSelectCount;

        public Builder setCrop(boolean isCrop) {
            return this;
        }

        public Builder setCropRatio(float cropRatio) {
            return this;
        }

        public Builder onlyTakePhoto(boolean onlyTakePhoto) {
            this.onlyTakePhoto = onlyTakePhoto;
            return this;
        }

        public Builder useCamera(boolean useCamera) {
            return this;
        }

        public Builder setSingle(boolean isSingle) {
            this.isSingle = isSingle;
            return this;
        }

        public Builder canPreview(boolean canPreview) {
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /**
         * requestCode comes back unchanged in the caller's onActivityResult, which is how the
         * caller recognises this result.
         */
        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(ImageSelectorActivity.EXTRA_ONLY_TAKE_PHOTO, onlyTakePhoto);
            intent.putExtra(ImageSelectorActivity.EXTRA_SINGLE, isSingle);
            intent.putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, maxSelectCount);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
