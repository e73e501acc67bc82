/*
 * A login-button row holding an icon and a label, inflated from a layout looked up by name through
 * c9. It uses the inflater of g.m().q() rather than the constructor's context. The three setters
 * apply background, icon and text on the UI thread through post.
 */
package com.tencent.ysdk.shell.libware.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ysdk.shell.c9;
import com.tencent.ysdk.shell.framework.g;
import com.tencent.ysdk.shell.t8;

public class c extends LinearLayout {
    private final static String TAG = "YSDK.c";
    private ImageView iconView = null;
    private TextView textView = null;

    public c(Context context) {
        super(context);
        View v = LayoutInflater.from(g.m().q())
                .inflate(c9.d("com_tencent_ysdk_login_dialog_common_login_btn"), this, true);

        iconView = v.findViewById(c9.c("com_tencent_ysdk_login_dialog_common_login_icon"));
        textView = v.findViewById(c9.c("com_tencent_ysdk_login_dialog_common_login_text"));

    }

    /**
     * Lookup and loading are wrapped so a missing or failing background is only logged and the
     * view keeps its current background.
     */
    public void a(final String bg) {
        this.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Drawable drawable = g.m().q().getResources().getDrawable(c9.b(bg));
                    setBackgroundDrawable(drawable);
                } catch (Throwable throwable) {
                    t8.c(TAG, "updateLoginBg fail " + throwable.getMessage());
                }
            }
        });

    }

    public void b(final String icon) {

        // A null or empty icon name hides the icon at once, without posting; this method never
        // makes the icon visible again.
        if (TextUtils.isEmpty(icon)) {
            iconView.setVisibility(GONE);
            return;
        }
        this.post(new Runnable() {
            @Override
            public void run() {
                try {
                    iconView.setImageResource(c9.b(icon));
                } catch (Throwable throwable) {
                    t8.c(TAG, "updateLoginIcon fail " + throwable.getMessage());
                }

            }
        });

    }

    /**
     * Posted like the other setters, so the text is applied after any background or icon update
     * queued earlier.
     */
    public void c(final String text) {
        this.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
            }
        });

    }
}
