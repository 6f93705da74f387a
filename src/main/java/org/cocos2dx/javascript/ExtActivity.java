/*
 * Hosts the Cocos2d-x game and bridges it to the Sdk and Platform layer. onCreate follows a fixed
 * order: drop non-root duplicates, publish itself in _context, unpack the OBB archive, start
 * TDManager, register every notifier, and only then initialize and attach the SDK. onStart,
 * onResume, onPause, onStop, onRestart, onDestroy, onActivityResult and onNewIntent each call
 * super first and then forward the event to Sdk. SDK callbacks are re-posted to the GL thread,
 * where they call JavaScript functions on QuickMgr or IAPManager through
 * Cocos2dxJavascriptJavaBridge.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.rallatix.Extend;
import com.rallatix.Platform;
import com.rallatix.Sdk;
import com.rallatix.entity.UserInfo;
import com.rallatix.notifier.ExitNotifier;
import com.rallatix.notifier.InitNotifier;
import com.rallatix.notifier.LoginNotifier;
import com.rallatix.notifier.LogoutNotifier;
import com.rallatix.notifier.PayNotifier;
import com.rallatix.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ExtActivity extends Cocos2dxActivity{

    /**
     * Set in onCreate only by the task-root instance and never cleared here. Common reads it, so
     * it stays null until that assignment runs.
     */
    public static Cocos2dxActivity _context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * 如果在部分界面存在多次启动的情况,请使用 isTaskRoot 判断规避一下
         */
        if(!isTaskRoot()){
            // A non-root duplicate finishes at once, before the obb check, TD and SDK init.
            finish();
            return;
        }

        // Assigned only after the root check, so a duplicate that finishes never replaces the
        // running instance.
        _context = this;
        /**
         * 解析obb包
         * 必须
         */
        checkParseObb();

        //初始化TD
        TDManager.init(this);

        /**
         * 初始化竖屏
         * 横屏请设置为true
         */
        Platform.getInstance().setIsLandScape(false);

        // Notifiers are attached to Platform before Sdk.init runs, so the InitNotifier is already
        // registered when initialization starts.
        initQkNotifiers();
        String productCode = "";
        String productKey = "";
        int channelId = Const.getChannelId();
        // Const.ChannelId 4 selects its own product code and key, and every other channel ID uses
        // the second pair. The pair chosen is the one handed to Sdk.init.
        if (channelId == 4) {
            Log.d("onCreate", "ExampleCo");
            productCode = "YOUR_PRODUCT_CODE_CHANNEL_4";
            productKey = "YOUR_PRODUCT_KEY_CHANNEL_4";
        } else {
            productCode = "YOUR_PRODUCT_CODE";
            productKey = "YOUR_PRODUCT_KEY";
        }
        /**
         * 初始化SDK
         */
        Sdk.getInstance().init(this, productCode, productKey);

        /**
         * 绑定生命周期
         * 必须
         */
        Sdk.getInstance().onCreate(this);

    }

    /**
     * 生成cocos2dx GLSurfaceView
     * 需要调用如下这个接口设置,否则cocos2dx的一些接口会无法使用.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {

        // The config requested below is red 5, green 6, blue 5 and alpha 0 bits (RGB565 without
        // alpha), with a 16-bit depth buffer and an 8-bit stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // should create stencil buffer

        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 绑定生命周期
         * 必须
         */
        Sdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        /**
         * 绑定生命周期
         * 必须
         */
        Sdk.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        /**
         * 绑定生命周期
         * 必须
         */
        Sdk.getInstance().onDestroy(this);

        if(!isTaskRoot()){

        }
    }

    /**
     * Activity结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to Sdk unfiltered, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 绑定生命周期
         * 必须
         */
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 模式为singleTop时，则会回调
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Only the intent is forwarded here; unlike the other forwards, the activity is not passed
        // to Sdk.
        super.onNewIntent(intent);

        /**
         * 绑定生命周期
         * 必须
         */
        Sdk.getInstance().onNewIntent(intent);
    }

    /**
     * activity从后台重新回到前台时被调用
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        /**
         * 绑定生命周期
         * 必须
         */
        Sdk.getInstance().onRestart(this);
    }

    /**
     * 从当前activity回到主界面时会调用
     */
    @Override
    protected void onStop() {
        super.onStop();

        /** 绑定生命周期
         * 必须
         */
        Sdk.getInstance().onStop(this);
    }

    /**
     * 点击返回钮时被调用时会调用此方法
     */
    @Override
    public void onBackPressed() {
        // Adds nothing to the default back handling; the exit prompt is raised in dispatchKeyEvent
        // instead.
        super.onBackPressed();

    }

    /**
     * 横竖屏切换时被调用时会调用此方法
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * 回复资源之前的调用的方法
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 当此activity将要被暂停时被调用时会调用此方法
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * 当此activity阻塞用户操作就不会被调用
     */
    @Override
    protected void onStart() {
        super.onStart();

        /**
         * 绑定生命周期
         * 必须
         */
        Sdk.getInstance().onStart(this);
    }

    /**
     * 处理键盘事件
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // back键拦截
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // Only the first ACTION_DOWN of a back press (repeat count 0) gets here, so holding
            // the key does not stack dialogs. When Platform's flag is set, exit is left to
            // Sdk.exit. Otherwise a local dialog asks for confirmation: its confirm button calls
            // Sdk.exit with TDManager.application, and its cancel button just closes it.
            if (Platform.getInstance().isShowExitDialog())
                Sdk.getInstance().exit(this);
            else {
                new AlertDialog.Builder(this).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Sdk.getInstance().exit(TDManager.application);
                    }
                }).setNegativeButton("取消", null).show();
            }
        }

        // The key event is never consumed here; it goes to super whether or not the exit path ran.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 按键按下回调
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 权限申请结果回调方法
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Unpacks the OBB archive into files/obbFiles/ unless the "isUnCompress" entry in the "data"
     * preferences already reads "true". A missing key reads as "none" and lets the unpack run.
     * This method never stores "true" itself, so each launch unpacks again until that value is
     * stored.
     */
    private void checkParseObb() {
        //初始化ObbUtils读取本地保存的obb文件
        SharedPreferences settings = getSharedPreferences("data", MODE_PRIVATE);
        if (settings == null) {
            SharedPreferences.Editor localEditor = getSharedPreferences("data", MODE_PRIVATE).edit();
            localEditor.putString("isUnCompress", "false");
            localEditor.commit();
        } else {
            String key = settings.getString("isUnCompress", "none");
            if (key.equals("true")) {
                Log.d("bbt", "had uncompress");
                return;
            }
        }

        // ObbUtils.m_context is set before the path lookup and unzip calls that follow. A missing
        // OBB file is only logged, and onCreate carries on.
        ObbUtils.m_context = this;
        String obbfile = ObbUtils.getObbFilePath(this);
        String unpath = getFilesDir() + "/obbFiles/";
        if (ObbUtils.fileIsExists(obbfile)) {
            Log.d("bbt", "start compress");
            ObbUtils.unZipObb(obbfile, unpath);
        } else {
            Log.d("bbt", "notfound obbFile = " + obbfile);
        }
    }

    /**
     * THE CALLBACKS ****************************************************************************
     */

    /**
     * 初始化回调注册
     */
    private void initQkNotifiers() {
        // Each callback switches to the GL thread with runOnGLThread before calling
        // Cocos2dxJavascriptJavaBridge.evalString, because the JavaScript engine runs there. Init
        // reports QuickMgr.OnInit(0); on success and QuickMgr.OnInit(1); on failure. The failure
        // code and message are dropped.
        Platform.getInstance()
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        TDManager.application.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("QuickMgr.%s(%s);", "OnInit", 0));
                            }
                        });
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        TDManager.application.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("QuickMgr.%s(%s);", "OnInit", 1));
                            }
                        });
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(final UserInfo userInfo) {
                        // A null userInfo sends nothing to JavaScript, so the game gets neither a
                        // success nor a failure for that login.
                        if (userInfo != null) {
                            Log.d("登陆成功", "登陆成功\n\r" + "UserID:  " + userInfo.getUID() + "\n\r" + "UserName:  " + userInfo.getUserName());
                            TDManager.application.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The result is serialized with Gson and spliced in as a
                                    // JavaScript object literal, giving
                                    // QuickMgr.OnLoginSuccess({...}); with the LoginResult field
                                    // names as keys. Gson leaves out null fields by default, so a
                                    // null token is absent from the object rather than null.
                                    LoginResult result = new LoginResult();
                                    result.channel_code = Extend.getInstance().getChannelType();
                                    result.token = userInfo.getToken();
                                    result.uid = userInfo.getUID();
                                    Gson gson = new Gson();
                                    Log.d("userInfo.onSuccess",": "+ result.uid);
                                    Cocos2dxJavascriptJavaBridge.evalString(String.format("QuickMgr.%s(%s);", "OnLoginSuccess", gson.toJson(result)));
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                        TDManager.application.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("QuickMgr.%s();", "OnLoginCancel"));
                            }
                        });
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        // The failure code and message are not passed on; OnLoginFail is called
                        // with no arguments.
                        TDManager.application.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("QuickMgr.%s();", "OnLoginFail"));
                            }
                        });
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        TDManager.application.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("QuickMgr.%s();", "OnLogoutSuccess"));
                            }
                        });
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        TDManager.application.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("QuickMgr.%s();", "OnLogoutFail"));
                            }
                        });
                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(final UserInfo userInfo) {
                        // Uses the same payload and null handling as login success, but calls
                        // OnSwitchLoginSuccess.
                        if (userInfo != null) {
                            TDManager.application.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoginResult result = new LoginResult();
                                    result.channel_code = Extend.getInstance().getChannelType();
                                    result.token = userInfo.getToken();
                                    result.uid = userInfo.getUID();
                                    Gson gson = new Gson();
                                    Log.d("Switch.onSuccess",": "+ result.uid);
                                    Cocos2dxJavascriptJavaBridge.evalString(String.format("QuickMgr.%s(%s);", "OnSwitchLoginSuccess", gson.toJson(result)));
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        TDManager.application.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("QuickMgr.%s();", "OnSwitchFail"));
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        TDManager.application.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("QuickMgr.%s();", "OnSwitchCancel"));
                            }
                        });
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    // No SKU, purchase data or signature reaches JavaScript. purchaseResult gets
                    // status 0 for success, 1 for failure or 2 for cancel, followed by two '-1'
                    // strings.
                    @Override
                    public void onSuccess(String sku, String purchaseData, String signature) {
                        Log.d("PayNotifier.onSuccess",": "+sku);
                        TDManager.application.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("IAPManager.%s(%s);", "purchaseResult", "0,'-1','-1'"));
                            }
                        });
                    }

                    @Override
                    public void onCancel(final String sku) {
                        TDManager.application.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("IAPManager.%s(%s);", "purchaseResult", "2,'-1','-1'"));
                            }
                        });
                    }

                    @Override
                    public void onFailed(final String sku, String purchaseData, String signature) {
                        TDManager.application.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("IAPManager.%s(%s);", "purchaseResult", "1,'-1','-1'"));
                            }
                        });
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        // A successful SDK exit ends the whole process instead of finishing the
                        // activity, so the onPause, onStop and onDestroy forwards to Sdk do not
                        // run.
                        System.exit(0);
                    }

                    // A failed exit does nothing, and the game keeps running.
                    @Override
                    public void onFailed(String code, String message) {

                    }
                });
    }
}
