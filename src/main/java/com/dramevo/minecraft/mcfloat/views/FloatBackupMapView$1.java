package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

/**
 * Forwards clicks to the outer view's onButtonClick.
 */
class FloatBackupMapView$1 implements View.OnClickListener {
    final FloatBackupMapView mapView;

    FloatBackupMapView$1(FloatBackupMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v) {
        this.mapView.onButtonClick(v);
    }
}
