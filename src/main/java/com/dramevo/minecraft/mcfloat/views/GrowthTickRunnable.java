/*
 * Drives FloatGrowthTimer once per second. Each run adds a second, saves the result, checks tiers
 * for non-visitors and re-posts itself until stop removes it.
 */
package com.dramevo.minecraft.mcfloat.views;

import com.dramevo.multiplayer.util.InfoStore;

class GrowthTickRunnable
        implements Runnable {

    final FloatGrowthTimer owner;

    GrowthTickRunnable(FloatGrowthTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.elapsedSeconds++;
        owner.saveResult();

        if (!InfoStore.getInstance(owner.activity).isVisitor())
            owner.checkTier();

        owner.handler.postDelayed(this, 1000L);
    }
}
