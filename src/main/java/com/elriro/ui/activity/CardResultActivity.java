/*
 * Shows the list of drawn cards passed in through the launching intent as a vertical list, one row
 * per card with its number and price, plus a banner ad. Back closes only this screen, while
 * restart also closes RandomChoiceActivity so the user goes back past it.
 */
package com.elriro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.elriro.BaseActivity;
import com.elriro.Common;
import com.elriro.Config;
import com.elriro.R;
import com.elriro.data.model.CardItem;
import com.elriro.utils.recyclerview.CommonAdapter;
import com.elriro.utils.recyclerview.ItemViewDelegate;
import com.elriro.utils.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CardResultActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private CommonAdapter<CardItem> adapter;

    private List<CardItem> cardList = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_result);
        // Replaces the empty default list with the serialized list from the intent. This has to
        // happen before initView, because the adapter is built around whichever list object
        // cardList holds at that moment.
        cardList = (List<CardItem>) getIntent().getSerializableExtra(Common.EXTRA_CARDITEM_LIST);
        initView();
        initData();
        initAd();
    }

    private void initAd() {
        getAd().loadBanner(Config.AD_BANNER_CARD_RESULT, findViewById(R.id.ads_container));
    }

    private void initData() {
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restart finishes RandomChoiceActivity as well as this screen, so the user lands
                // on whatever screen sits below both.
                ActivityUtils.finishActivity(RandomChoiceActivity.class);
                finish();
            }
        });

        recyclerView = findViewById(R.id.my_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is built with cardList itself, so the rows show that list's contents.
        adapter = new CommonAdapter<>(context, cardList, new CommonAdapter.CommonSupport<CardItem>() {

            @Override
            public List<ItemViewDelegate<CardItem>> getItemViewDelegateList() {
                List<ItemViewDelegate<CardItem>> list = new ArrayList<>();
                list.add(new ItemViewDelegate<CardItem>() {
                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycle_cart_result;
                    }

                    @Override
                    public boolean isForViewType(CardItem item, int position) {
                        // The single delegate accepts every item, so all rows use the same layout.
                        return true;
                    }

                    @Override
                    public void convert(ViewHolder holder, CardItem item, int position) {
                        TextView numberTv = holder.getView(R.id.number);
                        // Card ids are shown one-based: an item with cardId 0 is displayed as 1.
                        numberTv.setText("" + (item.getCardId() + 1));
                        TextView priceTv = holder.getView(R.id.price);
                        priceTv.setText("" + item.getPrice());
                        // For free items the price just set is overwritten with a fixed label, so
                        // no numeric price is shown for them.
                        if (item.isFree()) {
                            priceTv.setText("免单");
                        }
                    }
                });


                return list;
            }
        });

        recyclerView.setAdapter(adapter);
    }


}
