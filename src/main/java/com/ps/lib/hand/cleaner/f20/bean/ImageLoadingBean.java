/*
 * Mutable state of one photo tile, rewritten as an upload moves on. The no-argument constructor
 * makes a photo tile with every field unset, and the boolean one can mark the add tile; equality
 * and hash cover all four fields.
 */
package com.ps.lib.hand.cleaner.f20.bean;

import java.util.Objects;

/**
 * One tile of the share photo list: the "add" tile (defaultImage), or a picked photo with its
 * local path, its upload state and the uploaded URL.
 */
public class ImageLoadingBean {
    private boolean defaultImage;
    /**
     * True while the upload for imagePath runs; nothing here ties it to imageUrl being set.
     */
    private boolean loading;
    private String imagePath;
    private String imageUrl;

    public ImageLoadingBean() {
    }

    public ImageLoadingBean(boolean defaultImage) {
        this.defaultImage = defaultImage;
    }

    public boolean isDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(boolean defaultImage) {
        this.defaultImage = defaultImage;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageLoadingBean)) return false;
        ImageLoadingBean that = (ImageLoadingBean) o;
        return defaultImage == that.defaultImage && loading == that.loading
                && Objects.equals(imagePath, that.imagePath) && Objects.equals(imageUrl, that.imageUrl);
    }

    /**
     * Built from the same fields as equals, so any setter changes the hash; a tile changed while
     * it is a key in a hash-based set or map is no longer found there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(defaultImage, loading, imagePath, imageUrl);
    }
}
