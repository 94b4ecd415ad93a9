/*
 * A mutable state holder with no logic, and nothing keeps its fields consistent. Whoever updates
 * it must set and clear loading, imagePath and imageUrl together.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;

/**
 * A photo of the share page: the local file, its uploaded address once the upload ends, or the
 * add tile (defaultImage).
 */
public class VsImageLoadingBean implements Serializable {
    private boolean defaultImage;
    private boolean loading;
    private String imagePath;
    private String imageUrl;

    public VsImageLoadingBean() {
    }

    /**
     * Builds the add tile: pass true and the other fields stay at their defaults, which are not
     * loading, no path and no URL.
     */
    public VsImageLoadingBean(boolean defaultImage) {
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
}
