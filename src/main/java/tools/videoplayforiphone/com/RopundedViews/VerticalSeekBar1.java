/*
 * Turns a horizontal SeekBar on its side. It swaps width and height when measuring and sizing,
 * rotates the canvas before the base class draws, and maps the touch's y position to progress
 * itself.
 */
package tools.videoplayforiphone.com.RopundedViews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar drawn and dragged bottom to top: the bottom is 0 and the top is the maximum.
 */
public class VerticalSeekBar1 extends SeekBar {

    public VerticalSeekBar1(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base class measures with the specs swapped, and the result is swapped back. The
        // parent therefore sees a tall, narrow view while the base class lays out a wide one.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // Rotating by -90 degrees and then shifting by minus the height puts the base class's left
        // end at the view's bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getHeight() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Example: with max 100 and height 400, a touch at y 100 gives 100 - 25 = 75.
                // Touches above or below the view give values outside 0..max, which setProgress
                // clamps.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                refresh();
                break;
        }
        return true;
    }

    /** Lays the thumb out again after the progress was set from code. */
    public void refresh() {
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
