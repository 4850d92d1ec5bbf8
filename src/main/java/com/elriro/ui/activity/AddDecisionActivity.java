/*
 * Screen for composing a new decision: a title field plus a RecyclerView of editable option rows
 * backed by itemList, with a footer button that calls adapter.addData with an empty string. Each
 * row's TextWatcher copies its trimmed text back into the adapter data at the row's current
 * position, and each row's delete button removes its entry. Saving validates the title and options
 * against Config limits, wraps them in a DecisionItem and posts it as an AddDecisionEvent on
 * EventBus before finishing.
 */
package com.elriro.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.elriro.BaseActivity;
import com.elriro.Config;
import com.elriro.R;
import com.elriro.data.events.AddDecisionEvent;
import com.elriro.data.model.DecisionList;
import com.elriro.utils.recyclerview.BaseRecyclerAdapter;
import com.elriro.utils.recyclerview.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDecisionActivity extends BaseActivity {

    private ImageView saveIv;
    private EditText titleEt;

    /**
     * Option texts in row order; the adapter is built over this list, and this same list is what
     * the saved DecisionItem receives through setList.
     */
    private List<String> itemList = new ArrayList<>();

    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_decision);
        initView();
        getAd().loadBanner(Config.AD_BANNER_DECISION_LIST, findViewById(R.id.ads_container));
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleEt = findViewById(R.id.decision_name);
        recyclerView = findViewById(R.id.recycler_view);
        // Two blank rows are seeded so a new decision starts with two option fields.
        itemList.add("");
        itemList.add("");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseRecyclerAdapter<String>(context, itemList, R.layout.recycle_edit_decision) {
            @Override
            public void convert(BaseRecyclerHolder holder, String item, final int position) {
                final EditText et = holder.getView(R.id.et_decision_item);
                // 复用的行先去掉上次绑定的监听，避免重复触发
                et.removeTextChangedListener((TextWatcher) et.getTag());
                // The text is set before the new watcher is attached, so binding itself does not
                // write back into the data.
                et.setText(item);
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The position is looked up at edit time from the row's parent view
                        // instead of using the captured position, because notifyItemRemoved does
                        // not rebind the rows that shift up.
                        int pos = recyclerView.getChildAdapterPosition((View) et.getParent());
                        String text = s.toString().trim();
                        adapter.getData().set(pos, text);
                    }
                };
                et.addTextChangedListener(watcher);
                // The watcher is kept in the view tag so the next bind of this recycled row can
                // detach it first.
                et.setTag(watcher);
                final ImageView removeIv = holder.getView(R.id.remove);
                removeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion is refused once the list is at the minimum size, so removing
                        // rows can never take the count below it.
                        if (itemList.size() <= Config.DECISION_ITEM_MIN_SIZE) {
                            ToastUtils.showShort("最少保留两个决定项");
                            return;
                        }
                        int pos = recyclerView.getChildAdapterPosition((View) removeIv.getParent());
                        // A row whose adapter position is unknown (NO_POSITION, -1) is ignored
                        // rather than used as a list index.
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        itemList.remove(pos);
                        // The remaining rows keep their views; their watchers and delete buttons
                        // still target the right entries because both look up positions afresh.
                        adapter.notifyItemRemoved(pos);
                    }
                });
            }
        };
        View foot = LayoutInflater.from(this).inflate(R.layout.edit_decision_foot, null, false);
        foot.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.addData("");
            }
        });

        adapter.setFootView(foot);
        recyclerView.setAdapter(adapter);
        saveIv = findViewById(R.id.save);
        saveIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation stops at the first failing check and shows a single toast; nothing is
                // posted until every check passes.
                String title = titleEt.getText().toString().trim();
                if (title.isEmpty()) {
                    ToastUtils.showShort("标题不能为空，请输入决定标题");
                    return;
                }

                if (title.length() > Config.DECISION_TITLE_TEXT_SIZE) {
                    ToastUtils.showShort("标题过长，最多可输入10个字");
                    return;
                }

                // Each option is trimmed only for checking; the list entries themselves are
                // whatever the row watchers stored.
                for (String itemText : itemList) {
                    itemText = itemText.trim();
                    if (itemText.isEmpty()) {
                        ToastUtils.showShort("选项不能为空，请输入选项内容");
                        return;
                    }
                    if (itemText.length() > Config.DECISION_ITEM_TEXT_SIZE) {
                        ToastUtils.showShort("选项最多可输入10个字");
                        return;
                    }
                }

                // Count checks run after the content checks, so an empty option is reported before
                // a wrong count.
                if (itemList.size() < Config.DECISION_ITEM_MIN_SIZE) {
                    ToastUtils.showShort("选项的数量不可小于2个");
                    return;
                }

                if (itemList.size() > Config.DECISION_ITEM_MAX_SIZE) {
                    ToastUtils.showShort("选项的数量不可大于16个");
                    return;
                }

                DecisionList.DecisionItem decisionItem = new DecisionList.DecisionItem();
                decisionItem.setName(title);
                decisionItem.setList(itemList);

                // The finished item leaves the screen only through this event; the activity keeps
                // no result of its own and closes right after.
                EventBus.getDefault().post(new AddDecisionEvent(decisionItem));

                finish();
            }
        });
    }
}
