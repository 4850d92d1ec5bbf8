/*
 * Shows a full-window dialog with a title, a message and cancel and confirm buttons. Each tap on a
 * button is passed to the Listener, along with the dialog itself. The dialog never dismisses
 * itself, so closing it is up to the listener.
 */
package com.elriro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elriro.R;
import com.elriro.utils.Utils;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvContent;
    private Listener listener;

    public ConfirmDialog(@NonNull Context context, String title, String content, Listener l) {
        super(context, R.style.BaseDialog);
        // setContentView must come before the findViewById calls below, which return null until
        // the layout is inflated.
        setContentView(R.layout.dialog_confirm);

        listener = l;

        tvTitle = findViewById(R.id.dialog_title);
        tvContent = findViewById(R.id.dialog_content);
        tvTitle.setText(title);
        tvContent.setText(content);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        // The window is stretched to match the parent both ways, so the dialog layout itself
        // decides where the visible card sits.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        // A tap for which Utils.isFastClick() returns true is dropped before the id is checked, so
        // neither callback runs for it.
        if (Utils.isFastClick()) {
            return;
        }
        // Only the two buttons registered in the constructor reach here, and the listener must be
        // non-null by then.
        switch (v.getId()) {
            case R.id.tv_cancel:
                listener.cancel(this);
                break;
            case R.id.tv_confirm:
                listener.confirm(this);
                break;
        }
    }

    public interface Listener {
        void cancel(ConfirmDialog dialog);

        void confirm(ConfirmDialog dialog);
    }
}
