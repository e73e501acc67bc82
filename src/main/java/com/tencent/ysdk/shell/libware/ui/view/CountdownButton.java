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
     * Normal text colour. h below is the same blue with partial alpha, used while the button is
     * disabled or counting down.
     */
    private static final int g_2 = Color.parseColor("#ff0080ff");
    private static final int h = Color.parseColor("#730080ff");
    private Timer c;
    private long b;
    private b f;
    private c d;
    /**
     * Captured once, after the superclass constructor has applied the XML attributes. The
     * countdown suffix is always appended to this base text.
     */
    private String a = getText().toString();
    private boolean e;

    public interface c {
        void onClick(View view);

        // 倒计时期间被点击时回调
        void a(View view);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTextColor(g_2);  //设置text文字到颜色

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // While a countdown runs, clicks go to a() and do not restart it. Otherwise the
                // countdown starts before onClick is called.
                if (CountdownButton.this.e) {
                    if (CountdownButton.this.d != null) {
                        CountdownButton.this.d.a(CountdownButton.this);
                    }
                } else {
                    CountdownButton.this.c();

                    if (CountdownButton.this.d != null) {
                        CountdownButton.this.d.onClick(CountdownButton.this);
                    }
                }
            }
        });
    }

    public void a(c listener) {
        this.d = listener;
    }

    /**
     * Stops any countdown, then shows the base text dimmed and disabled. Nothing in this class
     * enables the button again.
     */
    public synchronized void b() {
        d();
        setEnabled(false);
        setTextColor(h);  //设置text文字到颜色
        setText(a);
    }

    /**
     * Cancels any earlier timer and task first, so only one countdown ticks at a time. The first
     * tick runs at once, then every 1000 ms.
     */
    public synchronized void c() {
        e = true;
        if (c != null) {
            c.cancel();
        }
        if (f != null) {
            f.cancel();
        }
        //设置定时器
        c = new Timer();
        b = System.currentTimeMillis();
        f = new b();
        c.schedule(f, 0, 1000);
        //设置半透明
        setTextColor(h);
    }

    public synchronized void d() {
        if (c != null) {
            c.cancel();
        }

        if (f != null) {
            f.cancel();
        }
        e = false;
    }


    private class b extends TimerTask {

        @Override
        public void run() {
            // A tick stops the countdown when the returned activity is null or finishing.
            Activity activity = g.m().c();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Seconds left of a 30000 ms window, rounded up. 29400 ms left shows 30,
                        // 400 ms shows 1, and 0 or less ends the countdown.
                        int leaveSecond = (int) Math.ceil((30000 - (System.currentTimeMillis() - CountdownButton.this.b)) / 1000d);
                        t8.a("YSDK.Phone", "leaveSecond= " + leaveSecond);
                        //停留30s倒计时状态
                        setText(a + "(" + leaveSecond + "s)");
                        if (leaveSecond <= 0) {
                            if (CountdownButton.this.c != null) {
                                CountdownButton.this.c.cancel();
                                setText(a);
                                //设置文字到颜色
                                setTextColor(g_2);
                                e = false;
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
