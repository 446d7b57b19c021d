package com.dramevo.minecraft.mcfloat.views;

/**
 * Runs on the UI thread to dismiss the jump button popup and clear the controller's popup
 * reference and showing flag.
 */
class HidePopupTask implements Runnable {

    final FloatButtonController owner;

    HidePopupTask(FloatButtonController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        try {
            if (owner.popupWindow != null) {
                owner.popupWindow.dismiss();
                // Clearing the reference makes a second hide skip the dismiss and only reset the
                // flag.
                owner.popupWindow = null;
            }

            owner.showing = false;
        } catch (Throwable ignored) {
            ;
        }
    }
}
