/*
 * Loads images into an ImageView through Glide in three fixed styles: a plain image, a
 * circle-cropped image, and a banner with rounded corners. Each call starts a new request tied to
 * the given Context, so the request follows that context's lifecycle.
 */
package com.ps.app.lib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ps.app.lib.R;

public class GlideUtils {

    public static void setImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).error(R.drawable.svg_device_default).placeholder(R.drawable.svg_device_default).into(imageView);
    }

    public static void setCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).error(R.drawable.svg_home_face_default).placeholder(R.drawable.svg_home_face_default).circleCrop().into(imageView);
    }

    /**
     * Unlike the other two methods, this one sets no placeholder or error drawable. The 30 is
     * Glide's corner radius in pixels.
     */
    public static void setBannerImage(Context context, String image, ImageView imageView) {
        Glide.with(context).load(image)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(imageView);
    }
}
