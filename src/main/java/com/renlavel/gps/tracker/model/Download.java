/*
 * Mutable holder, set field by field, and Serializable so it can travel as an Intent extra.
 */
package com.renlavel.gps.tracker.model;

import java.io.Serializable;

/**
 * Progress of one report download: percent done and the sizes in whole megabytes. It travels in
 * the "download" extra of the progress broadcast.
 */
public class Download implements Serializable {
    /**
     * Whole percent; any fraction is lost in the int.
     */
    private int progress;
    /**
     * Whole megabytes, so sizes below one megabyte can't be told apart here.
     */
    private int currentFileSize;
    private int totalFileSize;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(int currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public int getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(int totalFileSize) {
        this.totalFileSize = totalFileSize;
    }
}
