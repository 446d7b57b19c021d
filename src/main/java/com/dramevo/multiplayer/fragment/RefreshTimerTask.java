/*
 * Timer task that sends an empty message with what 0 to the fragment's handler, so the work runs
 * on that handler's thread rather than the timer thread.
 */
package com.dramevo.multiplayer.fragment;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

    final NewGameFragment newGameFragment;

    RefreshTimerTask(NewGameFragment fragment)
    {
        newGameFragment = fragment;
    }

    @Override
    public void run()
    {
        newGameFragment.handler.sendEmptyMessage(0);
    }
}
