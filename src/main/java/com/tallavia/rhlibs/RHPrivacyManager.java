/*
 * Shows the terms dialog until the player agrees, and stores that agreement in private
 * SharedPreferences so isNeedShowPrivacy turns false on later launches. It also builds the about
 * dialog with the version and optional links. getInstance keeps one instance and refreshes its
 * application context on every call, so prefs() keeps working after the activity that first asked
 * is gone. The agreement key is only ever set to true here; nothing in this class clears it.
 */
package com.tallavia.rhlibs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

/**
 * The privacy terms the player must agree to before the game starts, remembered across launches,
 * and the about panel.
 */
public class RHPrivacyManager {
    private static final String PREFS_NAME = "rh_privacy";
    private static final String KEY_AGREED = "agreed";

    private static RHPrivacyManager sInstance;
    /**
     * Holds the application context rather than the activity, so the singleton does not keep a
     * finished activity alive.
     */
    private Context mContext;

    public interface IPrivacyListener {
        void agreedPrivacy();
    }

    /**
     * Synchronized so that two threads calling it for the first time cannot create two instances.
     */
    public static synchronized RHPrivacyManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RHPrivacyManager();
        }
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isNeedShowPrivacy() {
        // A missing key reads as false, so a fresh install or cleared app data shows the terms
        // again.
        return !prefs().getBoolean(KEY_AGREED, false);
    }

    /**
     * Agree remembers it and goes on through the listener. The game cannot run without the terms,
     * so disagree closes the activity.
     */
    public void showCommonPrivacyDialog(final Activity activity, final IPrivacyListener listener) {
        // Not cancelable, so back or a touch outside cannot dismiss it; the player has to press
        // one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // apply writes to disk later but updates the in-memory value at once, so
                        // an isNeedShowPrivacy call after this already returns false.
                        prefs().edit().putBoolean(KEY_AGREED, true).apply();
                        listener.agreedPrivacy();
                    }
                })
                .setNegativeButton(R.string.privacy_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Nothing is stored on disagree, so the next launch asks again.
                        activity.finish();
                    }
                }).create().show();
    }

    /**
     * App name and version, with a link for each url that is not empty.
     */
    public void showAboutPanel(Activity activity, String eulaUrl, String policyUrl) {
        // Stays empty if the package lookup fails, and the about line is then formatted with an
        // empty version.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed.
        }
        // Links go into a SpannableStringBuilder so the message can carry URLSpans after the plain
        // version line.
        SpannableStringBuilder text = new SpannableStringBuilder(activity.getString(R.string.about_version, version));
        appendLink(text, activity.getString(R.string.about_eula), eulaUrl);
        appendLink(text, activity.getString(R.string.about_policy), policyUrl);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.app_name)
                .setMessage(text)
                .setPositiveButton(R.string.str_ok, null)
                .create();
        // The movement method is set on the shown dialog's message view; without
        // LinkMovementMethod the URLSpans look like links but taps on them do nothing.
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void appendLink(SpannableStringBuilder text, String label, String url) {
        // Null or empty urls are skipped, so a link and its line break appear only for a url that
        // was given.
        if (TextUtils.isEmpty(url)) return;
        // append returns the builder, so start is the length after the newline and the span covers
        // exactly the label. For example, an 11-character version line plus the newline gives
        // start 12, and a 4-character label spans 12 to 16.
        int start = text.append('\n').length();
        text.append(label).setSpan(new URLSpan(url), start, text.length(), 0);
    }
}
