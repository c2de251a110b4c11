/*
 * Plain mutable holder for one permission entry, with no validation. Each property is set and read
 * through its own pair of methods, and a new object has a null type, title and description and a
 * resId of 0.
 */
package com.mirinix.mirinix.permissions;

/**
 * One missing permission as the call-show guide lists it: its kind, icon, title and description.
 */
public class PermissionItem {
    /**
     * The kind of permission this entry stands for; null until setType is called.
     */
    private PermissionType type;
    private int resId;
    private String title;
    private String description;

    public PermissionType getType() {
        return type;
    }

    public void setType(PermissionType type) {
        this.type = type;
    }

    /** Icon drawable id; 0 when none. */
    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
