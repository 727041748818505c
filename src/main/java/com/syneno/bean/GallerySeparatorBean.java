/*
 * A gallery section's head: its day title, and a checked flag that GalleryFragment sets when every
 * picture of the section is selected.
 */
package com.syneno.bean;

/**
 * The head of one gallery section.
 */
public class GallerySeparatorBean {
    private final String title;
    private boolean checked;

    public GallerySeparatorBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
