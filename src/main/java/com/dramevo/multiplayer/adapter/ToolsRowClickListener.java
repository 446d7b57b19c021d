/*
 * Lets a click anywhere on a tools row toggle that row's checkbox, so any change listener on the
 * checkbox fires as if the box itself were tapped.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;
import android.widget.CheckBox;

class ToolsRowClickListener implements View.OnClickListener {
	final ToolsAdapter adapter;
	final CheckBox      checkBox;

	ToolsRowClickListener(ToolsAdapter adapter, CheckBox checkBox) {
		this.adapter = adapter;
		this.checkBox = checkBox;
	}

	public void onClick(View view) {
		this.checkBox.setChecked(!this.checkBox.isChecked());
	}
}
