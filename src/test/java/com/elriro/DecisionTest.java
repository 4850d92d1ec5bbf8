/*
 * Tests the turntable and decision-list pages against the decisions stored through SmartPref. Each
 * test clears that store, then starts pages with start, which records their controllers so they
 * are destroyed afterwards. Moving between pages goes through follow, which takes the intent a
 * page started and rebuilds it through a Parcel before opening the target. Results are read back
 * by parsing the JSON under PREF_MY_DECISION_LIST and PREF_MAIN_DECISION with the app's Gson. seed
 * writes that same list key, so a test can begin with known decisions. Rows are reached through
 * RecyclerView view holders, so they must be laid out when read.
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
import android.media.MediaPlayer;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elriro.data.model.DecisionList;
import com.elriro.pref.SmartPref;
import com.elriro.ui.activity.AddDecisionActivity;
import com.elriro.ui.activity.BuiltInDecisionActivity;
import com.elriro.ui.activity.EditDecisionActivity;
import com.elriro.ui.activity.MyDecisionListActivity;
import com.elriro.ui.activity.TurntableActivity;
import com.elriro.ui.widget.LuckPanLayout;
import com.elriro.utils.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The turntable and the decisions. */
@RunWith(RobolectricTestRunner.class)
public class DecisionTest {

    /**
     * Every controller a test opens, whether by start or follow, is kept here for teardown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void clearPrefs() {
        // Clearing before each test makes the turntable treat it as a first run and stops
        // decisions leaking from one test to the next.
        SmartPref.getSPUtils().clear(true);
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the page through create, start and resume, so its views exist when the
        // method returns.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        RoboSupport.idle(0);
        return controller.get();
    }

    /** Opens the page that from asked for, its intent passed through a Parcel as between processes. */
    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class of the started page is checked before anything is built from the intent.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        // Writing and reading back fails for any extra that cannot go in a Parcel, as a real
        // hand-over between processes would.
        next.writeToParcel(parcel, 0);
        // The position is rewound to the start so createFromParcel reads what was just written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return start(cls, copy);
    }

    /** Saves my decisions with ids 1, 2, ... each with the options 甲 乙 丙. */
    private static void seed(String... names) {
        List<DecisionList.DecisionItem> items = new ArrayList<>();
        for (String name : names) {
            DecisionList.DecisionItem item = new DecisionList.DecisionItem();
            // Ids run 1, 2, ... in argument order, so in seed("吃什么", "去哪玩") the second decision
            // has id 2.
            item.setId(items.size() + 1);
            item.setName(name);
            // Wrapping in an ArrayList gives a list that can be added to and removed from, which
            // Arrays.asList alone does not allow.
            item.setList(new ArrayList<>(Arrays.asList("甲", "乙", "丙")));
            items.add(item);
        }
        DecisionList list = new DecisionList();
        list.setDecisionItemList(items);
        // Written under the key that saved() reads back.
        SmartPref.put("PREF_MY_DECISION_LIST", GsonUtils.getGson().toJson(list));
    }

    private static List<DecisionList.DecisionItem> saved() {
        return GsonUtils.getGson().fromJson(SmartPref.getSPUtils().getString("PREF_MY_DECISION_LIST"),
                DecisionList.class).getDecisionItemList();
    }

    private static DecisionList.DecisionItem savedMain() {
        return GsonUtils.getGson().fromJson(SmartPref.getSPUtils().getString("PREF_MAIN_DECISION"),
                DecisionList.DecisionItem.class);
    }

    private static View row(Activity activity, int recyclerId, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so position
        // must be on screen.
        return ((RecyclerView) activity.findViewById(recyclerId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(Activity turntable) {
        return ((TextView) turntable.findViewById(R.id.title)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunSeedsFromTheAssetAndTheSpinNamesTheOptionUnderThePointer() {
        // A null intent starts the turntable with no extras.
        TurntableActivity turntable = start(TurntableActivity.class, null);

        List<DecisionList.DecisionItem> mine = saved();
        // With nothing saved, the turntable stores one decision with id 1, makes it main, shows
        // its name and stores five built-in decisions.
        assertEquals(1, mine.size());
        assertEquals(1, mine.get(0).getId());
        assertEquals("今天吃什么", mine.get(0).getName());
        assertEquals(1, savedMain().getId());
        assertEquals("今天吃什么", title(turntable));
        assertEquals(5, GsonUtils.getGson().fromJson(SmartPref.getSPUtils().getString("PREF_BUILT_IN_DECISION_LIST"),
                DecisionList.class).getDecisionItemList().size());

        RoboSupport.registerSounds(R.raw.yixiao2);
        RoboSupport.click(turntable.findViewById(R.id.go));
        // The clock moves 5000 ms so the spin can run out and show its result.
        RoboSupport.idle(5000);

        // Option i is drawn centred at -90 + i * sweep degrees; the pointer sits at the top (-90).
        List<String> options = mine.get(0).getList();
        // Example: with six options sweep is 60; a rotation of 1850 gives option 5 an offset of
        // (300 + 1850) % 360 = 350, inside 30 degrees of the top, so option 5 is the one under the
        // pointer.
        float sweep = 360f / options.size();
        float rotation = turntable.findViewById(R.id.rotatePan).getRotation();
        // More than 360 degrees shows the pan made at least one full turn.
        assertTrue(rotation > 360);
        int under = -1;
        for (int i = 0; i < options.size(); i++) {
            // The second modulo brings a negative remainder into 0 to 360.
            float offset = ((i * sweep + rotation) % 360 + 360) % 360;
            if (offset < sweep / 2 || offset > 360 - sweep / 2) {
                under = i;
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您转到了", text(dialog, R.id.dialog_title));
        assertEquals(options.get(under), text(dialog, R.id.dialog_text));
        RoboSupport.click(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leavingTheTurntableStopsTheSpinWithoutADialog() {
        ShadowChoreographer.setPaused(true); // a frame each time the clock passes 15 ms, so the spin takes its time
        TurntableActivity turntable = start(TurntableActivity.class, null);
        View pan = turntable.findViewById(R.id.rotatePan);
        RoboSupport.registerSounds(R.raw.yixiao2);
        RoboSupport.click(turntable.findViewById(R.id.go));
        // Sixty 16 ms steps let the spin turn for about 960 ms before the page is left.
        for (int i = 0; i < 60; i++) {
            RoboSupport.idle(16);
        }
        float rotation = pan.getRotation();
        assertTrue(rotation > 0);

        // Pausing and stopping the turntable must halt the spin where it is.
        controllers.get(0).pause().stop();
        // A further 300 steps of 16 ms, 4800 ms, leave the rotation unchanged and no result dialog
        // appears.
        for (int i = 0; i < 300; i++) {
            RoboSupport.idle(16);
        }
        assertEquals(rotation, pan.getRotation(), 0);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void goAgainReleasesTheLastSoundAndARotateInTheStartDelayShowsOneResult() {
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created, in order, so the first and second sound can be
        // checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        RoboSupport.registerSounds(R.raw.yixiao2);
        ShadowChoreographer.setPaused(true); // the spin takes its time, so GO comes again while it runs
        TurntableActivity turntable = start(TurntableActivity.class, null);
        RoboSupport.click(turntable.findViewById(R.id.go));
        // The choreographer is paused, so this second GO arrives while the first spin is still
        // running.
        RoboSupport.click(turntable.findViewById(R.id.go));
        // Each GO makes a player, and the first one has been released by the time the second spin
        // starts.
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // Frames run again so the spin can finish and show its one dialog.
        ShadowChoreographer.setPaused(false);
        RoboSupport.idle(5000);
        // The first result dialog is closed before the next rotation.
        ShadowDialog.getLatestDialog().dismiss();

        LuckPanLayout pan = turntable.findViewById(R.id.luckpan_layout);
        // The second call comes right after the first, before it has begun turning.
        pan.rotate(-1, 100);
        pan.rotate(-1, 100);
        RoboSupport.idle(5000);
        // Two dialogs in all: the one from the GO spins and one from the two back-to-back rotate
        // calls.
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // Removing the controller keeps the teardown from destroying it a second time; destroying
        // the page releases the second player.
        controllers.remove(0).pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void addChecksTheTitleAndSavesTheOptionsAsTypedWithTheNextId() {
        seed("吃什么", "去哪玩");
        start(TurntableActivity.class, null);
        MyDecisionListActivity myList = start(MyDecisionListActivity.class, null);
        // The foot row "添加决定" comes after the two decisions.
        RoboSupport.click(row(myList, R.id.my_recycler_view, 2).findViewById(R.id.add_decision));
        Activity add = follow(myList, AddDecisionActivity.class);

        // Saving with no title is refused with this toast.
        RoboSupport.click(add.findViewById(R.id.save));
        assertEquals("标题不能为空，请输入决定标题", RoboSupport.latestToast());

        ((EditText) add.findViewById(R.id.decision_name)).setText("看什么电影");
        ((EditText) row(add, R.id.recycler_view, 0).findViewById(R.id.et_decision_item)).setText("喜剧");
        // With only two option rows, removing one is refused.
        RoboSupport.click(row(add, R.id.recycler_view, 1).findViewById(R.id.remove));
        assertEquals("最少保留两个决定项", RoboSupport.latestToast());
        ((EditText) row(add, R.id.recycler_view, 1).findViewById(R.id.et_decision_item)).setText("恐怖");
        // A new option row is added at position 2.
        RoboSupport.click(row(add, R.id.recycler_view, 2).findViewById(R.id.add));
        ((EditText) row(add, R.id.recycler_view, 2).findViewById(R.id.et_decision_item)).setText(" 动画 ");
        RoboSupport.click(row(add, R.id.recycler_view, 3).findViewById(R.id.add));
        // The same remove view is tapped twice; only one row may go.
        View remove = row(add, R.id.recycler_view, 3).findViewById(R.id.remove);
        remove.performClick();
        remove.performClick(); // a quick second tap while the row animates out
        // Options are now 喜剧, 恐怖, 动画; removing row 1 leaves 喜剧 and 动画.
        RoboSupport.click(row(add, R.id.recycler_view, 1).findViewById(R.id.remove));
        RoboSupport.click(add.findViewById(R.id.save));

        // A successful save closes the add page.
        assertTrue(add.isFinishing());
        List<DecisionList.DecisionItem> mine = saved();
        assertEquals(3, mine.size());
        // The new decision gets id 3, one past the highest seeded id, and goes at the end.
        assertEquals(3, mine.get(2).getId());
        assertEquals("看什么电影", mine.get(2).getName());
        // The surrounding spaces typed around 动画 are not in the saved option.
        assertEquals(Arrays.asList("喜剧", "动画"), mine.get(2).getList());
    }

    @Test
    public void selectingADecisionPutsItOnTheTurntable() {
        seed("吃什么", "去哪玩");
        TurntableActivity turntable = start(TurntableActivity.class, null);
        RoboSupport.click(turntable.findViewById(R.id.to_my_decision));
        MyDecisionListActivity myList = follow(turntable, MyDecisionListActivity.class);
        // The selected icon marks the main decision, which is the first one after a fresh start.
        assertEquals(View.VISIBLE, row(myList, R.id.my_recycler_view, 0).findViewById(R.id.selected_icon).getVisibility());
        assertEquals(View.GONE, row(myList, R.id.my_recycler_view, 1).findViewById(R.id.selected_icon).getVisibility());

        // Tapping a whole row makes that decision main and closes the list.
        RoboSupport.click(row(myList, R.id.my_recycler_view, 1));

        assertTrue(myList.isFinishing());
        assertEquals("去哪玩", title(turntable));
        assertEquals(2, savedMain().getId());
    }

    @Test
    public void editSavesInPlaceAndUpdatesTheTurntable() {
        seed("吃什么", "去哪玩");
        TurntableActivity turntable = start(TurntableActivity.class, null);
        MyDecisionListActivity myList = start(MyDecisionListActivity.class, null);
        RoboSupport.click(row(myList, R.id.my_recycler_view, 0).findViewById(R.id.edit_btn));
        EditDecisionActivity edit = follow(myList, EditDecisionActivity.class);
        // The edit page opens with the decision's current name.
        assertEquals("吃什么", ((EditText) edit.findViewById(R.id.decision_name)).getText().toString());

        ((EditText) edit.findViewById(R.id.decision_name)).setText("午饭吃什么");
        ((EditText) row(edit, R.id.recycler_view, 1).findViewById(R.id.et_decision_item)).setText("面条");
        // An extra option row is added and then removed once despite two taps.
        RoboSupport.click(row(edit, R.id.recycler_view, 3).findViewById(R.id.add));
        View remove = row(edit, R.id.recycler_view, 3).findViewById(R.id.remove);
        remove.performClick();
        remove.performClick(); // a quick second tap while the row animates out
        RoboSupport.click(edit.findViewById(R.id.iv_confirm));

        // Confirming closes the edit page.
        assertTrue(edit.isFinishing());
        List<DecisionList.DecisionItem> mine = saved();
        assertEquals(2, mine.size());
        // The edited decision keeps its id and place, and the list keeps its length.
        assertEquals(1, mine.get(0).getId());
        assertEquals("午饭吃什么", mine.get(0).getName());
        assertEquals(Arrays.asList("甲", "面条", "丙"), mine.get(0).getList());
        // Because it is the main decision, the turntable title follows the new name.
        assertEquals("午饭吃什么", title(turntable));
    }

    @Test
    public void deleteAsksFirstThenRemovesAndSaves() {
        seed("吃什么", "去哪玩", "喝什么");
        start(TurntableActivity.class, null);
        MyDecisionListActivity myList = start(MyDecisionListActivity.class, null);

        // Remove first shows a confirmation dialog; cancelling it changes nothing.
        RoboSupport.click(row(myList, R.id.my_recycler_view, 1).findViewById(R.id.remove_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认删除此决定吗？", text(dialog, R.id.dialog_content));
        RoboSupport.click(dialog.findViewById(R.id.tv_cancel));
        assertFalse(dialog.isShowing());
        assertEquals(3, saved().size());

        RoboSupport.click(row(myList, R.id.my_recycler_view, 1).findViewById(R.id.remove_btn));
        RoboSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Confirming removes the middle decision and keeps the other two in their order.
        assertEquals("删除成功", RoboSupport.latestToast());
        List<DecisionList.DecisionItem> mine = saved();
        assertEquals(2, mine.size());
        assertEquals("吃什么", mine.get(0).getName());
        assertEquals("喝什么", mine.get(1).getName());
    }

    @Test
    public void deletingTheMainDecisionMovesTheTurntableOnlyOnceConfirmedAndKeepsOne() {
        seed("吃什么", "去哪玩");
        TurntableActivity turntable = start(TurntableActivity.class, null);
        MyDecisionListActivity myList = start(MyDecisionListActivity.class, null);

        RoboSupport.click(row(myList, R.id.my_recycler_view, 0).findViewById(R.id.remove_btn));
        RoboSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        // Cancelling a delete of the main decision leaves the turntable on it.
        assertEquals("吃什么", title(turntable));
        assertEquals(1, savedMain().getId());

        RoboSupport.click(row(myList, R.id.my_recycler_view, 0).findViewById(R.id.remove_btn));
        RoboSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Once confirmed, the next remaining decision, id 2, becomes main and shows on the
        // turntable.
        assertEquals("去哪玩", title(turntable));
        assertEquals(2, savedMain().getId());
        // The new main decision now sits in row 0 and shows the selected icon.
        assertEquals(View.VISIBLE, row(myList, R.id.my_recycler_view, 0).findViewById(R.id.selected_icon).getVisibility());

        RoboSupport.click(row(myList, R.id.my_recycler_view, 0).findViewById(R.id.remove_btn));
        // The last remaining decision cannot be deleted.
        assertEquals("最少保留一个决定", RoboSupport.latestToast());
        assertEquals(1, saved().size());
    }

    @Test
    public void aBuiltInDecisionIsAddedToMyDecisionsAsItIsOrEdited() {
        start(TurntableActivity.class, null);
        MyDecisionListActivity myList = start(MyDecisionListActivity.class, null);
        RoboSupport.click(myList.findViewById(R.id.iv_built_in));
        BuiltInDecisionActivity builtIn = follow(myList, BuiltInDecisionActivity.class);
        // Row 1 of the built-in list is the decision named 周末去哪玩.
        assertEquals("周末去哪玩", ((TextView) row(builtIn, R.id.recycler_view, 1).findViewById(R.id.decision_name)).getText());

        // Tapping a built-in row copies it unchanged into my decisions, after the first-run one,
        // with id 2, and closes the built-in page.
        RoboSupport.click(row(builtIn, R.id.recycler_view, 1));
        assertTrue(builtIn.isFinishing());
        List<DecisionList.DecisionItem> mine = saved();
        assertEquals(2, mine.size());
        assertEquals(2, mine.get(1).getId());
        assertEquals("周末去哪玩", mine.get(1).getName());

        RoboSupport.click(myList.findViewById(R.id.iv_built_in));
        builtIn = follow(myList, BuiltInDecisionActivity.class);
        // The edit button on row 3 opens the edit page for that built-in decision instead.
        RoboSupport.click(row(builtIn, R.id.recycler_view, 3).findViewById(R.id.edit));
        EditDecisionActivity edit = follow(builtIn, EditDecisionActivity.class);
        ((EditText) edit.findViewById(R.id.decision_name)).setText("今晚谁洗碗");
        RoboSupport.click(edit.findViewById(R.id.iv_confirm));
        // Confirming the edit also closes the built-in page that opened it.
        assertTrue(builtIn.isFinishing());
        mine = saved();
        assertEquals(3, mine.get(2).getId());
        assertEquals("今晚谁洗碗", mine.get(2).getName());
        // The options come from the built-in decision; only the name was changed.
        assertEquals(Arrays.asList("我", "你"), mine.get(2).getList());
    }
}
