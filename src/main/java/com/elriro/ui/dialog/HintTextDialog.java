/*
 * Shows a full-screen dialog with a message, a confirm button and a banner ad from the hosting
 * BaseActivity. Confirm is handed to the Listener along with the dialog itself, so the listener
 * decides whether to dismiss it. Tapping outside closes the dialog only after setOutClickDismiss
 * has wired the root view to the same click handler.
 */
package com.elriro.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elriro.BaseActivity;
import com.elriro.Config;
import com.elriro.R;
import com.elriro.utils.Utils;

public class HintTextDialog extends Dialog implements View.OnClickListener {

    private String hintText;
    private TextView tvText;
    private TextView tvConfirm;
    private Listener listener;
    private BaseActivity activity;

    public HintTextDialog(@NonNull BaseActivity act, String text, Listener l) {
        super(act, R.style.BaseDialog);
        setContentView(R.layout.dialog_hint_text);

        hintText = text;
        listener = l;
        activity = act;

        tvText = findViewById(R.id.dialog_text);
        tvConfirm = findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(this);

        tvText.setText(hintText);



        // The ad goes into the dialog's own container, so activity.getAd() must return non-null
        // when the dialog is built.
        activity.getAd().loadBanner(Config.AD_BANNER_DIALOG, findViewById(R.id.ads_container));

        // With no window the dialog keeps the size set by its theme.
        Window window = getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {

        // A click that Utils.isFastClick flags is dropped, so a double tap cannot confirm twice.
        if(Utils.isFastClick()){
            return;
        }

        switch (v.getId()){
            // Reached only after setOutClickDismiss has registered the root view.
            case R.id.dialog_root:
                if(this.isShowing()){
                    this.dismiss();
                }
                break;
            case R.id.tv_confirm:
                // The dialog stays open unless the listener dismisses it.
                listener.confirm(this);
                break;
        }
    }

    public void setOutClickDismiss(){
        findViewById(R.id.dialog_root).setOnClickListener(this);
    }



    public interface Listener{
        void confirm(HintTextDialog hintTextDialog);
    }
}
