/*
 * A TextView used as a button with a 30-second lockout. An idle click starts the countdown through
 * c() and then calls the listener's onClick, while a click during the countdown calls the
 * listener's a instead. c() schedules a task every 1000 ms on a fresh Timer. Each tick posts to
 * the activity from g.m().c() and shows the base text plus the remaining seconds, restoring text,
 * colour and the counting flag at zero. d() stops the timer, and b() stops it and disables the
 * button.
 */
package com.tencent.ysdk.shell.libware.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.ysdk.shell.framework.g;
import com.tencent.ysdk.shell.t8;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownButton extends TextView {
    /**
     * Normal text colour. DIM_COLOR below is the same blue with partial alpha, used while the button is
     * disabled or counting down.
     */
    private static final int NORMAL_COLOR = Color.parseColor("#ff0080ff");
    private static final int DIM_COLOR = Color.parseColor("#730080ff");
    private Timer timer;
    private long startTime;
    private CountdownTask task;
    private c listener;
    /**
     * Captured as a field initialiser, after the TextView constructor has applied the XML text.
     * Later external setText calls do not change it, and both the countdown end and b() restore
     * this value.
     */
    private String baseText = getText().toString();
    /**
     * Set by c() and cleared when the countdown reaches zero or d() runs; the click listener uses
     * it to choose between onClick and a.
     */
    private boolean counting;

    public interface c {
        void onClick(View view);

        // 倒计时期间被点击时回调
        void a(View view);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTextColor(NORMAL_COLOR);  //设置text文字到颜色

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CountdownButton.this.counting) {
                    if (CountdownButton.this.listener != null) {
                        CountdownButton.this.listener.a(CountdownButton.this);
                    }
                } else {
                    CountdownButton.this.c();

                    if (CountdownButton.this.listener != null) {
                        CountdownButton.this.listener.onClick(CountdownButton.this);
                    }
                }
            }
        });
    }

    public void a(c listener) {
        this.listener = listener;
    }

    /**
     * Leaves the button disabled and dimmed with its base text; no code in this class re-enables
     * it.
     */
    public synchronized void b() {
        d();
        setEnabled(false);
        setTextColor(DIM_COLOR);  //设置text文字到颜色
        setText(baseText);
    }

    public synchronized void c() {
        counting = true;
        // Any running timer and task are cancelled first so a restart never leaves two tickers. A
        // cancelled Timer cannot be scheduled again, which is why a new one is created below.
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
        //设置定时器
        timer = new Timer();
        startTime = System.currentTimeMillis();
        task = new CountdownTask();
        // Delay 0 makes the first tick immediate, so the text shows (30s) right away.
        timer.schedule(task, 0, 1000);
        //设置半透明
        setTextColor(DIM_COLOR);
    }

    public synchronized void d() {
        if (timer != null) {
            timer.cancel();
        }

        if (task != null) {
            task.cancel();
        }
        counting = false;
    }


    private class CountdownTask extends TimerTask {

        @Override
        public void run() {
            // A tick stops the countdown when the returned activity is null or finishing.
            Activity activity = g.m().c();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Remaining whole seconds, rounded up. An elapsed time of 1200 ms gives
                        // ceil(28.8) = 29. An elapsed time of 30050 ms gives ceil(-0.05), which
                        // casts to 0 and ends the countdown.
                        int leaveSecond = (int) Math.ceil((30000 - (System.currentTimeMillis() - CountdownButton.this.startTime)) / 1000d);
                        t8.a("YSDK.Phone", "leaveSecond= " + leaveSecond);
                        //停留30s倒计时状态
                        setText(baseText + "(" + leaveSecond + "s)");
                        if (leaveSecond <= 0) {
                            if (CountdownButton.this.timer != null) {
                                CountdownButton.this.timer.cancel();
                                setText(baseText);
                                //设置文字到颜色
                                setTextColor(NORMAL_COLOR);
                                counting = false;
                            }
                        }
                    }
                });
            } else {
                CountdownButton.this.d();
            }

        }
    }
}
