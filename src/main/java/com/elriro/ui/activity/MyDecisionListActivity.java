/*
 * Lists the user's saved decisions, marks the current main one, and lets the user pick, edit,
 * remove or add entries. The list is loaded from SmartPref as JSON into myDecisionList, which the
 * RecyclerView adapter shows directly. Each change to the list is written back as a whole
 * DecisionList. Edits and additions happen in other screens and come back as
 * UpdateDecisionItemEvent and AddDecisionEvent. Choosing an entry, or losing the main one, is
 * announced with SelectDecisionEvent. A footer row opens the add screen, behind a VIP or reward
 * check once five entries exist.
 */
package com.elriro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.elriro.BaseActivity;
import com.elriro.Common;
import com.elriro.Config;
import com.elriro.R;
import com.elriro.data.events.AddDecisionEvent;
import com.elriro.data.events.SelectDecisionEvent;
import com.elriro.data.events.UpdateDecisionItemEvent;
import com.elriro.data.model.DecisionList;
import com.elriro.pref.SmartPref;
import com.elriro.ui.dialog.ConfirmDialog;
import com.elriro.utils.GsonUtils;
import com.elriro.utils.recyclerview.BaseRecyclerAdapter;
import com.elriro.utils.recyclerview.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDecisionListActivity extends BaseActivity {
    private final String DIALOG_REMOVE_TITLE = "确认删除";
    private final String DIALOG_REMOVE_CONTENT = "确认删除此决定吗？";
    private RecyclerView recyclerView;
    private View addTv;
    private TextView ivBuiltIn;
    /**
     * Backs the adapter directly, so every change here must be followed by notifyDataSetChanged
     * and, to persist it, by updateMyDecisionList4SP.
     */
    private List<DecisionList.DecisionItem> myDecisionList = new ArrayList<>();
    private BaseRecyclerAdapter adapter;
    /**
     * The decision currently in use; rows are compared with it by id, not by object.
     */
    private DecisionList.DecisionItem mainDecisionItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_decision_list);

        // initView must come first, because initData ends with adapter.notifyDataSetChanged.
        initView();
        initData();

        EventBus.getDefault().register(this);

        final ViewGroup adsContainer = findViewById(R.id.ads_container);
        getAd().loadBanner(Config.AD_BANNER_DECISION_LIST, adsContainer);
    }

    private void initData() {
        // Cleared first so that loading again does not duplicate entries.
        myDecisionList.clear();

        String myDecisionJson = SmartPref.getSPUtils().getString(SmartPref.PREF_MY_DECISION_LIST);
        // An empty stored string means no saved list, so the list stays empty.
        if (!myDecisionJson.isEmpty()) {
            DecisionList decisionList = GsonUtils.getGson().fromJson(myDecisionJson, DecisionList.class);
            myDecisionList.addAll(decisionList.getDecisionItemList());
        }

        String mainDecisionJson = SmartPref.getSPUtils().getString(SmartPref.PREF_MAIN_DECISION);
        // Row binding reads this item's id for every row.
        mainDecisionItem = GsonUtils.getGson().fromJson(mainDecisionJson, DecisionList.DecisionItem.class);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.my_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new BaseRecyclerAdapter<DecisionList.DecisionItem>(context, myDecisionList, R.layout.recycle_my_decision_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, final DecisionList.DecisionItem item, final int position) {
                View boxView = holder.getView(R.id.box);
                ImageView selectedView = holder.getView(R.id.selected_icon);
                // Rows are matched to the main decision by id; for example, main id 2 highlights
                // the row whose id is 2 and hides the tick on every other row.
                if (item.getId() == mainDecisionItem.getId()) {
                    boxView.setBackgroundResource(R.drawable.ui_qxtc_9);
                    selectedView.setVisibility(View.VISIBLE);
                } else {
                    boxView.setBackgroundResource(R.drawable.ui_qxtc_6);
                    selectedView.setVisibility(View.GONE);
                }
                TextView textView = holder.getView(R.id.decision_name);
                textView.setText(item.getName());

                ImageView editBtn = holder.getView(R.id.edit_btn);
                editBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, EditDecisionActivity.class);
                        // The index is sent along so that the edit screen's
                        // UpdateDecisionItemEvent can replace the entry at the same position.
                        intent.putExtra(Common.EXTRA_EDIT_DECISION, item);
                        intent.putExtra(Common.EXTRA_EDIT_FROM_ACTIVITY, Common.EXTRA_EDIT_FROM_ACTIVITY_MY);
                        intent.putExtra(Common.EXTRA_EDIT_DECISION_INDEX, position);
                        startActivity(intent);
                    }
                });

                ImageView removeBtn = holder.getView(R.id.remove_btn);
                removeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal is refused while only one entry remains, so index 0 still exists
                        // when the main decision has to fall back to it below.
                        if (myDecisionList.size() <= 1) {
                            ToastUtils.showShort("最少保留一个决定");
                            return;
                        }

                        ConfirmDialog dialog = new ConfirmDialog(activity, DIALOG_REMOVE_TITLE, DIALOG_REMOVE_CONTENT,
                                new ConfirmDialog.Listener() {
                                    @Override
                                    public void cancel(ConfirmDialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void confirm(ConfirmDialog dialog) {
                                        // remove returns the removed entry; if it was the main
                                        // one, the first remaining entry becomes main and is
                                        // broadcast.
                                        if (myDecisionList.remove(position).getId() == mainDecisionItem.getId()) {
                                            mainDecisionItem = myDecisionList.get(0);
                                            EventBus.getDefault().post(new SelectDecisionEvent(mainDecisionItem));
                                        }
                                        // Rebinding every row also refreshes the positions
                                        // captured by the click listeners, so later taps use
                                        // indices that are valid after the removal.
                                        adapter.notifyDataSetChanged();
                                        // Persists only after the in-memory list has changed.
                                        updateMyDecisionList4SP();
                                        dialog.dismiss();
                                        ToastUtils.showShort("删除成功");
                                    }
                                });
                        dialog.show();
                    }
                });
            }
        };
        View addAreaView = LayoutInflater.from(this).inflate(R.layout.add_decision_foot, null, false);
        addAreaView.findViewById(R.id.add_decision).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With five or more entries, the add screen opens only after requestVipPermission
                // grants access under the reward-ad key; below five it opens at once.
                if (myDecisionList.size() >= 5) {
                    requestVipPermission(Config.AD_REWARD_ADD_ITEMS, new com.draveto.module.smartapp.base.BaseActivity.Listener() {
                        @Override
                        public void onPermissionGranted() {
                            Intent intent = new Intent(activity, AddDecisionActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(activity, AddDecisionActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The add row sits after the list as a footer.
        adapter.setFootView(addAreaView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, BaseRecyclerHolder holder, int position) {
                // Selecting a row announces it as the new choice and closes the list.
                EventBus.getDefault().post(new SelectDecisionEvent(myDecisionList.get(position)));
                finish();
            }
        });

        ivBuiltIn = findViewById(R.id.iv_built_in);
        ivBuiltIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BuiltInDecisionActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 监听事件的方法，方法名随意，但是参数必须是自定义的对应类型，否则接收不到事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateDecisionItemEvent event) {
        updateItem(event);
    }

    private void updateItem(UpdateDecisionItemEvent event) {
        DecisionList.DecisionItem decisionItem = event.getDecisionItem();
        // Replaces the entry at the index that the edit screen was given.
        myDecisionList.set(event.getPosition(), decisionItem);
        adapter.notifyDataSetChanged();
        updateMyDecisionList4SP();
        // If the edited entry is the main one, listeners receive the new version.
        updateMainDecision4SP(decisionItem);
    }

    /**
     * 监听事件的方法，方法名随意，但是参数必须是自定义的对应类型，否则接收不到事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddDecisionEvent event) {
        addItem(event);
    }

    private void addItem(AddDecisionEvent event) {
        // The new id is the last entry's id plus one; for example, ids 1, 2 and 4 give 5.
        int lastId = myDecisionList.get(myDecisionList.size() - 1).getId() + 1;
        DecisionList.DecisionItem item = event.getDecisionItem();
        item.setId(lastId);

        myDecisionList.add(item);
        adapter.notifyDataSetChanged();
        updateMyDecisionList4SP();
    }

    /**
     * Writes the entire current list as one DecisionList JSON string under PREF_MY_DECISION_LIST,
     * replacing what was stored there.
     */
    private void updateMyDecisionList4SP() {
        DecisionList newList = new DecisionList();
        newList.setDecisionItemList(myDecisionList);
        SmartPref.put(SmartPref.PREF_MY_DECISION_LIST, GsonUtils.getGson().toJson(newList));
    }

    private void updateMainDecision4SP(DecisionList.DecisionItem newDecisionItem) {
        // Compares ids only, and posts SelectDecisionEvent when they match; this method writes no
        // preference itself.
        if (mainDecisionItem.getId() == newDecisionItem.getId()) {
            EventBus.getDefault().post(new SelectDecisionEvent(newDecisionItem));
        }
    }
}
