/*
 * Hosts the Cocos game and runs startup as a chain of Handler messages. About 200 ms after
 * onCreate it shows the privacy dialog, or skips it when no longer needed. After consent it
 * initialises YSDK, queues a guest login at 100 ms, ad setup at 1 s and a phone-state permission
 * check at 30 s. Each lifecycle callback is forwarded to SDKWrapper, and activity results also go
 * to YSDKApi. As IRHAppHanlder it supplies a JSON config, the about panel, the exit dialog and
 * store rating, and passes ad readiness and reward results to the game's JavaScript on the game
 * thread.
 */
package com.tencent.tmgp.ydxh.idiom;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.service.SDKWrapper;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tallavia.rhlibs.GDTHelper;
import com.tallavia.rhlibs.IRHAppHanlder;
import com.tallavia.rhlibs.RHPermissionManager;
import com.tallavia.rhlibs.RHPlatformHandler;
import com.tallavia.rhlibs.RHPrivacyManager;
import com.tallavia.rhlibs.YSDKCallback;
import com.tallavia.rhlibs.YSDKManager;

public class AppActivity extends CocosActivity implements IRHAppHanlder {

    private static final String TAG = "AppActivity(qq)";
    // 源码工程 客户端配置
    private final boolean IS_BOARD_GAME = false; // true-棋牌项目， false-休闲项目
    private final String AD_APP_ID = "1206105000";
    private final String AD_INTERSTITIAL_ID = "106149";
    private final String AD_REWARD_ID = "105184";
    private final String AD_BANNER_ID = "105182";
    private final String AD_SPLASH_ID = "105185";
    private final boolean IS_LANDSCAPE = false;

    /**
     * Message codes for the Handler built in onCreate; each code maps to one startup step.
     */
    private final int MSG_PRIVACY = 1;
    private final int MSG_INIT_ADS = 2;
    private final int MSG_LOGIN = 3;
    private final int MSG_PERMISSION = 4;

    /**
     * Assigned in onCreate; the later steps check it for null before queuing more messages.
     */
    private static Handler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKWrapper.shared().init(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This activity is passed twice: once as the Activity and once as the IRHAppHanlder whose
        // callbacks are implemented below.
        RHPlatformHandler.init(this, this);
        YSDKManager.init(this);
        // Created on the UI thread, so every step runs on the main looper; returning true marks
        // each message as handled, unknown codes included.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PRIVACY:
                        showPrivacyDialog();
                        break;
                    case MSG_INIT_ADS:
                        initAds();
                        break;
                    case MSG_LOGIN:
                        loginGame();
                        break;
                    case MSG_PERMISSION:
                        checkAndRequestPermissions();
                        break;
                }
                return true;
            }
        });
        // Starts the chain: the privacy step runs 200 ms after onCreate rather than inside it.
        mHandler.sendEmptyMessageDelayed(MSG_PRIVACY, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SDKWrapper is torn down only when this activity is the task root; an instance stacked on
        // an existing task returns here.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
        // Both SDKWrapper and YSDK receive every activity result, in that order.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    @Override
    public String getConfigStr() {
        return "{\"appName\": \"成了个语\",\"copyright\": \"软著著作权人：示例网络工作室\\n软著登记号：2023SR1552688\",\"age\": \"8+\",\"isShowHealthView\": true,\"isShowAbout\": true,\"isShowMoreGame\": false,\"isShowLeaderboard\": false,\"isShowRecommend\": false,\"isShowRate\": true,\"isAlwaysShowColor\": false,\"isRewardAdEnabled\": true,\"isShowSidebar\": false,\"isShowDesktop\": false}";
    }

    @Override
    public void showAbout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String policyUrl = "";
                String eulaUrl = "";
                // The panel takes the EULA link first, then the policy link.
                RHPrivacyManager.getInstance(AppActivity.this).showAboutPanel(AppActivity.this, eulaUrl, policyUrl);
            }
        });
    }

    @Override
    public void showExitView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(AppActivity.this)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.quit_msg)
                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                AppActivity.this.finish();
                                // finish alone would leave the process running; System.exit(0)
                                // ends it right after the dialog is dismissed.
                                System.exit(0);
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
            }
        });
    }

    @Override
    public void rateGame() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    @Override
    public void showMoreGame() {
    }

    @Override
    public void interstitialAdReady(boolean canShow) {
        // The boolean is written into the script text as a literal; evalString must run on the
        // Cocos game thread, so the call is posted there rather than run on the caller's thread.
        final String js;
        if (canShow) {
            js = "interstitialAdReady(true)";
        }else {
            js = "interstitialAdReady(false)";
        }
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    @Override
    public void rewardAdReady(boolean canShow) {
        // Same pattern as interstitialAdReady, calling the script's rewardAdReady.
        final String js;
        if (canShow) {
            js = "rewardAdReady(true)";
        }else {
            js = "rewardAdReady(false)";
        }
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    @Override
    public void rewardAdHandle(boolean isComplete) {
        final String js;
        if (isComplete) {
            // The JavaScript name called here is rewaraAdHandle, and the game script must define a
            // function with exactly that name.
            js = "rewaraAdHandle(true)";
        }else {
            js = "rewaraAdHandle(false)";
        }
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }


    /**
     * First startup step; both branches end in agreedPrivacyHandler, so privacy consent is the
     * only gate before YSDK init.
     */
    private void showPrivacyDialog() {
        //是否需要显示隐私政策
        if (RHPrivacyManager.getInstance(this).isNeedShowPrivacy()) {
            RHPrivacyManager.getInstance(this).showCommonPrivacyDialog(this, new RHPrivacyManager.IPrivacyListener() {
                @Override
                public void agreedPrivacy() {
                    agreedPrivacyHandler();
                }
            });
        }else {
            //不需要显示隐私政策，则直接进行后续流程
            agreedPrivacyHandler();
        }
    }

    /**
     * Public so the privacy listener can call it; it queues the rest of startup.
     */
    public void agreedPrivacyHandler() {
        initQQ();
        if (mHandler != null) {
            //延迟请求权限
            mHandler.removeMessages(MSG_PERMISSION);
            // 30 * 1000 = 30000 ms, so the permission prompt appears 30 s after consent; removing
            // pending messages first leaves only one queued request if consent is handled twice.
            mHandler.sendEmptyMessageDelayed(MSG_PERMISSION, 30 * 1000);
        }
    }


    private void initQQ() {
        // YSDK is initialised before its listeners are set and before the login queued below.
        YSDKApi.init();

        // One callback object serves as both the user listener and the anti-addiction listener.
        YSDKCallback ysdkCallback = new YSDKCallback();

        YSDKApi.setUserListener(ysdkCallback);
        YSDKApi.setAntiAddictListener(ysdkCallback);

        if (mHandler != null) {
            mHandler.removeMessages(MSG_INIT_ADS);
            // Ads are queued at 1000 ms and login at 100 ms, so login is requested before ad setup
            // even though it is queued second.
            mHandler.sendEmptyMessageDelayed(MSG_INIT_ADS, 1000);
        }

        if (mHandler != null) {
            mHandler.removeMessages(MSG_LOGIN);
            mHandler.sendEmptyMessageDelayed(MSG_LOGIN, 100);
        }

    }

    private void checkAndRequestPermissions() {
        // Only READ_PHONE_STATE is handled; the request is made only while the manager reports it
        // is still needed.
        if (RHPermissionManager.getInstance().isNeedRequestPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            RHPermissionManager.getInstance().checkAndRequestPermission(this, true, Manifest.permission.READ_PHONE_STATE);
        }
    }

    private void loginGame() {
        // Logs in through the Guest platform, without asking the player to choose an account.
        YSDKApi.login(ePlatform.Guest);
    }

    private void initAds() {
        // The ad unit ids are passed in the order splash, interstitial, reward, banner, which
        // differs from the order the fields are declared in.
        GDTHelper gdtHelper = new GDTHelper(this, AD_APP_ID, AD_SPLASH_ID, AD_INTERSTITIAL_ID, AD_REWARD_ID, AD_BANNER_ID);
        RHPlatformHandler.initAds(gdtHelper);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // index walks grantResults in step with permissions, because Android delivers the two as
        // parallel arrays.
        int index = 0;
        // Results for any other request code are ignored.
        if (requestCode == RHPermissionManager.REQUEST_CODE) {
            for (String permission : permissions) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    // Each permission that was not granted is passed to forbidRequestPermission.
                    RHPermissionManager.getInstance().forbidRequestPermission(this, permission);
                }
                index++;
            }
        }
    }
}
