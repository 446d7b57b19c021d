/*
 * Applies a row picked in the create-room selection dialog to CreateRoomFragment, then closes
 * selectDialog. pickerType picks the setting: 0 is player count, 1 game mode, 2 map and 3 join
 * permission; any other value changes nothing.
 */
package com.dramevo.multiplayer.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dramevo.minecraft.mceditor.MapManager;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.util.InfoStore;

class CreateRoomItemClickListener implements AdapterView.OnItemClickListener {
    final CreateRoomFragment fragment;
    final int pickerType;

    CreateRoomItemClickListener(CreateRoomFragment createRoomFragment, int i) {
        this.fragment = createRoomFragment;
        this.pickerType = i;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        switch (this.pickerType) {
            case 0:
                // Rows are zero-based while player counts start at one, so the third row (i = 2)
                // gives 3 players.
                this.fragment.maxPlayer = i + 1;
                this.fragment.maxPlayerText.setText(String.valueOf(this.fragment.maxPlayer));
                this.fragment.selectDialog.dismiss();
                return;
            case 1:
                // Game types are one-based in the same way; the row index plus one is turned into
                // display text by GameType.NewTypeToString.
                this.fragment.gameType = i + 1;
                this.fragment.roomModeText.setText(GameType.NewTypeToString(this.fragment.gameType));
                this.fragment.selectDialog.dismiss();
                return;
            case 2:
                this.fragment.selectedMapIndex = i;
                // The shown map name and the default room name drop three fixed substrings from
                // the map's name, while the stored "selectMapName" keeps the full name.
                this.fragment.roomMapText.setText(MapManager.getInstance().getMapByPosition(i).getName().replace("(多玩mc盒子授权发布)", "").replace("葫芦侠", "").replace("4399", ""));
                this.fragment.roomNameEdit.setText(MapManager.getInstance().getMapByPosition(i).getName().replace("(多玩mc盒子授权发布)", "").replace("葫芦侠", "").replace("4399", ""));
                InfoStore.getInstance(this.fragment.context).putString("selectMapName", MapManager.getInstance().getMapByPosition(i).getName());
                this.fragment.selectDialog.dismiss();
                return;
            case 3:
                // Permission uses the row index unchanged, so the first row gives 0.
                this.fragment.permission = i;
                this.fragment.joinPermissionText.setText(GameType.PermissionToString(this.fragment.permission));
                this.fragment.selectDialog.dismiss();
            default:
        }
    }
}
