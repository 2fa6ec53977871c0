/*
 * Holds no state beyond what SeekBar holds: the value is the progress, and the position is the
 * progress divided by max. The position listener wraps a SeekBar change listener that remembers
 * the previous progress, so each callback can report both the old and the new value.
 */
package com.support.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * This is a SeekBar whose range and start value come from the layout (android:max and
 * android:progress). Its position is the value as a fraction of that range, from 0 to 1.
 */
public class Slider extends SeekBar {

    public interface OnPositionChangeListener {
        void onPositionChanged(Slider slider, float oldPosition, float newPosition, int oldValue, int newValue);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getValue() {
        return getProgress();
    }

    /**
     * The value is rounded to the nearest step; the change is shown at once, animated or not.
     */
    public void setValue(float value, boolean animate) {
        setProgress(Math.round(value));
    }

    private float getPosition(int value) {
        // With max 100, a value of 40 gives 0.4. A max of 0 gives NaN or infinity, because this is
        // float division.
        return value / (float) getMax();
    }

    /**
     * The listener hears every change of the value, with the value and position before and after.
     */
    public void setOnPositionChangeListener(final OnPositionChangeListener listener) {
        // This takes SeekBar's single listener slot and replaces any listener that was set before.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            // This is captured when the listener is set, so the first callback reports the value
            // at that moment as the old one.
            private int oldValue = getValue();

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so setProgress and setValue calls notify the listener
                // too.
                listener.onPositionChanged(Slider.this, getPosition(oldValue), getPosition(progress), oldValue, progress);
                oldValue = progress;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
