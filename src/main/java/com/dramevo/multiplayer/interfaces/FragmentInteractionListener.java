/*
 * Callback through which a fragment passes either a string or a Uri.
 */
package com.dramevo.multiplayer.interfaces;

import android.net.Uri;

public interface FragmentInteractionListener {
    void onFragmentInteraction(String value);
    void onFragmentInteraction(Uri uri);
}
