/*
 * Exercises TextActivity end to end under Robolectric. Each test starts a fresh editor with the
 * letter "Anna", works its real views and reads results back from the preview text, the background
 * image, saved files, preferences, started intents and shown dialogs. The helpers idle the main
 * looper after each interaction so posted work ends before any assertion. AsyncTask work runs
 * inline and the static ad counter is reset, so every test begins from the same state.
 */
package com.support.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.letter.my.name.wallpaper.maker.R;
import com.support.editor.util.AdCounter;
import com.support.editor.util.FontLoader;
import com.support.editor.util.ImageUtils;
import com.support.editor.util.PrefsHelper;
import com.support.material.RadioButton;
import com.support.material.Slider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    private static final int RED = Color.rgb(255, 0, 0);
    private static final int GREEN = Color.rgb(0, 255, 0);
    private static final int BLUE = Color.rgb(0, 0, 255);

    private TextActivity editor;
    private TextView preview;

    @Before
    public void startEditor() {
        // AdCounter.count is static and outlives a single test, so it is zeroed to make the
        // fifth-action count in the interstitial test start fresh.
        AdCounter.count = 0;
        // Makes AsyncTask work run at once on the calling thread, so a Done click has saved its
        // file by the time click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor = start();
        preview = editor.findViewById(R.id.txt_main);
    }

    private TextActivity start() {
        // Every start passes the same letter extra, because MainActivityTest shows that the editor
        // finishes at once without it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextActivity.class).putExtra("letter", "Anna");
        return Robolectric.buildActivity(TextActivity.class, intent).setup().get();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        // Runs everything posted to the main looper before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** This presses Done and returns the saved dialog that it opens. */
    private Dialog done() {
        click(R.id.img_done);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches backwards from the newest shown dialog for the one holding image_final, since
        // other dialogs are recorded too. If no dialog has it, the index drops below zero and the
        // test errors.
        for (int i = dialogs.size() - 1; ; i--) {
            if (dialogs.get(i).findViewById(R.id.image_final) != null) {
                return dialogs.get(i);
            }
        }
    }

    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * setProgress notifies the listener just as a drag would, because Slider's wrapper ignores
     * fromUser.
     */
    private void slide(int id, int value) {
        ((Slider) editor.findViewById(id)).setProgress(value);
    }

    /** This opens the colour picker behind a swatch, moves its sliders to the colour and presses the button. */
    private void pickColor(int swatchId, int color, int button) {
        click(swatchId);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) picker.findViewById(R.id.seek_red)).setProgress(Color.red(color));
        ((SeekBar) picker.findViewById(R.id.seek_green)).setProgress(Color.green(color));
        ((SeekBar) picker.findViewById(R.id.seek_blue)).setProgress(Color.blue(color));
        // BUTTON_POSITIVE reports the colour to the editor, while BUTTON_NEGATIVE closes the
        // picker and leaves the editor unchanged.
        picker.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The two colours of a two-colour LinearGradient. */
    private static int[] gradient(Shader shader) throws Exception {
        // LinearGradient keeps its colours as packed longs in this private field. Color.toArgb
        // turns each one back into an ARGB int that compares with the constants above, and only
        // the first two entries are read.
        Field colors = LinearGradient.class.getDeclaredField("mColorLongs");
        colors.setAccessible(true);
        long[] packed = (long[]) colors.get(shader);
        return new int[] {Color.toArgb(packed[0]), Color.toArgb(packed[1])};
    }

    private static int[] pixels(Bitmap bitmap) {
        // Copies the pixels row by row with a stride equal to the width, so the rows pack without
        // gaps.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private Bitmap frame(String name) throws Exception {
        // Decodes frame/<name> from the assets, so the shown background can be compared with it
        // pixel by pixel using sameAs.
        try (InputStream in = editor.getAssets().open("frame/" + name)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static Bitmap shown(ImageView view) {
        // Assumes the view shows a BitmapDrawable; an empty view gives a NullPointerException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void sizeSliderSetsTheTextSize() {
        slide(R.id.slider_text_size, 40);
        assertEquals(40f, preview.getTextSize(), 0f);
    }

    @Test
    public void shadowAndGlowSlidersKeepEachOthersValue() {
        // The shadow slider sets the offsets and the glow slider sets the radius of the text's
        // single shadow, so each slider must reapply the other's latest value. After glow 10 and
        // shadow 7 the radius is still 10, and after glow 12 the offsets are still 7.
        slide(R.id.slider_text_shadow, 5);
        assertTrue(preview.getShadowRadius() > 0f);
        slide(R.id.slider_text_glow, 10);
        slide(R.id.slider_text_shadow, 7);
        assertEquals(10f, preview.getShadowRadius(), 0f);
        slide(R.id.slider_text_glow, 12);
        assertEquals(7f, preview.getShadowDx(), 0f);
        assertEquals(7f, preview.getShadowDy(), 0f);
        assertEquals(12f, preview.getShadowRadius(), 0f);
    }

    @Test
    public void alphaIsTheAlphaSlidersPosition() {
        Slider alphaSlider = editor.findViewById(R.id.slider_text_alpha);
        // The slider starts at its maximum, so the text starts fully opaque. Getting 0.4 from a
        // slider value of 40 holds only for a max of 100.
        assertEquals(alphaSlider.getMax(), alphaSlider.getValue());
        assertEquals(1f, preview.getAlpha(), 0f);
        slide(R.id.slider_text_alpha, 40);
        assertEquals(0.4f, preview.getAlpha(), 0.0001f);
    }

    @Test
    public void eachTabShowsItsPanelAloneAndIsTheOnlyOneSelected() {
        int[] tabs = {R.id.lin_textsize, R.id.lin_textStyle, R.id.lin_textEffect, R.id.lin_textcolor, R.id.lin_bg};
        int[] panels = {R.id.frame_size, R.id.frame_text_style, R.id.frame_effect, R.id.frame_textcolor, R.id.frame_bg};
        // i runs from 5 down to 0. The first pass, with current at 0, clicks nothing and checks
        // the starting state, in which the first tab is selected. Tabs 4, 3, 2, 1 and 0 are then
        // clicked in turn.
        for (int i = tabs.length; i >= 0; i--) {
            int current = i % tabs.length;
            if (i < tabs.length) {
                click(tabs[current]);
            }
            for (int j = 0; j < tabs.length; j++) {
                assertEquals(j == current, editor.findViewById(tabs[j]).isSelected());
                assertEquals(j == current ? View.VISIBLE : View.GONE, editor.findViewById(panels[j]).getVisibility());
            }
        }
    }

    @Test
    public void textColoursMakeAGradientOnlyWithMulticolour() throws Exception {
        click(R.id.lin_textcolor);
        pickColor(R.id.frame_color_1, RED, AlertDialog.BUTTON_POSITIVE);
        pickColor(R.id.frame_color_2, BLUE, AlertDialog.BUTTON_POSITIVE);
        // With multicolour off, both ends use colour 1, giving RED and RED; turning multicolour on
        // uses colour 2 for the far end.
        assertArrayEquals(new int[] {RED, RED}, gradient(preview.getPaint().getShader()));
        click(R.id.chk_multicolor);
        assertArrayEquals(new int[] {RED, BLUE}, gradient(preview.getPaint().getShader()));
        // Cancel must leave the gradient as it was, even though the picker's bars were moved to
        // green.
        pickColor(R.id.frame_color_1, GREEN, AlertDialog.BUTTON_NEGATIVE);
        assertArrayEquals(new int[] {RED, BLUE}, gradient(preview.getPaint().getShader()));
        click(R.id.chk_multicolor);
        assertArrayEquals(new int[] {RED, RED}, gradient(preview.getPaint().getShader()));
    }

    @Test
    public void shadowColourKeepsTheTextSizeStyleAndGradient() throws Exception {
        slide(R.id.slider_text_size, 40);
        click(R.id.radio_bold);
        click(R.id.chk_multicolor);
        // Multicolour is on before any text colour is picked, so the gradient shows the editor's
        // starting colours, black then red. That gradient must survive the shadow change along
        // with the size and the bold style.
        pickColor(R.id.frame_shadow_color, BLUE, AlertDialog.BUTTON_POSITIVE);
        assertEquals(BLUE, preview.getShadowColor());
        assertEquals(40f, preview.getTextSize(), 0f);
        assertEquals(Typeface.BOLD, preview.getTypeface().getStyle());
        assertArrayEquals(new int[] {Color.BLACK, RED}, gradient(preview.getPaint().getShader()));
    }

    @Test
    public void styleRadiosSetTheStyleAndOnlyTheClickedOneIsChecked() {
        int[] radios = {R.id.radio_bold, R.id.radio_italic, R.id.radio_bold_italic, R.id.radio_normal};
        int[] styles = {Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC, Typeface.NORMAL};
        // Each radio in this order changes the style from the one before it, ending at normal, and
        // each click must uncheck the other three.
        for (int i = 0; i < radios.length; i++) {
            click(radios[i]);
            assertEquals(styles[i], preview.getTypeface().getStyle());
            for (int j = 0; j < radios.length; j++) {
                assertEquals(i == j, ((RadioButton) editor.findViewById(radios[j])).isChecked());
            }
        }
    }

    @Test
    public void fontArrowsStopAtBothEndsAndTheLastFontIsRemembered() {
        List<String> fonts = ImageUtils.listFonts(editor);
        // Next is clicked one time more than the number of steps from the first font to the last,
        // so the extra click checks that the arrow stops at the last font and does not wrap.
        int last = fonts.size() - 1;
        // assertSame holds because FontLoader caches one Typeface per name.
        assertSame(FontLoader.getTypeface(editor, fonts.get(0)), preview.getTypeface());
        for (int i = 0; i <= last; i++) {
            click(R.id.img_next_font);
        }
        assertSame(FontLoader.getTypeface(editor, fonts.get(last)), preview.getTypeface());
        assertEquals(last, PrefsHelper.getInt(editor, "PREF_LAST_FONT", -1));
        // A second editor reads PREF_LAST_FONT when it starts, so it opens on the last font.
        TextView restarted = start().findViewById(R.id.txt_main);
        assertSame(FontLoader.getTypeface(editor, fonts.get(last)), restarted.getTypeface());
        for (int i = 0; i <= last; i++) {
            click(R.id.img_pre_font);
        }
        assertSame(FontLoader.getTypeface(editor, fonts.get(0)), preview.getTypeface());
        assertEquals(0, PrefsHelper.getInt(editor, "PREF_LAST_FONT", -1));
        // Changing the font afterwards must keep the italic style that was chosen.
        click(R.id.radio_italic);
        click(R.id.img_next_font);
        assertEquals(Typeface.ITALIC, preview.getTypeface().getStyle());
    }

    @Test
    public void frameArrowsShowTheFramesAndStopAtBothEnds() throws Exception {
        ImageView background = editor.findViewById(R.id.img_main_bg);
        List<String> frames = ImageUtils.listAssetFiles(editor, "frame");
        int last = frames.size() - 1;
        // Again one click goes past the end on each side, and the index saved under PREF_LAST_BG
        // must stop at the last frame and at 0.
        for (int i = 0; i <= last; i++) {
            click(R.id.img_next_bg);
        }
        assertTrue(shown(background).sameAs(frame(frames.get(last))));
        assertEquals(last, PrefsHelper.getInt(editor, "PREF_LAST_BG", -1));
        for (int i = 0; i <= last; i++) {
            click(R.id.img_pre_bg);
        }
        assertTrue(shown(background).sameAs(frame(frames.get(0))));
        assertEquals(0, PrefsHelper.getInt(editor, "PREF_LAST_BG", -1));
    }

    @Test
    public void backgroundColoursShowOneColourOrTheGradient() throws Exception {
        ImageView background = editor.findViewById(R.id.img_main_bg);
        click(R.id.lin_bg);
        // The arrow shows a frame image, and picking background colours must clear that image in
        // favour of a ShapeDrawable gradient.
        click(R.id.img_next_bg);
        pickColor(R.id.frame_bg_color_1, RED, AlertDialog.BUTTON_POSITIVE);
        pickColor(R.id.frame_bg_color_2, BLUE, AlertDialog.BUTTON_POSITIVE);
        assertNull(background.getDrawable());
        assertArrayEquals(new int[] {RED, RED}, gradient(((ShapeDrawable) background.getBackground()).getPaint().getShader()));
        click(R.id.chk_bg_multicolor);
        assertArrayEquals(new int[] {RED, BLUE}, gradient(((ShapeDrawable) background.getBackground()).getPaint().getShader()));
    }

    @Test
    public void doneSavesAPngOfTheFramedTextAndShowsIt() {
        View frame = editor.findViewById(R.id.frame_main_save);
        // Captures the frame's pixels before saving. The saved file must be the only one in the
        // folder, must be a PNG and must match these pixels exactly.
        Bitmap expected = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(expected));
        Dialog savedDialog = done();

        File[] saved = ImageUtils.getSaveFolder(editor).listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath(), options);
        assertEquals("image/png", options.outMimeType);
        assertArrayEquals(pixels(expected), pixels(image));
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(savedDialog.findViewById(R.id.image_final)).sameAs(image));
    }

    @Test
    public void doneThatCannotWriteShowsNothingAndClosesTheProgress() throws Exception {
        File folder = ImageUtils.getSaveFolder(editor);
        // A plain file at the save folder's path blocks mkdirs, so createTempFile in
        // ImageUtils.saveBitmap throws and the save fails.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        click(R.id.img_done);
        assertNull(ShadowToast.getTextOfLatestToast());
        // The latest dialog is the progress indicator, which must be closed even though the save
        // failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void savedDialogActionsRunOnlyWithTheStoragePermission() {
        WallpaperManager wallpaper = WallpaperManager.getInstance(editor);
        int[] actions = {R.id.txt_share, R.id.txt_setas, R.id.txt_setwall};
        // Without the storage permission, each action must start nothing and leave the wallpaper
        // unset; every action gets its own Done and its own saved dialog.
        for (int action : actions) {
            clickIn(done(), action);
        }
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));

        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = ImageUtils.getSaveFolder(editor);
        clickIn(done(), R.id.txt_share);
        // Intent.createChooser wraps the real intent in EXTRA_INTENT, so the send intent is
        // unpacked from the chooser.
        Intent share = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        File shared = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(shared.exists() && shared.getParentFile().equals(folder));

        clickIn(done(), R.id.txt_setas);
        Intent setAs = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        File attached = new File(setAs.getData().getPath());
        assertTrue(attached.exists() && attached.getParentFile().equals(folder));

        clickIn(done(), R.id.txt_setwall);
        Bitmap wallpaperBitmap = shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Every save in this test draws the same unchanged frame, so comparing the wallpaper with
        // the earlier shared file is valid.
        assertTrue(wallpaperBitmap.sameAs(BitmapFactory.decodeFile(shared.getPath())));
    }

    @Test
    public void myWorkShowsTheSavedImages() {
        done();
        done();
        click(R.id.img_mywork);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        MyWorkActivity myWork = Robolectric.buildActivity(MyWorkActivity.class, intent).setup().get();
        LinearLayout images = myWork.findViewById(R.id.lin_mywork);
        // Two Done clicks must give two separate files, and each row must hold a decoded bitmap
        // rather than an empty view.
        assertEquals(2, images.getChildCount());
        for (int i = 0; i < images.getChildCount(); i++) {
            assertTrue(shown((ImageView) images.getChildAt(i)).getWidth() > 0);
        }
    }

    @Test
    public void backAsksFirstAndYesFinishes() {
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.isFinishing());
    }

    /** The interstitial's progress shows now, and after 600 ms the ad itself, which is then closed. */
    private void assertTheAdShows() {
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // Advances the paused main looper's clock by 600 ms, which runs the delayed work that
        // replaces the progress dialog with the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotSame(progress, ad);
        assertTrue(ad.isShowing() && !progress.isShowing());
        ad.dismiss();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void interstitialShowsOnEveryFifthActionAndWhenTheSavedDialogCloses() {
        // Tab clicks count as ad actions: four of them leave no dialog at all, and the fifth shows
        // the interstitial.
        for (int i = 0; i < 4; i++) {
            click(R.id.lin_textStyle);
        }
        assertNull(ShadowDialog.getLatestDialog());
        click(R.id.lin_textStyle);
        assertTheAdShows();

        // Closing the saved dialog with cancel shows the ad whatever the count is.
        clickIn(done(), R.id.img_cancel);
        assertTheAdShows();
    }
}
