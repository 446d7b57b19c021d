/*
 * Passes every click on the view it is attached to into FloatBackupMapView.onButtonClick, with the
 * clicked view unchanged.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

class BackupSlotClickListener implements View.OnClickListener {
    final FloatBackupMapView mapView;

    BackupSlotClickListener(FloatBackupMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v) {
        this.mapView.onButtonClick(v);
    }
}
