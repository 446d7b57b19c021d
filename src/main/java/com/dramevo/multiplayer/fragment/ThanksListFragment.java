/*
 * Shows a WebView that loads the resolved thanks URL every time the view is created. The arguments
 * stored by newInstance are not read anywhere in this class.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.nehtener.minemultiplayer.R;

/**
 * The thanks page of the about screen: the content host's page at SPECIAL_THANKS_URL.
 */
public class ThanksListFragment extends Fragment {

    public static ThanksListFragment newInstance(String param1, String param2) {
        ThanksListFragment fragment = new ThanksListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the layout's root element to be a WebView.
        WebView page = (WebView) inflater.inflate(R.layout.fragment_thanks_list, container, false);
        // Runs on every onCreateView, so coming back from the back stack loads the page again.
        page.loadUrl(UrlConstant.resolve(StringConstant.SPECIAL_THANKS_URL));
        return page;
    }
}
