/*
 * Stand-in for the expandable-layout library's ExpandableRelativeLayout (not served by Maven
 * Central): the app only declares fields of this type, so it is a plain RelativeLayout.
 */
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {
    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
