/*
 * Hides the floating main view, then reports a click on that view to the manager's click listener,
 * the same pair of steps the outside-touch path takes.
 */
package com.dramevo.minecraft.mcfloat.views;

class DelayedDismissTask implements Runnable {
    final BackKeyListener owner;

    DelayedDismissTask(BackKeyListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.owner.hideMainView();
        owner.owner.clickListener.onClick(owner.owner.mainView);
    }
}
