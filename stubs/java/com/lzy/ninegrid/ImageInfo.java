package com.lzy.ninegrid;

/**
 * Stand-in for NineGridView's ImageInfo (not served): one image of a NineGridView, the url of its
 * thumbnail (shown in the grid) and of the big image (opened on a tap).
 */
public class ImageInfo {
    String thumbnailUrl;
    private String bigImageUrl;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
