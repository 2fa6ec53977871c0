/*
 * Runs a one-screen editor that draws the string from the launching intent's "letter" extra over a
 * background image or a colour gradient, then saves the composed frame as an image file. initViews
 * binds the views and attaches listeners: five tabs that each show one option panel, sliders for
 * size, shadow offset, glow radius and alpha, colour swatches that open pickers, style radio
 * buttons, and arrows that step through the font list and the "frame" asset list. The last font
 * and frame indexes are stored in preferences. Colours, offset, radius, size, font name and the
 * two multicolour flags live in fields, so each colour or shadow handler can rebuild the shader
 * and shadow layer from all of them together. The done button starts ImageSaveTask, which captures
 * the frame on the UI thread, saves it and opens a dialog to share it, set it as something, or set
 * it as the wallpaper. Many actions also call showInterstitialAd, which counts calls and shows a
 * loaded interstitial on each fifth one.
 */
package com.support.editor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.letter.my.name.wallpaper.maker.R;
import com.support.colorpicker.ColorPickerDialog;
import com.support.editor.util.AdCounter;
import com.support.editor.util.ExitDialogHelper;
import com.support.editor.util.FontLoader;
import com.support.editor.util.ImageUtils;
import com.support.editor.util.Logger;
import com.support.editor.util.PrefsHelper;
import com.support.image.ImageLoader;
import com.support.material.CheckBox;
import com.support.material.RadioButton;
import com.support.material.Slider;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Everything here runs on the UI thread except ImageSaveTask.doInBackground, which hands the
 * capture back to the UI thread and waits for the result.
 */
public class TextActivity extends BaseActivity {

    /**
     * The five option panels. Each tab case in clickListener makes its own panel VISIBLE and sets
     * the other four to GONE.
     */
    private LinearLayout sizePanel;
    private LinearLayout effectPanel;
    private LinearLayout textColorPanel;
    private LinearLayout stylePanel;
    private LinearLayout bgPanel;

    /**
     * Each colour swatch shows the colour held in its matching field and opens a picker for that
     * field when clicked.
     */
    private FrameLayout shadowColorFrame;
    private FrameLayout fillColorFrame1;
    private FrameLayout fillColorFrame2;
    private FrameLayout bgColorFrame1;
    private FrameLayout bgColorFrame2;

    /**
     * These checkboxes set multicolorEnabled and bgMulticolorEnabled and switch between the
     * single-colour and two-colour gradient builders.
     */
    private CheckBox multicolorCheck;
    private CheckBox bgMulticolorCheck;

    /**
     * No RadioGroup ties these together. Each click handler unchecks the other three itself, so
     * only one stays checked.
     */
    private RadioButton normalRadio;
    private RadioButton italicRadio;
    private RadioButton boldRadio;
    private RadioButton boldItalicRadio;

    /**
     * The arrow buttons step fontIndex and bgIndex by one and stop at the ends of fontList and
     * bgList.
     */
    private ImageView prevFontButton;
    private ImageView nextFontButton;
    private ImageView prevBgButton;
    private ImageView nextBgButton;
    private ImageView backgroundImage;
    private ImageLoader imageLoader;
    /**
     * Shown for 600 ms before an interstitial appears. It is dismissed when an ad opens or fails
     * to load, in onResume, and whenever showInterstitialAd finds no loaded ad.
     */
    private ProgressDialog progressDialog;

    /**
     * The banner is paused, resumed and destroyed in step with the activity lifecycle methods at
     * the end of the class.
     */
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * The root of the composition. captureLayout renders this view, and its height sets how far
     * the background gradients span.
     */
    private FrameLayout saveFrame;
    private LinearLayout bgTab;
    private LinearLayout textSizeTab;
    private LinearLayout textStyleTab;
    private LinearLayout textEffectTab;
    private LinearLayout textColorTab;
    private TextView previewText;
    private ImageView doneButton;
    private ImageView myWorkButton;
    /**
     * The size, shadow and glow sliders feed textSize, shadowOffset and glowRadius. The alpha
     * slider acts on the view directly and keeps no field.
     */
    private Slider sizeSlider;
    private Slider shadowSlider;
    private Slider glowSlider;
    private Slider alphaSlider;

    /**
     * Filled once by loadFonts. The arrow handlers keep fontIndex between 0 and size minus 1.
     */
    private ArrayList<String> fontList = new ArrayList<>();
    /**
     * Holds the asset names listed under "frame". bgIndex indexes it, and imageLoader loads the
     * entry at that index.
     */
    private ArrayList<String> bgList = new ArrayList<>();

    private static final float MIN_GLOW_RADIUS = 0.1f;

    /**
     * These three fields feed every setShadowLayer call. Each slider or picker rewrites the whole
     * layer from all three, so changing one keeps the other two. shadowOffset is used for both dx
     * and dy, so an offset of 5 moves the shadow 5 px right and 5 px down. A radius of 0 would
     * remove the shadow layer, so glowRadius stays at least MIN_GLOW_RADIUS and a sharp shadow
     * still shows.
     */
    private float glowRadius = MIN_GLOW_RADIUS;
    private float shadowOffset = 0;
    /**
     * Also reapplied after the paint reset in pickShadowColor. Its swatch starts with the layout's
     * own background, not this value.
     */
    private int shadowColor = Color.BLACK;
    /**
     * The top stop of the text gradient. In single-colour mode both stops use it.
     */
    private int textColor = Color.BLACK;
    /**
     * The bottom stop of the text gradient. It is read only while multicolorEnabled is true.
     */
    private int gradientColor = Color.RED;
    /**
     * The top stop of the background gradient. In single-colour mode it fills the whole
     * background.
     */
    private int bgColor1 = Color.GRAY;
    /**
     * The bottom stop of the background gradient. It is used only while bgMulticolorEnabled is
     * true.
     */
    private int bgColor2 = Color.YELLOW;
    private boolean multicolorEnabled = false;
    private boolean bgMulticolorEnabled = false;
    /**
     * Updated only by sizeSlider's listener. pickShadowColor reads it to restore the size after
     * Paint.reset().
     */
    private int textSize = 90;
    /**
     * Set from fontList. While ImageUtils.isNotEmpty rejects it, the style handlers pass a null
     * family with the chosen style.
     */
    private String fontName = "";
    private int fontIndex = 0;
    private int bgIndex = 0;

    /**
     * Written by ImageSaveTask after a successful save and read by every button in the saved-image
     * dialog.
     */
    private String savedImagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews runs first because setupAds finds the banner container in this layout, and its
        // ad listeners dismiss the progressDialog created in initViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        initViews();
        setupAds();


    }

    /**
     * Binds every view, gives the swatches their default colours, attaches all listeners, then
     * restores the saved font and frame. Fonts load before the font index is read, and frames
     * before the frame index.
     */
    private void initViews() {
        imageLoader = new ImageLoader(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Loading Ad");
        progressDialog.setMessage("Please wait while loading advt.");

        saveFrame = findViewById(R.id.frame_main_save);
        backgroundImage = findViewById(R.id.img_main_bg);
        saveFrame.setBackgroundColor(Color.WHITE);

        previewText = findViewById(R.id.txt_main);
        previewText.setDrawingCacheEnabled(false);

        // finish() only schedules the close. The rest of initViews still runs on this call.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // Bundle.getString returns null when the "letter" key is absent, and the TextView then
            // shows no text.
            previewText.setText(bundle.getString("letter"));
        }
        else
        {
            finish();
        }

        doneButton = findViewById(R.id.img_done);
        myWorkButton = findViewById(R.id.img_mywork);
        sizePanel = findViewById(R.id.frame_size);
        effectPanel = findViewById(R.id.frame_effect);
        textColorPanel = findViewById(R.id.frame_textcolor);
        stylePanel = findViewById(R.id.frame_text_style);
        bgPanel = findViewById(R.id.frame_bg);
        prevFontButton = findViewById(R.id.img_pre_font);
        nextFontButton = findViewById(R.id.img_next_font);

        prevBgButton = findViewById(R.id.img_pre_bg);
        nextBgButton = findViewById(R.id.img_next_bg);


        shadowColorFrame = findViewById(R.id.frame_shadow_color);
        fillColorFrame1 = findViewById(R.id.frame_color_1);
        fillColorFrame2 = findViewById(R.id.frame_color_2);
        // The swatches start with the field defaults, so each shows the colour its picker will
        // open on.
        fillColorFrame1.setBackgroundColor(textColor);
        fillColorFrame2.setBackgroundColor(gradientColor);

        bgColorFrame1 = findViewById(R.id.frame_bg_color_1);
        bgColorFrame2 = findViewById(R.id.frame_bg_color_2);
        bgColorFrame1.setBackgroundColor(bgColor1);
        bgColorFrame2.setBackgroundColor(bgColor2);

        multicolorCheck = findViewById(R.id.chk_multicolor);
        bgMulticolorCheck = findViewById(R.id.chk_bg_multicolor);

        normalRadio = findViewById(R.id.radio_normal);
        italicRadio = findViewById(R.id.radio_italic);
        boldRadio = findViewById(R.id.radio_bold);
        boldItalicRadio = findViewById(R.id.radio_bold_italic);

        bgTab = findViewById(R.id.lin_bg);
        textSizeTab = findViewById(R.id.lin_textsize);
        textColorTab = findViewById(R.id.lin_textcolor);
        textEffectTab = findViewById(R.id.lin_textEffect);
        textStyleTab = findViewById(R.id.lin_textStyle);

        sizeSlider = findViewById(R.id.slider_text_size);
        shadowSlider = findViewById(R.id.slider_text_shadow);
        glowSlider = findViewById(R.id.slider_text_glow);
        alphaSlider = findViewById(R.id.slider_text_alpha);



        try
        {
            // Writes the slider's current value back to it, then sizes the text from it so the
            // preview matches the slider before any drag.
            sizeSlider.setValue(sizeSlider.getValue(), true);
            previewText.setTextSize(sizeSlider.getValue());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        sizeSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener()
        {
            @Override
            public void onPositionChanged(Slider slider, float oldPosition, float newPosition, int oldValue, int newValue)
            {
                try
                {
                    textSize = newValue;
                    // TextView.setTextSize(float) reads the value as sp, so a slider value of 90
                    // gives 90 sp text.
                    previewText.setTextSize(textSize);
                    previewText.invalidate();

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        shadowSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener()
        {
            @Override
            public void onPositionChanged(Slider slider, float oldPosition, float newPosition, int oldValue, int newValue)
            {
                try
                {
                    // The field is written before the layer is rebuilt, so later glow and colour
                    // changes keep this offset.
                    shadowOffset = newValue;
                    previewText.setShadowLayer(glowRadius, shadowOffset, shadowOffset, shadowColor);
                    previewText.invalidate();

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        glowSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener()
        {
            @Override
            public void onPositionChanged(Slider slider, float oldPosition, float newPosition, int oldValue, int newValue)
            {
                try
                {
                    // For example, a slider value of 0 becomes 0.1, and a value of 8 stays 8.
                    glowRadius = Math.max(newValue, MIN_GLOW_RADIUS);
                    previewText.setShadowLayer(glowRadius, shadowOffset, shadowOffset, shadowColor);
                    previewText.invalidate();

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        try
        {
            alphaSlider.setValue(alphaSlider.getValue(), false);
            // Reapplies the view's current alpha unchanged. Only the listener below moves it.
            previewText.setAlpha(previewText.getAlpha());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        alphaSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener()
        {
            @Override
            public void onPositionChanged(Slider slider, float oldPosition, float newPosition, int oldValue, int newValue)
            {
                try
                {
                    // Uses the float position, not the integer value. View.setAlpha reads it on a
                    // 0 to 1 scale.
                    previewText.setAlpha(newPosition);
                    previewText.invalidate();

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });




        // Marks the size tab as the starting tab. Which panel shows at this point comes from the
        // layout.
        textSizeTab.setSelected(true);
        // One shared listener dispatches on the view id for the tabs, swatches, arrows, and the
        // done and my-work buttons.
        bgTab.setOnClickListener(clickListener);
        textSizeTab.setOnClickListener(clickListener);
        textColorTab.setOnClickListener(clickListener);
        textEffectTab.setOnClickListener(clickListener);
        textStyleTab.setOnClickListener(clickListener);
        doneButton.setOnClickListener(clickListener);
        myWorkButton.setOnClickListener(clickListener);
        textColorTab.setOnClickListener(clickListener);
        shadowColorFrame.setOnClickListener(clickListener);
        fillColorFrame1.setOnClickListener(clickListener);
        fillColorFrame2.setOnClickListener(clickListener);

        bgColorFrame1.setOnClickListener(clickListener);
        bgColorFrame2.setOnClickListener(clickListener);

        prevFontButton.setOnClickListener(clickListener);
        nextFontButton.setOnClickListener(clickListener);

        prevBgButton.setOnClickListener(clickListener);
        nextBgButton.setOnClickListener(clickListener);


        loadFonts();


        try
        {
            // If the stored index is out of range for fontList, get throws, and the catch leaves
            // fontName empty and the default typeface in place.
            fontIndex = PrefsHelper.getInt(getActivity(), "PREF_LAST_FONT", fontIndex);
            fontName = fontList.get(fontIndex);
            previewText.setTypeface(FontLoader.getTypeface(getActivity(), fontName));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        loadBackgrounds();

        // This must run after loadBackgrounds so the stored index refers to the freshly listed
        // "frame" assets. That background is shown, so the arrows step from the one on screen.
        bgIndex = PrefsHelper.getInt(getActivity(), "PREF_LAST_BG", bgIndex);
        try
        {
            // An out-of-range stored index throws here, and the catch leaves the image view
            // without a frame.
            imageLoader.displayImage(bgList.get(bgIndex), backgroundImage, "frame");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        multicolorCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean checked)
            {
                try
                {
                    // The flag is kept so that later text colour picks rebuild the same mode.
                    multicolorEnabled = checked;
                    if (checked)
                    {
                        applyTwoColorTextGradient();
                    }
                    else
                    {
                        applySingleColorTextGradient();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        bgMulticolorCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean checked)
            {
                try
                {
                    // Kept so the background colour pickers rebuild the gradient in the mode
                    // chosen here.
                    bgMulticolorEnabled = checked;
                    if (checked)
                    {
                        applyTwoColorBgGradient();
                    }
                    else
                    {
                        applySingleColorBgGradient();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // Each style handler applies the chosen style to the current font family. For example,
        // picking bold with fontName empty calls setTypeface(null, Typeface.BOLD), which gives the
        // default family in bold.
        normalRadio.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                try
                {
                    normalRadio.setChecked(true);
                    boldRadio.setChecked(false);
                    italicRadio.setChecked(false);
                    boldItalicRadio.setChecked(false);
                    if (ImageUtils.isNotEmpty(fontName))
                    {
                        previewText.setTypeface(FontLoader.getTypeface(getActivity(), fontName), Typeface.NORMAL);
                    }
                    else
                    {
                        previewText.setTypeface(null, Typeface.NORMAL);
                    }
                    previewText.invalidate();
                    // A style change also counts toward the interstitial counter.
                    showInterstitialAd();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        // Follows the normal handler's steps with Typeface.BOLD.
        boldRadio.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                try
                {
                    normalRadio.setChecked(false);
                    boldRadio.setChecked(true);
                    italicRadio.setChecked(false);
                    boldItalicRadio.setChecked(false);
                    if (ImageUtils.isNotEmpty(fontName))
                    {
                        previewText.setTypeface(FontLoader.getTypeface(getActivity(), fontName), Typeface.BOLD);
                    }
                    else
                    {
                        previewText.setTypeface(null, Typeface.BOLD);
                    }
                    previewText.invalidate();
                    showInterstitialAd();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // Follows the normal handler's steps with Typeface.ITALIC.
        italicRadio.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                try
                {
                    normalRadio.setChecked(false);
                    boldRadio.setChecked(false);
                    italicRadio.setChecked(true);
                    boldItalicRadio.setChecked(false);
                    if (ImageUtils.isNotEmpty(fontName))
                    {
                        previewText.setTypeface(FontLoader.getTypeface(getActivity(), fontName), Typeface.ITALIC);
                    }
                    else
                    {
                        previewText.setTypeface(null, Typeface.ITALIC);
                    }
                    previewText.invalidate();
                    showInterstitialAd();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });


        // Follows the normal handler's steps with Typeface.BOLD_ITALIC.
        boldItalicRadio.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                try
                {
                    normalRadio.setChecked(false);
                    boldRadio.setChecked(false);
                    italicRadio.setChecked(false);
                    boldItalicRadio.setChecked(true);
                    if (ImageUtils.isNotEmpty(fontName))
                    {
                        previewText.setTypeface(FontLoader.getTypeface(getActivity(), fontName), Typeface.BOLD_ITALIC);
                    }
                    else
                    {
                        previewText.setTypeface(null, Typeface.BOLD_ITALIC);
                    }
                    previewText.invalidate();
                    showInterstitialAd();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears the list before adding, so calling this again does not duplicate entries or shift the
     * indexes.
     */
    private void loadBackgrounds()
    {
        bgList.clear();
        bgList.addAll(ImageUtils.listAssetFiles(getActivity(), "frame"));
    }


    /**
     * A paint shader overrides the paint colour, so the text colour is set by a shader whose two
     * stops are both textColor. The shadow layer is set again afterwards so the current glow and
     * offset stay in place.
     */
    private void applySingleColorTextGradient() {
        try {
            int[] gradientColors = {textColor, textColor};
            float[] gradientPositions = {0.0f, 1.0f};
            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f,
                    0.0f, previewText.getTextSize(), gradientColors,
                    gradientPositions, TileMode.MIRROR);
            previewText.getPaint().setShader(linearGradient);
            previewText.setShadowLayer(glowRadius, shadowOffset, shadowOffset, shadowColor);
            previewText.invalidate();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the text from textColor at the top to gradientColor over one text-size height, using
     * the shadow values already in the fields.
     */
    private void applyTwoColorTextGradient() {
        try {
            int[] gradientColors = {textColor, gradientColor};
            float[] gradientPositions = {0.0f, 1.0f};
            // The gradient runs down from y 0 to the text size in pixels and mirrors past it. For
            // example, at 270 px it goes textColor to gradientColor over 0 to 270, then back over
            // 270 to 540.
            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f,
                    0.0f, previewText.getTextSize(), gradientColors,
                    gradientPositions, TileMode.MIRROR);
            previewText.getPaint().setShader(linearGradient);
            previewText.setShadowLayer(glowRadius, shadowOffset, shadowOffset, shadowColor);
            previewText.invalidate();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The foreground image is cleared first because an ImageView draws its image over its
     * background, which would hide the gradient drawable. setBackgroundColor(Color.TRANSPARENT)
     * likewise replaces any earlier background drawable with a transparent one.
     */
    private void applySingleColorBgGradient() {
        try {
            backgroundImage.setImageResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            backgroundImage.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ShapeDrawable drawable = new ShapeDrawable(new RectShape());
            // Both stops are bgColor1, which gives a flat fill measured from the top of the view
            // to saveFrame's current height.
            drawable.getPaint().setShader(new LinearGradient(0.0f, 0.0f, 0.0f,
                    saveFrame.getHeight(), bgColor1,
                    bgColor1, TileMode.REPEAT));
            backgroundImage.setBackgroundDrawable(drawable);
            backgroundImage.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the frame image and any background first, for the same reason given for the
     * single-colour version.
     */
    private void applyTwoColorBgGradient() {
        try {
            backgroundImage.setImageResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            backgroundImage.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ShapeDrawable drawable = new ShapeDrawable(new RectShape());
            // For example, with gray and yellow stops and a 1000 px frame, the fill shades from
            // gray at the top to yellow at y 1000, and REPEAT starts the ramp again below that.
            drawable.getPaint().setShader(new LinearGradient(0.0f, 0.0f, 0.0f,
                    saveFrame.getHeight(), bgColor1,
                    bgColor2, TileMode.REPEAT));
            backgroundImage.setBackgroundDrawable(drawable);
            backgroundImage.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends without clearing, so it runs once. If ImageUtils.listFonts throws, fontList stays
     * empty and the font arrows have nothing to step to.
     */
    private void loadFonts()
    {
        try
        {
            fontList.addAll(ImageUtils.listFonts(getActivity()));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    // Renders the editing frame into a bitmap and saves it; returns the saved path or "" on failure.
    private String captureLayout()
    {

        // With the cache disabled, getDrawingCache returns the bitmap built explicitly below
        // instead of rebuilding it on demand.
        previewText.setDrawingCacheEnabled(false);
        saveFrame.setDrawingCacheEnabled(false);
        try
        {
            previewText.buildDrawingCache();
            saveFrame.buildDrawingCache();
            Bitmap bitmap = saveFrame.getDrawingCache();
            // Draws the frame again onto the cache bitmap before it is saved.
            saveFrame.draw(new Canvas(bitmap));
            // The path returned by ImageUtils.saveBitmap becomes the method's result and reaches
            // onPostExecuteWithResult.
            String path = ImageUtils.saveBitmap(getActivity(), bitmap);
            try
            {
                // The caches are released once the bitmap has been written. A failure here does
                // not change the path returned.
                previewText.destroyDrawingCache();
                saveFrame.destroyDrawingCache();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return path;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Reached when building, drawing or saving throws. The empty result makes onPostExecute
        // skip the dialog.
        return "";
    }

    /**
     * A public field set when the activity is constructed, so it already exists when initViews
     * attaches it.
     */
    public View.OnClickListener clickListener = new View.OnClickListener()
    {
        public void onClick(View v) {
            switch (v.getId())
            {

                case R.id.frame_shadow_color:
                    pickShadowColor();
                    break;
                case R.id.frame_bg_color_1:
                    pickBgColor1();
                    break;
                case R.id.frame_bg_color_2:
                    pickBgColor2();
                    break;
                case R.id.frame_color_1:
                    pickTextColor();
                    break;
                case R.id.frame_color_2:
                    pickGradientColor();
                    break;
                case R.id.img_done:
                    // Starts the save. The empty Integer array only fills the varargs, since
                    // processImage never reads it.
                    new ImageSaveTask().execute(new Integer[0]);

                    break;
                case R.id.img_mywork:

                    startActivity(new Intent(getActivity(), MyWorkActivity.class));
                    break;
                // Each tab case sets the panel visibility, moves the selected state to its own
                // tab, then counts toward an ad.
                case R.id.lin_bg:
                    try
                    {
                        sizePanel.setVisibility(View.GONE);
                        effectPanel.setVisibility(View.GONE);
                        textColorPanel.setVisibility(View.GONE);
                        stylePanel.setVisibility(View.GONE);
                        bgPanel.setVisibility(View.VISIBLE);
                        bgTab.setSelected(true);
                        textSizeTab.setSelected(false);
                        textStyleTab.setSelected(false);
                        textEffectTab.setSelected(false);
                        textColorTab.setSelected(false);
                        showInterstitialAd();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;

                case R.id.lin_textsize:
                    try
                    {
                        sizePanel.setVisibility(View.VISIBLE);
                        effectPanel.setVisibility(View.GONE);
                        textColorPanel.setVisibility(View.GONE);
                        stylePanel.setVisibility(View.GONE);
                        bgPanel.setVisibility(View.GONE);
                        bgTab.setSelected(false);
                        textSizeTab.setSelected(true);
                        textStyleTab.setSelected(false);
                        textEffectTab.setSelected(false);
                        textColorTab.setSelected(false);
                        showInterstitialAd();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                case R.id.lin_textEffect:
                    try
                    {
                        sizePanel.setVisibility(View.GONE);
                        effectPanel.setVisibility(View.VISIBLE);
                        textColorPanel.setVisibility(View.GONE);
                        stylePanel.setVisibility(View.GONE);
                        bgPanel.setVisibility(View.GONE);
                        bgTab.setSelected(false);
                        textSizeTab.setSelected(false);
                        textStyleTab.setSelected(false);
                        textEffectTab.setSelected(true);
                        textColorTab.setSelected(false);
                        showInterstitialAd();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    break;
                case R.id.lin_textStyle:
                    try
                    {
                        sizePanel.setVisibility(View.GONE);
                        effectPanel.setVisibility(View.GONE);
                        textColorPanel.setVisibility(View.GONE);
                        stylePanel.setVisibility(View.VISIBLE);
                        bgPanel.setVisibility(View.GONE);
                        bgTab.setSelected(false);
                        textSizeTab.setSelected(false);
                        textStyleTab.setSelected(true);
                        textEffectTab.setSelected(false);
                        textColorTab.setSelected(false);
                        showInterstitialAd();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                case R.id.lin_textcolor:
                    try
                    {
                        sizePanel.setVisibility(View.GONE);
                        effectPanel.setVisibility(View.GONE);
                        textColorPanel.setVisibility(View.VISIBLE);
                        stylePanel.setVisibility(View.GONE);
                        bgPanel.setVisibility(View.GONE);
                        bgTab.setSelected(false);
                        textSizeTab.setSelected(false);
                        textStyleTab.setSelected(false);
                        textEffectTab.setSelected(false);
                        textColorTab.setSelected(true);
                        showInterstitialAd();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                case R.id.img_pre_font:

                try
                {
                    Logger.log("CurrentFontIndex", "Before ="+(fontIndex));
                    // At the first font the handler stores 0 and returns, so no redraw or ad
                    // happens.
                    if (fontIndex > 0)
                    {
                        fontIndex = fontIndex-1;
                        Logger.log("CurrentFontIndex", "After ="+(fontIndex));
                        // The index is saved before the typeface call, so a failure below still
                        // keeps the new index for the next launch.
                        PrefsHelper.putInt(getActivity(), "PREF_LAST_FONT", (fontIndex));
                        fontName = fontList.get(fontIndex);
                        // Passes the current typeface's style so that swapping the family keeps
                        // bold or italic.
                        previewText.setTypeface(FontLoader.getTypeface(getActivity(), fontList.get(fontIndex)), previewText.getTypeface().getStyle());
                    }
                    else
                    {
                        fontIndex = 0;
                        PrefsHelper.putInt(getActivity(), "PREF_LAST_FONT", (fontIndex));
                        return;
                    }
                    previewText.invalidate();
                    showInterstitialAd();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
                case R.id.img_next_font:
                    try
                    {
                        Logger.log("CurrentFontIndex", "Before ="+(fontIndex)+" array_font Size="+(fontList.size()-1));

                        // The bound is size minus 1. For example, with 12 fonts, index 11 is the
                        // last, and pressing next there returns without a redraw or ad.
                        if (fontIndex < fontList.size()-1)
                        {
                            fontIndex = fontIndex+1;
                            Logger.log("CurrentFontIndex", "After ="+(fontIndex));

                            PrefsHelper.putInt(getActivity(), "PREF_LAST_FONT", (fontIndex));
                            fontName = fontList.get(fontIndex);
                            previewText.setTypeface(FontLoader.getTypeface(getActivity(), fontList.get(fontIndex)), previewText.getTypeface().getStyle());
                        }
                        else
                        {
                            fontIndex = fontList.size()-1;
                            return;
                        }
                        previewText.invalidate();
                        showInterstitialAd();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;

                case R.id.img_pre_bg:

                    try
                    {
                        Logger.log("CurrentBGIndex", "Before ="+(bgIndex));

                        // At the first frame the index is stored as 0 and the handler returns
                        // without an ad.
                        if (bgIndex > 0)
                        {
                            bgIndex = bgIndex-1;
                            Logger.log("CurrentBGIndex", "After ="+(bgIndex));
                            try
                            {
                                // Clearing the image and replacing the background with transparent
                                // removes any gradient set by the colour pickers before the frame
                                // loads.
                                backgroundImage.setImageResource(0);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                backgroundImage.setBackgroundColor(Color.TRANSPARENT);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            PrefsHelper.putInt(getActivity(), "PREF_LAST_BG", (bgIndex));
                            // The frame is loaded from the "frame" asset folder by name.
                            imageLoader.displayImage(bgList.get(bgIndex), backgroundImage, "frame");
                        }
                        else
                        {
                            bgIndex = 0;
                            PrefsHelper.putInt(getActivity(), "PREF_LAST_BG", (bgIndex));

                            return;
                        }
                        showInterstitialAd();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                case R.id.img_next_bg:
                    try
                    {
                        Logger.log("CurrentBGIndex", "Before ="+(bgIndex)+" array_bg Size="+(bgList.size()-1));

                        // Same steps as the previous-frame case, bounded above by the last index
                        // in bgList.
                        if (bgIndex < bgList.size()-1)
                        {
                            bgIndex = bgIndex+1;
                            Logger.log("CurrentBGIndex", "After ="+(bgIndex));
                            try
                            {
                                backgroundImage.setImageResource(0);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                backgroundImage.setBackgroundColor(Color.TRANSPARENT);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            PrefsHelper.putInt(getActivity(), "PREF_LAST_BG", (bgIndex));
                            imageLoader.displayImage(bgList.get(bgIndex), backgroundImage, "frame");
                        }
                        else
                        {
                            // At the last frame the index is pinned there, and the handler returns
                            // without saving it or showing an ad.
                            bgIndex = bgList.size()-1;
                            return;
                        }
                        showInterstitialAd();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Opens the picker on the current shadow colour. A pick rebuilds the text paint, then the
     * shadow and the gradient.
     */
    private void pickShadowColor() {
        new ColorPickerDialog(TextActivity.this, shadowColor, new ColorPickerDialog.ColorPickerListener() {

            public void onColorSelected(int color) {
                try {

                    // Paint.reset() clears everything on the text paint, including any gradient
                    // shader, the typeface and the size. Text size, colour and typeface are
                    // restored from the fields below, so those fields must hold the current
                    // values. The style is read before the reset, and the gradient for the
                    // current mode is rebuilt after it.
                    Typeface typeface = previewText.getTypeface();
                    previewText.getPaint().reset();
                    previewText.setTextSize(textSize);
                    previewText.setTextColor(textColor);
                    if (ImageUtils.isNotEmpty(fontName)) {
                        previewText.setTypeface(FontLoader.getTypeface(getActivity(), fontName), typeface.getStyle());
                    }

                    // Stored before the layer call so later slider moves keep the new colour.
                    shadowColor = color;
                    shadowColorFrame.setBackgroundColor(shadowColor);
                    previewText.setShadowLayer(glowRadius, shadowOffset, shadowOffset, shadowColor);
                    // Recreates the shader that the reset removed. Each builder also sets the
                    // shadow layer again and invalidates.
                    if (multicolorEnabled) {
                        applyTwoColorTextGradient();
                    } else {
                        applySingleColorTextGradient();
                    }
                    previewText.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * textColor feeds both modes, so a pick changes single-colour text and the top of a two-colour
     * gradient.
     */
    private void pickTextColor() {
        new ColorPickerDialog(TextActivity.this, textColor, new ColorPickerDialog.ColorPickerListener() {

            public void onColorSelected(int color) {
                try {

                    textColor = color;
                    fillColorFrame1.setBackgroundColor(textColor);
                    if (multicolorEnabled) {
                        applyTwoColorTextGradient();
                    } else {
                        applySingleColorTextGradient();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * In single-colour mode only the swatch changes, because the single builder does not read
     * gradientColor.
     */
    private void pickGradientColor() {
        new ColorPickerDialog(TextActivity.this, gradientColor, new ColorPickerDialog.ColorPickerListener() {

            public void onColorSelected(int color) {
                try {
                    gradientColor = color;
                    fillColorFrame2.setBackgroundColor(gradientColor);
                    if (multicolorEnabled) {
                        applyTwoColorTextGradient();
                    } else {
                        applySingleColorTextGradient();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }


    /**
     * Any pick replaces the current frame image with a gradient background, in the mode set by
     * bgMulticolorEnabled.
     */
    private void pickBgColor1() {
        new ColorPickerDialog(TextActivity.this, bgColor1, new ColorPickerDialog.ColorPickerListener() {

            public void onColorSelected(int color) {
                try {
                    bgColor1 = color;
                    bgColorFrame1.setBackgroundColor(bgColor1);
                    if (bgMulticolorEnabled) {
                        applyTwoColorBgGradient();
                    } else {
                        applySingleColorBgGradient();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * In single mode the new colour shows only in its swatch, yet the frame image is still
     * replaced by the flat bgColor1 fill.
     */
    private void pickBgColor2() {
        new ColorPickerDialog(TextActivity.this, bgColor2, new ColorPickerDialog.ColorPickerListener() {

            public void onColorSelected(int color) {
                try {
                    bgColor2 = color;
                    bgColorFrame2.setBackgroundColor(bgColor2);
                    if (bgMulticolorEnabled) {
                        applyTwoColorBgGradient();
                    } else {
                        applySingleColorBgGradient();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

   /**
    * A full-screen, untitled dialog that previews the saved file and offers close, share, set-as
    * and wallpaper actions. Touching outside it does not close it.
    */
   private void showSavedDialog()
   {
        try
        {
            final Dialog d = new Dialog(getActivity());
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setCanceledOnTouchOutside(false);
            d.setContentView(R.layout.dialog_saved_image_layout);
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView image_final = d.findViewById(R.id.image_final);

            ImageView img_cancel = d.findViewById(R.id.img_cancel);
            File imgFile = new  File(savedImagePath);
            // The preview is decoded only when the file exists. Otherwise the image view keeps
            // whatever the layout gives it.
            if(imgFile.exists())
            {

                image_final.setImageBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));

            }



            TextView txtshare = d.findViewById(R.id.txt_share);
            TextView txtsetas = d.findViewById(R.id.txt_setas);
            TextView txtsetwall = d.findViewById(R.id.txt_setwall);
            img_cancel.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    d.dismiss();
                    // Setting the counter to 4 means the showInterstitialAd call just below raises
                    // it to 5, which passes the every-fifth check and shows a loaded ad after the
                    // 600 ms delay.
                    AdCounter.count = 4;
                    showInterstitialAd();
                }
            });
            txtshare.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    d.dismiss();
                    // Each file action checks the storage permission first. Without it the dialog
                    // just closes, and no request for the permission is made here.
                    if (EasyPermissions.hasPermissions(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE"))
                    {
                        ImageUtils.shareImage(getActivity(), savedImagePath);
                    }
                }
            });
            txtsetas.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    d.dismiss();
                    if (EasyPermissions.hasPermissions(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE"))
                    {
                        ImageUtils.setAs(getActivity(), savedImagePath);
                    }
                }
            });
            txtsetwall.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    d.dismiss();
                    if (EasyPermissions.hasPermissions(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE"))
                    {
                        ImageUtils.setWallpaper(getActivity(), savedImagePath);
                        // Of the three file actions, only the wallpaper action counts toward an
                        // ad.
                        showInterstitialAd();
                    }
                }
            });

            d.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
    }

    /**
     * A raw AsyncTask, so the Object-typed overrides cast to and from the String-typed helpers.
     * onPreExecute runs loadingProgress, doInBackground gets the captured path, and onPostExecute
     * stores it and opens the dialog.
     */
    private class ImageSaveTask extends AsyncTask
    {
        protected  String processImage(Integer... params) {
            Logger.log("ProcessImageTask", "doInBackground=false");
            // Views may be drawn only on the UI thread, so the capture runs there and this worker
            // thread waits for its path. A wait that fails counts as a failed capture.
            FutureTask<String> capture = new FutureTask<String>(new Callable<String>()
            {
                public String call()
                {
                    return captureLayout();
                }
            });
            runOnUiThread(capture);
            try
            {
                // get() blocks this worker thread until the UI-thread capture finishes. Its
                // checked exceptions fall to the catch and give an empty path.
                return capture.get();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * On cancellation the progress is closed and no path is kept.
         */
        protected void onCancelledWithResult(String result) {
            super.onCancelled(result);
            Logger.log("ProcessImageTask", "onCancelled arg");
            loadingProgress.dismiss();
        }

        protected void onPostExecuteWithResult(String result) {
            Logger.log("ProcessImageTask", "onPostExecute=" + result);
            // An empty path means the capture or save failed. Then there is no scan, toast or
            // dialog, and only the progress is closed.
            if (ImageUtils.isNotEmpty(result))
            {
                savedImagePath = result;
                ImageUtils.scanFile(getActivity(), new File(result));
                ImageUtils.showToast(getActivity(), "Image Saved Successfully");
                showSavedDialog();
                showInterstitialAd();
            }
            // Runs on both outcomes, so the progress never stays open after a finished task.
            loadingProgress.dismiss();
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            // The execute call passes an Integer array, so the cast from the raw parameter array
            // holds.
            return processImage((Integer[]) params);
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            Logger.log("ProcessImageTask", "onCancelled");
            loadingProgress.dismiss();
        }

        @Override
        protected void onCancelled(Object result)
        {
            // The raw callback for a cancelled task with a result, forwarded to the String-typed
            // handler.
            onCancelledWithResult((String) result);
        }

        @Override
        protected void onPostExecute(Object result)
        {
            onPostExecuteWithResult((String) result);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // loadingProgress starts before the background work begins. onPostExecute or one of
            // the cancel paths dismisses it.
            loadingProgress.run();
            Logger.log("ProcessImageTask", "onPreExecute");
        }
    }

    private void setupAds()
    {
        try
        {
            final LinearLayout adLayout = findViewById(R.id.layout);
            bannerAd = new AdView(this);
            bannerAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            bannerAd.setAdSize(AdSize.SMART_BANNER);
            // The banner goes into the LinearLayout with id layout, which is hidden below when the
            // device is offline.
            bannerAd.loadAd(buildAdRequest(getActivity()));
            adLayout.addView(bannerAd);
            // The banner starts hidden when offline. The listener's onAdLoaded override below is
            // what makes it visible again.
            if (!ImageUtils.isOnline(getActivity()))
            {
                adLayout.setVisibility(View.GONE);
            }
            bannerAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    adLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {}

                @Override
                public void onAdOpened() {}

                @Override
                public void onAdClosed() {}
            });
            try
            {
                // The interstitial is created only once, so a second call would not replace one
                // that is already loaded.
                if (interstitialAd == null)
                {
                    interstitialAd = new InterstitialAd(getActivity());
                    interstitialAd.setAdUnitId(getActivity().getResources().getString(R.string.int_ad_unit_id));
                }
            }
            catch (Resources.NotFoundException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            interstitialAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    super.onAdFailedToLoad(errorCode);

                    try
                    {
                        // A failed load closes any progress dialog that showInterstitialAd may
                        // have left open.
                        progressDialog.dismiss();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdOpened()
                {
                    super.onAdOpened();
                    try
                    {
                        progressDialog.dismiss();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed()
                {
                    // A shown interstitial is used up, so a new one is requested once it closes,
                    // ready for the next fifth call.
                    requestInterstitialIfNeeded();
                }

                @Override
                public void onAdLeftApplication()
                {
                    super.onAdLeftApplication();
                }
            });
            // The first interstitial request happens at setup, so one may be ready by the time the
            // counter reaches a multiple of five.
            requestInterstitialIfNeeded();
        }
        catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }
    }

    // Once an interstitial is loaded, shows it on every fifth call; otherwise requests one.
    private void showInterstitialAd()
    {
        try
        {
            // The counter only advances while an ad is loaded, so calls made before then do not
            // count. For example, a count of 9 becomes 10 and shows the ad, while 10 becomes 11
            // and does not.
            if ((interstitialAd != null) && (interstitialAd.isLoaded()))
            {
                AdCounter.count++;
                if (AdCounter.count % 5 == 0) {
                    progressDialog.show();
                    // The ad shows 600 ms after the progress dialog appears, and the dialog is
                    // dismissed just before it.
                    new Handler().postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            progressDialog.dismiss();
                            interstitialAd.show();
                        }
                    }, 600L);
                }
            }
            else
            {
                // With no loaded ad, any open progress dialog is closed and a new load is
                // requested.
                try
                {
                    progressDialog.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                requestInterstitialIfNeeded();
            }
        }
        catch (Exception e)
        {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    private void requestInterstitialIfNeeded()
    {
        try
        {
            // Skips the request while one is in progress or an ad is ready, so repeated calls do
            // not stack requests.
            if ((!interstitialAd.isLoading()) && (!interstitialAd.isLoaded())) {
                interstitialAd.loadAd(buildAdRequest(getActivity()));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Supplies the exit confirmation dialog used in place of the default back behaviour.
     */
    private ExitDialogHelper exitDialogHelper = new ExitDialogHelper();

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called, so Back only opens the confirmation dialog.
        exitDialogHelper.showExitDialog(getActivity(), "Exit", "Are you sure want to exit?");
    }


    @Override
    public void onDestroy() {
        try
        {
            // The banner is destroyed before super.onDestroy, and the null check covers a setupAds
            // call that failed early.
            if (bannerAd != null) {
                bannerAd.destroy();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try
        {
            // The banner is paused before the activity itself pauses.
            if (bannerAd != null) {
                bannerAd.pause();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try
        {
            // Closes a progress dialog left open by an interstitial that was shown while the
            // activity was away.
            progressDialog.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            // The banner resumes after super.onResume, the reverse of the order used in onPause.
            if (bannerAd != null) {
                bannerAd.resume();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


}
