/*
 * Loads an image from a url into an image view with Glide, tied to the lifecycle of the given
 * context.
 */
package com.aliyun.iot.ilop.demo.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from a url into an image view.
 */
public class GlideUtils {

    public void setImagePic(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
