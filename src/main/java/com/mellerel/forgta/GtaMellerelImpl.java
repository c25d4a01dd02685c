/*
 * Bridges the MelleRel platform template to the gtarcade SdkManager and a Google Play owned-items
 * helper, reading per-SDK settings from SdkConfig under this class's own name. init stores the
 * Activity and runs localInit, which builds a GameConfig and starts SDK initialization on the UI
 * thread. login, fastLogin and their mode-2 variants run localLogin or localfastLogin, and each
 * result is either forwarded at once or first checked by MelleRel server verification. The SDK
 * callbacks write the shared fields isinit, islogin, isguest, mAuthLogin and mUserid, which pay,
 * isGuest and callOtherFunction read. pay runs whichever of init and login has not happened yet,
 * then requests an order id.
 */
package com.mellerel.forgta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.forgoogle.YzGooglePayowned;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.GuestUpgradeCallback;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that maps MelleRel platform calls onto the gtarcade SdkManager. Results go back through
 * CallBackListenerManager with 1 for success and negative codes for failures.
 */
public class GtaMellerelImpl extends MelleRelPlatformTemplate {
    private static final String TAG = "GTAMelleRelImpl";
    /**
     * Key passed to SdkConfig.getMapByName and getSdkIdByName, so the per-SDK settings (appid,
     * appkey, orientation, enableguest, loginmodel, sdk_id, channelid) must be stored under this
     * exact fully qualified class name.
     */
    private String jarname = "com.mellerel.forgta.GtaMellerelImpl";
    private static PlatformConfig _platformConfig = null;
    private static SdkConfig _sdkConfig = null;
    /**
     * These statics are assigned only inside getInstance, so getInstance must run at least once
     * before init or localInit reads _platformConfig and _sdkConfig.
     */
    static CallBackListenerManager _callBackListenerManager = null;
    /**
     * Created lazily by getInstance; the public constructor also lets other code build separate
     * instances that do not share the per-instance login state.
     */
    private static GtaMellerelImpl Impl = null;
    String osdk_conf_id;
    String payment_sdk_id;
    GameConfig gameConfig;
    Activity act_;
    /**
     * FLAG_INIT and FLAG_LOGIN share the value 1, which matches the success status the
     * LocalInitCallBack and LocalLoginCallBack handlers switch on; FLAG_FAIL is what the login
     * callbacks pass on SDK failure.
     */
    private final int FLAG_INIT = 1;
    private final int FLAG_LOGIN = 1;
    private final int FLAG_FAIL = -1;
    /**
     * isinit turns true only in the SDK InitCallback; islogin turns true on any login success and
     * false again after a successful logout, and pay uses both to decide which steps to run first.
     */
    boolean isinit = false;
    boolean islogin = false;
    boolean isguest = false;
    // 1: login, 2: login with server verification
    private int loginMode = 0;
    /**
     * Account type from the last successful AuthInfo, -1 before any login; 0 marks a guest, and
     * getfbid hands out mUserid only when this is 2.
     */
    int mAuthLogin = -1;
    String mUserid = "";

    // 单例
    public static GtaMellerelImpl getInstance() {
        // The instance is built once, but the three config singletons are fetched again on every
        // call, which keeps the static references current.
        if (Impl == null) {
            Impl = new GtaMellerelImpl();
        }
        _callBackListenerManager = CallBackListenerManager.getInstance();
        _platformConfig = PlatformConfig.getInstance();
        _sdkConfig = SdkConfig.getInstance();

        return (GtaMellerelImpl) Impl;
    }

    public GtaMellerelImpl() {
    }

    /**
     * Reads the SDK settings, then posts GameConfig creation and SdkManager.init to the UI thread
     * and returns at once; the caller learns of completion only when InitCallback fires and
     * OnFinished receives FLAG_INIT.
     */
    private void localInit(final LocalInitCallBack callBack) {
        MelleRelLog.e(TAG, "localInit  on !!!!");
        osdk_conf_id = _platformConfig.getData("osdk_conf_id", "");
        // Each of these lookups dereferences the map for jarname directly, so that map must be
        // present in SdkConfig before init runs.
        payment_sdk_id = (String) _sdkConfig.getMapByName(jarname).get("sdk_id");
        final String appKey = (String) _sdkConfig.getMapByName(jarname).get("appkey");
        final String appId = (String) _sdkConfig.getMapByName(jarname).get("appid");
        final String orientation = (String) _sdkConfig.getMapByName(jarname).get(
                "orientation");
        final String enableGuestS = (String) _sdkConfig.getMapByName(jarname).get(
                "enableguest");
        // A missing enableguest setting enables guest login; when present, only the exact
        // lowercase string "true" enables it, so "TRUE" or "1" disables guest login.
        boolean enableGuest = true;
        if (null == enableGuestS) {
            enableGuest = true;
        } else
            enableGuest = (enableGuestS.equals("true") ? true : false);

        final boolean enableGuest2 = enableGuest;
        // act_ must already hold the Activity, which init and the lazy path in pay set before
        // calling this method.
        act_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameConfig = new GameConfig();
                gameConfig.setAppId(appId);
                gameConfig.setAppKey(appKey);
                gameConfig.setEnableGuest(enableGuest2);// 设置游客登入和游客转正式号。
                // Orientation must be a decimal integer string; Integer.valueOf("1") yields 1,
                // while a missing or non-numeric value throws inside this UI-thread runnable and
                // SDK init is never started.
                gameConfig.setOrientation(Integer.valueOf(orientation));
                // Registered here so that results of upGradeGuest, which only starts the SDK flow,
                // arrive later through this callback; it clears isguest before reporting success
                // with status 1.
                gameConfig.setGuestUpgradeCallback(new GuestUpgradeCallback() {
                    @Override
                    public void onCompleted() {
                        isguest = false;
                        CallBackListenerManager.getInstance()
                                .callUpGradeGuestResult("GuestUpgrade Success",
                                        1);
                    }
                });

                // InitCallback here only has onCompleted, so this path reports FLAG_INIT and sets
                // isinit before notifying the caller.
                SdkManager.getInstance().init(act_, gameConfig,
                        new InitCallback() {
                            @Override
                            public void onCompleted() {
                                MelleRelLog
                                        .e(TAG, "init  onCompleted!!!!!!!");

                                isinit = true;
                                callBack.OnFinished(FLAG_INIT);

                            }
                        });
            }
        });
        // Runs on the calling thread right after the UI runnable is posted, so the Google Play
        // binding can start before SDK init finishes; any Throwable is logged and init still
        // proceeds.
        try {
            MelleRelLog.e(TAG, "YzGooglePayThread  in");
            YzGooglePayowned.getInstece().setContext(act_);
            YzGooglePayowned.getInstece().getbindService(act_);
        } catch (Throwable e) {
            MelleRelLog.e(TAG, "YzGooglePayowned  Exception" + e.getMessage());
        }
    }

    /**
     * Chooses guest or regular SDK login from the loginmodel setting; on success the SDK uuid and
     * token become a MelleRel token, and on failure the SDK message is passed back as the result
     * with FLAG_FAIL and an empty user id.
     */
    final void localLogin(GameData data,
            final LocalLoginCallBack callback) {
        String model = (String) _sdkConfig.getMapByName(jarname).get("loginmodel");

        // A missing loginmodel falls back to "0", and only the exact value "1" selects guest
        // login; every other value uses the regular SDK login screen.
        if (null == model) {
            model = "0";
        }
        MelleRelLog.e("", "model :" + model);

        if (model.equals("1")) {
            SdkManager.getInstance().guestLogin(act_, new LoginCallback() {
                @Override
                public void onFailed(int code, String message) {
                    callback.onFinished(message, FLAG_FAIL, "");
                }

                @Override
                public void onSuccess(AuthInfo info) {
                    // Both login branches fill state the same way: account type 0 sets isguest,
                    // and mUserid keeps the SDK user id for later getfbid calls.
                    mAuthLogin = info.getAccountType();// 0游客
                    String uuid = info.getUuid();
                    String token = info.getToken();
                    mUserid = info.getUserId();
                    isguest = info.getAccountType() == 0 ? true : false;

                    // The token handed to the game is built from the JSON made by
                    // assembleLoginPlatformParam, not the raw SDK token; islogin is set before the
                    // callback so pay sees the session as active.
                    String sdkLoginToken = MelleRelComImpl.generateTokenEx(assembleLoginPlatformParam(
                            uuid, token, GtaMellerelImpl.this.isguest));
                    islogin = true;
                    callback.onFinished(sdkLoginToken, FLAG_LOGIN, uuid);
                }
            });
        } else {
            SdkManager.getInstance().login(act_, new LoginCallback() {
                @Override
                public void onFailed(int code, String message) {
                    callback.onFinished(message, FLAG_FAIL, "");
                }

                @Override
                public void onSuccess(AuthInfo info) {
                    mAuthLogin = info.getAccountType();// 0游客
                    String uuid = info.getUuid();
                    String token = info.getToken();
                    mUserid = info.getUserId();

                    isguest = info.getAccountType() == 0 ? true : false;

                    String sdkLoginToken = MelleRelComImpl.generateTokenEx(assembleLoginPlatformParam(
                            uuid, token, GtaMellerelImpl.this.isguest));
                    islogin = true;
                    callback.onFinished(sdkLoginToken, FLAG_LOGIN, uuid);
                }
            });
        }
    }

    /**
     * This only requests an order id from MelleRel. Status 1 is forwarded as an order-id success,
     * and any other status is forwarded unchanged as the pay result.
     */
    final void localPay(int orderId, String productID, String productName,
            String productDesc, String callBackUrl, String spName,
            String extension, String privateData, int payModel, GameData data) {
        String uid = data.getAccountId();
        String serverId1 = data.getServerId();
        String roleid = data.getRoleId();
        // Order timestamp in whole seconds, sent as a decimal string; 1234567890 ms gives 1234567
        // and the string "1234567".
        long order_ts = System.currentTimeMillis() / 1000;
        String deviceId = DeviceUtil.getDeviceID(act_);
        // This local sdk id comes from getSdkIdByName and hides the payment_sdk_id field filled
        // from the sdk_id setting in localInit.
        String payment_sdk_id = _sdkConfig
                .getSdkIdByName(jarname);
        String channel_id = (String) _sdkConfig.getMapByName(jarname).get("channelid");

        // Only account, server, role, device, product id and name, private data and pay model
        // reach the order request; on status 1 the game receives the new order id through
        // callGetOrderIdSuccessResult.
        MelleRelComImpl.getOrderId(orderId, uid, payment_sdk_id, serverId1,
                payModel, deviceId, productID, productName, roleid, order_ts
                        + "", privateData, new IGetOrderIdCallBack() {
                            @Override
                            public void callBack(int result, String msg,
                                    String orderId) {
                                // Failure statuses are forwarded as pay results unchanged, so a
                                // status of -5 from getOrderId reaches the game as pay result -5.
                                if (result == 1) {
                                    _callBackListenerManager
                                            .callGetOrderIdSuccessResult(msg,
                                                    1, orderId);
                                    MelleRelLog.e("GTAMelleRelImpl",
                                            "pay orderid = = " + orderId);

                                } else {

                                    _callBackListenerManager.callPayResult(msg,
                                            result);
                                    return;
                                }
                            }
                        });
    }

    /**
     * Guest login used by fastLogin and fastLoginMode2 regardless of the loginmodel setting; its
     * success and failure handling matches localLogin.
     */
    private void localfastLogin(GameData data,
            final LocalLoginCallBack callback) {
        MelleRelLog.e("GTAMelleRelImpl", "fastLogin");
        SdkManager.getInstance().guestLogin(act_, new LoginCallback() {
            @Override
            public void onFailed(int code, String message) {
                callback.onFinished(message, FLAG_FAIL, "");
            }

            @Override
            public void onSuccess(AuthInfo info) {
                mAuthLogin = info.getAccountType();// 0游客
                String uuid = info.getUuid();
                String token = info.getToken();
                mUserid = info.getUserId();
                isguest = info.getAccountType() == 0 ? true : false;

                String sdkLoginToken = MelleRelComImpl.generateTokenEx(assembleLoginPlatformParam(
                        uuid, token, GtaMellerelImpl.this.isguest));
                islogin = true;
                callback.onFinished(sdkLoginToken, FLAG_LOGIN, uuid);
            }
        });
    }

    @Override
    public void applicationOnCreate(Context arg0) {

    }

    /**
     * Packs the SDK credentials into a JSON string with token, account, deviceId and isguest
     * fields; localLogin and localfastLogin pass the result to generateTokenEx.
     */
    public String assembleLoginPlatformParam(String pltaccount, String token,
            boolean isGuest) {
        JSONObject param = new JSONObject();
        try {
            // Null token or account is stored as an empty string so the JSON keeps every field; a
            // JSONException is printed and the partly filled object is still returned.
            param.put("token", null == token ? "" : token);
            param.put("account", null == pltaccount ? "" : pltaccount);
            param.put("deviceId", DeviceUtil.getDeviceID(act_));
            param.put("isguest", isGuest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the token is left out of the log
        MelleRelLog.e("ComSdkUtil", "account=" + pltaccount + ", isguest=" + isGuest);

        return param.toString();
    }

    @Override
    public void attachBaseContext(Context arg0) {

    }

    /**
     * Dispatches extra features by name and reports each result with callOtherFunctionResult,
     * using 1 for success and -3006 or -1 for failure; languagePath reports nothing, and unknown
     * names are only logged.
     */
    @Override
    public void callOtherFunction(final String functionName,
            final String functionParam) {
        MelleRelLog.e(TAG, "in the :" + functionName);
        if (functionName.equals("accountLink")) {
            MelleRelLog.e(TAG, "in the :" + functionName);
            // accountLink needs an integer parameter; "abc" is rejected here with -3006 and
            // "error:" plus the parse message, and SdkManager is never called.
            try {
                Integer.parseInt(functionParam);
            } catch (Exception e) {
                CallBackListenerManager.getInstance().callOtherFunctionResult(functionName,
                        "error:" + e.getMessage(),
                        -3006);
                return;
            }

            SdkManager.getInstance().accountLink(act_,
                    Integer.parseInt(functionParam), new AccountLinkCallback() {
                        @Override
                        public void onFailed(final int code,
                                final String message) {
                            CallBackListenerManager.getInstance().callOtherFunctionResult(
                                    functionName, "error：" + code + ":"
                                            + message,
                                    -3006);
                        }

                        @Override
                        public void onSuccess() {
                            CallBackListenerManager.getInstance().callOtherFunctionResult(
                                    functionName, functionParam,
                                    1);
                        }
                    });
        } else if (functionName.equals("queryLinkStatus")) {
            // functionParam must be non-null; "true" queries with the Activity, while any other
            // value, such as "false", uses the application context.
            Context context;
            if (functionParam.equals("true"))
                context = act_;
            else
                context = act_.getApplicationContext();

            MelleRelLog.e(TAG, "in the :" + functionName);

            SdkManager.getInstance().queryLinkStatus(context,
                    new LinkStatusCallback() {
                        @Override
                        public void onFailed(final int code,
                                final String message) {
                            CallBackListenerManager.getInstance().callOtherFunctionResult(
                                    functionName, "error：" + code + ":"
                                            + message,
                                    -3006);
                        }

                        @Override
                        public void onSuccess(String linkData) {
                            CallBackListenerManager.getInstance().callOtherFunctionResult(
                                    functionName, linkData,
                                    1);

                        }
                    });
        } else if (functionName.equals("getfbid")) {

            MelleRelLog.e(TAG, "in the :" + functionName);
            // Only an account type of 2 from the last login yields the stored user id; guests,
            // other types and the state before any login all get "-1" with status -1.
            if (mAuthLogin == 2) {
                CallBackListenerManager.getInstance().callOtherFunctionResult(functionName,
                        mUserid, 1);
            } else {
                CallBackListenerManager.getInstance().callOtherFunctionResult(functionName,
                        "-1", -1);
            }
        } else if (functionName.equals("languagePath")) {

            MelleRelLog.e(TAG, "in the :" + functionName);
            // Sets the SDK language directory from the given path; no result is reported back for
            // this call.
            SdkManager.getInstance().setLanguageDir(act_, functionParam);

        }
    }

    /**
     * Performs no real check: it posts status 1 with code 102 on the UI thread, so init reports
     * its own result first and this one later.
     */
    @Override
    public void checkVersion() {
        MelleRelLog.e(TAG, "checkVersion");
        act_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _callBackListenerManager.callCheckVersionResult("", 1,
                        102);
            }
        });
    }

    @Override
    public void closeFloatWindow() {
        MelleRelLog.e(TAG, "closeFloatWindow");
    }

    /**
     * gameConfig is created inside init's UI-thread runnable, so this call needs init to have run;
     * the role and server names are set on it before the SDK support screen opens.
     */
    @Override
    public void enterCustomerService(GameData data) {
        MelleRelLog.e(TAG, "enterCustomerService");
        gameConfig.setRoleName(data.getRoleName());
        gameConfig.setServerName(data.getServerName());
        SdkManager.getInstance().support(act_);
    }

    @Override
    public void enterPlatformCenter(GameData data) {

    }

    /**
     * Reports code 105 at once without calling the SDK or clearing login state.
     */
    @Override
    public void exit(GameData data) {
        MelleRelLog.e(TAG, "exit");
        _callBackListenerManager.callExitGameResult("",
                105);
    }

    /**
     * Guest login whose SDK token goes straight to the game; a failed SDK login is reported as
     * -3007 rather than the -3001 used by login.
     */
    @Override
    public void fastLogin(GameData data) {
        loginMode = 1;
        localfastLogin(data, new LocalLoginCallBack() {
            @Override
            public void onFinished(String result, int status, String userId) {
                switch (status) {
                case 1:
                    _callBackListenerManager.callLoginResult(result,
                            1);
                    break;
                // On failure the result string holds the SDK error message from localfastLogin.
                default:
                    _callBackListenerManager.callLoginResult(result,
                            -3007);
                    break;
                }
            }
        });

    }

    @Override
    public void fastLoginMode2(GameData data) {
        loginMode = 2;
        localfastLogin(data, new LocalLoginCallBack() {
            @Override
            public void onFinished(String result, int status, String userId) {
                switch (status) {
                case 1:
                    // Mode 2 passes the SDK token to MelleRel server verification. Only verify
                    // status 1 reports success; any other verify status reports -3001. A local
                    // login failure still reports -3007.
                    MelleRelComImpl.loginVerify("", result,
                            new IVerifyCallBack() {
                                @Override
                                public void callBack(int status, String result) {
                                    MelleRelLog.e("",
                                            "json result :status=" + status
                                                    + ", result=" + result);
                                    if (status != 1) {

                                        CallBackListenerManager
                                                .getInstance()
                                                .callLoginResult(
                                                        result,
                                                        -3001);
                                    } else {
                                        CallBackListenerManager.getInstance()
                                                .callLoginResult(result,
                                                        1);
                                    }
                                }
                            });
                    break;

                default:
                    _callBackListenerManager.callLoginResult(result,
                            -3007);
                    break;
                }
            }
        });
    }

    @Override
    public int getLogoutType() {
        return 115;
    }

    /**
     * Only customer service and fast login are advertised as supported, matching the methods here
     * that call the SDK; float window, forum and platform center report false.
     */
    @Override
    public boolean hasCustomerService() {
        MelleRelLog.e(TAG, "hasCustomerService");
        return true;
    }

    @Override
    public boolean hasFastLogin() {
        MelleRelLog.e("GTAMelleRelImpl", "GTA hasFastLogin");
        return true;
    }

    @Override
    public boolean hasFloatWindow() {
        MelleRelLog.e(TAG, "hasFloatWindow");
        return false;
    }

    @Override
    public boolean hasForum() {
        MelleRelLog.e(TAG, "hasForum");
        return false;
    }

    @Override
    public boolean hasPlatformCenter() {
        MelleRelLog.e(TAG, "hasPlatformCenter");
        return false;
    }

    /**
     * The Activity is stored before localInit because localInit posts to it; on success the game
     * receives init result 1 and then the checkVersion result.
     */
    @Override
    public void init(Activity act) {
        act_ = act;
        localInit(new LocalInitCallBack() {
            @Override
            public void OnFinished(int result) {
                if (FLAG_INIT == result) {
                    _callBackListenerManager.callPlatformInitResult("", 1);
                    MelleRelLog.e(TAG, "call gta init OnFinished SUCCESS!");
                    // checkVersion runs only on this success branch, so the lazy init started by
                    // pay never sends a version-check result.
                    checkVersion();
                } else {
                    MelleRelLog.e(TAG, "call gta init  INIT_FAILED!!!");
                    _callBackListenerManager.callPlatformInitResult("",
                            -3006);
                }
            }
        });
        MelleRelLog.e(TAG, "call gta init!!!!!!!");

    }

    @Override
    public Boolean isGuest() {
        return isguest;
    }

    /**
     * Regular login with no server check; the SDK error message is reported with -3001 when login
     * fails.
     */
    @Override
    public void login(GameData data) {
        loginMode = 1;
        localLogin(data, new LocalLoginCallBack() {
            @Override
            public void onFinished(String result, int status, String userId) {
                switch (status) {
                case 1:
                    _callBackListenerManager.callLoginResult(result,
                            1);
                    break;
                default:
                    _callBackListenerManager.callLoginResult(result,
                            -3001);
                    break;
                }
            }
        });

    }

    /**
     * Unlike fastLoginMode2, a local SDK login failure here is reported with -3001, the same code
     * as a failed server verification.
     */
    @Override
    public void loginMode2(GameData data) {
        loginMode = 2;
        localLogin(data, new LocalLoginCallBack() {
            @Override
            public void onFinished(String result, int status, String userId) {
                                switch (status) {
                                case 1:
                                        // The MelleRel token from localLogin is verified with the
                                        // server; only verify status 1 reports login success, and
                                        // the verify result string replaces the token.
                                        MelleRelComImpl.loginVerify("", result,
                                                new IVerifyCallBack() {
                                                    @Override
                                                    public void callBack(
                                                            int status,
                                                            String result) {
                                                        MelleRelLog.e(
                                                                "",
                                                                "json result :status="
                                                                        + status
                                                                        + ", result="
                                                                        + result);
                                                        if (status != 1) {

                                                            CallBackListenerManager
                                                                    .getInstance()
                                                                    .callLoginResult(
                                                                            result,
                                                                            -3001);
                                                        } else {
                                                            CallBackListenerManager
                                                                    .getInstance()
                                                                    .callLoginResult(
                                                                            result,
                                                                            1);
                                                        }
                                                    }
                                                });
                                        break;

                                default:
                                        _callBackListenerManager.callLoginResult(result,
                                                       -3001);
                                        break;
                                }
            }
        });
        
    }

    /**
     * On failure both codes are -3008; on success the game gets 1 with 109 and islogin is cleared
     * after the callback, while isinit, isguest, mAuthLogin and mUserid keep their values.
     */
    @Override
    public void logout(GameData data) {
        MelleRelLog.e(TAG, "logout");

        SdkManager.getInstance().logout(act_, new LogoutCallback() {
            @Override
            public void onFailed(int code, String message) {
                _callBackListenerManager.callLogoutResult("",
                        -3008,
                        -3008);
            }

            @Override
            public void onSuccess() {
                _callBackListenerManager.callLogoutResult("",
                        1,
                        109);
                islogin = false;
            }
        });
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2, GameData arg3) {
    }

    @Override
    public void onConfigurationChanged(Configuration arg0) {
    }

    @Override
    public void onCreatRole(GameData data) {
        MelleRelLog.e(TAG, "onCreatRole");
    }

    /**
     * Unbinds the Google Play service only when a service connection exists; any Throwable, such
     * as unbinding a service that was never bound, is swallowed without logging.
     */
    @Override
    public void onDestroy() {
        MelleRelLog.e(TAG, "onDestroy");
        try {
            if (YzGooglePayowned.getInstece().getmService() != null) {
                act_.unbindService(YzGooglePayowned.getInstece()
                        .getmServiceConn());
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Points the owned-items helper at the current Activity, then queries owned items for the
     * entering account, server and role.
     */
    @Override
    public void onEnterGame(GameData data) {
        MelleRelLog.e(TAG, "onEnterGame");
        try {
            MelleRelLog.e(TAG, "YzGooglePayThread  in");
            YzGooglePayowned.getInstece().setContext(act_);
            // If the bind started in localInit has not produced a service yet, the owned-items
            // query is skipped for this entry and not retried here.
            if (YzGooglePayowned.getInstece().getmService() != null) {
                YzGooglePayowned
                        .getInstece()
                        .ownedItems(data.getAccountId(), data.getServerId(),
                                "", "0", DeviceUtil.getDeviceID(act_),
                                data.getRoleId(), "", "", "1");
            }
        } catch (Throwable e) {
            MelleRelLog.e(TAG, "YzGooglePayThread  Exception" + e.getMessage());
        }
    }

    @Override
    public void onEnterLoginView() {

    }

    @Override
    public void onExitGame(GameData data) {
        MelleRelLog.e(TAG, "onExitGame");
    }

    @Override
    public void onGameCheckVersionBegin() {

    }

    @Override
    public void onGameCheckVersionEnd(boolean arg0) {

    }

    @Override
    public void onGameInitEnd() {

    }

    @Override
    public void onLevelUp(GameData data) {
        MelleRelLog.e(TAG, "onLevelUp");
    }

    @Override
    public void onNewIntent(Intent arg0) {

    }

    @Override
    public void onOpenMainPage(GameData data) {

    }

    @Override
    public void onPauseGame(GameData data) {
        MelleRelLog.e(TAG, "onPauseGame");
    }

    @Override
    public void onRestartGame() {

    }

    @Override
    public void onResumeGame(GameData data) {
        MelleRelLog.e(TAG, "onResumeGame");
    }

    @Override
    public void onSaveInstanceState(Bundle arg0) {

    }

    @Override
    public void onStartGame(GameData data) {

    }

    @Override
    public void onStopGame(GameData data) {

    }

    @Override
    public void openFloatWindow(int arg0, int arg1, GameData data) {
        MelleRelLog.e(TAG, "openFloatWindow");
    }

    @Override
    public void openForum(GameData data) {
        MelleRelLog.e(TAG, "openForum");
    }

    /**
     * Runs whichever of init and login is still pending, then requests an order id through
     * localPay; the lazy init and login send no init or login results to the game, only pay
     * results on failure.
     */
    @Override
    public void pay(final int orderId, final String productID,
            final String productName, final String productDesc,
            final String callBackUrl, final String spName,
            final String extension, final String privateData,
            final int payModel, final GameData data) {
        MelleRelLog.e(TAG, "pay begin");
        // Not initialized: the Activity comes from MelleRelPlatformManager, then init, login and
        // pay run in sequence; a login failure reports -3003 and an init result other than
        // FLAG_INIT reports -3004.
        if (!isinit) {
            act_ = MelleRelPlatformManager.getInstance().getActivity();
            localInit(new LocalInitCallBack() {
                @Override
                public void OnFinished(int result) {
                    switch (result) {
                        case FLAG_INIT:
                        // 执行init 完成后
                        localLogin(data, new LocalLoginCallBack() {
                            @Override
                            public void onFinished(String result, int status,
                                    String userId) {
                                switch (status) {
                                    case FLAG_LOGIN:
                                        // 执行login 完成后
                                        localPay(orderId, productID, productName,
                                                productDesc, callBackUrl,
                                                spName, extension, privateData,
                                                payModel, data);
                                        return;
                                     default:
                                            _callBackListenerManager.callPayResult("pay in login error", -3003);
                                            return;
                                }
                            }
                        });
                        return;
                        default:
                            _callBackListenerManager.callPayResult("pay in login error", -3004);
                            return;
                    }
                }
            });
        } else if (!islogin) {
            // Initialized but logged out, for example after logout: login runs before the order
            // request, and a login failure reports pay result -3011.
            localLogin(data, new LocalLoginCallBack() {
                @Override
                public void onFinished(String result, int status, String userId) {
                                switch (status) {
                                case FLAG_LOGIN:
                                        // 执行login 完成后
                                        localPay(orderId, productID, productName, productDesc, callBackUrl,
                                                       spName, extension, privateData, payModel, data);
                                        return;
                                default:
                                        _callBackListenerManager.callPayResult("pay in login error",
                                                       -3011);
                                        return;
                                }
                }
            });
        } else if (isinit && islogin) {
            // With both flags set, the order is requested at once using the current account data
            // from GameData.
            localPay(orderId, productID, productName, productDesc, callBackUrl, spName, extension, privateData,
                           payModel, data);
        }
    }

    /**
     * Replaces the Activity used by every later SDK call, dialog and Google Play binding in this
     * class.
     */
    @Override
    public void setActivity(Activity arg0) {
        MelleRelLog.e(TAG, "setActivity");
        act_ = arg0;
    }

    /**
     * Only starts the upgrade flow; the outcome arrives through the GuestUpgradeCallback
     * registered in localInit.
     */
    @Override
    public void upGradeGuest() {
        SdkManager.getInstance().guestUpgrade(act_);
    }

    /**
     * Receives FLAG_INIT from the SDK InitCallback in localInit; init and the lazy path in pay
     * treat any other value as failure.
     */
    public interface LocalInitCallBack {
        void OnFinished(int initresult);
    }

    /**
     * Receives the MelleRel token, FLAG_LOGIN and the SDK uuid on success, or the SDK error
     * message, FLAG_FAIL and an empty user id on failure.
     */
    public interface LocalLoginCallBack {
        void onFinished(String loginresult, int status, String userid);
    }

    public interface LocalGuestUpgradeCallBack {
        void onFinished(int upgresult);
    }

}
