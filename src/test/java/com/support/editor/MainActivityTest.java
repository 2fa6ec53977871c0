/*
 * Drives the launcher with Robolectric: it types a name, presses start, builds the intent that was
 * fired into a real TextActivity and checks the text shown. A TextActivity started without the
 * extra must finish at once.
 */
package com.support.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.letter.my.name.wallpaper.maker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void typedTextOpensTheEditorAndNoTextFinishesIt() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) launcher.findViewById(R.id.edit_letter)).setText("Maya");
        launcher.findViewById(R.id.btn_start).performClick();

        // getNextStartedActivity only returns the recorded intent and starts nothing, so the
        // editor is built from that intent by hand.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), started.getComponent().getClassName());
        TextActivity editor = Robolectric.buildActivity(TextActivity.class, started).setup().get();
        assertEquals("Maya", ((TextView) editor.findViewById(R.id.txt_main)).getText().toString());

        assertTrue(Robolectric.buildActivity(TextActivity.class).setup().get().isFinishing());
    }
}
