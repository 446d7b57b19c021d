/*
 * ButterKnife binder for MoreMenu: bind looks up the two buttons in the source, stores them in the
 * target's fields and gives each a click listener built from this binder and the target; unbind
 * clears both fields.
 */
package com.dramevo.multiplayer.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.nehtener.minemultiplayer.R;

public class MoreMenu$$ViewBinder<T extends MoreMenu> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with this description if the layout lacks the id, so a renamed
        // button shows up at bind time.
        view = finder.findRequiredView(source, R.id.btnRemoveFriend, "field 'btnRemoveFriend' and method 'onClick'");
        target.btnRemoveFriend = finder.castView(view, R.id.btnRemoveFriend, "field 'btnRemoveFriend'");
        view.setOnClickListener(new MoreMenuClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btnRemoveBlacklist, "field 'btnRemoveBlacklist' and method 'onClick'");
        target.btnRemoveBlacklist = finder.castView(view, R.id.btnRemoveBlacklist, "field 'btnRemoveBlacklist'");
        view.setOnClickListener(new MoreMenuBlacklistClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.btnRemoveFriend = null;
        target.btnRemoveBlacklist = null;
    }
}
