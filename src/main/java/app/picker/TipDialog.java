/*
 * Shows a centered message dialog with one button; a click on it goes to the TipClickListener if
 * one is set, otherwise the dialog dismisses itself.
 */
package app.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import n0.d_2;
import n0.e_2;
import n0.h_2;

/**
 * tip dialog
 */
public class TipDialog extends Dialog implements View.OnClickListener {

    private final TextView confirmButton;
    private final TextView messageView;
    private TipClickListener listener;

    public TipDialog(Context context, String message) {
        super(context, h_2.e);
        setContentView(e_2.s);

        this.confirmButton = (TextView) findViewById(d_2.c);
        this.messageView = (TextView) findViewById(d_2.W);

        this.messageView.setText(message);

        this.confirmButton.setOnClickListener(this);

        initWindow();
    }


    public static TipDialog show(Context context, String message) {
        TipDialog dialog = new TipDialog(context, message);
        // Only builds the dialog; the caller still has to call show() on it to display it.
        return dialog;
    }


    private void initWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // -2 is WRAP_CONTENT for both dimensions.
        layoutParams.width = -2;
        layoutParams.height = -2;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setWindowAnimations(h_2.b);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == d_2.c) {
            // A set listener replaces the default close, so it must dismiss the dialog itself if
            // the dialog should close.
            if (this.listener != null) {
                this.listener.onClick(v);
            } else {
                dismiss();
            }
        }
    }

    public interface TipClickListener {
        void onClick(View v);
    }
}
