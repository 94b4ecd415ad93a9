/*
 * onCreate launches either the camera or a content picker once, and onActivityResult turns what
 * comes back into files in the image_selector cache folder, returns their paths and finishes. A
 * camera result is the Bitmap from the "data" extra, written as JPEG. Picked Uris are copied byte
 * for byte. Any failure clears the whole list, so the caller receives RESULT_CANCELED rather than
 * a partial list.
 */
package com.ps.app.main.lib.images.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 无界面的中转页：打开系统相册或相机，把所选图片复制到缓存目录，
 * 以文件路径列表（ImageSelector.SELECT_RESULT）返回给调用方
 */
public class ImageSelectorActivity extends Activity {
    static final String EXTRA_ONLY_TAKE_PHOTO = "only_take_photo";
    static final String EXTRA_SINGLE = "single";
    static final String EXTRA_MAX_COUNT = "max_count";
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA = 2;

    /**
     * Package-private so that ImageSelector.preload can call it; mkdirs does nothing when the
     * folder already exists.
     */
    static File getImageDir(Context context) {
        File dir = new File(context.getCacheDir(), "image_selector");
        dir.mkdirs();
        return dir;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, the picker or camera launched earlier is still running and its result
        // will still arrive here, so launching again would open it a second time.
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_ONLY_TAKE_PHOTO, false)) {
            // No output Uri is supplied, so the camera app returns only a small Bitmap in the
            // "data" extra.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Multiple selection is allowed only when EXTRA_SINGLE is explicitly false; the
            // fallback true matches the Builder's default.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !getIntent().getBooleanExtra(EXTRA_SINGLE, true));
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> images = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            try {
                if (requestCode == REQUEST_CAMERA) {
                    // If the extras or the Bitmap are missing, a NullPointerException follows, and
                    // the catch below turns it into RESULT_CANCELED.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    File file = newImageFile();
                    try (OutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    images.add(file.getAbsolutePath());
                } else {
                    int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 0);
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        // Multi-select results arrive in ClipData, and the loop stops at max when
                        // max is above 0: 5 picked with max 3 copies items 0, 1 and 2.
                        for (int i = 0; i < clipData.getItemCount() && (max <= 0 || i < max); i++) {
                            images.add(copy(clipData.getItemAt(i).getUri()));
                        }
                    } else if (data.getData() != null) {
                        images.add(copy(data.getData()));
                    }
                }
            } catch (Exception e) {
                // All-or-nothing: an error in any single copy drops every path collected so far.
                images.clear();
            }
        }
        // Also covers a cancelled picker, a null Intent and an empty selection.
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putStringArrayListExtra(ImageSelector.SELECT_RESULT, images);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private File newImageFile() {
        // The name is the current time in milliseconds, an underscore, and a random number rounded
        // into 0 to 1000, for example <millis>_427.jpg.
        return new File(getImageDir(this), System.currentTimeMillis() + "_" + Math.round(Math.random() * 1000) + ".jpg");
    }

    private String copy(Uri uri) throws Exception {
        File file = newImageFile();
        // Both streams are closed even when reading fails, and the exception propagates to the
        // catch in onActivityResult.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return file.getAbsolutePath();
    }
}
