package com.dratavex.chargingpile.widget.selectimagehelper.entity;

/**
 * Holds one image folder's path, cover image path, image count and selection flag, with the
 * display name derived from the path in setPath.
 */
public class ImageFolder {
    private String path;
    private String coverPath;
    private int count;
    private boolean isSelected;
    private String name;

    public String getPath() {
        return path;
    }

    /**
     * Sets the folder path; the name is the last path segment.
     */
    public void setPath(String folderPath) {
        this.path = folderPath;
        // For "/storage/DCIM/Camera" the name is "Camera". A path without "/" gives lastIndexOf -1
        // and so the whole string, and a trailing "/" gives an empty name.
        int lastIndexOf = path.lastIndexOf("/");
        this.name = path.substring(lastIndexOf + 1);
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverFile) {
        this.coverPath = coverFile;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
