package com.calbera.alarm.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that stays selected or not: each click toggles the selected state before the click
 * listener runs, so the listener reads the new state.
 */
public class SelectableButton extends AppCompatButton {

    public SelectableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // The toggle comes first because super.performClick runs the listener. Each click, from a
        // tap or accessibility, toggles once.
        setSelected(!isSelected());
        return super.performClick();
    }
}
