/*
 * Clickable text span that keeps a URL. A click passes a z8 built from g.m().c() and that URL to
 * g9.a, and updateDrawState paints the span with no underline and a transparent background and
 * text colour.
 */
package com.tencent.ysdk.shell.libware.ui.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.ysdk.shell.framework.g;
import com.tencent.ysdk.shell.g9;
import com.tencent.ysdk.shell.z8;

public class a extends ClickableSpan {
    private String url;

    public a(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // 点击超链接后的处理
        g9.a(new z8(g.m().c(), url));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 设置无下划线
        ds.setUnderlineText(false);
        // 设置背景色为透明
        ds.bgColor = 0x00000000;
        // 设置文本颜色
        ds.setColor(Color.TRANSPARENT);

    }
}
