package com.dramevo.minecraft.mcfloat.listener;

/**
 * Receives the path of a file that was just written, such as a screenshot.
 */
public interface FileSelectListener {
    /**
     * Called once for each file, after it has been written.
     */
    void onFileSelected(String path);
}
