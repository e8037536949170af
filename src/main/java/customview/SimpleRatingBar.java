/*
 * Draws five five-pointed stars side by side in square cells, colouring the first rating of them
 * with the accent colour and the rest grey. A touch sets the rating to the star under the finger,
 * clamped to 1..5, then redraws and notifies the listener with fromUser true. In the code shown,
 * the rating changes only through touch.
 */
package customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvora.R;

/**
 * Five stars; a touch or drag selects a whole number of them.
 */
public class SimpleRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * A whole number from 0 to 5. It starts at 0, so all stars are grey until the first touch.
     */
    private float rating = 0;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRating() {
        return rating;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 32dp per star. For example, at density 2.0 a cell is 64 px, giving
        // 320 × 64 px unless the parent constrains it.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The cell is the smaller of a fifth of the width and the full height, which keeps the
        // stars square. For example, a 300 × 40 view gives cells of 40.
        float cell = Math.min(getWidth() / (float) STARS, getHeight());
        float r = cell * 0.45f;
        for (int i = 0; i < STARS; i++) {
            star.reset();
            for (int p = 0; p < 10; p++) {
                // Ten points alternate between the outer radius r and the inner radius 0.4r, 36
                // degrees apart, starting at -90 degrees so the first tip points straight up.
                double angle = Math.PI * p / 5 - Math.PI / 2;
                float len = p % 2 == 0 ? r : r * 0.4f;
                float x = cell * i + cell / 2 + (float) (len * Math.cos(angle));
                float y = cell / 2 + (float) (len * Math.sin(angle));
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            // Star i is lit when i < rating. For example, rating 3 lights indices 0, 1 and 2.
            paint.setColor(ContextCompat.getColor(getContext(), i < rating ? R.color.colorAccent : R.color.colorDisableText));
            canvas.drawPath(star, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = Math.min(getWidth() / (float) STARS, getHeight());
        // For example, with cell 40 and x 95, ceil(2.375) gives 3. An x of 0 or less clamps to 1,
        // and an x past the fifth star clamps to 5.
        float value = Math.max(1, Math.min(STARS, (float) Math.ceil(event.getX() / cell)));
        // The listener fires only when the value changes, so dragging within one star notifies
        // once.
        if (value != rating) {
            rating = value;
            invalidate();
            if (listener != null) {
                listener.onRatingChanged(this, rating, true);
            }
        }
        // Returning true for every event, including the down event, keeps the move and up events
        // coming to this view, so dragging keeps updating the rating.
        return true;
    }
}
