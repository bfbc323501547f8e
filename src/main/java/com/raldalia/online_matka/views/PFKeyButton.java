/*
 * A subclass of AppCompatTextView that adds no behaviour of its own; both constructors just
 * forward their arguments.
 */
package com.raldalia.online_matka.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class PFKeyButton extends AppCompatTextView {
    /**
     * There is no single-argument constructor, so an AttributeSet must be supplied, as layout
     * inflation does.
     */
    public PFKeyButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PFKeyButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
