/*
 * Adds no behaviour and provides only the constructor that layout inflation calls.
 */
package com.support.material;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This is the platform check box under the name that the layouts use.
 */
public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
