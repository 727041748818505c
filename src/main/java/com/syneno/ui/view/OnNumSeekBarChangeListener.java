/*
 * Callbacks from CustomNumSeekBar: start on touch down, change on each new value, stop on release.
 */
package com.syneno.ui.view;

public interface OnNumSeekBarChangeListener {
    void onStartTrackingTouch(CustomNumSeekBar seekBar);

    void onProgressChanged(CustomNumSeekBar seekBar, int progress, boolean fromUser);

    void onStopTrackingTouch(CustomNumSeekBar seekBar);
}
