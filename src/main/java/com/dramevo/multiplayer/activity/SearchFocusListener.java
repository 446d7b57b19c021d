/*
 * Hides the search screen's ad container while the search field has focus and shows it otherwise.
 */
package com.dramevo.multiplayer.activity;

import android.util.Log;
import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchActivity activity;

    SearchFocusListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Tests the search field itself, not the view passed in.
        if (activity.searchEdit.hasFocus()) {
            activity.adContainer.setVisibility(View.GONE);
            Log.e("showCloseAd", "showCloseAd");
        } else {
            activity.adContainer.setVisibility(View.VISIBLE);
        }
    }
}
