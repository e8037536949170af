/*
 * Keeps both thumbs as fractions from 0 to 1 of the absolute range and converts only at the edges.
 * normalize maps a value to a clamped fraction, and valueOf maps a fraction back to a rounded
 * Integer. toX and toNormalized map fractions to pixels and back across the width minus one thumb
 * radius at each end. A touch chooses a thumb on down, moves it on every event and reports on up.
 * Every setter and every move keeps normalizedMin no greater than normalizedMax, then calls
 * invalidate so onDraw repaints.
 */
package rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvora.R;

/**
 * Two thumbs on a line that select a range between an absolute minimum and maximum (0 to 100
 * until setRangeValues). The selected values are drawn above the thumbs; the listener hears of a
 * change when the user lets go of a thumb.
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Called only on ACTION_UP, with both values already rounded by valueOf.
     */
    public interface OnRangeSeekBarChangeListener<T extends Number> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<T> bar, T minValue, T maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    /**
     * Depends on density being initialised on the line above; fields initialise in order, so
     * swapping them would make the radius 0. At density 2 the radius is 20 px.
     */
    private final float thumbRadius = 10 * density;
    private T absoluteMinValue;
    private T absoluteMaxValue;
    // Selected values as fractions of the absolute range.
    private double normalizedMin = 0;
    private double normalizedMax = 1;
    /**
     * Set on ACTION_DOWN and read by moveThumb for the rest of that gesture.
     */
    private boolean draggingMin;
    private int textAboveThumbsColor = Color.WHITE;
    private OnRangeSeekBarChangeListener<T> listener;

    @SuppressWarnings("unchecked")
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default range 0 to 100 as Integer, until setRangeValues replaces it.
        absoluteMinValue = (T) Integer.valueOf(0);
        absoluteMaxValue = (T) Integer.valueOf(100);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        // A new range resets the selection to the full range, so call this before
        // setSelectedMinValue or setSelectedMaxValue, not after.
        resetSelectedValues();
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    /**
     * Rounds to the nearest whole value; e.g. range 0 to 100 with normalizedMin 0.256 gives 25.6,
     * which is returned as 26.
     */
    public T getSelectedMinValue() {
        return valueOf(normalizedMin);
    }

    public T getSelectedMaxValue() {
        return valueOf(normalizedMax);
    }

    public void setSelectedMinValue(T value) {
        // Clamped to 0..1 by normalize and then held at or below the max thumb; e.g. range 0 to
        // 100, max at 0.4, set 70: min(0.7, 0.4) leaves the min thumb at 40.
        normalizedMin = Math.min(normalize(value), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // Same clamping mirrored: the max thumb never goes below the min thumb.
        normalizedMax = Math.max(normalize(value), normalizedMin);
        invalidate();
    }

    public void resetSelectedValues() {
        normalizedMin = 0;
        normalizedMax = 1;
        invalidate();
    }

    public void setTextAboveThumbsColorResource(int colorRes) {
        textAboveThumbsColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private double normalize(T value) {
        double min = absoluteMinValue.doubleValue();
        double range = absoluteMaxValue.doubleValue() - min;
        // A zero-width range gives 0 instead of dividing by zero. Values outside the range are
        // clamped; e.g. range 10 to 20, value 25: (25 - 10) / 10 = 1.5, so 1.
        return range == 0 ? 0 : Math.max(0, Math.min(1, (value.doubleValue() - min) / range));
    }

    @SuppressWarnings("unchecked")
    private T valueOf(double normalized) {
        double min = absoluteMinValue.doubleValue();
        // Always builds an Integer, whatever T is. Math.round of a double returns a long, hence
        // the cast to int.
        return (T) Integer.valueOf((int) Math.round(min + normalized * (absoluteMaxValue.doubleValue() - min)));
    }

    private float toX(double normalized) {
        // E.g. width 240 px, radius 20: fraction 0.5 gives 20 + 0.5 * 200 = 120, so a thumb at 0
        // or 1 still fits inside the view.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double toNormalized(float x) {
        float width = getWidth() - 2 * thumbRadius;
        // Inverse of toX: x = 70 with width 240 and radius 20 gives (70 - 20) / 200 = 0.25. Before
        // layout, when the width is too small, it returns 0 instead of dividing by a non-positive
        // number.
        return width <= 0 ? 0 : Math.max(0, Math.min(1, (x - thumbRadius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits two radii for the thumb, the text size and an 8 dp gap; the width asks for
        // 200 dp, which resolveSize adjusts to the parent's spec.
        int height = (int) (2 * thumbRadius + paint.getTextSize() + 8 * density);
        setMeasuredDimension(resolveSize((int) (200 * density), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line sits one radius above the bottom, so the thumbs touch the bottom edge and the
        // text has room above them.
        float y = getHeight() - thumbRadius;
        float minX = toX(normalizedMin);
        float maxX = toX(normalizedMax);
        paint.setStrokeWidth(3 * density);
        // The paint is shared, so its colour is set again before each group of drawing calls: grey
        // for the full track, accent for the selected part and the thumbs.
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorDisableText));
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        canvas.drawLine(minX, y, maxX, y, paint);
        canvas.drawCircle(minX, y, thumbRadius, paint);
        canvas.drawCircle(maxX, y, thumbRadius, paint);
        paint.setColor(textAboveThumbsColor);
        // Text baseline is 4 dp above the top of the thumbs, centred on each thumb by the CENTER
        // alignment set in the constructor.
        float textY = y - thumbRadius - 4 * density;
        canvas.drawText(String.valueOf(valueOf(normalizedMin)), minX, textY, paint);
        canvas.drawText(String.valueOf(valueOf(normalizedMax)), maxX, textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double touched = toNormalized(event.getX());
        switch (event.getActionMasked()) {
            // Example with both thumbs at 0.5: a touch at 0.3 picks the min thumb and one at 0.7
            // the max thumb. Without the tie rule both would pick max, which could not move below
            // min.
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb moves; on a tie the one that can move towards the touch.
                draggingMin = Math.abs(touched - normalizedMin) < Math.abs(touched - normalizedMax)
                        || (normalizedMin == normalizedMax && touched < normalizedMin);
                // Stops the parent, such as a scrolling container, from taking the gesture while a
                // thumb is being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(touched);
                break;
            case MotionEvent.ACTION_MOVE:
                moveThumb(touched);
                break;
            case MotionEvent.ACTION_UP:
                // The release position is applied before reporting, so the listener gets the final
                // values.
                moveThumb(touched);
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, valueOf(normalizedMin), valueOf(normalizedMax));
                }
                break;
        }
        // Returning true claims the whole gesture, so move and up events keep arriving here.
        return true;
    }

    private void moveThumb(double touched) {
        if (draggingMin) {
            // The dragged thumb can meet the other one but not pass it; it stops where the other
            // thumb is.
            normalizedMin = Math.min(touched, normalizedMax);
        } else {
            normalizedMax = Math.max(touched, normalizedMin);
        }
        invalidate();
    }
}
