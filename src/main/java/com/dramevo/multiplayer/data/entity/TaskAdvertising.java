/*
 * Holds one advertised download for a task: its id, the download URL, the file name, the app
 * package name and an open flag, each exposed through a plain getter and setter.
 */
package com.dramevo.multiplayer.data.entity;

public class TaskAdvertising {
    /**
     * The id is a boxed Long, so it stays null until set, unlike the primitive open flag, which
     * starts false.
     */
    private Long id;
    private String downLoadUrl;
    private String fileName;
    private String packageName;
    private boolean isOpen;

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
