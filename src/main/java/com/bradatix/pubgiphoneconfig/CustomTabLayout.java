/*
 * Applies the custom_font resource to every default tab title that SmartTabLayout creates.
 */
package com.bradatix.pubgiphoneconfig;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CustomTabLayout extends SmartTabLayout {
    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected TextView createDefaultTabView(CharSequence title) {
        // The superclass builds and styles the view, and only its typeface is replaced afterwards.
        TextView textView = super.createDefaultTabView(title);
        textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.custom_font));
        return textView;
    }
}
