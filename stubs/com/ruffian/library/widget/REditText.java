// Stand-in for RWidgetHelper's REditText: an EditText whose background is drawn by its helper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ruffian.library.widget.helper.RBaseHelper;

/**
 * The helper gets no attrs, so shape attributes set in XML are ignored; RWidgetHelper reads them.
 */
public class REditText extends EditText {
    private final RBaseHelper mHelper = new RBaseHelper(this);

    public REditText(Context context) {
        super(context);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public REditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RBaseHelper getHelper() {
        return mHelper;
    }
}
