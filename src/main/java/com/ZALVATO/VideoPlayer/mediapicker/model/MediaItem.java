/*
 * Mutable holder for one video's path, size in pixels, duration, kind flag and the display text of
 * its file size; MediaAdapter uses only path and sizeText.
 */
package com.ZALVATO.VideoPlayer.mediapicker.model;

/**
 * One video of a bucket, as VideoBucketFragment.loadVideos reads it from the MediaStore.
 */
public class MediaItem {

    public String path;
    public int width;
    public int height;
    public long duration;
    public boolean isVideo;
    public String sizeText;

    public MediaItem(String path, int width, int height, long duration, boolean isVideo, String sizeText) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.isVideo = isVideo;
        this.sizeText = sizeText;
    }
}
