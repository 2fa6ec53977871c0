/*
 * Adds nothing and keeps only the two-argument constructor used when inflating from XML.
 */
package com.support.material;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This is the platform radio button under the name that the layouts use.
 */
public class RadioButton extends android.widget.RadioButton {

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
