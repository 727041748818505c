/*
 * Holds one gallery picture. Its Uri, path, media type and date are fixed when it is built.
 * selected and selectCount change during selection, and selectCount is the 1-based place in
 * picking order, 0 until numbered.
 */
package com.syneno.bean;

import android.net.Uri;

/**
 * One picture of the gallery.
 */
public class ThumbnailBean {
    private final Uri uri;
    private final String path;
    private final int mediaType;
    /**
     * The file's last-modified time in milliseconds; GalleryHelper sorts and groups by day on it.
     */
    private final long date;
    private boolean selected;
    private int selectCount;

    public ThumbnailBean(Uri uri, String path, int mediaType, long date) {
        this.uri = uri;
        this.path = path;
        this.mediaType = mediaType;
        this.date = date;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public int getMediaType() {
        return mediaType;
    }

    public long getDate() {
        return date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }
}
