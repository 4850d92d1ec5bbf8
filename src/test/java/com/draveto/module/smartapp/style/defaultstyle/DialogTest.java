/*
 * Opens UnlockDialog and PayOrRewardDialog inside a live MainActivity. It checks their default
 * texts, the price shown for the channel, and what their buttons report to the listener, collected
 * in mResults. It also checks texts taken per position from request_vip_permission.json added as
 * an asset.
 */
package com.draveto.module.smartapp.style.defaultstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.draveto.module.FrameworkTest;
import com.draveto.module.smartpay.PayManager;
import com.elriro.RoboSupport;
import com.elriro.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The default-style dialogs, opened as framework code in their package opens them. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    /**
     * A new host activity is set up before each test and destroyed after it, so dialogs from one
     * test never share a fragment manager with another.
     */
    private ActivityController<MainActivity> mHost;
    /**
     * Each Boolean the dialog reports is appended in order, so the tests can check both the values
     * and that nothing was reported.
     */
    private final List<Boolean> mResults = new ArrayList<>();

    @Before
    public void openHost() {
        mHost = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void closeHost() {
        mHost.destroy();
    }

    private View show(DialogFragment dialog) {
        dialog.show(mHost.get().getSupportFragmentManager(), null);
        // Running the looper lets the show transaction commit and create the view before
        // requireView reads it.
        RoboSupport.idle(0);
        return dialog.requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void unlockDialogShowsDefaultTextsAndCancelReportsFalse() {
        UnlockDialog dialog = new UnlockDialog();
        dialog.setListener(mResults::add);
        View view = show(dialog);

        assertEquals("解锁功能", text(view, R.id.title));
        assertEquals("观看一段视频广告，即可免费解锁此功能", text(view, R.id.message));
        assertEquals("看广告解锁", text(view, R.id.btn_yes));
        assertEquals(mHost.get().getString(android.R.string.cancel), text(view, R.id.btn_no));
        // The warning stays hidden when its position gives no warning text.
        assertEquals(View.GONE, view.findViewById(R.id.warning).getVisibility());

        RoboSupport.click(view.findViewById(R.id.btn_yes));
        // Tapping the ad button reports nothing and leaves the dialog open.
        assertTrue(mResults.isEmpty());
        assertTrue(dialog.isAdded());

        RoboSupport.click(view.findViewById(R.id.btn_no));
        // Cancel reports false once and removes the dialog.
        assertEquals(Arrays.asList(false), mResults);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void payOrRewardDialogShowsTheChannelPriceAndStaysOpenWhenUnpaid() {
        PayOrRewardDialog dialog = new PayOrRewardDialog();
        dialog.setListener(mResults::add);
        View view = show(dialog);

        assertEquals("解锁功能", text(view, R.id.title));
        // The 6 comes from the channel's pay price.
        assertEquals("支付6元永久解锁，或观看一段视频广告免费解锁本次使用", text(view, R.id.message));
        assertEquals("6元永久解锁", text(view, R.id.btn_pay));
        assertEquals("看广告解锁", text(view, R.id.btn_reward));
        assertEquals(View.GONE, view.findViewById(R.id.warning).getVisibility());

        RoboSupport.click(view.findViewById(R.id.btn_pay));
        RoboSupport.click(view.findViewById(R.id.btn_reward));
        // Neither button reports anything or closes the dialog, since no payment or reward
        // completes in this test.
        assertTrue(mResults.isEmpty());
        assertTrue(dialog.isAdded());
    }

    @Test
    public void payOrRewardDialogWithoutAnEnabledPayReportsFalseAndCloses() {
        // With no pay enabled after the reset, the dialog reports false and closes itself as soon
        // as it is shown.
        PayManager.getInstance().reset();
        PayOrRewardDialog dialog = new PayOrRewardDialog();
        dialog.setListener(mResults::add);
        // It is shown directly rather than through show(), because the dialog is already removed
        // when requireView would run and would find no view.
        dialog.show(mHost.get().getSupportFragmentManager(), null);
        RoboSupport.idle(0);
        assertEquals(Arrays.asList(false), mResults);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void dialogsTakeTheTextsOfTheirPositionFromRequestVipPermissionJson() throws Exception {
        // Sets texts for one position: the unlock dialog gets its own warning, and the
        // pay-or-reward texts use the @price placeholder.
        FrameworkTest.addAssets("request_vip_permission.json", "{\"position_list\": [{\"position\": \"ad_reward_add_items\","
                + "\"reward_dialog\": {\"title\": \"添加更多选项\", \"message\": \"看完视频即可添加\","
                + " \"button_cancel\": \"算了\", \"button_reward\": \"去看视频\", \"warning\": \"每天限3次\"},"
                + "\"pay_or_reward_dialog\": {\"title\": \"@price元解锁\", \"message\": \"或看视频解锁\","
                + " \"button_reward\": \"看视频\", \"button_pay\": \"支付@price元\"}}]}");

        UnlockDialog unlock = new UnlockDialog();
        unlock.setListener(mResults::add);
        // The position must be set before the dialog is shown, so that its texts come from the
        // JSON entry.
        unlock.setPosition("ad_reward_add_items");
        View view = show(unlock);
        assertEquals("添加更多选项", text(view, R.id.title));
        assertEquals("算了", text(view, R.id.btn_no));
        assertEquals("每天限3次", text(view, R.id.warning));
        assertEquals(View.VISIBLE, view.findViewById(R.id.warning).getVisibility());

        PayOrRewardDialog payOrReward = new PayOrRewardDialog();
        payOrReward.setListener(mResults::add);
        payOrReward.setPosition("ad_reward_add_items");
        view = show(payOrReward);
        // @price is replaced by the channel price of 6 in the title and in the pay button.
        assertEquals("6元解锁", text(view, R.id.title));
        assertEquals("支付6元", text(view, R.id.btn_pay));
        // This entry's pay-or-reward texts give no warning, so the warning stays hidden.
        assertEquals(View.GONE, view.findViewById(R.id.warning).getVisibility());

        // A dialog without a position keeps the default title even though the JSON file is
        // present.
        PayOrRewardDialog otherPosition = new PayOrRewardDialog();
        otherPosition.setListener(mResults::add);
        assertEquals("解锁功能", text(show(otherPosition), R.id.title));
    }
}
