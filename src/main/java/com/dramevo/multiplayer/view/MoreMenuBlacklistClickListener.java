/*
 * Forwards clicks to MoreMenu.onClick. ButterKnife's DebouncingOnClickListener drops any click
 * that arrives before it re-enables itself after the previous one.
 */
package com.dramevo.multiplayer.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MoreMenuBlacklistClickListener extends DebouncingOnClickListener {
  final MoreMenu$$ViewBinder binder;
  final MoreMenu menu;

  MoreMenuBlacklistClickListener(MoreMenu$$ViewBinder binder, MoreMenu menu) {
    super();
    this.binder = binder;
    this.menu = menu;
  }

  @Override
  public void doClick(View view) {
    this.menu.onClick(view);
  }
}
