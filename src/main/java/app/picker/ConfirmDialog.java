/*
 * Shows a centered, wrap-content dialog with a title, a message and cancel and confirm buttons;
 * either button closes it, and confirm then calls the ConfirmListener if one is set. The static
 * show builds and displays it in one step.
 */
package app.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import n0.d_2;
import n0.e_2;
import n0.h_2;

/**
 * confirm dialog
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private ConfirmListener listener;

    public ConfirmDialog(Context context, String title, String message) {
        super(context, h_2.e);
        setContentView(e_2.e);

        Button cancelBtn = (Button) findViewById(d_2.d);
        Button confirmBtn = (Button) findViewById(d_2.e);
        TextView titleView = (TextView) findViewById(d_2.U);
        TextView messageView = (TextView) findViewById(d_2.W);

        titleView.setText(title);
        messageView.setText(message);

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        initWindow();
    }

    private void initWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // -2 is WRAP_CONTENT, so the dialog sizes to its layout in both directions.
        layoutParams.width = -2;
        layoutParams.height = -2;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setWindowAnimations(h_2.b);
        getWindow().setAttributes(layoutParams);
    }

    public static ConfirmDialog show(Context context, String title, String message) {
        ConfirmDialog dialog = new ConfirmDialog(context, title, message);
        dialog.show();
        return dialog;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        int id = v.getId();
        if (id == d_2.d) {
            dismiss();
        } else if (id == d_2.e) {
            // Dismissing first means onConfirm runs with the dialog already closing; with no
            // listener set, confirm acts just like cancel.
            dismiss();
            if (this.listener != null) this.listener.onConfirm();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
