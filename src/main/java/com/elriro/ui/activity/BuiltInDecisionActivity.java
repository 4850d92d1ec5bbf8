/*
 * Lists the built-in decisions parsed from the decision_list.json asset. Tapping a row posts that
 * DecisionItem as an AddDecisionEvent and closes the screen, while a row's edit icon opens
 * EditDecisionActivity with the item and a tag marking the built-in list as its source. initData
 * must run before initView because the adapter is created over builtInList and shows whatever it
 * holds at that point.
 */
package com.elriro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elriro.BaseActivity;
import com.elriro.Common;
import com.elriro.Config;
import com.elriro.R;
import com.elriro.data.events.AddDecisionEvent;
import com.elriro.data.model.DecisionList;
import com.elriro.utils.FileUtils;
import com.elriro.utils.GsonUtils;
import com.elriro.utils.recyclerview.CommonAdapter;
import com.elriro.utils.recyclerview.ItemViewDelegate;
import com.elriro.utils.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BuiltInDecisionActivity extends BaseActivity {

    /**
     * Backing list for the adapter; it is filled in place and never replaced, so the adapter keeps
     * seeing the same object.
     */
    private List<DecisionList.DecisionItem> builtInList = new ArrayList<>();

    private RecyclerView recyclerView;
    private CommonAdapter<DecisionList.DecisionItem> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_built_in_decision);
        initData();
        initView();
        getAd().loadBanner(Config.AD_BANNER_DECISION_LIST, findViewById(R.id.ads_container));
    }

    private void initData() {
        // Clearing first means a repeated call would not append duplicates.
        builtInList.clear();
        String fileJson = FileUtils.readFileFromAssets("decision_list.json", context);
        // A null parse result or a null item list throws inside the try, so it is handled by the
        // same catch as malformed JSON.
        try {
            DecisionList decisionList = GsonUtils.getGson().fromJson(fileJson, DecisionList.class);
            builtInList.addAll(decisionList.getDecisionItemList());
        } catch (Exception e) {
            // finish() only schedules closing; onCreate still continues into initView and the
            // banner load, with builtInList left empty.
            finish();
        }
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<>(context, builtInList, new CommonAdapter.CommonSupport<DecisionList.DecisionItem>() {
            @Override
            public List<ItemViewDelegate<DecisionList.DecisionItem>> getItemViewDelegateList() {
                List<ItemViewDelegate<DecisionList.DecisionItem>> list = new ArrayList<>();
                list.add(new ItemViewDelegate<DecisionList.DecisionItem>() {
                    @Override
                    public boolean isForViewType(DecisionList.DecisionItem item, int position) {
                        // A single delegate matches every item, so all rows use one layout.
                        return true;
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycle_built_in_item;
                    }

                    @Override
                    public void convert(final ViewHolder holder, final DecisionList.DecisionItem decisionItem, final int position) {
                        TextView nameTv = holder.getView(R.id.decision_name);
                        nameTv.setText(decisionItem.getName());
                        ImageView editView = holder.getView(R.id.edit);
                        // The listener is set on each bind and captures the item being bound, so a
                        // recycled row opens the item it currently shows.
                        editView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, EditDecisionActivity.class);
                                intent.putExtra(Common.EXTRA_EDIT_DECISION, decisionItem);
                                intent.putExtra(Common.EXTRA_EDIT_FROM_ACTIVITY, Common.EXTRA_EDIT_FROM_ACTIVITY_BUILTIN);
                                startActivity(intent);
                            }
                        });
                    }
                });
                return list;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The list's own DecisionItem object is posted, not a fresh one, so any change
                // made to it through the event also changes this screen's entry.
                EventBus.getDefault().post(new AddDecisionEvent(builtInList.get(position)));
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }
}
