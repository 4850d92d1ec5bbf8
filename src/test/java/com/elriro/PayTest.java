/*
 * Tests three pay pages: an even split, a random-share card draw and a card draw for one payer.
 * Pages are built by open, which records each controller for teardown. follow takes the intent a
 * page started last and opens it unchanged. fill types into a form and presses calculate. flip
 * shows a card by tapping its title in the MagicIndicator strip, then turns it. Cards and titles
 * are found by walking fixed child positions of the ViewPager2 and of the indicator, so a change
 * to those layouts breaks the helpers.
 */
package com.elriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elriro.data.model.CardItem;
import com.elriro.ui.activity.AveragePayActivity;
import com.elriro.ui.activity.CardResultActivity;
import com.elriro.ui.activity.MasterChoiceActivity;
import com.elriro.ui.activity.MasterPayActivity;
import com.elriro.ui.activity.PayMainActivity;
import com.elriro.ui.activity.RandomChoiceActivity;
import com.elriro.ui.activity.RandomPayActivity;
import com.elriro.ui.adapter.CardVpAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** Average pay, random cards, master cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PayTest {

    /**
     * Every page a test opens is destroyed after it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Follows the intent that `from` started last, checking its page. */
    private <T extends Activity> T follow(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return open(page, intent);
    }

    /** From the pay menu to one of its pages. */
    private <T extends Activity> T payPage(int button, Class<T> page) {
        // The pay menu page, whose buttons lead to the three forms.
        PayMainActivity main = open(PayMainActivity.class, null);
        RoboSupport.click(main.findViewById(button));
        return follow(main, page);
    }

    /** Fills a form; a null field stays empty, free switches the free mode on. */
    private void fill(Activity a, String price, String person, String free) {
        // A null price leaves the field as it was, so on a reused page it keeps the text of an
        // earlier call.
        if (price != null) {
            ((EditText) a.findViewById(R.id.total_price)).setText(price);
        }
        ((EditText) a.findViewById(R.id.total_person)).setText(person);
        if (free != null) {
            // The switch is clicked once on every call that passes free, so two such calls on one
            // page click it twice.
            RoboSupport.click(a.findViewById(R.id.switch_dismiss_person));
            ((EditText) a.findViewById(R.id.dismiss_person)).setText(free);
        }
        RoboSupport.click(a.findViewById(R.id.calculate));
    }

    private String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString();
    }

    /** Title `index` of the MagicIndicator's strip (indicator > navigator > row of titles). */
    private View title(Activity a, int index) {
        // The indicator's child 0 is the navigator and its child 0 the row of titles, one for each
        // card in card order.
        ViewGroup navigator = (ViewGroup) ((ViewGroup) a.findViewById(R.id.magic_indicator)).getChildAt(0);
        return ((ViewGroup) navigator.getChildAt(0)).getChildAt(index);
    }

    /** Shows card `index` by tapping its title, then taps the card. */
    private View flip(Activity a, int index) {
        RoboSupport.click(title(a, index));
        // A second of clock time lets the pager settle on the chosen card.
        RoboSupport.idle(1000);
        // The title of a card that is shown but not yet turned has the wxz_1 image.
        assertEquals(R.mipmap.wxz_1, titleImage(a, index));
        RoboSupport.click(card(a, index));
        // 100 ms of clock time lets the turned card show its face.
        RoboSupport.idle(100);
        return card(a, index);
    }

    private View card(Activity a, int index) {
        // Child 0 of a ViewPager2 is the RecyclerView that holds its pages.
        RecyclerView pages = (RecyclerView) ((ViewPager2) a.findViewById(R.id.vp_rg)).getChildAt(0);
        return ((ViewGroup) pages.findViewHolderForAdapterPosition(index).itemView).getChildAt(0);
    }

    private String cardText(View card) {
        return ((TextView) card.findViewById(R.id.avg_price)).getText().toString();
    }

    private int titleImage(Activity a, int index) {
        // getCreatedFromResId gives the resource the title's drawable was loaded from, so images
        // can be compared by resource id.
        return shadowOf(((ImageView) title(a, index)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void averagePayShowsTheShareOfEachPayingPerson() {
        AveragePayActivity average = payPage(R.id.average_pay, AveragePayActivity.class);
        fill(average, "100", "4", "1");
        // 100 among 4 people with 1 free: 100 / 3 = 33.333..., shown as 33.33 yuan.
        assertEquals("您开启了免单模式，1人免单，剩余平均每人支付33.33元。", dialogText());

        Dialog dialog = ShadowDialog.getLatestDialog();
        RoboSupport.click(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wrongInputsGetTheirToasts() {
        AveragePayActivity average = open(AveragePayActivity.class, null);
        // With the price field empty the form asks for a correct total.
        fill(average, null, "4", null);
        assertEquals("请输入正确的总金额", RoboSupport.latestToast());
        // A zero price gets its own toast.
        fill(average, "0", "4", null);
        assertEquals("请输入正确的金额", RoboSupport.latestToast());
        // 4 free among 4 people is refused, since the free count must be below the total.
        fill(average, "100", "4", "4");
        assertEquals("免单人数不可大于或等于总人数", RoboSupport.latestToast());
        // "." does not parse as a number.
        fill(average, ".", "4", null);
        assertEquals("请输入正确的数字", RoboSupport.latestToast());

        RandomPayActivity random = open(RandomPayActivity.class, null);
        // The random page takes at most 30 people.
        fill(random, "100", "31", null);
        assertEquals("总人数不可超过30人", RoboSupport.latestToast());
        fill(random, ".", "3", null);
        assertEquals("请输入正确的数字", RoboSupport.latestToast());

        MasterPayActivity master = open(MasterPayActivity.class, null);
        // The master page needs at least 2 people, and no page is started when the check fails.
        fill(master, null, "1", null);
        assertEquals("总人数不可少于2人", RoboSupport.latestToast());
        assertNull(shadowOf(master).getNextStartedActivity());
    }

    @Test
    public void randomPaySharesAddUpAndAllTurnedCardsOpenTheResultList() {
        RandomPayActivity form = payPage(R.id.random_pay, RandomPayActivity.class);
        fill(form, "100", "3", "1");
        RandomChoiceActivity choice = follow(form, RandomChoiceActivity.class);

        // The dealt cards are read straight from the pager's adapter so the shown texts can be
        // compared with them.
        List<CardItem> cards = ((CardVpAdapter) ((ViewPager2) choice.findViewById(R.id.vp_rg)).getAdapter()).getList();
        BigDecimal sum = BigDecimal.ZERO;
        int free = 0;
        for (CardItem card : cards) {
            // BigDecimal.valueOf uses the double's printed form, so shares such as 33.33 add up
            // exactly; compareTo also ignores scale, so 100.00 equals 100.
            sum = sum.add(BigDecimal.valueOf(card.getPrice()));
            free += card.isFree() ? 1 : 0;
        }
        assertEquals(0, sum.compareTo(BigDecimal.valueOf(100)));
        // One person was set free, so exactly one card is free.
        assertEquals(1, free);

        for (int i = 0; i < 3; i++) {
            CardItem item = cards.get(i);
            // A free card shows the free text and any other its price, and each turned card's
            // title changes to wxz.
            assertEquals(item.isFree() ? "恭喜您抽中免单！" : item.getPrice() + "", cardText(flip(choice, i)));
            assertEquals(R.mipmap.wxz, titleImage(choice, i));
        }
        assertEquals("3/3", ((TextView) choice.findViewById(R.id.progress)).getText().toString());

        // After 500 ms the all-turned dialog is shown.
        RoboSupport.idle(500);
        assertEquals("所有牌都已翻完，确定查看详情", dialogText());
        RoboSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        CardResultActivity result = follow(choice, CardResultActivity.class);
        RecyclerView list = result.findViewById(R.id.my_recycler_view);
        // The result list has one row per card, numbered from 1 in card order.
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            CardItem item = cards.get(i);
            assertEquals("" + (i + 1), ((TextView) row.findViewById(R.id.number)).getText().toString());
            assertEquals(item.isFree() ? "免单" : item.getPrice() + "",
                    ((TextView) row.findViewById(R.id.price)).getText().toString());
        }

        // Restart closes both the result page and the card page.
        RoboSupport.click(result.findViewById(R.id.restart));
        assertTrue(choice.isFinishing());
        assertTrue(result.isFinishing());
    }

    @Test
    public void aRecreatedCardsPageDealsItsCardsAgain() {
        // Extras are given directly, skipping the form.
        Intent intent = new Intent().putExtra("EXTRA_TOTAL_PERSON", 3).putExtra("EXTRA_TOTAL_PRICE", 100.0);
        flip(open(RandomChoiceActivity.class, intent), 0);
        // After recreation, card 0 shows its back again, so the new page deals afresh rather than
        // keeping turned cards.
        controllers.get(0).recreate();
        // get returns the new activity that recreate made.
        View card = card((Activity) controllers.get(0).get(), 0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_default).getVisibility());
    }

    @Test
    public void masterPayFindsExactlyOnePayerAndItsDialogClosesThePage() {
        MasterPayActivity form = payPage(R.id.master_pay, MasterPayActivity.class);
        fill(form, null, "4", null);
        MasterChoiceActivity choice = follow(form, MasterChoiceActivity.class);

        int payers = 0;
        for (int i = 0; i < 4; i++) {
            // Exactly one of the four cards names the payer; the rest show the guest text.
            String text = cardText(flip(choice, i));
            if (text.equals("土豪，本场由您买单！")) {
                payers++;
                // The payer's title shows the vip image.
                assertEquals(R.mipmap.vip, titleImage(choice, i));
            } else {
                assertEquals("您是贵宾哦", text);
            }
        }
        assertEquals(1, payers);

        RoboSupport.idle(500);
        // After 500 ms a dialog repeats the payer text, and confirming it closes the page.
        assertEquals("土豪，本场由您买单！", dialogText());
        RoboSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(choice.isFinishing());
    }

    @Test
    public void leavingRightAfterThePayerIsFoundShowsNoDialog() {
        MasterChoiceActivity choice = open(MasterChoiceActivity.class, new Intent().putExtra("EXTRA_TOTAL_PERSON", 2));
        List<CardItem> cards = ((CardVpAdapter) ((ViewPager2) choice.findViewById(R.id.vp_rg)).getAdapter()).getList();
        // With two cards the adapter shows which one is the payer, and that one is turned
        // directly.
        flip(choice, cards.get(0).isMaster() ? 0 : 1);
        // Finishing before the 500 ms delay passes must stop the dialog from appearing.
        choice.finish();
        RoboSupport.idle(500);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
