// Stand-in for the MapMyIndia map SDK's TipView: the pointer under an info window bubble, here a plain View.
package com.mmi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TipView extends View {
    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
