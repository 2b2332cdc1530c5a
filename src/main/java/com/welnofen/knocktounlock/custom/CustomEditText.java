/*
 * AppCompatEditText with no added behavior; both constructors only forward, and the one with
 * attributes lets layouts inflate it.
 */
package com.welnofen.knocktounlock.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CustomEditText extends AppCompatEditText {
    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
