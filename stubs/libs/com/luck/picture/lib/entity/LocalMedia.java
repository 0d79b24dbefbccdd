// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity): working replacement with
// the members this app calls. One picked file: its readable path, the path to upload (compressPath,
// the same file, set when compress(true) was asked), its MIME string, its media type
// (PictureConfig.TYPE_*), its size in pixels and, for video, its duration in milliseconds.
// new LocalMedia() is the empty item the app uses as its "add" tile.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String compressPath;
    private String pictureType;
    private int mimeType;
    private int width;
    private int height;
    private long duration;

    public LocalMedia() {
    }

    public LocalMedia(String path, String compressPath, String pictureType, int mimeType,
                      int width, int height, long duration) {
        this.path = path;
        this.compressPath = compressPath;
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getPictureType() {
        return pictureType;
    }

    public int getMimeType() {
        return mimeType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }
}
