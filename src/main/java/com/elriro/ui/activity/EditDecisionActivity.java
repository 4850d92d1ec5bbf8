/*
 * Edits one decision, made of a title and a list of option strings, received through the launching
 * intent, and sends the result back over EventBus. Each option row is an editable field that
 * writes every change straight into the backing list. Rows can be removed down to a minimum and
 * added through a footer button. Confirm validates the title and options, updates the received
 * item in place, and posts an add event when the screen was opened from the built-in list, or an
 * update event carrying the item's index otherwise.
 */
package com.elriro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elriro.BaseActivity;
import com.elriro.Common;
import com.elriro.Config;
import com.elriro.R;
import com.elriro.data.events.AddDecisionEvent;
import com.elriro.data.events.UpdateDecisionItemEvent;
import com.elriro.data.model.DecisionList;
import com.elriro.ui.dialog.ConfirmDialog;
import com.elriro.utils.Utils;
import com.elriro.utils.recyclerview.BaseRecyclerAdapter;
import com.elriro.utils.recyclerview.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditDecisionActivity extends BaseActivity implements View.OnClickListener {

    private EditText decisionName;
    private ImageView confirmIv;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<String> adapter;
    private DecisionList.DecisionItem decisionItem;

    private String fromActivity;
    /**
     * Position of the item in the caller's list. It is read only when the screen was opened from
     * the user's own list, and it is -1 if that extra is missing.
     */
    private int decisionIndex;

    private final String DIALOG_EDIT_TITLE = "放弃修改";
    private final String DIALOG_EDIT_CONTENT = "您当前操作未保存，是否放弃修改？";



    /**
     * Working copy of the option texts. The adapter is constructed with this list, and edits,
     * removals and additions all change it.
     */
    private List<String> decisionItemList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_decision);


        // initView must run before initData, because initData calls setText on decisionName and
        // notifyDataSetChanged on the adapter that initView creates.
        initView();
        initData();
        initAd();
    }

    private void initAd() {
        getAd().loadBanner(Config.AD_BANNER_DECISION_LIST, findViewById(R.id.ads_container));
        Log.e("AD_BANNER_DECISION_LIST", "AD_BANNER_DECISION_LIST");
    }

    private void initData() {
        Intent intent = getIntent();
        try {
            decisionItem = (DecisionList.DecisionItem) intent.getSerializableExtra(Common.EXTRA_EDIT_DECISION);
            fromActivity = intent.getStringExtra(Common.EXTRA_EDIT_FROM_ACTIVITY);
            // Any failure while reading the extras, such as a missing origin string or item, lands
            // in the catch and closes the screen.
            if (fromActivity.equals(Common.EXTRA_EDIT_FROM_ACTIVITY_MY)) {
                decisionIndex = intent.getIntExtra(Common.EXTRA_EDIT_DECISION_INDEX, -1);
            }

            // Copies the options instead of editing the item's own list. The item only receives
            // the new list on confirm.
            decisionItemList.clear();
            decisionItemList.addAll(decisionItem.getList());
            decisionName.setText(decisionItem.getName());
        } catch (Exception e) {
            finish();
        }
        adapter.notifyDataSetChanged();
    }

    private void initView() {

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through this button always goes through a discard confirmation, even
                // when nothing was changed.
                new ConfirmDialog(activity, DIALOG_EDIT_TITLE, DIALOG_EDIT_CONTENT, new ConfirmDialog.Listener() {
                    @Override
                    public void cancel(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void confirm(ConfirmDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
            }
        });
        decisionName = findViewById(R.id.decision_name);

        confirmIv = findViewById(R.id.iv_confirm);
        confirmIv.setOnClickListener(this);


        recyclerView = findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BaseRecyclerAdapter<String>(context, decisionItemList, R.layout.recycle_edit_decision) {
            @Override
            public void convert(final BaseRecyclerHolder holder, String item, int position) {

                final EditText et = holder.getView(R.id.et_decision_item);
                // 复用的行先去掉上次绑定的监听，避免重复触发
                et.removeTextChangedListener((TextWatcher) et.getTag());
                // The old watcher is removed before the text is set, so it cannot write this
                // item's text into the position of the row it was bound to before.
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
                        // The position is looked up when the text changes rather than captured at
                        // bind time, so it stays correct after rows above are removed. This relies
                        // on the EditText's direct parent being the row view.
                        int pos = recyclerView.getChildAdapterPosition((View) et.getParent());
                        String data = s.toString().trim();
                        // The list stores the trimmed text, while the field keeps the text exactly
                        // as typed.
                        adapter.getData().set(pos, data);
                    }
                };
                et.addTextChangedListener(watcher);
                et.setTag(watcher);


                final ImageView removeIv = holder.getView(R.id.remove);
                removeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal is refused once the list is at the minimum size, so this button
                        // cannot shrink the list below it.
                        if (decisionItemList.size() <= Config.DECISION_ITEM_MIN_SIZE) {
                            ToastUtils.showShort("最少保留两个决定项");
                        } else {
                            int pos = recyclerView.getChildAdapterPosition((View) removeIv.getParent());
                            // A row that is being removed or detached has no adapter position, so
                            // the click is ignored.
                            if (pos == RecyclerView.NO_POSITION) {
                                return;
                            }
                            decisionItemList.remove(pos);
                            adapter.notifyItemRemoved(pos);
                        }
                    }
                });
            }
        };
        View foot = LayoutInflater.from(this).inflate(R.layout.edit_decision_foot, null, false);
        foot.findViewById(R.id.add).setOnClickListener(this);
        adapter.setFootView(foot);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.add:
                // A new option starts as an empty string, which confirm rejects until the user
                // types something.
                decisionItemList.add("");
                adapter.notifyItemInserted(decisionItemList.size() - 1);
                break;
            case R.id.iv_confirm:
                // The checks run in order: title, then each option, then the option count. The
                // first failure shows a toast and stops.
                String title = decisionName.getText().toString().trim();
                if (title.isEmpty()) {
                    ToastUtils.showShort("标题不能为空，请输入决定标题");
                    return;
                }
                if (title.length() > Config.DECISION_TITLE_TEXT_SIZE) {
                    ToastUtils.showShort("标题过长，最多可输入10个字");
                    return;
                }
                for (String s : decisionItemList) {
                    // Trimming here affects only the check; the stored value is left unchanged.
                    s = s.trim();
                    if (s.isEmpty()) {
                        ToastUtils.showShort("选项不能为空，请输入选项内容");
                        return;
                    }
                    if (s.length() > Config.DECISION_ITEM_TEXT_SIZE) {
                        ToastUtils.showShort("选项最多可输入10个字");
                        return;
                    }
                }


                if (decisionItemList.size() < Config.DECISION_ITEM_MIN_SIZE) {
                    ToastUtils.showShort("选项的数量不可小于2个");
                    return;
                }
                if (decisionItemList.size() > Config.DECISION_ITEM_MAX_SIZE) {
                    ToastUtils.showShort("选项的数量不可大于16个");
                    return;
                }

                // The received item is changed in place and then put into the event, so the
                // subscriber gets this same object with the new title and list.
                decisionItem.setName(title);
                decisionItem.setList(decisionItemList);

                // From the built-in list, the item is posted as a new decision and the built-in
                // list screen is closed too. Otherwise an update event carries decisionIndex.
                if (fromActivity.equals(Common.EXTRA_EDIT_FROM_ACTIVITY_BUILTIN)) {
                    EventBus.getDefault().post(new AddDecisionEvent(decisionItem));
                    ActivityUtils.finishActivity(BuiltInDecisionActivity.class);
                    finish();
                } else {
                    EventBus.getDefault().post(new UpdateDecisionItemEvent(decisionItem, decisionIndex));
                    finish();
                }
                break;
        }
    }
}
