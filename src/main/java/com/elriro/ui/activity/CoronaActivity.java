/*
 * Runs a random pick among the circles laid out by CoronaLayout. When the layout reports a start,
 * the activity chains delayed main-handler steps that each light one random circle, play a tick
 * and vibrate, with the gaps growing along a fixed schedule until a final pick plays a second
 * sound. The action bar is hidden for the whole draw, and that visibility also tells onRestart
 * that a draw was cut short. Pending steps are dropped in onStop, and leaving posts
 * FinishPageEvent before finishing.
 */
package com.elriro.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elriro.BaseActivity;
import com.elriro.Config;
import com.elriro.InitApp;
import com.elriro.R;
import com.elriro.data.events.FinishPageEvent;
import com.elriro.ui.dialog.ConfirmDialog;
import com.elriro.ui.widget.Circle;
import com.elriro.ui.widget.CoronaLayout;
import com.elriro.utils.VibratorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class CoronaActivity extends BaseActivity {

    private CoronaLayout coronaLayout;
    private TextView resetTv;
    private View actionBar;

    /**
     * Gaps in milliseconds between highlight steps, filled by initData: 12 of 200, 6 of 250, 3 of
     * 300 and 1 of 350, which makes 22 entries.
     */
    private List<Integer> delayTime = new ArrayList<>();
    private List<Circle> mCircles;
    /**
     * Index lit by the previous step, kept so that the next random pick can be moved off it.
     */
    private int oldActive = -1;
    private int active = -1;
    private int timeIndex = 0;
    /**
     * Cleared when a reset is confirmed, so any step still queued on the handler returns without
     * acting. It is set again at the next start.
     */
    private boolean state = true;
    private MediaPlayer mp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corona);
        initData();

        actionBar =   findViewById(R.id.action_bar);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        coronaLayout =   findViewById(R.id.circle_box);



        coronaLayout.setOnStartListener(new CoronaLayout.OnStartListener() {
            @Override
            public void onStart(List<Circle> circles) {
                actionBar.setVisibility(View.INVISIBLE);
                // Resets the counter and the selection so that each draw walks the delay schedule
                // from its start. The first step waits 500 ms.
                timeIndex = 0;
                active = -1;
                state = true;
                mCircles = circles;
                mp = MediaPlayer.create(activity, R.raw.roulette);
                randomSelect(500,mp);

            }
        });

        resetTv = findViewById(R.id.reset);
        resetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(activity, "确认", "确定要重新开始吗？", new ConfirmDialog.Listener() {
                    @Override
                    public void cancel(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void confirm(ConfirmDialog dialog) {
                        state = false;
                        coronaLayout.reset();
                        dialog.dismiss();
                    }
                }).show();

            }
        });

        initAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishPage();
    }

    private void initAd() {
        getAd().loadBanner(Config.AD_BANNER_CORONA, findViewById(R.id.ads_container));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes every callback and message pending on that handler, not only the draw steps, so
        // the draw freezes while the screen is hidden.
        InitApp.getMainHandler().removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 离开时停下的抽选，回来后接着完成
        if (actionBar.getVisibility() == View.INVISIBLE) {
            // Resumes at the current timeIndex with no delay, so the rest of the schedule still
            // runs.
            randomSelect(0, mp);
        }
    }

    private void initData() {
        for (int i = 0; i < 12; i++) {
            delayTime.add(200);
        }
        for (int i = 0; i < 6; i++) {
            delayTime.add(250);
        }
        for (int i = 0; i < 3; i++) {
            delayTime.add(300);
        }
        for (int i = 0; i < 1; i++) {
            delayTime.add(350);
        }

    }

    private void randomSelect(int time, final MediaPlayer mp) {
        InitApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!state) {
                    return;
                }
                if (active >= 0) {
                    // If clearing the previous circle throws, the step returns without scheduling
                    // another, which ends the chain.
                    try {
                        mCircles.get(active).setActive(false);
                    } catch (Exception e) {
                        return;
                    }
                }
                Random random = new Random();
                active = random.nextInt(mCircles.size());
                // A repeat of the last pick moves to the next circle, or to the previous one if it
                // is the last circle. With 6 circles, a repeated 5 becomes 4.
                if (active == oldActive) {
                    if (active < mCircles.size() - 1) {
                        active += 1;
                    } else {
                        active -= 1;
                    }
                }

                oldActive = active;
                mCircles.get(active).setActive(true);
                mp.start();
                VibratorUtils.getInstance(activity).vibrate(10);
                coronaLayout.invalidate();
                // Each step schedules the next one with delayTime[timeIndex]. Once timeIndex
                // reaches 21, the last index, this branch is skipped and the current circle stays
                // lit as the result.
                if (timeIndex < delayTime.size() - 1) {
                    randomSelect(delayTime.get(timeIndex), mp);
                    timeIndex++;
                } else {
                    MediaPlayer mpSelected = MediaPlayer.create(activity, R.raw.selected);
                    // The tick player is released after its current playback, and the result sound
                    // releases itself when it finishes.
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mpSelected.start();
                    mpSelected.setOnCompletionListener(MediaPlayer::release);
                    actionBar.setVisibility(View.VISIBLE);

                }
            }
        }, time);
    }

    private void finishPage() {
        EventBus.getDefault().post(new FinishPageEvent());
        finish();
    }
}
