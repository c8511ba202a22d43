/*
 * TextView that, outside the layout editor, loads its typeface from the gothic.TTF asset on each
 * construction and marks itself selected.
 */
package tools.app.hdvideoplayer;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewlato extends TextView {

    public TextViewlato(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "gothic.TTF"));
        }
        setSelected(true);
    }
}
