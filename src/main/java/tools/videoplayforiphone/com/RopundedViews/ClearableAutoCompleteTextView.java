/*
 * Shows the platform's clear icon as the end compound drawable. A finger lifted over that icon
 * calls the registered OnClearListener and consumes the touch; every other touch gets the normal
 * text view handling.
 */
package tools.videoplayforiphone.com.RopundedViews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

/**
 * AutoCompleteTextView with a clear icon at its end; a tap on the icon tells the OnClearListener.
 */
public class ClearableAutoCompleteTextView extends AutoCompleteTextView {
    public Drawable clearIcon;
    public OnClearListener onClearListener;

    public interface OnClearListener {
        void onClear();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        clearIcon = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables, unlike the variant that uses intrinsic bounds, draws nothing for a
        // drawable with empty bounds. That is why the bounds are set here first.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setCompoundDrawables(null, null, clearIcon, null);
    }

    public void setOnClearListener(OnClearListener listener) {
        onClearListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is every x to the right of width minus right padding minus icon width, over
        // the full height. Without a listener the tap falls through to the text view.
        if (event.getAction() == MotionEvent.ACTION_UP && onClearListener != null
                && event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            onClearListener.onClear();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
