/*
 * Shows a full-window dialog with a title, some text and one confirm button. The tap is handed to
 * the Listener, which is left to dismiss the dialog.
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

public class TextDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvText;
    private Listener listener;

    public TextDialog(@NonNull Context context, String title, String text, Listener l) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_text);

        listener = l;

        tvTitle = findViewById(R.id.dialog_title);
        tvText = findViewById(R.id.dialog_text);
        tvTitle.setText(title);
        tvText.setText(text);
        // Only the confirm button gets this click listener, so every tap that reaches onClick
        // counts as a confirm.
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        // The window is made as large as its parent both ways, leaving the placement of the
        // visible content to the layout.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        // When Utils.isFastClick() returns true the tap is ignored and confirm is not called.
        if (Utils.isFastClick()) {
            return;
        }
        listener.confirm(this);
    }

    public interface Listener {
        void confirm(TextDialog dialog);
    }
}
