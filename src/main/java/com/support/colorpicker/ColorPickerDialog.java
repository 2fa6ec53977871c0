/*
 * Builds a dialog whose three seek bars each hold one 0–255 channel, and the bars are the only
 * colour state. Every bar move recomputes the colour from all three bars and repaints the swatch.
 * The constructor seeds the bars from the given colour and paints the swatch once itself, and only
 * then registers the dialog as the bars' change listener. The OK button reads the same bars
 * through getColor and passes the result to the caller's listener.
 */
package com.support.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.letter.my.name.wallpaper.maker.R;

/**
 * This dialog picks a colour with red, green and blue sliders over a swatch. It opens on the given
 * colour, and the listener hears the new colour only when OK is pressed; Cancel changes nothing.
 */
public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {

    public interface ColorPickerListener {
        void onColorSelected(int color);
    }

    private final View swatch;
    private final SeekBar redBar;
    private final SeekBar greenBar;
    private final SeekBar blueBar;

    public ColorPickerDialog(Context context, int color, final ColorPickerListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_color_picker, null);
        swatch = view.findViewById(R.id.view_color_swatch);
        redBar = view.findViewById(R.id.seek_red);
        greenBar = view.findViewById(R.id.seek_green);
        blueBar = view.findViewById(R.id.seek_blue);
        // No listener is attached yet, so seeding the bars fires no swatch updates, and the swatch
        // is painted by hand on the next lines.
        redBar.setProgress(Color.red(color));
        greenBar.setProgress(Color.green(color));
        blueBar.setProgress(Color.blue(color));
        swatch.setBackgroundColor(getColor());
        redBar.setOnSeekBarChangeListener(this);
        greenBar.setOnSeekBarChangeListener(this);
        blueBar.setOnSeekBarChangeListener(this);
        setView(view);
        setButton(BUTTON_POSITIVE, "OK", new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onColorSelected(getColor());
            }
        });
        // A null listener still closes the dialog but reports nothing, so the bars' current state
        // is simply dropped.
        setButton(BUTTON_NEGATIVE, "Cancel", (OnClickListener) null);
    }

    /**
     * Color.rgb always gives an opaque colour, so any alpha in the starting colour is lost. For
     * example, bars at 255, 128 and 0 yield 0xFFFF8000.
     */
    private int getColor() {
        return Color.rgb(redBar.getProgress(), greenBar.getProgress(), blueBar.getProgress());
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        swatch.setBackgroundColor(getColor());
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
