package com.selnora.common.widget.seekbar;

/**
 * Told about the values of a RangeSeekBar: on every change (isFromUser is false when the change
 * came from setValue or setRange) and when the user starts or stops dragging a thumb.
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
