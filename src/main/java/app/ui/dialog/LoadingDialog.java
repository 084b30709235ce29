/*
 * A Dialog that inflates the given layout when created and then sizes its window. Dp sizes are
 * converted to pixels with the screen density.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog of the given layout and style, sized in dp (a negative size is a LayoutParams constant such as WRAP_CONTENT).
 */
public class LoadingDialog extends Dialog {
    private final float width;
    private final float height;
    private final int layoutId;

    public LoadingDialog(Context context, float width, float height, int layoutId, int style) {
        super(context, style);
        this.width = width;
        this.height = height;
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            // Called after setContentView so the window is sized once the content exists. When
            // there is no window, the size is left unchanged.
            window.setLayout(toPx(width), toPx(height));
        }
    }

    private int toPx(float size) {
        // Negative values pass through unchanged, so -2 stays WRAP_CONTENT. For example, 300 dp at
        // density 2.0 gives (int)(600 + 0.5) = 600 px. The +0.5 rounds to nearest instead of
        // truncating.
        return size < 0 ? (int) size : (int) (size * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
