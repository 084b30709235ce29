/*
 * Shows a dialog with a text field, a confirm button and a close button, drawn on a transparent
 * window at 90% of the screen width. onCreate first inflates and wires the views, then sizes the
 * window. A confirm click hands non-empty text to the registered InputListener or shows a toast
 * when the field is empty, and a close click dismisses the dialog.
 */
package app.config.entry;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ahgd.mi.R;

import app.core.core.util.util.StringDecoder2;

public class InputDialog extends Dialog implements View.OnClickListener {

    public interface InputListener {
        void onConfirm(String text);
    }

    public ImageView closeButton, confirmButton;
    public EditText inputField;
    public LayoutInflater inflater;
    public InputListener listener;

    public InputDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with a null root, so its root layout params are ignored and the
        // window size comes only from setWidthRatio.
        initViews();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    public void initViews() {
        Context context = getContext();
        context.getPackageName();
        inflater = (LayoutInflater) context.getSystemService(StringDecoder2.decode(new byte[]{}, 45));

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.mc9, null);

        closeButton = view.findViewById(R.id.kyy);
        inputField = view.findViewById(R.id.v21);
        confirmButton = view.findViewById(R.id.dkh);

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        setContentView(view);
        Window window = getWindow();
        // A transparent window background hides the default dialog frame, so only the inflated
        // layout is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Resources res = getContext().getResources();
        double width = res.getDisplayMetrics().widthPixels;

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The cast truncates: 1080 px × 0.9 gives 972, and 1079 × 0.9 = 971.1 gives 971.
        lp.width = (int) (width * ratio);

        window.setAttributes(lp);
    }

    /**
     * The listener can be set or replaced at any time before a click, and a null listener makes
     * confirm do nothing.
     */
    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every click, close included, fades the clicked view from transparent to opaque over 300
        // ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0F, 1F).setDuration(300);
        animator.start();

        if (v.getId() == R.id.dkh) {
            String inputString = inputField.getText().toString();
            // Only zero-length text counts as empty, so input made only of spaces is still passed
            // on. The dialog stays open after confirm, and the listener decides whether to dismiss
            // it.
            if (TextUtils.isEmpty(inputString)) {
                Toast.makeText(getContext(), StringDecoder2.decode(new byte[]{}, 247), Toast.LENGTH_SHORT).show();
            } else {
                InputListener listener = this.listener;
                if (listener != null) {
                    listener.onConfirm(inputString);
                }
            }
        } else if (v.getId() == R.id.kyy) {
            dismiss();
        }
    }
}
