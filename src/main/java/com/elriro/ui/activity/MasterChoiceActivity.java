/*
 * Runs a round where each person opens one card until the card that pays is found. The head count
 * arrives in an intent extra. initView builds a ViewPager2 of cards with a MagicIndicator tab
 * strip bound to it. initData then fills both with one CardItem per person and marks one card,
 * chosen at random, as the master. Each ClickCardEvent from EventBus marks its card active, swaps
 * its tab image and advances the progress text. When the master card is opened, a dialog appears
 * after a short delay, and confirming it closes the screen.
 */
package com.elriro.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.elriro.BaseActivity;
import com.elriro.Common;
import com.elriro.Config;
import com.elriro.InitApp;
import com.elriro.R;
import com.elriro.data.events.ClickCardEvent;
import com.elriro.data.model.CardItem;
import com.elriro.ui.adapter.CardVpAdapter;
import com.elriro.ui.dialog.HintTextDialog;
import com.elriro.ui.widget.MySimplePagerTitleView;
import com.elriro.utils.ViewPager2Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MasterChoiceActivity extends BaseActivity {
    /**
     * Shows progress as opened/total, for example "2/5" after two cards out of five.
     */
    private TextView tvProgress;
    private ViewPager2 vpRg;
    /**
     * Card count read from the launching intent; it is 0 when the extra is absent.
     */
    private int totalPerson;
    /**
     * Counts the ClickCardEvents handled, raised by one per event.
     */
    private int currentProgress = 0;
    private CardVpAdapter adapter;
    /**
     * Tab labels, one string per card index; its size is the tab count that the navigator adapter
     * reports.
     */
    private List<String> mDataList = new ArrayList<>();
    private CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * Tab views keyed by page index, filled as the navigator creates them so the event handler can
     * change one tab's image.
     */
    private HashMap<Integer, MySimplePagerTitleView> titleViewMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_choice);

        totalPerson = getIntent().getIntExtra(Common.EXTRA_TOTAL_PERSON, 0);

        // initView must run first, because initData calls setList and notifyDataSetChanged on the
        // adapters that initView creates.
        initView();
        initData();

        final ViewGroup adsContainer = findViewById(R.id.ads_container);
        getAd().loadBanner(Config.AD_BANNER_MASTER, adsContainer);

        // Registration lets onMessageEvent receive ClickCardEvent on the main thread.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvProgress = findViewById(R.id.progress);
        // Starts at "0/N" because no card has been opened yet.
        tvProgress.setText(currentProgress + "/" + totalPerson);

        vpRg = findViewById(R.id.vp_rg);
        adapter = new CardVpAdapter(this);
        vpRg.setAdapter(adapter);

        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MySimplePagerTitleView myPagerTitleView = new MySimplePagerTitleView(context);
                myPagerTitleView.setmNormalImageResource(R.mipmap.wxz_2);
                myPagerTitleView.setmSelectedImageResource(R.mipmap.wxz_1);
                myPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab jumps the pager to that card.
                        vpRg.setCurrentItem(index);
                    }
                });

                // Records each tab as it is built, so a tab index that has not been built yet has
                // no entry here.
                titleViewMap.put(index, myPagerTitleView);
                return myPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No underline indicator is drawn; selection shows only through each tab's normal
                // and selected images.
                return null;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);

        // Keeps the tab strip and the pager in step when either one moves.
        ViewPager2Helper.bindViewPager2(magicIndicator, vpRg);
    }

    private void initData() {
        List<CardItem> cardItems = new ArrayList<>();
        // Example: totalPerson 3 gives cards 0, 1 and 2 with labels "0", "1" and "2", all inactive
        // and none marked master.
        for (int i = 0; i < totalPerson; i++) {
            CardItem cardItem = new CardItem(i, false, false, "CARD_TYPE_MASTER");
            cardItems.add(cardItem);
            mDataList.add(String.valueOf(i));
        }

        Random random = new Random();
        // nextInt returns a value from 0 to size-1, so exactly one card becomes master, for
        // example index 1 of 3.
        int masterPosition = random.nextInt(cardItems.size());
        CardItem masterItem = cardItems.get(masterPosition);
        masterItem.setMaster(true);

        adapter.setList(cardItems);
        adapter.notifyDataSetChanged();
        // Also refreshes the tab strip, whose count comes from the mDataList filled above.
        commonNavigatorAdapter.notifyDataSetChanged();
    }

    /**
     * 监听事件的方法，方法名随意，但是参数必须是自定义的对应类型，否则接收不到事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClickCardEvent event) {
        int position = event.getPosition();
        CardItem cardItem = adapter.getItem(position);
        // The event's position indexes both the adapter list and titleViewMap.
        cardItem.setActive(true);

        adapter.notifyDataSetChanged();
        titleViewMap.get(position).setAllImageResource(R.mipmap.wxz);
        // Example: with 3 people, the first opened card moves the text from "0/3" to "1/3".
        currentProgress++;
        tvProgress.setText(currentProgress + "/" + totalPerson);

        // Only the master card ends the round; other cards just advance the progress.
        if (cardItem.isMaster()) {
            // Replaces the image set just above, so the master's tab shows a different one.
            titleViewMap.get(position).setAllImageResource(R.mipmap.vip);
            // show dialog
            InitApp.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The dialog is posted 500 ms later; if the screen is already closing by then,
                    // it is not shown.
                    if (isFinishing()) {
                        return;
                    }
                    HintTextDialog dialog =  new HintTextDialog(activity, "土豪，本场由您买单！",
                        new HintTextDialog.Listener() {
                            @Override
                            public void confirm(HintTextDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    // The dialog can only be closed through confirm, which also finishes this
                    // activity.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }, 500L);
        }
    }
}
