/*
 * Base for app screens that registers each instance with ActivityManager on creation and
 * unregisters it once, when it finishes or is destroyed. The start methods are overridden to tag
 * explicit intents with the target class name, and helpers apply slide or fade transitions on
 * start and finish. The slide-back transition on finish and back press is skipped when this is the
 * only tracked activity.
 */
package com.elriro;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elriro.utils.Utils;
import com.draveto.module.smartapp.app.QXActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivityAbstract extends QXActivity {
    private String TAG = this.getClass().getSimpleName();
    private static final boolean DEBUG = false;
    private static final String FLAG = "TARGET_ACTIVITY";

    private TextView mTitle;
    /**
     * Guards destroyOnce so its teardown runs a single time, even though both onStop and onDestroy
     * call it.
     */
    public boolean isDestroy = false;

    public BaseActivityAbstract activity = this;
    public Context context = this;

    public BaseActivityAbstract() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    public TextView getTitleTv() {
        return mTitle;
    }

    /**
     * Runs the subclass hook, drops this screen from the stack and unregisters it from EventBus if
     * it is registered; any later call returns at once.
     */
    private void destroyOnce() {
        if (!this.isDestroy) {
            this.isDestroy = true;
            this.onActivityFinish();
            ActivityManager.getInstance().removeActivity(this);
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

        }
    }

    protected abstract void onActivityFinish();

    @Override
    protected void onDestroy() {
        this.destroyOnce();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Tears down early when finishing, so the stack stops listing this screen before onDestroy
        // arrives.
        if (this.isFinishing()) {
            this.destroyOnce();
        }

        super.onStop();
    }

    public void onBackPressed() {
        super.onBackPressed();
        // The size still counts this activity here, so a value above one means another tracked
        // screen lies beneath it.
        if (ActivityManager.getInstance().size() > 1 && this.switchFinishByTransferAnim()) {
            this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }

    }

    public void finish() {
        this.finish(true);
    }

    /**
     * Hides the keyboard before finishing; passing false skips the transition, as verifyIntent
     * does.
     */
    public void finish(boolean animation) {
        Utils.hideSoftInput(this);
        super.finish();

        if (animation && ActivityManager.getInstance().size() > 1) {
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }

    }

    protected boolean switchFinishByTransferAnim() {
        return true;
    }

    /**
     * Treats an intent without extras as invalid and closes the screen without animation.
     */
    public boolean verifyIntent() {
        Intent intent = this.getIntent();
        if (intent != null && intent.getExtras() != null) {
            return true;
        } else {
            this.finish(false);
            return false;
        }
    }

    /**
     * Static form for callers outside this class; a null context does nothing, and the intent must
     * not be null.
     */
    public static void start(Context context, Intent intent) {
        if (context != null) {
            ComponentName component = intent.getComponent();
            if (component != null) {
                intent.putExtra(FLAG, component.getClassName());
            }

            context.startActivity(intent);
        }

    }

    /**
     * Implicit intents have no component, so they are passed on without the extra.
     */
    public void startActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            intent.putExtra(FLAG, component.getClassName());
        }

        super.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            intent.putExtra(FLAG, component.getClassName());
        }

        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Goes through the tagging override, then slides the new screen in from the right.
     */
    public void startActivityByRightTransferAnim(Intent intent) {
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void startActivityByAlphaAnim(Intent intent) {
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
    }

    /**
     * Calls super.finish directly, so the fade plays regardless of stack size.
     */
    public void finishByAlphaAnim() {
        Utils.hideSoftInput(this);
        super.finish();
        this.overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
    }
}
