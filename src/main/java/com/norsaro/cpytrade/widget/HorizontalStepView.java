/*
 * Draws a horizontal row of step circles joined by a line, showing steps before the current index
 * as done and the rest as to do. Sizes, radii and colors are read from XML attributes once, at
 * construction. onLayout then works out the span inside the padding, the vertical center and the
 * spacing between point centers, and every draw helper reads these values. onDraw paints in a
 * fixed order: line segments, to-do circles, done circles, labels underneath, and last the step
 * numbers over the to-do circles. setCurrentProgress and setDownDatas change this state and ask
 * for a redraw.
 */
package com.norsaro.cpytrade.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.norsaro.cpytrade.R;

import java.util.ArrayList;
import java.util.List;

public class HorizontalStepView extends View {
    private static final int DEFAULT_HEIGHT = 80;
    private static final int DEFAULT_WIDTH = 300;
    /**
     * mStart and mEnd bound the drawing span inside the horizontal padding, mHorizontalValue is
     * the y of the center line, and mTwoPointLengthValue is the distance between neighbouring
     * point centers; all are set in onLayout.
     */
    private int mWidth, mHeight, mStart, mEnd, mHorizontalValue, mTwoPointLengthValue;
    private int mBigPointRadius;
    private int mLineColor, mUpFinishedColor, mUpTodoColor, mLineFinishedColor, mLineTodoColor;
    private Paint mLinePaint, mTextPaint;
    private int mPointCount;
    private int mLineStrokeWidth;
    /**
     * Number of done steps: points with a lower index draw as done, 0 means none are done and
     * mPointCount means all are done.
     */
    private int mCurrentPoint;
    private int mTextColor, mPointColor, mDownFinishedColor, mDownTodoColor;
    private Drawable mDefaultIcon, mCompleteIcon;
    private float mDownTextSize;
    private int mDownTextPadding;
    /**
     * One label per point, drawn under it; labels and step numbers are skipped unless this list
     * has at least mPointCount entries.
     */
    private List<String> mDownDatas;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttribute(context, attrs);
        init();
    }

    private static final String TAG = HorizontalStepView.class.getSimpleName();

    private void getAttribute(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalStepView);
        //完成和未完成的主颜色
        mUpFinishedColor = typedArray.getColor(R.styleable.HorizontalStepView_upDoneColor, Color.parseColor("#FF943E"));

        mUpTodoColor = typedArray.getColor(R.styleable.HorizontalStepView_upTodoColor, Color.parseColor("#1AFF943E"));

        //每个点下方的文字大小
        mDownTextSize = typedArray.getDimension(R.styleable.HorizontalStepView_downTextSize, SizeUtils.dp2px(12));

        //每个点下方的文字颜色，完成和未完成(字体)
        mDownFinishedColor = typedArray.getColor(R.styleable.HorizontalStepView_downDoneColor, mUpFinishedColor);
        mDownTodoColor = typedArray.getColor(R.styleable.HorizontalStepView_downTodoColor, mUpTodoColor);

        //下方文字与直线之间的距离
        mDownTextPadding = (int) typedArray.getDimension(R.styleable.HorizontalStepView_downTextPadding, SizeUtils.dp2px(15));

        //点的半径
        mBigPointRadius = (int) typedArray.getDimension(R.styleable.HorizontalStepView_bigPointSize, SizeUtils.dp2px(13));

        //线宽
        mLineStrokeWidth = (int) typedArray.getDimension(R.styleable.HorizontalStepView_lineStrokeWidth, SizeUtils.dp2px(3));

        //整体的线的颜色，完成和未完成的
        mLineFinishedColor = typedArray.getColor(R.styleable.HorizontalStepView_lineDoneColor, mUpFinishedColor);
        // The text and line colors fall back to the two main colors, so setting only upDoneColor
        // and upTodoColor recolors both.
        mLineTodoColor = typedArray.getColor(R.styleable.HorizontalStepView_lineTodoColor, mUpTodoColor);

        // Defaults to 5 points; setDownDatas can only lower this later.
        mPointCount = typedArray.getInteger(R.styleable.HorizontalStepView_pointCount, 5);
        typedArray.recycle();//typeArray用完需要recycle

    }

    private void init() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(mLineStrokeWidth);
        mLinePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mDownTextSize);
        mTextPaint.setColor(Color.RED);

        //初始化数据
        mDownDatas = new ArrayList<>();

        // Starts with the first step shown as done.
        mCurrentPoint = 1;

        mDefaultIcon = ContextCompat.getDrawable(getContext(), R.drawable.circle_undone);
        mCompleteIcon = ContextCompat.getDrawable(getContext(), R.drawable.circle_complete);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //设置宽度
        int width;
        int height;
        if (widthMode == MeasureSpec.EXACTLY) {
            //具体的值和match_parent
            width = widthSize;
        } else {
            // Any mode other than EXACTLY, such as wrap_content, gets the default 300dp by 80dp
            // regardless of the size offered.
            width = SizeUtils.dp2px(DEFAULT_WIDTH);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = SizeUtils.dp2px(DEFAULT_HEIGHT);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = right - left;
        mHeight = bottom - top;

        mStart = getPaddingLeft();
        mEnd = mWidth - getPaddingRight();
        // Points, lines and step numbers are all centered on half the view height.
        mHorizontalValue = mHeight / 2;
        // With one point the divisor would be zero, so the spacing is left unchanged; onDraw draws
        // nothing for fewer than two points anyway.
        if (mPointCount != 1) {
            // Example: width 1000px, no padding, radius 39px and 5 points gives (1000 - 78) / 4 =
            // 230px between centers, so point i is centered at mStart + 230 * i.
            mTwoPointLengthValue = (mEnd - mStart - mBigPointRadius * 2) / (mPointCount - 1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPointCount < 2) {
            return;
        }
        // Lines go first so the circles cover their ends.
        drawLines(canvas);//画线
        drawBigBackgroundPoints(canvas);//画背景点
        drawBigPoints(canvas);//画内部的大黄圆点
        drawDownText(canvas);//画下面的文字

        drawIndex(canvas);//未完成点上画序号

    }

    private void drawDownText(Canvas canvas) {
        // A list shorter than the point count draws no labels at all, rather than only some of
        // them.
        if (mDownDatas.isEmpty() || mDownDatas.size() < mPointCount) {
            return;
        }
        // Reset every frame because drawIndex leaves 13dp and a bold typeface on the shared paint.
        mTextPaint.setTextSize(mDownTextSize);
        mTextPaint.setTypeface(Typeface.DEFAULT);

        for (int i = 0; i < mPointCount; i++) {

            // Labels of done steps are dark, the rest light grey.
            if (i < mCurrentPoint) {
                mTextColor = Color.parseColor("#333333");
            } else {
                mTextColor = Color.parseColor("#CCCCCC");
            }
            mTextPaint.setColor(mTextColor);

            String text = mDownDatas.get(i);
            // An empty or null label leaves a gap without shifting the other labels.
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            float textWidth = mTextPaint.measureText(text);

            //左上点
            float x = mStart + mTwoPointLengthValue * i - textWidth / 2;
            // The baseline sits below the center line by the padding plus 1.5 radii, which clears
            // the done icon, since that icon reaches only 1.2 radii down.
            int y = mHorizontalValue + mDownTextPadding + (int) (mBigPointRadius * 1.5);
            canvas.drawText(text, x, y, mTextPaint);
        }

    }

    /**
     * 在未完成的点上画序号
     *
     * @param canvas
     */
    private void drawIndex(Canvas canvas) {
        // Step numbers use the same check as the labels, so with no labels no numbers appear
        // either.
        if (mDownDatas.isEmpty() || mDownDatas.size() < mPointCount) {
            return;
        }
        for (int i = 0; i < mPointCount; i++) {
            // Only to-do points get a number; done points show their icon instead.
            if (i >= mCurrentPoint) {
                mTextColor = Color.parseColor("#5CFF943E");
                mTextPaint.setColor(mTextColor);
                mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
                mTextPaint.setTextSize(SizeUtils.dp2px(13));
                String index = "" + (i + 1);
                if (TextUtils.isEmpty(index)) {
                    continue;
                }

                float textWidth = mTextPaint.measureText(index);
                //左上点
                float x = mStart + mTwoPointLengthValue * i - textWidth / 2;
                //根据居中坐标，换算基准线坐标公式  y = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                // FontMetrics top is negative and bottom positive, so this puts the baseline where
                // the text's full height is centered on the line: top -12 and bottom 3 give y =
                // center + 7.5 - 3 = center + 4.5.
                float y = mHorizontalValue + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);

                canvas.drawText(index, x, y, mTextPaint);

            }
        }


    }

    private void drawLines(Canvas canvas) {
        for (int i = 0; i < mPointCount; i++) {
            // Segment i takes the done color when point i is done, so the line is colored up to
            // and just past the last done point.
            if (i < mCurrentPoint) {
                mLineColor = mLineFinishedColor;
            } else {
                mLineColor = mLineTodoColor;
            }
            mLinePaint.setColor(mLineColor);

            // Segment i starts 0.68 spacing minus one radius left of point i and is one spacing
            // long, so neighbouring segments meet end to end; with spacing 230, radius 39 and
            // mStart 0, (int)(230 * 0.68) is 156, so segment 1 runs from 113 to 343.
            int x = mStart + mBigPointRadius + mTwoPointLengthValue * i - (int) (mTwoPointLengthValue * 0.68);
            int x1 = x + mTwoPointLengthValue;

            // The first segment would start left of the span (i = 0 gives -117), so it is pulled
            // back to mStart.
            if (x < mStart + mBigPointRadius) {
                x = mStart;
            }
            // The last segment would overrun (i = 4 ends at 1033 when mEnd is 1000), so it is cut
            // off at mEnd minus two radii, which is 922.
            if (x1 > mEnd - mBigPointRadius) {
                x1 = mEnd - mBigPointRadius * 2;
            }
            canvas.drawLine(x, mHorizontalValue, x1, mHorizontalValue, mLinePaint);
        }
    }

    private void drawBigPoints(Canvas canvas) {
        for (int i = 0; i < mPointCount; i++) {

            if (i < mCurrentPoint) {
                //左上点
                int x = (int) (mStart - mBigPointRadius * 1.2 + mTwoPointLengthValue * i);
                int y = (int) (mHorizontalValue - mBigPointRadius * 1.2);
                //遮罩层的范围，不是越大越圆
                int x1 = (int) (mStart + mBigPointRadius * 1.2 + mTwoPointLengthValue * i);
                int y1 = (int) (mHorizontalValue + mBigPointRadius * 1.2);
                Rect rect1 = new Rect(x, y, x1, y1);
                mCompleteIcon.setBounds(rect1);
                mCompleteIcon.draw(canvas);

            }

        }
    }

    private void drawBigBackgroundPoints(Canvas canvas) {
        for (int i = 0; i < mPointCount; i++) {
            if (i >= mCurrentPoint) {
                //左上点
                int x = mStart - mBigPointRadius + mTwoPointLengthValue * i;
                int y = mHorizontalValue - mBigPointRadius;
                int x1 = mStart + mBigPointRadius + mTwoPointLengthValue * i;
                int y1 = mHorizontalValue + mBigPointRadius;
                Rect rect1 = new Rect(x, y, x1, y1);
                mDefaultIcon.setBounds(rect1);
                mDefaultIcon.draw(canvas);
            }
        }
    }

    public void setCurrentProgress(int currentP) {

        mCurrentPoint = currentP;
        // Values above the point count or below zero fall back to 0, which shows every step as to
        // do.
        if (mCurrentPoint > mPointCount || mCurrentPoint < 0) {
            mCurrentPoint = 0;
        }
        invalidate();
    }

    public void setDownDatas(List<String> datas) {
        // Keeps the given list itself; a null list throws at size() on the next line.
        mDownDatas = datas;
        // The point count only ever shrinks here to match a shorter list, never growing past the
        // XML value.
        mPointCount = Math.min(mPointCount, mDownDatas.size());
        // Spacing depends on the point count, so it is recomputed now instead of waiting for the
        // next layout.
        checkDatas();
        invalidate();
    }

    private void checkDatas() {
        // a single point has no spacing to compute
        if (mPointCount == 1) {
            return;
        }
        // Same formula as in onLayout; before the first layout mStart and mEnd are still 0, and
        // onLayout replaces the result when it runs.
        int temp = (mEnd - mStart - mBigPointRadius * 2) / (mPointCount - 1);
        //判断结束点是否适合布置
        if (temp != mTwoPointLengthValue) {
            mTwoPointLengthValue = temp;
        }

    }
}
