/*
 * Forwards clicks to MoreMenuView.onClick. ButterKnife's DebouncingOnClickListener drops any click
 * that arrives before it re-enables itself after the previous one.
 */
package com.dramevo.multiplayer.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MoreMenuViewBlacklistClickListener extends DebouncingOnClickListener {
  final MoreMenuView$$ViewBinder binder;
  final MoreMenuView menuView;

  MoreMenuViewBlacklistClickListener(MoreMenuView$$ViewBinder binder, MoreMenuView menuView) {
    super();
    this.binder = binder;
    this.menuView = menuView;
  }

  @Override
  public void doClick(View view) {
    this.menuView.onClick(view);
  }
}
