/*
 * Value holder for one bottom-sheet entry. Its fields are set once in the constructor and only
 * read afterwards.
 */
package com.renlavel.gps.tracker.map;

/**
 * One action of a vehicle's bottom sheet: its id, icon and title.
 */
public class SheetMenuItem {
    private int id;
    private int iconRes;
    private String title;

    public SheetMenuItem(int id, int iconRes, String title) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
