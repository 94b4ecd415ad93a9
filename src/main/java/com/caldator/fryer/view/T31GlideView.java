/*
 * Single callback that receives a loaded Glide GifDrawable; it declares no failure path.
 */
package com.caldator.fryer.view;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public interface T31GlideView {
    void onSuccess(GifDrawable bean);
}
