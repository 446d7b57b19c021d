/*
 * Holds follow statistics for a viewed user: a fan count, a follow count and a boolean focus flag
 * read by isFocus and written by setFocus.
 */
package com.dramevo.multiplayer.data.entity;

public class UserOtherInfo {
    private int fansNumber;
    private int focusNumber;
    private boolean isFocus;

    public int getFansNumber() {
        return fansNumber;
    }

    public int getFocusNumber() {
        return focusNumber;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public void setFocusNumber(int focusNumber) {
        this.focusNumber = focusNumber;
    }
}
