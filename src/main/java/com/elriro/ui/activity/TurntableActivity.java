/*
 * Shows a wheel whose slices are the options of one stored decision, plays a sound while it spins
 * and shows the option it lands on in a dialog. The current decision is kept as JSON under
 * PREF_MAIN_DECISION. At start, initData falls back to the first saved decision and, if none are
 * saved, seeds the saved list from the built-in list. A SelectDecisionEvent replaces and stores
 * the decision. Leaving by back posts a FinishPageEvent before the screen finishes.
 */
package com.elriro.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elriro.BaseActivity;
import com.elriro.Config;
import com.elriro.R;
import com.elriro.data.events.FinishPageEvent;
import com.elriro.data.events.SelectDecisionEvent;
import com.elriro.data.model.DecisionList;
import com.elriro.pref.SmartPref;
import com.elriro.ui.dialog.TextDialog;
import com.elriro.ui.widget.LuckPanLayout;
import com.elriro.ui.widget.RotatePan;
import com.elriro.utils.FileUtils;
import com.elriro.utils.GsonUtils;
import com.elriro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TurntableActivity extends BaseActivity implements View.OnClickListener {

    private RotatePan rotatePan;
    private LuckPanLayout luckpanLayout;
    private TextView titleTv;
    private ImageView ivBack, ivSetting, ivGo;
    private View toMyDecision;
    private final String DIALOG_TITLE = "您转到了";
    /**
     * The spin sound; it is null until the first spin, recreated on each spin, stopped in onStop
     * and released in onDestroy.
     */
    private MediaPlayer mp;
    /**
     * The decision on the wheel: its name is the title and its list supplies the slices, so the
     * wheel's end position indexes into that list.
     */
    private DecisionList.DecisionItem decisionItem;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectDecisionEvent event) {
        decisionItem = event.getDecisionItem();
        // Stored before redrawing so the choice is what initData reads back on a later start.
        SmartPref.put(SmartPref.PREF_MAIN_DECISION, GsonUtils.getGson().toJson(decisionItem));
        refreshView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turntable);
        initView();
        initData();
        initAd();
        EventBus.getDefault().register(this);
    }

    private void initAd() {
        getAd().loadBanner(Config.AD_BANNER_TURNTABLE, findViewById(R.id.ads_container));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Halts the wheel and the sound whenever the screen stops being visible.
        stop();
    }

    @Override
    protected void onDestroy() {
        if (mp != null) {
            mp.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishPage();
    }

    private void stop() {
        luckpanLayout.stopRotate();
        if (mp != null) {
            mp.stop();
        }
    }

    private void initView() {
        rotatePan = findViewById(R.id.rotatePan);
        titleTv = findViewById(R.id.title);
        ivBack = findViewById(R.id.iv_back);
        ivSetting = findViewById(R.id.iv_setting);
        ivGo = findViewById(R.id.go);
        toMyDecision = findViewById(R.id.to_my_decision);
        ivBack.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivGo.setOnClickListener(this);
        toMyDecision.setOnClickListener(this);
        luckpanLayout = findViewById(R.id.luckpan_layout);
        luckpanLayout.setAnimationEndListener(new LuckPanLayout.AnimationEndListener() {
            @Override
            public void endAnimation(int position) {
                // position is the slice the wheel stopped on, used as an index into the current
                // decision's options.
                String result = decisionItem.getList().get(position);
                new TextDialog(activity, DIALOG_TITLE, result, new TextDialog.Listener() {
                    @Override
                    public void confirm(final TextDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    private void initData() {
        String decisionJson = SmartPref.getSPUtils().getString(SmartPref.PREF_MAIN_DECISION);
        // Fallback order: the stored main decision, else the first saved decision, else a saved
        // list built from the built-in list.
        if (decisionJson.isEmpty()) {//没选中的decision
            //去我的决定获取
            String myDecisionListJson = SmartPref.getSPUtils().getString(SmartPref.PREF_MY_DECISION_LIST);
            if (myDecisionListJson.isEmpty()) {//添加默认decision
                //去内置库获取
                String builtInListJson = SmartPref.getSPUtils().getString(SmartPref.PREF_BUILT_IN_DECISION_LIST);
                // The built-in list is read from the bundled decision_list.json asset when it is
                // not in preferences, then saved so later starts skip the asset read.
                if (builtInListJson.isEmpty()) {//内置库没有，去assets添加第一个作为默认显示的decision
                    builtInListJson = FileUtils.readFileFromAssets("decision_list.json", context);
                }
                DecisionList builtInList = GsonUtils.getGson().fromJson(builtInListJson, DecisionList.class);
                SmartPref.put(SmartPref.PREF_BUILT_IN_DECISION_LIST, GsonUtils.getGson().toJson(builtInList));
                // The first built-in decision, given id 1, becomes the only entry of the new saved
                // list.
                DecisionList.DecisionItem item = builtInList.getDecisionItemList().get(0);
                item.setId(1);
                DecisionList myDecisionList = new DecisionList();
                List<DecisionList.DecisionItem> list = new ArrayList<>();
                list.add(item);
                myDecisionList.setDecisionItemList(list);
                myDecisionListJson = GsonUtils.getGson().toJson(myDecisionList);
                SmartPref.put(SmartPref.PREF_MY_DECISION_LIST, myDecisionListJson);
            }
            DecisionList decisionList = GsonUtils.getGson().fromJson(myDecisionListJson, DecisionList.class);
            DecisionList.DecisionItem item = decisionList.getDecisionItemList().get(0);
            decisionJson = GsonUtils.getGson().toJson(item);
        }
        // Written back even when it was read from preferences, so PREF_MAIN_DECISION is set
        // whenever this method completes.
        SmartPref.put(SmartPref.PREF_MAIN_DECISION, decisionJson);
        decisionItem = GsonUtils.getGson().fromJson(decisionJson, DecisionList.DecisionItem.class);
        refreshView();
    }

    private void refreshView() {
        titleTv.setText(decisionItem.getName());
        rotatePan.setStr(decisionItem.getList());
    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finishPage();
                break;
            case R.id.go:
                //开始旋转
                if (mp != null) {
                    mp.release();
                }
                mp = MediaPlayer.create(this, R.raw.yixiao2);
                mp.start();
                luckpanLayout.rotate(-1, 100);
                break;
            case R.id.to_my_decision:
            // Both the shortcut view and the settings icon open the same decision list screen.
            case R.id.iv_setting:
                startActivity(new Intent(this, MyDecisionListActivity.class));
                break;
        }
    }

    private void finishPage() {
        // Posts FinishPageEvent for other subscribers before closing this screen.
        EventBus.getDefault().post(new FinishPageEvent());
        finish();
    }
}
