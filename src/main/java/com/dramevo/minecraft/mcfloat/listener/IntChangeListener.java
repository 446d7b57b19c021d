package com.dramevo.minecraft.mcfloat.listener;

/**
 * Receives a number that tells how a job ended (a backup: 1 done, 0 failed).
 */
public interface IntChangeListener {
    /**
     * What the value means depends on the job that reports it.
     */
    void onChanged(int value);
}
