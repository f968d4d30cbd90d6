/*
 * Gives the button a filled oval in the circle_button color, built in code. Because it is set
 * after the superclass constructor has run, it takes the place of any background set in XML. The
 * oval is a circle only when the width equals the height.
 */
package com.calbera.alarm.ui.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import edge.lighting.digital.clock.R;

/**
 * A round button: its background is a filled circle.
 */
public class CircleButton extends AppCompatButton {

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, R.color.circle_button));
        setBackground(circle);
    }
}
