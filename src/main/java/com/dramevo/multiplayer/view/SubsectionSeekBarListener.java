/*
 * Relays seek bar events to the owning SubsectionSeekBar's listener. When a drag ends, it snaps
 * the thumb to the nearest of the evenly spaced dots and reports that dot's index.
 * onProgressChanged keeps the stored progress current, and the snap step reads that value.
 */
package com.dramevo.multiplayer.view;

import android.widget.SeekBar;

class SubsectionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SubsectionSeekBar subsectionSeekBar;

    SubsectionSeekBarListener(SubsectionSeekBar subsectionSeekBar) {
        this.subsectionSeekBar = subsectionSeekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(this.subsectionSeekBar.onSeekBarChangeListener !=null){
            this.subsectionSeekBar.onSeekBarChangeListener.onProgressChanged(seekBar,progress,fromUser);
        }
        this.subsectionSeekBar.progress = progress;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if(this.subsectionSeekBar.onSeekBarChangeListener !=null){
            this.subsectionSeekBar.onSeekBarChangeListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Dots are max/(dots-1) apart, and pw is half that gap. Any progress within pw of an end
        // snaps to that end.
        float dotW = this.subsectionSeekBar.max / (this.subsectionSeekBar.dots-1);
        float pw = dotW / 2;
        if(this.subsectionSeekBar.progress>this.subsectionSeekBar.max-pw){
            seekBar.setProgress(this.subsectionSeekBar.max);
            this.subsectionSeekBar.selectIndex = this.subsectionSeekBar.dots-1;
            if(this.subsectionSeekBar.onSeekBarChangeListener !=null){
                this.subsectionSeekBar.onSeekBarChangeListener.onSelected(seekBar, this.subsectionSeekBar.selectIndex);
            }
        }else if(this.subsectionSeekBar.progress<pw){
            seekBar.setProgress(0);
            this.subsectionSeekBar.selectIndex = 0;
            if(this.subsectionSeekBar.onSeekBarChangeListener !=null){
                this.subsectionSeekBar.onSeekBarChangeListener.onSelected(seekBar, this.subsectionSeekBar.selectIndex);
            }
        }else{
            // Steps left up by one dot gap until it reaches or passes progress, then picks that
            // dot or the previous one, whichever is nearer. Take max 100 and 5 dots, so the gap is
            // 25 and pw is 12.5. Progress 40 stops at left 50 with index 2 and stays there, since
            // 40 is not below 37.5. Progress 30 also stops at 50 but is below 37.5, so it snaps to
            // 25 with index 1.
            int index = 0;
            float left = 0;
            while (this.subsectionSeekBar.progress>left){
                left+=dotW;
                index++;
            }
            if(this.subsectionSeekBar.progress<left-pw){
                seekBar.setProgress(Math.round(left-dotW));
                index--;
            }else{
                seekBar.setProgress(Math.round(left));
            }
            this.subsectionSeekBar.selectIndex = index;
            if(this.subsectionSeekBar.onSeekBarChangeListener !=null){
                this.subsectionSeekBar.onSeekBarChangeListener.onSelected(seekBar, this.subsectionSeekBar.selectIndex);
            }
        }
    }
}
