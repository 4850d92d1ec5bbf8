/*
 * Runs the card-flip bill split. It reads the head count, total amount, free count and free flag
 * from the launching intent, then builds one CardItem per person. A random set of cards is marked
 * free, and every other card gets a random share of the amount rounded to two decimals. The cards
 * fill a ViewPager2, and its MagicIndicator titles are kept in a map by index. Each ClickCardEvent
 * flips a card and advances the progress text. Once the flipped count reaches the head count, a
 * dialog leads to the result screen with the full card list.
 */
package com.elriro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

import java.io.Serializable;
import java.math.BigDecimal;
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

public class RandomChoiceActivity extends BaseActivity {
    private ViewPager2 vpRg;
    private CardVpAdapter adapter;
    private TextView tvProgress;
    private int currentProgress = 0;
    /**
     * One string per card, used only through its size as the indicator's page count; it is filled
     * in initData before the navigator is refreshed.
     */
    private List<String> mDataList = new ArrayList<>();
    private CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * Title views by page index, stored as getTitleView creates them; onMessageEvent looks a
     * flipped card's title up here to change its icon.
     */
    private HashMap<Integer, MySimplePagerTitleView> titleViewMap = new HashMap<>();
    /**
     * Positions of flipped cards; when its size equals totalPerson the result dialog is scheduled.
     */
    private List<Integer> activeCardList = new ArrayList<>();
    //总人数
    private int totalPerson;
    //总金额
    private double totalPrice;
    //免单人数
    private int freePerson;
    private boolean isFree;
    /**
     * Prices for the paying cards, written by randomPrice and read by initData in card order; it
     * is static, so each randomPrice call replaces the previous array.
     */
    public static double[] randomDouble;
    /**
     * Sum of the weights from the last nextRandomInts call; randomPrice divides by it, so
     * nextRandomInts must run first.
     */
    public static int denominator;

    /**
     * Runs on the main thread because it changes the adapter, a title view and the progress text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClickCardEvent event) {
        int position = event.getPosition();
        CardItem item = adapter.getItem(position);
        item.setActive(true);
        adapter.notifyDataSetChanged();
        // Relies on the indicator having already built a title view for this position, since the
        // map only holds views created by getTitleView.
        MySimplePagerTitleView titleView = titleViewMap.get(position);
        titleView.setAllImageResource(R.mipmap.wxz);
        activeCardList.add(position);
        currentProgress++;
        tvProgress.setText(currentProgress + "/" + totalPerson);
        if (activeCardList.size() == totalPerson) {
            // The dialog is posted to the main handler with a 500 ms delay instead of being shown
            // inside this event callback.
            InitApp.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HintTextDialog hintTextDialog = new HintTextDialog(activity, "所有牌都已翻完，确定查看详情", new HintTextDialog.Listener() {
                        @Override
                        public void confirm(HintTextDialog dialog) {
                            Intent intent = new Intent(activity, CardResultActivity.class);
                            // The card list, with the free flags and prices set in initData, goes
                            // to the result screen; the cast needs the adapter's list to be
                            // Serializable.
                            intent.putExtra(Common.EXTRA_CARDITEM_LIST, (Serializable) adapter.getList());
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    hintTextDialog.show();
                }
            }, 500);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_choice);
        Intent intent = getIntent();
        // These values are set by RandomPayActivity after it validates its form; they must be read
        // before initView and initData, which both use totalPerson.
        totalPerson = intent.getIntExtra(Common.EXTRA_TOTAL_PERSON, 0);
        totalPrice = intent.getDoubleExtra(Common.EXTRA_TOTAL_PRICE, 0);
        freePerson = intent.getIntExtra(Common.EXTRA_FREE_PERSON, 0);
        isFree = intent.getBooleanExtra(Common.EXTRA_IS_FREE, false);
        initView();
        initData();
        getAd().loadBanner(Config.AD_BANNER_RANDOM, findViewById(R.id.ads_container));
        // Registration happens after initData, so card events arrive only once the adapter holds
        // the list.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        tvProgress = findViewById(R.id.progress);
        tvProgress.setText(currentProgress + "/" + totalPerson);
        vpRg = findViewById(R.id.vp_rg);
        adapter = new CardVpAdapter(this);
        vpRg.setAdapter(adapter);
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows mDataList, which stays empty until initData runs; the
                // notifyDataSetChanged at the end of initData makes the indicator rebuild with one
                // title per card.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MySimplePagerTitleView titleView = new MySimplePagerTitleView(context);
                titleView.setmNormalImageResource(R.mipmap.wxz_2);
                titleView.setmSelectedImageResource(R.mipmap.wxz_1);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpRg.setCurrentItem(index);
                    }
                });
                titleViewMap.put(index, titleView);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; selection shows only through the normal and selected
                // title images.
                return null;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPager2Helper.bindViewPager2(magicIndicator, vpRg);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RandomChoiceActivity.this.finish();
            }
        });
    }

    private void initData() {
        List<CardItem> list = new ArrayList<>();
        list.clear();
        // person holds the indices 0 to totalPerson - 1 that free cards are drawn from.
        int[] person = new int[totalPerson];
        for (int i = 0; i < totalPerson; i++) {
            CardItem item = new CardItem(i, false, "CARD_TYPE_RONDOM");
            list.add(item);
            person[i] = i;
            mDataList.add("" + i);

        }
        // freeLength is the number of paying cards, and it sets how many random prices are made.
        int freeLength = totalPerson;
        if (isFree) {
            // Picks freePerson distinct indices; for example, 5 people with 2 free might give {3,
            // 0}, and those two cards become free.
            int[] freeIndexes =  getRandomFromArray(person, freePerson);
            for (int n : freeIndexes) {
                list.get(n).setFree(true);
                //找出免单打坐标数据。设为免单
            }
            freeLength = totalPerson - freePerson;
        }
        randomPrice(freeLength, totalPrice);
        // priceIndex advances only on paying cards, so the freeLength prices are dealt out in card
        // order and free cards are skipped.
        int priceIndex = 0;
        for (CardItem cardItem : list) {
            if (cardItem.isFree()) {
                cardItem.setPrice(0);
            } else {
                cardItem.setPrice(randomDouble[priceIndex]);
                priceIndex++;
            }
        }
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        commonNavigatorAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses length distinct entries of prevArray at random by drawing positions and skipping
     * those already marked in check. A length above the array size or below zero returns prevArray
     * itself.
     */
    public static int[] getRandomFromArray(int[] prevArray, int length) {
        int temp;
        int len = prevArray.length;// 数组的长度
        int[] resultArray = new int[length];// 创建要生成的数组
        boolean[] check = new boolean[len];// 创建一个和原数组相同size的boolean型数组,来记录当前位置是否被选过
        Random random = new Random();
        if (length > prevArray.length || length < 0) {
            return prevArray;
        } else {
            // i counts the picks stored so far, and the break is tested only after an unmarked
            // position is drawn.
            for (int i = 0; ; ) {
                temp = random.nextInt(len);
                if (!check[temp]) {
                    if (i == length) {
                        break;
                    }
                    i++;
                    resultArray[i - 1] = prevArray[temp];
                    check[temp] = true;
                }
            }
        }
        return resultArray;
    }

    /**
     * Draws a weight from 1 to 100 for each person and adds it to denominator, which is reset to
     * zero first so sums from earlier calls do not carry over.
     */
    private static int[] nextRandomInts(int person) {
        int[] randomInt = new int[person];
        denominator = 0;
        for (int i = 0; i < person; i++) {
            randomInt[i] = new Random().nextInt(100) + 1;
            denominator += randomInt[i];

        }
        return randomInt;
    }

    /**
     * Splits prices in proportion to random weights, rounding each share half-up to two decimals,
     * and gives the last person what remains so the shares add up to the total. Example: 10.00
     * among 3 with weights 1, 1, 1 gives 3.33 and 3.33, and then 10 - 6.66 leaves 3.34 for the
     * last person.
     */
    public void randomPrice(int person, double prices) {
        randomDouble = new double[person];
        int[] randomInts = nextRandomInts(person);
        double remain = prices;
        for (int y = 0; y < person - 1; y++) {

            double share = (randomInts[y] / (double) denominator) * prices;
            BigDecimal b = new BigDecimal(share);
            double roundedShare = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            randomDouble[y] = roundedShare;
            // remain subtracts the rounded shares rather than the exact ones, so all rounding
            // error lands in the last share.
            remain -= roundedShare;
        }
        // 最后一人取剩余金额
        BigDecimal b = new BigDecimal(remain);
        double roundedShare = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        randomDouble[person - 1] = roundedShare;
    }
}
