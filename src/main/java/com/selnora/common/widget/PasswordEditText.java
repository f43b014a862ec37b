/*
 * Six-box PIN entry built on an EditText. The constructor limits input to six numeric characters
 * and hides the cursor. Every text change redraws the boxes, and when the length reaches six it
 * hands the text to the PasswordFullListener. onDraw splits the inner width into six equal boxes
 * and fills one dot per entered character.
 */
package com.selnora.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Entry of a 6-digit password, drawn as six boxes with a dot per entered digit. The listener is
 * told the password as soon as all six digits are in.
 */
public class PasswordEditText extends AppCompatEditText {

    private static final int PASSWORD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PasswordFullListener listener;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter caps the text at six characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        // With long-click off, a long press does not open the text selection menu on this field.
        setLongClickable(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        // One dp wide, since density is pixels per dp.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.parseColor("#DDDDDD"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
    }

    public void setPasswordFullListener(PasswordFullListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the entered digits.
     */
    public void deletePassword() {
        // The resulting text change redraws empty boxes; at length 0 the listener is not called.
        setText("");
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // The super constructor sets the text before the fields exist, so the listener may be null.
        if (listener != null && text != null && text.length() == PASSWORD_LENGTH) {
            listener.passwordFull(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / PASSWORD_LENGTH;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // A width of 600 with no padding gives boxes 100 wide; at a height of 80 the dot radius is
        // min(100, 80)/8 = 10.
        float radius = Math.min(cell, bottom - top) / 8;
        int entered = getText() == null ? 0 : getText().length();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            float left = getPaddingLeft() + i * cell;
            canvas.drawRect(left, top, left + cell, bottom, borderPaint);
            if (i < entered) {
                canvas.drawCircle(left + cell / 2, (top + bottom) / 2, radius, dotPaint);
            }
        }
    }

    public interface PasswordFullListener {
        void passwordFull(String password);
    }
}
