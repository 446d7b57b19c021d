/*
 * ButterKnife binder for MoreMenuView: bind finds the two buttons in the source view, assigns them
 * to the target's fields and attaches to each a click listener made from this binder and the
 * target; unbind nulls both fields so the target drops the views.
 */
package com.dramevo.multiplayer.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.nehtener.minemultiplayer.R;

public class MoreMenuView$$ViewBinder<T extends MoreMenuView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with this description instead of leaving the
        // field null.
        view = finder.findRequiredView(source, R.id.btnRemoveFriend, "field 'btnRemoveFriend' and method 'onClick'");
        target.btnRemoveFriend = finder.castView(view, R.id.btnRemoveFriend, "field 'btnRemoveFriend'");
        view.setOnClickListener(new MoreMenuViewClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btnRemoveBlacklist, "field 'btnRemoveBlacklist' and method 'onClick'");
        target.btnRemoveBlacklist = finder.castView(view, R.id.btnRemoveBlacklist, "field 'btnRemoveBlacklist'");
        view.setOnClickListener(new MoreMenuViewBlacklistClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.btnRemoveFriend = null;
        target.btnRemoveBlacklist = null;
    }
}
