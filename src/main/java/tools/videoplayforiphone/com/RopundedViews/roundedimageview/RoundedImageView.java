/*
 * Rounds the view's corners by giving it an outline provider that reports a rounded rectangle the
 * size of the view, and by clipping drawing to that outline.
 */
package tools.videoplayforiphone.com.RopundedViews.roundedimageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * ImageView clipped to a rectangle with rounded corners.
 */
public class RoundedImageView extends ImageView {
    public float cornerRadius;

    public RoundedImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 8 dp is converted to pixels with the display density, for example 8 px at density 1 and
        // 24 px at density 3.
        cornerRadius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(true);
    }
}
