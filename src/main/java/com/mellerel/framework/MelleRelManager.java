/*
 * Routes every game-facing SDK call to the platform, ad or statistics manager, after logging it
 * and often after recording the passed GameData in the shared static sFrameworkGameData and
 * dropping repeats that arrive within mTimeOut milliseconds of the last accepted call of the same
 * kind. getInstance must be called first, because it fills the static manager fields that every
 * instance method dereferences. The init-style entry points (init, adInit, statisticsInit,
 * attachBaseContext) share the hasOneSdkInit flag, so MelleRelInitModule reads the configuration
 * only until one read succeeds. The first three of them also fix the URL type through
 * setSPUrlType, where the first value wins. setActivity stores the activity and its application
 * context, which the later channel, device-data, statistics and Toast code reads, so an
 * activity-taking entry point has to run before those calls.
 */
package com.mellerel.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.mellerel.framework.ad.MelleRelAdManager;
import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IOtherFunctionCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.callbacklistener.IShowLogoCallBack;
import com.mellerel.framework.callbacklistener.IStatisticsInitCallBack;
import com.mellerel.framework.callbacklistener.IUpGradeGuestCallBack;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkVersion;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.statistics.MelleRelStatisticsManager;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.FlyCodeUtil;
import com.mellerel.framework.util.LanguageManager;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;
import com.mellerel.framework.util.language.MsgTemplate;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MelleRelManager {

    /**
     * Every log line in this class uses this tag, which is the class's simple name.
     */
    static String sLogTag = MelleRelManager.class.getSimpleName();

    private static MelleRelManager _instance = null;
    /**
     * Assigned only inside getInstance on its first call. The forwarding methods below use it
     * without a null check, so they depend on getInstance having run.
     */
    private static MelleRelPlatformManager _oneSdkImplManager = null;
    private static MelleRelAdManager sOneSdkAdManager = null;
    private static MelleRelStatisticsManager sOneSdkStatisticsManager = null;
    /**
     * Package-private, and set in the same first getInstance call. Callbacks are registered here
     * before each forwarded call, and the init paths report configuration failures through it.
     */
    static CallBackListenerManager _callBackListenerManager = null;

    private static boolean serviceDebugMode = false;
    private static PlatformConfig _platformConfig = null;

    /**
     * Holds the last non-null GameData passed to any method that takes one, and a null argument
     * leaves the previous value in place. It is public and static, so one value is shared by the
     * whole process rather than by this instance.
     */
    public static GameData sFrameworkGameData = new GameData();

    /**
     * Becomes true only when MelleRelInitModule.init reports success. While it is false, each
     * init-style entry point tries the read again. Once it is true, none of them reads again,
     * whichever one succeeded.
     */
    private static boolean hasOneSdkInit = false;

    /**
     * Holds the current activity and is assigned only by setActivity. Channel, device-data and
     * statistics calls read it directly, so they receive null until an activity has been set.
     */
    private Activity act_ = null;
    private Context mContext = null;
    /**
     * Caches getDeviceData. An empty string means the JSON has not been built yet.
     */
    private String mDeviceInfo = "";
    /**
     * Caches getChannelId. An empty string means the asset has not been read yet.
     */
    private String mChannelId = "";

    // 防重复调用时间,默认2秒
    private long mTimeOut = 2000;
    // 初始化时间
    private long mLastInitTime = 0;
    // 登录时间
    private long mLastLoginTime = 0;
    // 注销时间
    private long mLastLogoutTime = 0;
    // 显示论坛时间
    private long mLastShowForumTime = 0;
    // 进入个人中心时间
    private long mLastEnterPlatformCenterTime = 0;
    // 进入客服接口时间
    private long mLastEnterCustomerServiceTime = 0;
    // 支付时间
    private long mLastPayTime = 0;

    /**
     * Creates the instance lazily and, on that first call only, captures the platform, callback,
     * config, ad and statistics singletons into the static fields. Later calls return the same
     * object without touching those fields.
     */
    public static MelleRelManager getInstance() {
        if (_instance == null) {
            _instance = new MelleRelManager();
            _oneSdkImplManager = MelleRelPlatformManager.getInstance();
            _callBackListenerManager = CallBackListenerManager.getInstance();
            _platformConfig = PlatformConfig.getInstance();
            sOneSdkAdManager = MelleRelAdManager.getInstance();
            sOneSdkStatisticsManager = MelleRelStatisticsManager.getInstance();
        }
        return _instance;
    }

    /**
     * printSDKVersion. 打印SDK版本号以及manifest中申明的sp_version
     * 
     * @param activity
     */
    private void printSDKVersion(Activity activity) {
        // Builds a log line from the fixed SDK version text plus the manifest meta-data value
        // sp_version. When the package lookup fails or the key is absent, the manifest part stays
        // empty. Every exception is caught and logged, so a missing value never stops init.
        MelleRelLog.d(sLogTag, "printSDKVersion : ");
        String version = "VERSION_KEY=3.2.1, ";
        String manifestVersion = "";
        ApplicationInfo appInfo;
        PackageManager packageManager = activity.getApplicationContext()
                .getPackageManager();
        try {
            appInfo = packageManager.getApplicationInfo(activity
                    .getApplicationContext().getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null
                    && appInfo.metaData.containsKey("sp_version")) {
                // Appending to the empty string converts any meta-data value type, for example a
                // number parsed from the manifest, into its string form.
                manifestVersion = manifestVersion
                        + appInfo.metaData.get("sp_version");
            }
            MelleRelLog.d(sLogTag, "printSDKVersion : sp_version获取成功");
        } catch (PackageManager.NameNotFoundException e) {
            MelleRelLog.e(sLogTag, "printSDKVersion : manifest 里面没有sp_version这个值");
        } catch (Exception e) {
            MelleRelLog.e(sLogTag, "printSDKVersion : 获取sp_version出错");
        }
        version = version + "manifestVersion=" + manifestVersion;
        MelleRelLog.e("Version", "printSDKVersion : " + version);
    }

    /**
     * 设置接口的url类型 只允许设置一次，尝试设置多次的话，以第一次的设置为准。第二次设置不同的类型的话，会弹出Toast提示
     * 
     * @param context
     * @param type
     * @description
     */
    public static synchronized void setSPUrlType(Context context, int type) {
        // The first call wins. It stores the type, derives the globals through setSpUrl, and only
        // then raises the flag. A later call with the same type does nothing. A later call with a
        // different type only shows a Toast and keeps the stored type. For example, init with the
        // China type followed by adInit with the foreign type shows URL_TYPE_DIFF and stays on
        // China. Synchronizing on the class stops two concurrent first calls from both storing a
        // type.
        if (!MelleRelPublicVariables.IS_SP_URL_TYPE_SETTED) {
            MelleRelPublicVariables.SP_URL_TYPE = type;
            setSpUrl();
            MelleRelPublicVariables.IS_SP_URL_TYPE_SETTED = true;
        } else {
            if (MelleRelPublicVariables.SP_URL_TYPE != type) {
                // When called from this class, context is mContext, so setActivity must already
                // have run for the Toast to have a context. The text comes from the current
                // language template.
                Toast.makeText(context,
                        ((MsgTemplate) LanguageManager.get()).URL_TYPE_DIFF, Toast.LENGTH_LONG)
                        .show();
            }

        }
    }

    /**
     * setSPUrl. 设置spurl相关的变量
     * 
     * @description
     */
    public static void setSpUrl() {
        // Maps SP_URL_TYPE onto IS_FOREIGN and the HTTP timeout. China and test are domestic, each
        // with its own timeout. The general, TW and UK foreign types all share the foreign
        // timeout. A value that matches none of the five constants leaves both globals unchanged.
        // This method is public and does not check or set the once-only flag, so calling it
        // directly just recomputes from the current SP_URL_TYPE.
        if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_CHINA) {
            MelleRelPublicVariables.IS_FOREIGN = false;
            MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_CHINA;
        } else if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN) {
            MelleRelPublicVariables.IS_FOREIGN = true;
            MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_FOREIGN;
        } else if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN_TW) {
            MelleRelPublicVariables.IS_FOREIGN = true;
            MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_FOREIGN;
        } else if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN_UK) {
            MelleRelPublicVariables.IS_FOREIGN = true;
            MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_FOREIGN;
        } else if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_TEST) {
            MelleRelPublicVariables.IS_FOREIGN = false;
            MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_TEST;
        }
    }

    /**
     * adEvent.广告event事件接口
     * 
     * @param eventID
     * @param eventValue
     * @description
     */
    public void adEvent(String eventID, Map<String, String> eventValue) {
        // Passes the event to the ad manager unchanged. No throttle is applied and there is no
        // check that adInit has run.
        MelleRelLog.d(sLogTag, "adEvent : 调用广告eventId接口");
        sOneSdkAdManager.adEvent(eventID, eventValue);
    }

    /**
     * adInit. 广告初始化接口
     * 
     * @param activity
     * @param urlTypeInput
     * @description
     */
    public void adInit(Activity activity, int urlTypeInput) {
        // Sets the activity and URL type, starts the stat log, and reads the configuration if no
        // earlier entry point managed to. Only then does it start the ad module. If the read
        // fails, the ad-init result carries READ_SPSDK_CONFIG_FAILED with
        // READ_MELLEREL_PLATFORM_CONFIG_FAILED, and the ad module is not started. No throttle is
        // applied, so every call reaches initAdModule once the configuration is available.
        MelleRelLog.d(sLogTag, "adInit");
        MelleRelLog.d(sLogTag, "adInit : 设置全局activity");
        setActivity(activity);

        MelleRelLog.d(sLogTag, "adInit : 设置adInit回调");

        // setActivity must run first, because setSPUrlType uses mContext to show its Toast.
        // MelleRelStatLog.init comes after it because it reads IS_FOREIGN.
        setSPUrlType(mContext, urlTypeInput);
        MelleRelStatLog.init(activity.getApplicationContext(), MelleRelPublicVariables.IS_FOREIGN);

        if (!hasOneSdkInit) {
            MelleRelLog.d(sLogTag, "adInit : 开始读取初始化配置");
            // The activity itself is passed as the Context here. init passes the activity's
            // application context, and attachBaseContext passes the application's base context.
            hasOneSdkInit = MelleRelInitModule.init(activity);
            if (!hasOneSdkInit) {
                MelleRelLog.d(sLogTag, "adInit : 读取初始化配置失败");
                _callBackListenerManager.callAdInitResult(((MsgTemplate) LanguageManager
                        .get()).READ_SPSDK_CONFIG_FAILED,
                        ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED);
                return;
            } else {
                MelleRelLog.d(sLogTag, "adInit : 读取初始化配置成功");
            }
        }

        MelleRelLog.d(sLogTag, "adInit : 开始初始化广告sdk");
        // Reached both after a fresh successful read and when an earlier entry point had already
        // read the configuration.
        sOneSdkAdManager.initAdModule(activity);
    }

    /**
     * 此接口需要在Application的onCreate()接口中调用
     */
    public void applicationOnCreate(Context context) {
        // Goes directly to the platform manager singleton. It does not touch the init flag,
        // mContext or any other field of this class.
        MelleRelPlatformManager.getInstance().applicationOnCreate(context);
    }

    /**
     * 此接口需要在Application的attachBaseContext()接口中调用
     */
    public void attachBaseContext(Context context) {
        // Application-level entry. It stores the base context as mContext without setting an
        // activity, reads the configuration once, then starts the platform module in application
        // mode. A failed read is only logged, because no callback exists at this stage, and the
        // next init-style call will try the read again. This path never calls setSPUrlType, so the
        // URL type is still open for the first activity entry point.
        MelleRelLog.d(sLogTag, "attachBaseContext");
        MelleRelLog.d(sLogTag, "attachBaseContext : 设置context");
        setContext(context);

        if (!hasOneSdkInit) {
            MelleRelLog.d(sLogTag, "attachBaseContext : 开始读取配置文件");
            hasOneSdkInit = MelleRelInitModule.init(context);
            if (!hasOneSdkInit) {
                MelleRelLog.d(sLogTag, "attachBaseContext : 读取配置文件失败");
                return;
            } else {
                MelleRelLog.d(sLogTag, "attachBaseContext : 读取配置文件成功");
            }
        }

        MelleRelLog.d(sLogTag, "init : 开始初始化平台模块");
        // Runs on every call once the flag is true, including calls where the configuration had
        // already been read by another entry point.
        MelleRelPlatformManager.getInstance().initPlatformModuleInApplication(
                context);
    }

    /**
     * callOtherFunction. 其他接口
     * 
     * @param value
     * @param args
     * @param cb
     * @description
     */
    public void callOtherFunction(String value, String args,
            IOtherFunctionCallBack cb) {
        // value is the function name and args its parameter string. Both are passed on as given,
        // after the other-function callback is registered so it is in place before the platform
        // call starts.
        MelleRelLog.d(sLogTag, "callOtherFunction : functionName=" + value
                + " ,functionParam=" + args);
        MelleRelLog.d(sLogTag, "callOtherFunction : 设置other接口回调");
        _callBackListenerManager.setOtherFunctionCallBack(cb);
        MelleRelLog.d(sLogTag, "callOtherFunction : 调用other接口");
        _oneSdkImplManager.callOtherFunction(value, args);
    }

    /**
     * closeFloatWindow. 关闭浮窗
     * 
     * @description
     */
    public void closeFloatWindow() {
        // Not throttled and takes no GameData, unlike openFloatWindow.
        MelleRelLog.d(sLogTag, "closeFloatWindow : 调用关闭悬浮窗接口");
        _oneSdkImplManager.closeFloatWindow();
    }

    /**
     * enterCustomerService. 进入客服中心
     * 
     * @description
     */
    public void enterCustomerService(GameData data) {
        // data is recorded before the throttle check, so even a call that gets dropped updates
        // sFrameworkGameData.
        MelleRelLog.d(sLogTag, "enterCustomerService");
        if (data != null) {
            sFrameworkGameData = data;
        }

        // Uses its own timestamp, which is updated only when a call is let through, so a burst is
        // measured from the last accepted call. With mTimeOut at 2000, calls at 0 ms and 1999 ms
        // drop the second, while one at 2000 ms passes because 2000 is not less than 2000.
        // mTimeOut / 1000 is integer division, so the log text reads 2.
        if ((System.currentTimeMillis() - mLastEnterCustomerServiceTime) < mTimeOut) {
            MelleRelLog.d(sLogTag, "" + mTimeOut / 1000 + "秒钟之内调用过该接口，无法继续调用");
            return;
        } else {
            mLastEnterCustomerServiceTime = System.currentTimeMillis();
        }

        MelleRelLog.d(sLogTag, "enterCustomerService : 调用客服接口");
        // Forwards the original argument, which may be null even while sFrameworkGameData still
        // holds an earlier value.
        _oneSdkImplManager.enterCustomerService(data);
    }

    /**
     * enterPlatformCenter. 进入个人中心
     * 
     * @description
     */
    public void enterPlatformCenter(GameData data) {
        // Same sequence as enterCustomerService, but with its own timestamp, so opening the
        // customer service does not block the platform center or the other way round.
        MelleRelLog.d(sLogTag, "enterPlatformCenter");
        if (data != null) {
            sFrameworkGameData = data;
        }

        if ((System.currentTimeMillis() - mLastEnterPlatformCenterTime) < mTimeOut) {
            MelleRelLog.d(sLogTag, "" + mTimeOut / 1000 + "秒钟之内调用过该接口，无法继续调用");
            return;
        } else {
            mLastEnterPlatformCenterTime = System.currentTimeMillis();
        }

        MelleRelLog.d(sLogTag, "enterPlatformCenter : 调用个人中心接口");
        _oneSdkImplManager.enterPlatformCenter(data);

    }

    /**
     * exit. 退出游戏
     * 
     * @param cb
     * @description
     */
    public void exit(IExitCallBack cb, GameData data) {
        // Not throttled. Every call replaces the exit callback and forwards data as given.
        MelleRelLog.d(sLogTag, "exit");
        if (data != null) {
            sFrameworkGameData = data;
        }
        MelleRelLog.d(sLogTag, "exit : 设置退出游戏回调");
        _callBackListenerManager.setExitCallBack(cb);
        MelleRelLog.d(sLogTag, "exit : 调用退出游戏接口");
        _oneSdkImplManager.exit(data);
    }

    /**
     * fastLogin. 快速登录接口
     * 
     * @description
     */
    public void fastLogin(ILoginCallBack listener) {
        // mLastLoginTime is shared by login, loginMode2, fastLogin and fastLoginMode2, so an
        // accepted call to any of the four blocks all four for 2000 ms. For example, login at 0 ms
        // makes fastLogin at 1500 ms return early. A dropped call never registers its listener.
        // Unlike login and loginMode2, no stat event is logged.
        MelleRelLog.d(sLogTag, "fastLogin");
        if ((System.currentTimeMillis() - mLastLoginTime) < mTimeOut) {
            MelleRelLog.d(sLogTag, "" + mTimeOut / 1000 + "秒钟之内调用过登录类接口，无法继续调用");
            return;
        } else {
            mLastLoginTime = System.currentTimeMillis();
        }
        MelleRelLog.d(sLogTag, "fastLogin : 设置快速登录回调");
        _callBackListenerManager.setLoginCallBack(listener);
        MelleRelLog.d(sLogTag, "fastLogin : 调用快速登录接口");
        // The platform call always receives null in place of a GameData.
        _oneSdkImplManager.fastLogin(null);
    }

    /**
     * fastLoginMode2. 快速登录模式2接口
     * 
     * @description
     */
    public void fastLoginMode2(ILoginCallBack listener) {
        // Same gate and flow as fastLogin, but the call goes to the mode-2 platform entry and also
        // passes null.
        MelleRelLog.d(sLogTag, "fastLoginMode2");
        if ((System.currentTimeMillis() - mLastLoginTime) < mTimeOut) {
            MelleRelLog.d(sLogTag, "" + mTimeOut / 1000 + "秒钟之内调用过登录类接口，无法继续调用");
            return;
        } else {
            mLastLoginTime = System.currentTimeMillis();
        }
        MelleRelLog.d(sLogTag, "fastLoginMode2 : 设置快速登录模式2回调");
        _callBackListenerManager.setLoginCallBack(listener);
        MelleRelLog.d(sLogTag, "fastLoginMode2 : 调用快速登录模式2接口");
        _oneSdkImplManager.fastLoginMode2(null);
    }

    /**
     * 获取当前的activity
     * 
     * @return
     * @description
     */
    public Activity getActivity() {
        // Returns whatever setActivity stored last, which is null before any activity-taking entry
        // point has run.
        MelleRelLog.d(sLogTag, "getActivity : 获取当前的activity");
        return act_;
    }

    /**
     * getChannelId. 获取渠道
     * 
     * @description
     */
    public String getChannelId() {
        // Reads the channel once and caches it. Nothing happens while no activity is set, and in
        // that case the empty cache value is returned.
        MelleRelLog.d(sLogTag, "getChannelId : 判断channelid是否为空，空则获取channelid");
        if (TextUtils.isEmpty(mChannelId) && (act_ != null)) {
            InputStreamReader cps = null;
            try {
                // Only the first line of the asset yz_cps is used. Any further lines are ignored.
                cps = new InputStreamReader(act_.getAssets().open("yz_cps"));
                BufferedReader bfCps = new BufferedReader(cps);
                mChannelId = bfCps.readLine();
                MelleRelLog.d(sLogTag, "getChannelId : " + mChannelId);
                if (TextUtils.isEmpty(mChannelId)) {
                    MelleRelLog.e(sLogTag, "getChannelId = null");
                    // An empty first line, or an empty asset where readLine returns null, falls
                    // back to "0".
                    mChannelId = "0";
                }
            } catch (Exception e) {
                // A missing asset or any read failure also yields "0". Because "0" is non-empty,
                // the asset is never read again for this instance.
                mChannelId = "0";
                MelleRelLog.e(sLogTag,
                        "getChannelId Exception" + e.getLocalizedMessage());
            } finally {
                if (cps != null) {
                    try {
                        // Closing the InputStreamReader closes the underlying asset stream. The
                        // BufferedReader wraps the same reader and needs no separate close.
                        cps.close();
                    } catch (Exception e) {
                        MelleRelLog.e(sLogTag,
                                "getChannelId close Exception" + e.getLocalizedMessage());
                    }
                }
            }
        }

        MelleRelLog.e(sLogTag, "getChannelId  = = " + mChannelId);
        return mChannelId;
    }

    /**
     * getCollectingData. 获取设备信息收集数据
     * 
     * @return json数据
     * @description 注意：获取出错时，返回的json中只包含出错之前已写入的参数
     */
    public String getCollectingData() {

        // Builds fresh JSON on every call, unlike getDeviceData, which caches. If a put fails, for
        // example act_.getPackageName throwing on a null activity, the exception is caught and
        // every key after that point is missing from the result.
        MelleRelLog.d(sLogTag, "getCollectingData : getCollectingData");
        JSONObject dataJson = new JSONObject();

        try {
            dataJson.put("idfa",
                    DeviceUtil.getDeviceIMEI(act_));
            // The idfv key carries the channel value, so the first call here may trigger the
            // one-time read of yz_cps.
            dataJson.put("idfv",
                    getChannelId());
            dataJson.put("device_name", DeviceUtil.getDivaceName()); // 设备名称
            dataJson.put("device_type", DeviceUtil.getMODEL());// 设备类型
            dataJson.put("os_version", DeviceUtil.getSDKVer()); // 操作系统版本
            dataJson.put("bundle_id", act_.getPackageName()); // BundleID
            dataJson.put("operator",
                    DeviceUtil.getProvidersName(act_)); // 运营商
            dataJson.put("language", DeviceUtil.getLanguage()); // 语言
            dataJson.put("network", DeviceUtil.getNetWork(act_)); // 网络类型

        } catch (JSONException e) {
            MelleRelLog.d(sLogTag, "getCollectingData : 获取deviceData出JSONException错");
            e.printStackTrace();
        } catch (Exception e) {
            MelleRelLog.d(sLogTag, "getCollectingData : 获取deviceData出Exception错");
            e.printStackTrace();
        }

        MelleRelLog.d(
                sLogTag,
                "getCollectingData : 获取getCollectingData结束:"
                        + DeviceUtil.replace(dataJson.toString())+"12345");
        // The returned text is the JSON string after DeviceUtil.replace. The log line above runs
        // the same conversion separately.
        return DeviceUtil.replace(dataJson.toString());
    }

    /**
     * 获取当前的context
     * 
     * @return
     * @description
     */
    public Context getContext() {
        // Returns either the base context from attachBaseContext or the application context of the
        // last activity, whichever was set last.
        MelleRelLog.d(sLogTag, "getContext : 获取当前的context");
        return mContext;
    }

    /**
     * getDeviceData. 获取设备信息
     * 
     * @return 数据封装在json中
     * @description 注意：获取出错时，返回的json中只包含出错之前已写入的参数；结果只生成一次并缓存
     */
    public String getDeviceData() {

        // Builds the JSON once, and every later call returns the cached string. The device id
        // comes from getDeviceUUID, and the version fields come from SdkVersion, which init fills
        // through initSPVersion.
        MelleRelLog.d(sLogTag, "getDeviceData : deviceData");
        if (TextUtils.isEmpty(mDeviceInfo)) {
            JSONObject json = new JSONObject();

            try {

                // 设备号
                json.put("device_id", getDeviceUUID());

                // mobile sdk版本号
                json.put("sdk_version", "3.2.1");

                // 官方登陆SDK版本号
                String loginVersion = SdkVersion.getInstance().getData(
                        "third_version_login_version", "");
                // The versions are read with an empty default, so a key that SdkVersion does not
                // hold contributes an empty string and not an error.
                MelleRelLog.d(sLogTag, "getDeviceData : thirdLoginVersion="
                        + loginVersion);

                // 官方支付SDK版本
                String payVersion = SdkVersion.getInstance().getData(
                        "third_version_pay_version", "");
                MelleRelLog.d(sLogTag, "getDeviceData : thirdPayVersion="
                        + payVersion);

                // plugin加载登录版本
                String pluginLoginVersion = SdkVersion.getInstance().getData(
                        "plugin_version_login_version", "");
                MelleRelLog.d(sLogTag, "getDeviceData : pluginLoginVersion"
                        + pluginLoginVersion);
                // plugin加载支付版本
                String pluginPayVersion = SdkVersion.getInstance().getData(
                        "plugin_version_pay_version", "");
                MelleRelLog.d(sLogTag, "getDeviceData : pluginPayVersion"
                        + pluginPayVersion);
                // Framework加载登录版本
                String frameLoginVersion = SdkVersion.getInstance().getData(
                        "frame_version_login_version", "");
                MelleRelLog.d(sLogTag, "getDeviceData : frameLoginVersion"
                        + frameLoginVersion);
                // Framework加载支付版本
                String framePayVersion = SdkVersion.getInstance().getData(
                        "frame_version_pay_version", "");
                MelleRelLog.d(sLogTag, "getDeviceData : framePayVersion"
                        + framePayVersion);

                // 登陆版本
                json.put("login_version", loginVersion);

                // 支付版本
                json.put("pay_version", payVersion);

                // plugin版本 登录版本和支付版本用|拼接
                json.put(
                        "plugin_version",
                        StringUtil.spliceString(pluginLoginVersion, pluginPayVersion,
                                "|"));

                // Framework版本 登录版本和支付版本用|拼接
                json.put(
                        "framework_version",
                        StringUtil.spliceString(frameLoginVersion, framePayVersion,
                                "|"));

                // 手机号码
                json.put("mobile", DeviceUtil.getPhoneNumber(act_));

                // 操作系统
                json.put("os", "android");

                // 操作系统版本
                json.put("osversion", android.os.Build.VERSION.RELEASE);

                // 屏幕分辨率
                json.put("screen_resolution",
                        DeviceUtil.getDisplayMetrics(act_));

                // 网络类型
                json.put("network", DeviceUtil.getNetWork(act_));

                // 运营商
                json.put("network_operators",
                        DeviceUtil.getProvidersName(act_));

                // 手机型号
                json.put("phone_model", DeviceUtil.getMODEL());

            } catch (JSONException e) {
                // Both catch blocks only log and print the stack trace. Whatever was put before
                // the failure is kept.
                MelleRelLog.d(sLogTag, "getDeviceData : 获取deviceData出JSONException错");
                e.printStackTrace();
            } catch (Exception e) {
                MelleRelLog.d(sLogTag, "getDeviceData : 获取deviceData出Exception错");
                e.printStackTrace();
            }

            // Assigned after the try, so a partial object becomes the cached value. If the very
            // first put failed, the cached value is "{}", and because that is non-empty no later
            // call rebuilds it.
            mDeviceInfo = json.toString();
            MelleRelLog.d(sLogTag, "getDeviceData : 获取deviceData结束");
        }

        return mDeviceInfo;
    }

    /**
     * getDeviceUUID. 获取设备号
     * 
     * @description
     */
    public String getDeviceUUID() {

        // Hands act_ to DeviceUtil, so the result depends on setActivity having run. getDeviceData
        // calls this for its device_id value.
        MelleRelLog.d(sLogTag, "getDeviceUUID : 调用获取设备号接口");
        return DeviceUtil.getDeviceID(act_);

    }

    /**
     * getLogoutType. 返回平台模块记录的当前账户类型
     * 
     * @description
     */
    public int getLogoutType() {
        MelleRelLog.d(sLogTag, "getLogoutType");
        // Returns the platform manager's value directly, with no local state or caching.
        return _oneSdkImplManager.getLogoutType();
    }

    /**
     * getPlatformConfig.
     * 
     * @param key
     * @param defaultv
     * @return
     * @description
     */
    public String getPlatformConfig(String key, String defaultv) {

        MelleRelLog.d(sLogTag, "getPlatformConfig : 调用读取配置文件参数接口");
        MelleRelLog.d(sLogTag, "getPlatformConfig : key=" + key
                + " ,defaultValue" + defaultv);
        // Logs the key and the default, then returns whatever the PlatformConfig singleton
        // captured in getInstance gives for them.
        return _platformConfig.getData(key, defaultv);
    }

    /**
     * hasCustomerService.判断SDK是否具备客服中心
     * 
     * @return
     * @description
     */
    public boolean hasCustomerService() {
        MelleRelLog.d(sLogTag, "hasCustomerService");
        // Each has* query in this group asks the platform manager directly, with no throttle,
        // caching or init check.
        return _oneSdkImplManager.hasCustomerService();
    }

    /**
     * hasFastLogin.
     * 
     * @return
     * @description
     */
    public boolean hasFastLogin() {
        MelleRelLog.d(sLogTag, "hasFastLogin");
        return _oneSdkImplManager.hasFastLogin();
    }

    /**
     * hasFloatWindow.
     * 
     * @return
     * @description
     */
    public boolean hasFloatWindow() {
        MelleRelLog.d(sLogTag, "hasFloatWindow");
        return _oneSdkImplManager.hasFloatWindow();
    }

    /**
     * hasForum.
     * 
     * @return
     * @description
     */
    public boolean hasForum() {
        MelleRelLog.d(sLogTag, "hasForum");
        return _oneSdkImplManager.hasForum();
    }

    /**
     * hasPlatformCenter.
     * 
     * @return
     * @description
     */
    public boolean hasPlatformCenter() {
        MelleRelLog.d(sLogTag, "hasPlatformCenter");
        return _oneSdkImplManager.hasPlatformCenter();
    }

    /**
     * init. 平台初始化接口
     * 
     * @param act
     * @param urlTypeInput
     * @param listener
     * @param listener2
     * @description
     */
    public void init(Activity act, int urlTypeInput,
            IPlatformInitCallBack listener, ILogoutCallBack listener2) {

        // Order matters here. The activity is set first so setSPUrlType has a Toast context. The
        // URL type is fixed before the throttle check, so even a dropped repeat still goes through
        // setSPUrlType. The stat log is started after the URL type because it takes IS_FOREIGN.
        // Callbacks are registered only after the throttle, so a dropped call leaves its listeners
        // unregistered.
        printSDKVersion(act);
        MelleRelLog.d(sLogTag, "init");
        MelleRelLog.d(sLogTag, "init : 设置activity");
        setActivity(act);

        setSPUrlType(mContext, urlTypeInput);

        // init接口不支持连续调用
        if ((System.currentTimeMillis() - mLastInitTime) < mTimeOut) {
            MelleRelLog.d(sLogTag, "" + mTimeOut / 1000 + "秒钟之内调用过该接口，无法继续调用");
            return;
        } else {
            // mLastInitTime starts at 0, so the first call always passes. A second call within
            // 2000 ms of an accepted one returns here.
            mLastInitTime = System.currentTimeMillis();
        }

        MelleRelStatLog.init(act.getApplicationContext(), MelleRelPublicVariables.IS_FOREIGN);

        // The open-game stat event is logged before the callbacks are registered and before the
        // configuration is read, so it is recorded even when init then fails.
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM,
                MelleRelPublicVariables.STAT_EVENT_OPEN_GAME,
                "PlatformInit begin", "PlatformInit begin");

        MelleRelLog.d(sLogTag, "init : 设置回调");
        _callBackListenerManager.setPlatformInitCallBack(listener);
        _callBackListenerManager.setLogoutCallBack(listener2);

        MelleRelLog.d(sLogTag, "init : initSPVersion");
        /*
         * 初始化版本号
         */
        MelleRelInitModule.initSPVersion(act.getApplicationContext());

        // Logs every version entry that initSPVersion loaded, one key per error-level line. The
        // same map later feeds getDeviceData.
        Map<String, String> map = SdkVersion.getInstance().getMap();
        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            MelleRelLog.e(
                    sLogTag,
                    "init : SdkVersion= "
                            + "key="
                            + key
                            + " ,value="
                            + SdkVersion.getInstance().getData(key, ""));
        }

        if (!hasOneSdkInit) {
            MelleRelLog.d(sLogTag, "init : 开始读取配置文件");
            hasOneSdkInit = MelleRelInitModule.init(act.getApplicationContext());
            if (!hasOneSdkInit) {
                MelleRelLog.d(sLogTag, "init : 读取配置文件失败");
                // Unlike attachBaseContext, a failed read here reports READ_SPSDK_CONFIG_FAILED
                // through the platform-init callback registered just above, and the platform
                // module is not started.
                _callBackListenerManager.callPlatformInitResult(((MsgTemplate) LanguageManager
                        .get()).READ_SPSDK_CONFIG_FAILED,
                        ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED);
                return;
            } else {
                MelleRelLog.d(sLogTag, "init : 读取配置文件成功");
            }
        }

        MelleRelLog.d(sLogTag, "init : 开始初始化平台模块");
        // The activity variant of platform start-up, as opposed to
        // initPlatformModuleInApplication, which attachBaseContext uses with a Context.
        MelleRelPlatformManager.getInstance().initPlatformModule(act);
    }

    /**
     * isGuest. 当前帐号是否游客
     * 
     * @description
     */
    public Boolean isGuest() {
        MelleRelLog.d(sLogTag, "isGuest : 调用当前帐号是否游客接口");
        // Returns a boxed Boolean taken unchanged from the platform manager.
        return _oneSdkImplManager.isGuest();
    }

    /**
     * isOpenAdModuleLog.打开广告SDK的log
     * 
     * @param isOpenAdModuleLog
     * @description
     */
    public void isOpenAdModuleLog(boolean isOpenAdModuleLog) {
        MelleRelLog.d(sLogTag, "isOpenAdModuleLog " + "openAdModuleLog="
                + isOpenAdModuleLog);
        // Only forwards the switch to the ad manager singleton. The framework's own log switch is
        // set separately by isOpenLog.
        MelleRelAdManager.getInstance().isOpenAdModuleLog(isOpenAdModuleLog);
        MelleRelLog.d(sLogTag, "isOpenAdModuleLog " + "end");
    }

    /**
     * isOpenLog. 打开框架的log
     * 
     * @param isOpenLog
     * @description
     */
    public void isOpenLog(boolean isOpenLog) {
        MelleRelLog.d(sLogTag, "isOpenLog " + "=" + isOpenLog);
        // Changes the framework-wide MelleRelLog switch, which affects every class that logs
        // through it.
        MelleRelLog.setOpenLog(isOpenLog);
        MelleRelLog.d(sLogTag, "isOpenLog : 接口调用结束 openLog=" + isOpenLog);
    }

    /**
     * isOpenStatLog.打开统计模块的log
     * 
     * @param isOpenStatLog
     * @description
     */
    public void isOpenStatLog(boolean isOpenStatLog) {
        MelleRelLog.d(sLogTag, "isOpenStatLog " + "=" + isOpenStatLog);
        // Changes the stat-log switch inside MelleRelStatLog. The statistics module's own log is
        // switched separately by isOpenStatModuleLog.
        MelleRelStatLog.setopenStatLog(isOpenStatLog);
        MelleRelLog.d(sLogTag, "isOpenStatLog : 接口调用结束 openStatLog="
                + isOpenStatLog);
    }

    /**
     * isOpenStatModuleLog.打开统计sdk的log
     * 
     * @param isOpenStatModuleLog
     * @description
     */
    public void isOpenStatModuleLog(boolean isOpenStatModuleLog) {
        MelleRelLog.d(sLogTag, "isOpenStatModuleLog "
                + "openStatModuleLog=" + isOpenStatModuleLog);
        // Only forwards the switch to the statistics manager singleton.
        MelleRelStatisticsManager.getInstance().isOpenStatModuleLog(
                isOpenStatModuleLog);
        MelleRelLog.d(sLogTag, "isOpenStatModuleLog " + "end");
    }

    /**
     * login. 登录接口
     * 
     * @param listener
     * @description
     */
    public void login(ILoginCallBack listener) {

        // Shares the login gate with loginMode2, fastLogin and fastLoginMode2. The stat event name
        // goes through StringUtil.deBase64fromString before logging, unlike the event names in
        // init, pay and the game-event methods, which are passed as stored. The stat event is
        // logged before the listener is registered and the platform call is made.
        MelleRelLog.d(sLogTag, "login");
        if ((System.currentTimeMillis() - mLastLoginTime) < mTimeOut) {
            MelleRelLog.d(sLogTag, "" + mTimeOut / 1000 + "秒钟之内调用过登录类接口，无法继续调用");
            return;
        } else {
            mLastLoginTime = System.currentTimeMillis();
        }

        MelleRelStatLog.log(
                MelleRelStatLog.StatType.CUSTOM,
                StringUtil.deBase64fromString(MelleRelPublicVariables.STAT_EVENT_LOGIN_BEGIN),
                "login begin", "login begin");
        MelleRelLog.d(sLogTag, "login : 设置登录回调");
        _callBackListenerManager.setLoginCallBack(listener);
        MelleRelLog.d(sLogTag, "login : 调用登录接口");
        _oneSdkImplManager.login(null);
    }

    /**
     * loginMode2. 登录模式2接口
     * 
     * @param listener
     * @description
     */
    public void loginMode2(ILoginCallBack listener) {
        // Same as login, except that it uses the mode-2 stat event name (also decoded) and the
        // mode-2 platform call, which also receives null.
        MelleRelLog.d(sLogTag, "loginMode2");
        if ((System.currentTimeMillis() - mLastLoginTime) < mTimeOut) {
            MelleRelLog.d(sLogTag, "" + mTimeOut / 1000 + "秒钟之内调用过登录类接口，无法继续调用");
            return;
        } else {
            mLastLoginTime = System.currentTimeMillis();
        }

        MelleRelStatLog.log(
                MelleRelStatLog.StatType.CUSTOM,
                StringUtil.deBase64fromString(MelleRelPublicVariables.STAT_EVENT_LOGIN_MODE2_BEGIN),
                "loginMode2 begin", "loginMode2 begin");
        MelleRelLog.d(sLogTag, "loginMode2 : 设置登录模式2回调");
        _callBackListenerManager.setLoginCallBack(listener);
        MelleRelLog.d(sLogTag, "loginMode2 : 调用登录模式2接口");
        _oneSdkImplManager.loginMode2(null);
    }

    /**
     * logout.注销接口
     * 
     * @param data
     */
    public void logout(GameData data) {
        // Records data, then applies the throttle on its own timestamp. A dropped logout therefore
        // still updates sFrameworkGameData but never reaches the platform manager.
        MelleRelLog.d(sLogTag, "logout");
        if (data != null) {
            sFrameworkGameData = data;
        }

        if ((System.currentTimeMillis() - mLastLogoutTime) < mTimeOut) {
            MelleRelLog.d(sLogTag, "" + mTimeOut / 1000 + "秒钟之内调用过该接口，无法继续调用");
            return;
        } else {
            mLastLogoutTime = System.currentTimeMillis();
        }
        MelleRelLog.d(sLogTag, "logout : 调用注销接口");
        _oneSdkImplManager.logout(data);
    }

    /**
     * onActivityResult. 调用onActivityResult事件接口
     * 
     * @param requestCode
     * @param resultCode
     * @param intent
     * @param data
     * @description
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent, GameData data) {
        MelleRelLog.e(sLogTag, "onActivityResult : 调用onActivityResult事件接口");
        // Passes all four arguments through unchanged. The GameData here is not recorded in
        // sFrameworkGameData.
        _oneSdkImplManager.onActivityResult(requestCode, resultCode, intent, data);
    }

    /**
     * onConfigurationChanged. 调用onConfigurationChanged事件接口
     * 
     * @param newConfig
     * @description
     */
    public void onConfigurationChanged(Configuration newConfig) {
        MelleRelLog.e(sLogTag, "onConfigurationChanged : 调用onConfigurationChanged事件接口");
        // Passes the configuration through unchanged, with no local state.
        _oneSdkImplManager.onConfigurationChanged(newConfig);
    }

    /**
     * onCreatRole.调用创建角色事件接口
     * 
     * @param data
     * @description
     */
    public void onCreatRole(GameData data) {

        // Not throttled, so every call logs the create-role stat event with empty label and value
        // and then reaches the platform manager. Non-null data is recorded first.
        if (data != null) {
            sFrameworkGameData = data;
        }
        MelleRelLog.d(sLogTag, "onCreatRole : 调用创建角色事件接口");
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM,
                MelleRelPublicVariables.STAT_EVENT_CREATE_ROLE, "", "");
        _oneSdkImplManager.onCreatRole(data);
    }

    /**
     * onDestroy. 调用onDestroy接口
     * 
     * @description
     */
    public void onDestroy() {
        MelleRelLog.d(sLogTag, "onDestroy : 调用onDestroy接口");
        // Only forwards to the platform manager. The ad and statistics managers are not told here.
        _oneSdkImplManager.onDestroy();

    }

    /**
     * onEnterGame.调用进入游戏事件接口
     * 
     * @param data
     * @description 标识进入游戏后触发
     */
    public void onEnterGame(GameData data) {

        // Records data, logs the enter-game stat event, then forwards. onGameEvent("enterGame")
        // lands here.
        if (data != null) {
            sFrameworkGameData = data;
        }
        MelleRelLog.d(sLogTag, "onEnterGame : 调用进入游戏事件接口");
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM,
                MelleRelPublicVariables.STAT_EVENT_ENTER_GAME, "", "");
        _oneSdkImplManager.onEnterGame(data);
    }

    /**
     * onEnterLoginView.调用进入登录界面事件接口
     * 
     * @description 进入登录界面时触发
     */
    public void onEnterLoginView() {
        MelleRelLog.d(sLogTag, "onEnterLoginView");
        // Logs the open-login stat event and forwards. There is no GameData and no throttle.
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM,
                MelleRelPublicVariables.STAT_EVENT_OPEN_LOGIN, "", "");
        _oneSdkImplManager.onEnterLoginView();
    }

    /**
     * onExitGame. 退出游戏
     * 
     * @param data
     * @description
     */
    public void onExitGame(GameData data) {
        // Records data and forwards, but logs no stat event, unlike onEnterGame.
        if (data != null) {
            sFrameworkGameData = data;
        }
        MelleRelLog.d(sLogTag, "onExitGame : 调用退出游戏事件接口");
        _oneSdkImplManager.onExitGame(data);
    }

    /**
     * onGameCheckVersionBegin.开始检查游戏版本事件
     * 
     * @description
     */
    public void onGameCheckVersionBegin() {
        MelleRelLog.d(sLogTag, "onGameCheckVersionBegin");
        // Logs the check-version-begin stat event, then forwards.
        MelleRelStatLog.log(
                MelleRelStatLog.StatType.CUSTOM,
                MelleRelPublicVariables.STAT_EVENT_GAME_CHECK_VERSION_BEGIN,
                "", "");
        _oneSdkImplManager.onGameCheckVersionBegin();
    }

    /**
     * onGameCheckVersionEnd. 结束检查游戏版本事件
     * 
     * @param isSuccess
     * @description
     */
    public void onGameCheckVersionEnd(boolean isSuccess) {
        MelleRelLog.d(sLogTag, "onGameCheckVersionEnd");
        // isSuccess selects between the success and the failed stat event, and the same flag is
        // then forwarded unchanged.
        MelleRelStatLog.log(
                MelleRelStatLog.StatType.CUSTOM,
                isSuccess ? MelleRelPublicVariables.STAT_EVENT_GAME_CHECK_VERSION_END_SUCCESS
                        : MelleRelPublicVariables.STAT_EVENT_GAME_CHECK_VERSION_END_FAILED,
                "", "");
        _oneSdkImplManager.onGameCheckVersionEnd(isSuccess);
    }

    /**
     * onGameEvent. 通知SDK游戏事件接口
     * 
     * @param eventName
     * @param data
     * @description
     */
    public void onGameEvent(String eventName, GameData data) {
        // Dispatches on eight case-sensitive names. Null is tested first so equals is never called
        // on it. Null and unknown names are only logged and reach no handler. pauseGame and
        // resumeGame go through onPauseGame and onResumeGame, so they also toggle CALLBACK_ENABLE
        // and the ad module. onRestartGame has no name in this list and can only be reached by
        // calling it directly.
        MelleRelLog.d(sLogTag, "onGameEvent");
        MelleRelLog.d(sLogTag, "onGameEvent: eventName=" + eventName);
        /*
         * enterGame createRole pauseGame exitGame resumeGame
         * levelUp startGame stopGame
         */
        if (eventName == null) {
            MelleRelLog.d(sLogTag, "onActivityResult : eventName==null");
        } else if (eventName.equals("enterGame")) {
            onEnterGame(data);
        } else if (eventName.equals("createRole")) {
            onCreatRole(data);
        } else if (eventName.equals("pauseGame")) {
            onPauseGame(data);
        } else if (eventName.equals("exitGame")) {
            onExitGame(data);
        } else if (eventName.equals("resumeGame")) {
            onResumeGame(data);
        } else if (eventName.equals("levelUp")) {
            onLevelUp(data);
        } else if (eventName.equals("startGame")) {
            onStartGame(data);
        } else if (eventName.equals("stopGame")) {
            onStopGame(data);
        } else {
            MelleRelLog.d(sLogTag, "onGameEvent : eventName 找不到对应的值");
            return;
        }

    }

    /**
     * onGameInitEnd. 调用游戏初始化结束事件接口
     * 
     * @description
     */
    public void onGameInitEnd() {
        MelleRelLog.d(sLogTag, "onGameInitEnd");
        // Logs the game-init-end stat event, then forwards.
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM,
                MelleRelPublicVariables.STAT_EVENT_GAME_INIT_END, "", "");
        _oneSdkImplManager.onGameInitEnd();
    }

    /**
     * onLevelUp.调用角色升级事件接口
     * 
     * @param data
     * @description 标识角色升级时触发
     */
    public void onLevelUp(GameData data) {

        // Records data, logs the level-up stat event, then forwards. No throttle is applied, so
        // every level gained reaches the platform.
        if (data != null) {
            sFrameworkGameData = data;
        }

        MelleRelLog.d(sLogTag, "onLevelUp : 调用角色升级事件接口");
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM,
                MelleRelPublicVariables.STAT_EVENT_LEVEL_UP, "", "");
        _oneSdkImplManager.onLevelUp(data);
    }

    /**
     * onNewIntent. 调用onNewIntent事件接口
     * 
     * @param intent
     * @description
     */
    public void onNewIntent(Intent intent) {
        MelleRelLog.e(sLogTag, "onNewIntent: 调用onNewIntent事件接口");
        // Passes the intent through unchanged, logging at error level like the other Activity
        // callbacks here.
        _oneSdkImplManager.onNewIntent(intent);
    }

    /**
     * onOpenMainPage.主页面打开时事件接口
     * 
     * @param data
     * @description 标识登录账号后，进入主界面的事件
     */
    public void onOpenMainPage(GameData data) {
        // Records data, logs the open-main-view stat event, then forwards.
        if (data != null) {
            sFrameworkGameData = data;
        }
        MelleRelLog.d(sLogTag, "onOpenMainPage");
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM,
                MelleRelPublicVariables.STAT_EVENT_OPEN_MAINVIEW, "", "");
        _oneSdkImplManager.onOpenMainPage(data);

    }

    /**
     * onPauseGame. 暂停游戏接口
     * 
     * @param data
     * @description
     */
    public void onPauseGame(GameData data) {
        // Turns default callbacks off before the platform and ad modules pause. onResumeGame turns
        // them back on only after both have resumed, so the whole pause-to-resume window runs with
        // CALLBACK_ENABLE false. data is not recorded in sFrameworkGameData here.
        MelleRelLog.d(sLogTag, "onPauseGame : 调用暂停游戏事件接口");
        setDefaultCallbackEnable(false);
        _oneSdkImplManager.onPauseGame(data);
        sOneSdkAdManager.onPauseAd();
    }

    /**
     * onRestartGame. 调用重新开始游戏事件接口
     * 
     * @description
     */
    public void onRestartGame() {
        MelleRelLog.d(sLogTag, "onRestartGame : 调用开始游戏事件接口");
        // Only forwards. Nothing is recorded or logged as a stat event.
        _oneSdkImplManager.onRestartGame();
    }

    /**
     * onResumeGame.调用回到事件接口
     * 
     * @param data
     * @description 标识切换回游戏触发
     */
    public void onResumeGame(GameData data) {
        // The reverse of onPauseGame: platform resume, then ad resume, then CALLBACK_ENABLE set to
        // true last.
        MelleRelLog.d(sLogTag, "onResumeGame : 调用回到事件接口");
        _oneSdkImplManager.onResumeGame(data);
        sOneSdkAdManager.onResumeAd();
        setDefaultCallbackEnable(true);
    }

    /**
     * onSaveInstanceState. 调用onSaveInstanceState事件接口
     * 
     * @param outstate
     * @description
     */
    public void onSaveInstanceState(Bundle outstate) {
        MelleRelLog.e(sLogTag, "onSaveInstanceState : 调用onSaveInstanceState事件接口");
        // Passes the bundle through unchanged.
        _oneSdkImplManager.onSaveInstanceState(outstate);
    }

    /**
     * onStartGame. 开始游戏接口
     * 
     * @param data
     * @description
     */
    public void onStartGame(GameData data) {
        // The platform module is told before the ad module. No GameData is recorded.
        MelleRelLog.d(sLogTag, "onStartGame : 调用开始游戏事件接口");
        _oneSdkImplManager.onStartGame(data);
        sOneSdkAdManager.onStartAd();
    }

    /**
     * onStopGame. 结束游戏接口
     * 
     * @param data
     * @description
     */
    public void onStopGame(GameData data) {
        MelleRelLog.d(sLogTag, "onStopGame : 调用停止游戏事件接口");
        // Same order as onStartGame: platform first, then the ad module.
        _oneSdkImplManager.onStopGame(data);
        sOneSdkAdManager.onStopAd();
    }

    /**
     * openFloatWindow. 打开浮窗接口
     * 
     * @param x
     * @param y
     * @param data
     * @description
     */
    public void openFloatWindow(int x, int y, GameData data) {
        // Not throttled, and x and y are passed through as given. Non-null data is recorded before
        // forwarding.
        MelleRelLog.d(sLogTag, "openFloatWindow : x=" + x + " ,y" + y);
        if (data != null) {
            sFrameworkGameData = data;
        }

        MelleRelLog.d(sLogTag, "openFloatWindow : 调用打开悬浮窗接口");
        _oneSdkImplManager.openFloatWindow(x, y, data);
    }

    /**
     * openForum. 打开论坛接口
     * 
     * @param data
     * @description
     */
    public void openForum(GameData data) {
        // Records data, then applies the throttle on mLastShowForumTime, which only this method
        // uses.
        MelleRelLog.d(sLogTag, "openForum");
        if (data != null) {
            sFrameworkGameData = data;
        }

        if ((System.currentTimeMillis() - mLastShowForumTime) < mTimeOut) {
            MelleRelLog.d(sLogTag, "" + mTimeOut / 1000 + "秒钟之内调用过该接口，无法继续调用");
            return;
        } else {
            mLastShowForumTime = System.currentTimeMillis();
        }

        MelleRelLog.d(sLogTag, "openForum : 调用论坛接口");
        _oneSdkImplManager.openForum(data);
    }

    /**
     * pay. 支付接口
     * 
     * @param amount
     * @param productId
     * @param productName
     * @param productDesc
     * @param pointRate
     * @param pointName
     * @param orderTitle
     * @param customData
     * @param channelId
     * @param cb
     * @param data
     * @description
     */
    public void pay(int amount, String productId, String productName,
            String productDesc, String pointRate, String pointName,
            String orderTitle, String customData, int channelId,
            IPayCallBack cb, GameData data) {
        // Logs every argument, records data, then applies the throttle on mLastPayTime. For
        // example, an accepted pay at 0 ms makes a second pay at 1000 ms return with no stat event
        // and no callback registered. Only accepted calls log OPEN_PAY, replace the pay callback
        // and forward all ten values. channelId here is an int argument, unrelated to the string
        // returned by getChannelId.
        MelleRelLog.d(sLogTag, "pay");
        MelleRelLog.d(sLogTag, "pay : amount=" + amount + " ,productId="
                + productId + " ,productName=" + productName
                + " ,productDesc=" + productDesc);
        MelleRelLog.d(sLogTag, "pay : pointRate=" + pointRate + " ,pointName="
                + pointName + " ,orderTitle=" + orderTitle + " ,customData="
                + customData + " ,channelId=" + channelId);

        if (data != null) {
            sFrameworkGameData = data;
        }

        if ((System.currentTimeMillis() - mLastPayTime) < mTimeOut) {
            MelleRelLog.d(sLogTag, "" + mTimeOut / 1000 + "秒钟之内调用过该接口，无法继续调用");
            return;
        } else {
            mLastPayTime = System.currentTimeMillis();
        }

        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM,
                MelleRelPublicVariables.STAT_EVENT_OPEN_PAY, "pay begin",
                "pay begin");
        MelleRelLog.d(sLogTag, "pay : 设置支付接口回调");
        _callBackListenerManager.setPayCallBack(cb);
        MelleRelLog.d(sLogTag, "pay : 调用支付接口");
        _oneSdkImplManager.pay(amount, productId, productName, productDesc,
                pointRate, pointName, orderTitle, customData, channelId, data);
    }

    /**
     * 设置当前的activity
     * 
     * @param act_
     * @description
     */
    public void setActivity(Activity act_) {
        // Stores the activity and derives mContext from its application context, overwriting any
        // base context set by attachBaseContext. It then hands the activity to the platform
        // manager. A null argument sets act_ to null and then fails at getApplicationContext.
        MelleRelLog.d(sLogTag, "setActivity : 设置当前的activity");
        this.act_ = act_;

        MelleRelLog.d(sLogTag, "setActivity : 调用setContext设置当前的context");
        setContext(act_.getApplicationContext());

        MelleRelLog.d(sLogTag, "setActivity : 调用platform模块的设置当前的activity接口");
        _oneSdkImplManager.setActivity(act_);
    }

    /**
     * 设置当前的context
     * 
     * @param mContext
     * @description
     */
    public void setContext(Context mContext) {
        MelleRelLog.d(sLogTag, "setContext : 设置当前的context");
        // Called by setActivity and attachBaseContext. The stored context is what setSPUrlType
        // receives from this class.
        this.mContext = mContext;
    }

    /**
     * setDefaultCallbackEnable. 设置默认返回值是否生效
     * 
     * @param isEnable
     */
    public void setDefaultCallbackEnable(boolean isEnable) {
        MelleRelLog.d(sLogTag, "setDefaultCallbackEnable : enable=" + isEnable);
        // Writes the process-wide CALLBACK_ENABLE flag. onPauseGame and onResumeGame call this
        // too, so the next pause or resume overrides a manual setting.
        MelleRelPublicVariables.CALLBACK_ENABLE = isEnable;
    }

    /**
     * setOpenFlycode.
     * 
     * @param isOpenFlycode
     * @description
     */
    public void setOpenFlyCode(boolean isOpenFlycode) {
        MelleRelLog.d(sLogTag, "setOpenFlyCode " + "=" + isOpenFlycode);
        // Only forwards the flag to FlyCodeUtil and logs it before and after.
        FlyCodeUtil.setOpenFlycode(isOpenFlycode);
        MelleRelLog.d(sLogTag, "setOpenFlyCode : 接口调用结束 openFlyCode="
                + isOpenFlycode);
    }

    /**
     * 显示闪屏
     * 
     * @param activity
     * @param imagename
     * @param back
     * @description
     */
    public void showLogo(final Activity activity, final String imagename,
            final IShowLogoCallBack back) {

        // Runs on the caller's thread before anything is posted, so act_ and mContext are already
        // updated when showLogo returns, even though the UI work runs later.
        setActivity(activity);
        // All Toast and View work is posted to the UI thread. The logo callback is registered
        // inside that runnable, before either result call can run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MelleRelLog.d(sLogTag, "showLogo : 设置闪屏接口");
                _callBackListenerManager.setShowLogoCallBack(back);

                MelleRelLog.d(sLogTag, "showLogo : 开始设置闪屏，以及闪屏图片");
                // A Toast holding a blank View with MATCH_PARENT layout and FILL gravity is used
                // as a full-screen surface, and the logo becomes its background.
                Toast toast = new Toast(activity.getApplicationContext());

                View view = new View(activity.getApplicationContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                toast.setView(view);

                toast.setGravity(Gravity.FILL, 0, 0);

                // The 2000 here is handed to setDuration directly. The delay before the callback
                // is a separate 2000 ms sleep below and does not read this value.
                toast.setDuration(2000);

                // A null drawable, for example when imagename is not in the assets, selects the
                // no-logo branch below.
                Drawable draw = FileUtil.getDrawableFromAsset(
                        activity.getApplicationContext(), imagename);

                MelleRelLog.d(sLogTag, "showLogo : 设置闪屏结束");
                /* 反射的方式设置FLAG_LAYOUT_IN_SCREEN */
                try {
                    // Reaches the Toast's private mTN object and then its mParams window layout
                    // params by reflection, and assigns FLAG_LAYOUT_IN_SCREEN as the whole flags
                    // value, replacing any other bits stored there. If a field or the nested class
                    // is not found, the exception is printed and the Toast is still shown with its
                    // default params.
                    Field field = android.widget.Toast.class.getDeclaredField("mTN");
                    field.setAccessible(true);
                    Object obj = field.get(toast);
                    android.widget.Toast.class.getDeclaredClasses();
                    field = Class.forName("android.widget.Toast$TN").getDeclaredField("mParams");
                    field.setAccessible(true);
                    WindowManager.LayoutParams params2 = (WindowManager.LayoutParams) field.get(obj);
                    params2.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                    MelleRelLog.e("test", "showLogo Success");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                if (draw != null) {
                    MelleRelLog.d(sLogTag, "showLogo : 闪屏图片存在，开始启动闪屏");
                    // The drawable is applied to the Toast's own View, which fills the screen
                    // because of the layout params and FILL gravity set above.
                    toast.getView().setBackgroundDrawable(draw);
                    toast.show();

                    MelleRelLog.d(sLogTag, "showLogo : 开启新线程，处理闪屏结束事件");
                    // A plain thread sleeps 2000 ms, then posts the with-logo result back to the
                    // UI thread, so the callback always runs on the UI thread. If the sleep is
                    // interrupted, only a log is written and no result is ever delivered.
                    new Thread() {
                        public void run() {
                            try {
                                sleep(2000);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MelleRelLog.d(sLogTag,
                                                "showLogo : 闪屏结束");
                                        _callBackListenerManager
                                                .callShowLogoResult(
                                                        ((MsgTemplate) LanguageManager
                                                                .get()).SHOW_LOGO_END_WITH_LOGO,
                                                        ErrorCode.SUCCESS);
                                    }
                                });
                            } catch (InterruptedException e) {
                                MelleRelLog.d(sLogTag,
                                        "showLogo : 新线程中处理出错");
                                e.printStackTrace();
                            }
                        };
                    }.start();
                    MelleRelLog.d(sLogTag, "showLogo : 新线程已经开启成功");
                } else {
                    MelleRelLog.d(sLogTag,
                            "showLogo : 闪屏图片不存在，闪屏结束");
                    // Without an image, the result is delivered at once, still on the UI thread.
                    // Both branches report ErrorCode.SUCCESS, and only the message tells them
                    // apart.
                    _callBackListenerManager.callShowLogoResult(
                            ((MsgTemplate) LanguageManager.get()).SHOW_LOGO_END_WITHOUT_LOGO,
                            ErrorCode.SUCCESS);
                }
            }
        });
    }

    /**
     * statisticsError. 数据统计的错误事件接口
     * 
     * @param eventID
     * @param eventValue
     * @description
     */
    public void statisticsError(String eventID, Map<String, String> eventValue) {
        MelleRelLog.d(sLogTag, "statisticsError : 调用数据统计的错误事件接口" + " eventid="
                + eventID);
        // Passes act_ as last set by setActivity, together with the event id and values.
        sOneSdkStatisticsManager.statisticsError(act_, eventID, eventValue);
    }

    /**
     * statisticsInit. 数据统计初始化接口
     * 
     * @param activity
     * @param urlTypeInput
     * @param statCallBack
     * @description
     */
    public void statisticsInit(Activity activity, int urlTypeInput,
            IStatisticsInitCallBack statCallBack) {
        // Follows adInit's pattern, but registers the statistics callback before the configuration
        // read so a failed read can report READ_SPSDK_CONFIG_FAILED through it. Unlike init and
        // adInit, it does not start MelleRelStatLog.
        MelleRelLog.d(sLogTag, "statisticsInit");
        MelleRelLog.d(sLogTag, "statisticsInit : 设置全局activity");
        setActivity(activity);

        setSPUrlType(mContext, urlTypeInput);

        _callBackListenerManager.setStatisticsInitCallBack(statCallBack);

        if (!hasOneSdkInit) {
            MelleRelLog.d(sLogTag, "statisticsInit : 设置statisticsInit回调");
            // As in adInit, the activity itself serves as the Context for the configuration read.
            hasOneSdkInit = MelleRelInitModule.init(activity);

            if (!hasOneSdkInit) {
                MelleRelLog.d(sLogTag, "statisticsInit : 读取初始化配置失败");
                _callBackListenerManager.callStatisticsInitResult(
                        ((MsgTemplate) LanguageManager.get()).READ_SPSDK_CONFIG_FAILED,
                        ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED);
                return;
            } else {
                MelleRelLog.d(sLogTag, "statisticsInit : 读取初始化配置成功");
            }

        }
        MelleRelLog.d(sLogTag, "statisticsInit : 开始初始化数据统计sdk");
        // Reached after a fresh successful read or when an earlier entry point already read the
        // configuration. It is not throttled, so repeated calls start the module again.
        sOneSdkStatisticsManager.initStatisticsModule(activity);
    }

    /**
     * statisticsOnCustomEvent. 数据统计的自定义事件接口
     * 
     * @param eventID
     * @param eventValue
     * @description
     */
    public void statisticsOnCustomEvent(String eventID,
            Map<String, String> eventValue) {
        MelleRelLog.d(sLogTag, "statisticsOnCustomEvent : 调用数据统计的自定义事件接"
                + "   eventid=" + eventID);
        // Passes act_ with the event id and values. Nothing is cached or throttled here.
        sOneSdkStatisticsManager.statisticsOnCustomEvent(act_, eventID,
                eventValue);
    }

    /**
     * statisticsOnPause. 数据统计的游戏暂停最小化接口
     * 
     * @description
     */
    public void statisticsOnPause() {
        MelleRelLog.d(sLogTag, "statisticsOnPause : 调用数据统计的游戏暂停最小化接口");
        // Passes the current act_. The platform pause in onPauseGame is a separate call.
        sOneSdkStatisticsManager.statisticsOnPause(act_);
    }

    /**
     * statisticsOnResume. 数据统计的游戏打开恢复接口
     * 
     * @description
     */
    public void statisticsOnResume() {
        MelleRelLog.d(sLogTag, "statisticsOnResume : 调用数据统计的游戏打开恢复接口");
        // Passes the current act_, mirroring statisticsOnPause.
        sOneSdkStatisticsManager.statisticsOnResume(act_);
    }

    /**
     * statisticsSetAccountInfo. 数据统计的设置用户信息接口
     * 
     * @param accountInfo
     * @description
     */
    public void statisticsSetAccountInfo(Map<String, String> accountInfo) {
        MelleRelLog.d(sLogTag, "statisticsSetAccountInfo : 调用数据统计的设置用户信息接口");
        // Does not need the activity. The account map goes to the statistics manager as given.
        sOneSdkStatisticsManager.statisticsSetAccountInfo(accountInfo);
    }

    /**
     * upGradeGuest. 游客帐号升级账号接口
     * 
     * @param cb
     * @description
     */
    public void upGradeGuest(IUpGradeGuestCallBack cb) {
        MelleRelLog.d(sLogTag, "upGradeGuest : 设置游客帐号升级回调");
        // Not throttled. The upgrade callback is registered first, then the platform manager is
        // called with no arguments.
        _callBackListenerManager.setUpGradeGuestCallBack(cb);
        MelleRelLog.d(sLogTag, "upGradeGuest : 调用游客帐号升级接口");
        _oneSdkImplManager.upGradeGuest();
    }

}
