// Stand-in for PictureSelector's PhotoView: an ImageView that zooms (pinch or double tap) and pans.
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Unzoomed it is a FIT_CENTER image and leaves every drag to its parent. Zoomed (1x to 4x of the
 * fitted size) it pans the image; when a drag reaches the image's left or right edge, the parent
 * may take the gesture over if setAllowParentInterceptOnEdge(true). A new image resets the zoom.
 */
public class PhotoView extends ImageView {
    /**
     * The maximum zoom is 4x here, while PhotoView's default maximum scale is 3x.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix mMatrix = new Matrix();
    private float mZoom = 1f;
    private boolean mAllowParentInterceptOnEdge = true;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles between 1x and 2x, whereas PhotoView steps through its
                // medium scale (1.75x) and maximum scale (3x) by default.
                zoomBy(mZoom > 1f ? 1f / mZoom : 2f, e.getX(), e.getY());
                return true;
            }

            // There is no fling handling in this stub, so panning stops when the finger lifts,
            // unlike PhotoView, which flings a zoomed image.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mZoom <= 1f || mScaleDetector.isInProgress()) return false;
                mMatrix.postTranslate(-distanceX, -distanceY);
                RectF bounds = keepInside();
                boolean atEdge = (distanceX < 0 && bounds.left >= 0) || (distanceX > 0 && bounds.right <= getWidth());
                disallowParentIntercept(!(atEdge && mAllowParentInterceptOnEdge));
                return true;
            }
        });
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        mAllowParentInterceptOnEdge = allow;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mZoom = 1f;
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) disallowParentIntercept(mZoom > 1f);
        if (event.getPointerCount() > 1) disallowParentIntercept(true);
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) return;
        if (getScaleType() != ScaleType.MATRIX) {
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        float zoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * factor));
        mMatrix.postScale(zoom / mZoom, zoom / mZoom, focusX, focusY);
        mZoom = zoom;
        if (mZoom <= 1f) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        keepInside();
    }

    /** Centres the image on an axis where it is smaller than the view, else keeps the view covered. */
    private RectF keepInside() {
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        mMatrix.mapRect(rect);
        float dx = shift(rect.left, rect.right, getWidth());
        float dy = shift(rect.top, rect.bottom, getHeight());
        mMatrix.postTranslate(dx, dy);
        rect.offset(dx, dy);
        setImageMatrix(mMatrix);
        return rect;
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) return (size - (end - start)) / 2f - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0f;
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(disallow);
    }
}
