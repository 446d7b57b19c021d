/*
 * Binds CacheFragment's list, refresh layout and empty-state text to views found by id in the
 * inflated layout, casting each one to its field type. unbind clears the same three fields.
 * ButterKnife calls these when the fragment calls bind in onCreateView and unbind in
 * onDestroyView.
 */
package com.dramevo.visitor.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dramevo.multiplayer.view.RefreshLayout;
import com.nehtener.minemultiplayer.R;

public class CacheFragment$$ViewBinder<T extends CacheFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (ListView) finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tvLoad, "field 'tvLoad'");
    target.tvLoad = (TextView) finder.castView(view, R.id.tvLoad, "field 'tvLoad'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.refreshLayout = null;
    target.tvLoad = null;
  }
}
