// Stand-in for the Google Mobile Ads SDK (not the real library): a native ad's main image or video.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public class MediaContent {
    private final Drawable mainImage;
    private final VideoController videoController = new VideoController();

    public MediaContent(Drawable mainImage) {
        this.mainImage = mainImage;
    }

    public Drawable getMainImage() {
        return mainImage;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    // Image only: the stand-in never has video.
    public boolean hasVideoContent() {
        return false;
    }
}
