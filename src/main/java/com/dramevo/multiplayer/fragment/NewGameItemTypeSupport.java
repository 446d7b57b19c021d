/*
 * Tells the multi-type list adapter what kind of row sits at each position of the new-game list: 1
 * for a room, 2 for an advert and 3 for the footer. It also maps each kind to its layout. Two
 * InfoStore flags switch on advert slots at positions 2 and 11. The footer position shifts by the
 * number of adverts placed before it.
 */
package com.dramevo.multiplayer.fragment;

import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.multiplayer.util.InfoStore;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.GameData;

class NewGameItemTypeSupport implements MultiItemTypeSupport<GameData> {

    final NewGameFragment newGameFragment;

    NewGameItemTypeSupport(NewGameFragment fragment)
    {
        newGameFragment = fragment;
    }

    @Override
    public int getItemViewType(int i, GameData room)
    {
        int size = newGameFragment.gameList.size();
        if(InfoStore.getInstance(newGameFragment.context).shouldShowAdvert3rd() && InfoStore.getInstance(newGameFragment.context).shouldShowAdvert12th()) {
            if(i == 2) {
                i = 2;
                return i;
            }
            if(i == 11) {
                i = 2;
                return i;
            }
            // With both adverts on, a list of 5 games holds one advert (position 2), so the footer
            // lands at 6. With 10 or more games, both adverts come before it, giving size + 2.
            // With 2 or fewer games, no footer type is returned.
            if(size > 2 && size < 10 && i == size + 1) {
                i = 3;
                return i;
            }
            if(size >= 10 && i == size + 2) {
                i = 3;
                return i;
            }
        } else if(InfoStore.getInstance(newGameFragment.context).shouldShowAdvert3rd() && !InfoStore.getInstance(newGameFragment.context).shouldShowAdvert12th()) {
            if(i == 2) {
                i = 2;
                return i;
            }
            if(size > 4 && i == size + 1) {
                i = 3;
                return i;
            }
        } else if(!InfoStore.getInstance(newGameFragment.context).shouldShowAdvert3rd() && InfoStore.getInstance(newGameFragment.context).shouldShowAdvert12th()) {
            // Here the only advert sits at 11. Below 11 games nothing comes before the footer, so
            // it sits at size; 8 games put it at 8.
            if(size > 4 && size < 11 && i == size) {
                i = 3;
                return i;
            }
            if(i == 11) {
                i = 2;
                return i;
            }
            if(size >= 11 && i == size + 1) {
                i = 3;
                return i;
            }
        } else if(size > 4 && i == size) {
            i = 3;
            return i;
        }
        return 1;
    }

    @Override
    public int getLayoutId(int i)
    {
        // Any type other than 2 or 3 falls back to the room-item layout.
        if(i == 2)
            i = R.layout.list_item_advert;
        else
        if(i == 3)
            i = R.layout.list_footer_view;
        else
            i = R.layout.list_user_room_item;
        return i;
    }
}
