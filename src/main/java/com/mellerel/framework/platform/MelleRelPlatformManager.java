/*
 * Acts as one facade between the game and the platform SDK modules. It loads one login module and
 * any number of pay modules by reflection from configuration, then forwards lifecycle, account, UI
 * and payment calls to them. Most forwarding methods go through callCommon, which can move the
 * call onto the stored Activity's UI thread, skips it when no login module is loaded, and logs
 * failures rather than rethrowing them. The static config holders are set only by getInstance, and
 * attachBaseContext and init read them. setActivity must supply the Activity before any UI-thread
 * dispatch, dialog or toast. GameData is copied and stamped with the current account by
 * fixGameData before it goes downstream.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.AccountData;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.LoginSdk;
import com.mellerel.framework.data.PaySdk;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;
import com.mellerel.framework.util.view.utils.DialogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Obtained as a lazily created singleton through getInstance. It extends the same template as the
 * modules it wraps, so callers and delegates share one method set.
 */
public class MelleRelPlatformManager extends MelleRelPlatformTemplate {
	// log
	static String sLogTag = MelleRelPlatformManager.class.getSimpleName();

	private static MelleRelPlatformManager _instance = null;
	private static CallBackListenerManager _callBackListenerManager = null;
	private static PlatformConfig _platformConfig = null;
	private static SdkConfig _sdkConfig = null;
	/**
	 * The single loaded login module. Both init and attachBaseContext clear it and reload it.
	 * While it is null, callCommonNowThread skips every forwarded call and the boolean queries
	 * return false.
	 */
	static MelleRelPlatformTemplate loginSdkManager = null;
	private static LoginSdk _loginSdk = null;
	private static PaySdk _paySdk = null;
	/**
	 * Set only by setActivity. It is the target for runOnUiThread posts, the logout confirmation
	 * dialog, the pay chooser dialogs and the missing op_sid toast.
	 */
	Activity act_ = null;

	/**
	 * Keyed by the pay config key. An entry whose SdkConfig has isotherpay equal to "true" goes
	 * into otherPaySdkManager instead. init replaces both maps with fresh ones.
	 */
	Map<String, MelleRelPlatformTemplate> paySdkManager = new HashMap<String, MelleRelPlatformTemplate>();
	Map<String, MelleRelPlatformTemplate> otherPaySdkManager = new HashMap<String, MelleRelPlatformTemplate>();

	/**
	 * Holds the body of a forwarded call. It runs only after callCommonNowThread has seen a
	 * non-null loginSdkManager, so the body can dereference it without checking.
	 */
	interface CallCommonRunnable {
		void run();
	}

	/**
	 * Receives only Exceptions thrown by the body. An AbstractMethodError never reaches it.
	 */
	interface CallErrorRunnable {
		void run(Exception e);
	}

	/**
	 * The short form always asks for a switch to the UI thread.
	 */
	private void callCommon(final String functionName,
			final CallCommonRunnable runnable,
			final CallErrorRunnable errorRunnable) {
		callCommon(functionName, runnable, errorRunnable, true);
	}

	/**
	 * With isThreadChange true the work is posted through runOnUiThread, so this method returns
	 * before the delegate runs. If act_ is null the request is logged and dropped, and the error
	 * runnable is not called either. With false the body runs right away on the caller's thread.
	 */
	private void callCommon(final String functionName,
			final CallCommonRunnable mCallCommonRunnable, final CallErrorRunnable mCallErrorRunnable,
			boolean isThreadChange) {
		if (isThreadChange) {
			if (act_ != null) {
				act_.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callCommonNowThread(functionName, mCallCommonRunnable, mCallErrorRunnable);
					}
				});
			} else {
				MelleRelLog.e(sLogTag, "act_ =null");
			}
		} else {
			callCommonNowThread(functionName, mCallCommonRunnable, mCallErrorRunnable);
		}
	}

	/**
	 * The order here sets the error rules. An Exception is logged, printed and then handed to
	 * errorRunnable. An AbstractMethodError is raised when the loaded module lacks the method; it
	 * is logged and printed only. Any other Error is not caught and propagates.
	 */
	final void callCommonNowThread(final String functionName, final CallCommonRunnable runnable, final CallErrorRunnable errorRunnable) {
		try {
			if (loginSdkManager != null) {
				MelleRelLog.d(sLogTag, functionName + ": 开始调用底层sdk");
				runnable.run();
			} else {
				MelleRelLog.d(sLogTag, functionName + ": call loginSdkManager=null  can not do this interface");
			}
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, functionName + ": 调用崩溃了。。。");
			e.printStackTrace();
			errorRunnable.run(e);
		} catch (AbstractMethodError e) {
			MelleRelLog.d(sLogTag, functionName + ": 调用崩溃了。。。 原因：AbstractMethodError，底层没实现该接口");
			e.printStackTrace();
		}
	}

	/**
	 * Supplies an empty error handler, so failures are logged and nothing else happens; the call
	 * is dispatched on the UI thread.
	 */
	private void callCommon(final String functionName, final CallCommonRunnable runnable) {
		callCommon(functionName, runnable, new CallErrorRunnable() {
			@Override
			public void run(Exception e) {
			}
		});
	}

	/**
	 * Same empty error handler, but the caller chooses the thread. The lifecycle callbacks use
	 * this form to run synchronously.
	 */
	private void callCommon(final String functionName, final CallCommonRunnable runnable, boolean isThreadChange) {
		callCommon(functionName, runnable, new CallErrorRunnable() {
			@Override
			public void run(Exception e) {
			}
		}, isThreadChange);
	}

	/**
	 * Records an ERROR stat entry from the exception message and stack text. The event name is
	 * used exactly as passed, so callers do any decoding first.
	 */
	final void callErrorStat(Exception e, String event) {
		MelleRelStatLog.log(MelleRelStatLog.StatType.ERROR, event, e.getMessage(), StringUtil.getStackMsg(e));
	}

	/**
	 * Runs inline rather than through callCommon. The delegate exists here only if an earlier
	 * attachBaseContext loaded it.
	 */
	@Override
	public void applicationOnCreate(Context context) {
		MelleRelLog.d(sLogTag, "applicationOnCreate");
		try {
			if (loginSdkManager != null) {
				MelleRelLog.d(sLogTag, "applicationOnCreate: 开始调用底层sdk");
				loginSdkManager.applicationOnCreate(context);
			} else {
				MelleRelLog.d(sLogTag, "applicationOnCreate: call loginSdkManager=null  can not do this interface");
			}
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "applicationOnCreate: 调用崩溃了。。。");
			e.printStackTrace();
		} catch (AbstractMethodError e) {
			MelleRelLog.d(sLogTag, "applicationOnCreate: 调用崩溃了。。。 原因：AbstractMethodError，底层没实现该接口");
			e.printStackTrace();
		}
	}

	@Override
	public void attachBaseContext(Context context) {
		MelleRelLog.d(sLogTag, "attachBaseContext");
		// Cleared first, so a failed load leaves the field null even when an earlier load had
		// succeeded.
		loginSdkManager = null;
		// 初始化登录sdk
		MelleRelLog.d(sLogTag, "attachBaseContext: 开始实例化loginSdkManager");
		try {
			// Dereferences _loginSdk directly, so getInstance must already have filled it.
			MelleRelLog.d(sLogTag, "attachBaseContext: loginSdkManager jarName="+ _loginSdk.getData(MelleRelPublicVariables.JAR_NAME, ""));
			// A class is loaded only when the login config has entries. The class named by
			// JAR_NAME must expose a public static no-argument getInstance that returns a
			// MelleRelPlatformTemplate. Any reflection failure is logged and leaves
			// loginSdkManager null.
			if (_loginSdk.getMap() != null
					&& !_loginSdk.getMap().isEmpty()) {
				Class<?> localClass = Class.forName(_loginSdk.getData(
						MelleRelPublicVariables.JAR_NAME, ""));
				// getInstance is static, so invoke ignores the Class object passed as its
				// receiver.
				loginSdkManager = (MelleRelPlatformTemplate) localClass
						.getMethod("getInstance").invoke(localClass);
				MelleRelLog.d(sLogTag, "attachBaseContext: loginSdkManager success");
			} else {
				MelleRelLog.d(sLogTag, "attachBaseContext: loginSdkManager failed, _loginSdk is empty");
			}
		} catch (ClassNotFoundException e) {
			MelleRelLog.d(sLogTag, "attachBaseContext: loginSdkManager ClassNotFoundException,ignore it,catched");
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			MelleRelLog.d(sLogTag, "attachBaseContext: loginSdkManager.getInstance() ClassNotFoundException,ignore it,catched");
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			MelleRelLog.d(sLogTag, "attachBaseContext: IllegalArgumentException,ignore it,catched");
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			MelleRelLog.d(sLogTag, "attachBaseContext: IllegalAccessException,ignore it,catched");
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			MelleRelLog.d(sLogTag, "attachBaseContext: InvocationTargetException,ignore it,catched");
			e.printStackTrace();
		}

		MelleRelLog.d(sLogTag, "attachBaseContext: call loginSdkManager init");
		// Kept in its own try block, so a failed load above still reaches this null check and is
		// logged instead of throwing.
		try {
			if (loginSdkManager == null) {
				MelleRelLog.d(sLogTag, "attachBaseContext: call loginSdkManager=null  can not  init");
			} else {
				loginSdkManager.attachBaseContext(context);
				MelleRelLog.d(sLogTag, "attachBaseContext: call loginSdkManager init end");
			}
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "attachBaseContext: 平台模块初始化崩溃了。。。");
			e.printStackTrace();
		} catch (AbstractMethodError e) {
			MelleRelLog.d(sLogTag, "attachBaseContext: 平台模块初始化崩溃了。。。 原因：AbstractMethodError，底层没实现该接口");
			e.printStackTrace();
		}
	}

	@Override
	public void callOtherFunction(final String functionName, final String functionParam) {
		MelleRelLog.d(sLogTag, "callOtherFunction");
		callCommon("callOtherFunction", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.callOtherFunction(functionName, functionParam);
			}
		});
	}

	@Override
	public void checkVersion() {
		MelleRelLog.d(sLogTag, "checkVersion,该接口不对外开放 无视");
	}

	@Override
	public void closeFloatWindow() {
		MelleRelLog.d(sLogTag, "closeFloatWindow");
		callCommon("closeFloatWindow", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.closeFloatWindow();
			}
		});
	}

	@Override
	public void enterCustomerService(final GameData gameData) {
		MelleRelLog.d(sLogTag, "enterCustomerService");
		callCommon("enterCustomerService", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.enterCustomerService(fixGameData(gameData));
			}
		});
	}

	@Override
	public void enterPlatformCenter(final GameData gameData) {
		MelleRelLog.d(sLogTag, "enterPlatformCenter");
		callCommon("enterPlatformCenter", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.enterPlatformCenter(fixGameData(gameData));
			}
		});
	}

	@Override
	public void exit(final GameData gameData) {
		MelleRelLog.d(sLogTag, "exit");
		callCommon("exit", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.exit(fixGameData(gameData));
			}
		});
	}

	@Override
	public void fastLogin(final GameData gameData) {
		MelleRelLog.d(sLogTag, "fastLogin");
		callCommon("fastLogin", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.fastLogin(fixGameData(gameData));
			}
		});
	}

	@Override
	public void fastLoginMode2(final GameData gameData) {
		MelleRelLog.d(sLogTag, "fastLoginMode2");
		callCommon("fastLoginMode2", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.fastLoginMode2(fixGameData(gameData));
			}
		});
	}

	@Override
	public boolean hasCustomerService() {
		MelleRelLog.d(sLogTag, "hasCustomerService");
		try {
			if (loginSdkManager != null) {
				MelleRelLog.d(sLogTag, "hasCustomerService: 开始调用底层sdk");
				return loginSdkManager.hasCustomerService();
			} else {
				MelleRelLog.d(sLogTag, "hasCustomerService: call loginSdkManager=null  can not do this interface");
			}
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "hasCustomerService: 调用崩溃了。。。");
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean hasFastLogin() {
		MelleRelLog.d(sLogTag, "hasFastLogin");
		try {
			if (loginSdkManager != null) {
				MelleRelLog.d(sLogTag, "hasFastLogin: 开始调用底层sdk");
				return loginSdkManager.hasFastLogin();
			} else {
				MelleRelLog.d(sLogTag, "hasFastLogin: call loginSdkManager=null  can not do this interface");
			}
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "hasFastLogin: 调用崩溃了。。。");
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean hasFloatWindow() {
		MelleRelLog.d(sLogTag, "hasFloatWindow");
		try {
			if (loginSdkManager != null) {
				MelleRelLog.d(sLogTag, "hasFloatWindow: 开始调用底层sdk");
				return loginSdkManager.hasFloatWindow();
			} else {
				MelleRelLog.d(sLogTag, "hasFloatWindow: call loginSdkManager=null  can not do this interface");
			}
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "hasFloatWindow: 调用崩溃了。。。");
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean hasForum() {
		MelleRelLog.d(sLogTag, "hasForum");
		try {
			if (loginSdkManager != null) {
				MelleRelLog.d(sLogTag, "hasForum: 开始调用底层sdk");
				return loginSdkManager.hasForum();
			} else {
				MelleRelLog.d(sLogTag, "hasForum: call loginSdkManager=null  can not do this interface");
			}
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "hasForum: 调用崩溃了。。。");
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean hasPlatformCenter() {
		MelleRelLog.d(sLogTag, "hasPlatformCenter");
		try {
			if (loginSdkManager != null) {
				MelleRelLog.d(sLogTag, "hasPlatformCenter: 开始调用底层sdk");
				return loginSdkManager.hasPlatformCenter();
			} else {
				MelleRelLog.d(sLogTag, "hasPlatformCenter: call loginSdkManager=null  can not do this interface");
			}
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "hasPlatformCenter: 调用崩溃了。。。");
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void init(Activity act) {
		MelleRelLog.d(sLogTag, "init");

		// 初始化登录sdk
		loginSdkManager = null;
		MelleRelLog.d(sLogTag, "init: 开始实例化loginSdkManager");
		try {
			MelleRelLog.d(sLogTag, "init: loginSdkManager jarName="+ _loginSdk.getData(MelleRelPublicVariables.JAR_NAME, ""));
			if (_loginSdk.getMap() != null
					&& !_loginSdk.getMap().isEmpty()) {
				Class<?> localClass = Class.forName(_loginSdk.getData(
						MelleRelPublicVariables.JAR_NAME, ""));
				loginSdkManager = (MelleRelPlatformTemplate) localClass
						.getMethod("getInstance").invoke(localClass);
				MelleRelLog.d(sLogTag, "init: loginSdkManager success");
			} else {
				MelleRelLog.d(sLogTag, "init: loginSdkManager failed, _loginSdk is empty");
			}
		} catch (ClassNotFoundException e) {
			MelleRelLog.d(sLogTag, "init: loginSdkManager ClassNotFoundException,ignore it,catched");
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			MelleRelLog.d(sLogTag, "init: loginSdkManager.getInstance() ClassNotFoundException,ignore it,catched");
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			MelleRelLog.d(sLogTag, "init: IllegalArgumentException,ignore it,catched");
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			MelleRelLog.d(sLogTag, "init: IllegalAccessException,ignore it,catched");
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			MelleRelLog.d(sLogTag, "init: InvocationTargetException,ignore it,catched");
			e.printStackTrace();
		}

		// 初始化支付sdk
		paySdkManager = new HashMap<String, MelleRelPlatformTemplate>();
		// Fresh maps mean that a repeated init drops every pay module loaded before.
		otherPaySdkManager = new HashMap<String, MelleRelPlatformTemplate>();
		// This check only logs and does not return, so the loop below still reads getMaps().
		if (_paySdk.getMaps() == null || _paySdk.getMaps().isEmpty()) {
			MelleRelLog.d(sLogTag, "init paySdkManager failed, _paySdk is empty");
		}

		MelleRelLog.d(sLogTag, "init: 开始实例化paySdkManager");
		// Each pay entry is loaded on its own. A reflection failure for one key is logged, and the
		// loop goes on to the next key, so the maps can end up holding fewer modules than the
		// config lists.
		for (String key : _paySdk.getMaps().keySet()) {
			Map<String, String> map = _paySdk.getMaps().get(key);
			try {
				// The entry's JAR_NAME value serves twice: as the class to load and as the name
				// for looking up this module's SdkConfig.
				Class<?> localClass = Class.forName(map.get(MelleRelPublicVariables.JAR_NAME));
				Method method = localClass.getMethod("getInstance");
				String isOtherPay = _sdkConfig.getMapByName(
						map.get(MelleRelPublicVariables.JAR_NAME)).get(
						"isotherpay");
				MelleRelLog.d(sLogTag, "init Pay: 开始实例化PaySdkManager isOtherPay"
								+ isOtherPay);
				// Only the exact string "true" routes a module to otherPaySdkManager. A null or
				// any other value puts it in paySdkManager. For example, isotherpay "TRUE" still
				// lands in the main pay map.
				if (isOtherPay != null && isOtherPay.equals("true")) {
					MelleRelLog.d(sLogTag, "init isOtherPay: 开始实例化otherPaySdkManager");
					otherPaySdkManager.put(key, (MelleRelPlatformTemplate) method.invoke(localClass));
				} else {
					MelleRelLog.d(sLogTag, "init Pay: 开始实例化PaySdkManager");
					paySdkManager.put(key, (MelleRelPlatformTemplate) method.invoke(localClass));
				}
				MelleRelLog.d(sLogTag, "init: paySdkManager success once,sdkid="+ key);
			} catch (ClassNotFoundException e) {
				MelleRelLog.d(sLogTag, "init: paySdkManager failed,sdkid="+ key);
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				MelleRelLog.d(sLogTag, "init: paySdkManager failed,sdkid="+ key);
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				MelleRelLog.d(sLogTag, "init: IllegalArgumentException paySdkManager failed ,sdkid="+ key);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				MelleRelLog.d(sLogTag, "init: IllegalAccessException paySdkManager failed,sdkid="+ key);
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				MelleRelLog.d(sLogTag, "init: InvocationTargetException paySdkManager failed,sdkid="+ key);
				e.printStackTrace();
			}
		}
		MelleRelLog.d(sLogTag, "init: 实例化paySdkManager结束");

		MelleRelLog.d(sLogTag, "init: call loginSdkManager init");
		try {
			// The init result is reported only when there is no login module. For example, with no
			// login module and one pay module loaded, the callback gets SUCCESS; with none loaded
			// anywhere, it gets ERROR_PLATFORM_INIT_FAILED. When a login module exists, this
			// method sends no init result itself.
			if (loginSdkManager == null) {
				MelleRelLog.d(sLogTag, "init: call loginSdkManager=null  can not  init");
				// 登录模块不可用时，初始化结果要自己回调
				if (paySdkManager.isEmpty() && otherPaySdkManager.isEmpty()) {
					MelleRelLog.d(sLogTag, "init: call loginSdkManager=null  paySdkManager and otherPaySdkManager isempty, init Failed");
					_callBackListenerManager.callPlatformInitResult("登录支付和副支付模块初始化都失败，应该是初始化失败了", ErrorCode.ERROR_PLATFORM_INIT_FAILED);
				} else {
					MelleRelLog.d(sLogTag, "init: call loginSdkManager=null  paySdkManager or otherPaySdkManager is not empty, init SUCCESS");
					_callBackListenerManager.callPlatformInitResult("登录模块初始化失败,但充值模块初始化成功了，算成功", ErrorCode.SUCCESS);
				}

			} else {
				loginSdkManager.init(act);
				MelleRelLog.d(sLogTag, "init: call loginSdkManager init end");
			}
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "init: 平台模块初始化崩溃了。。。");
			e.printStackTrace();
			// The stat event constant goes through deBase64fromString twice before it is logged.
			// Only Exceptions are caught in this block.
			MelleRelStatLog.log(MelleRelStatLog.StatType.ERROR, StringUtil.deBase64fromString(StringUtil.deBase64fromString(MelleRelPublicVariables.STAT_EVENT_PLATFORM_INIT_FAILED)), e.getMessage(), StringUtil.getStackMsg(e));
		}

	}

	/**
	 * setActivity runs first, so act_, PlatformInitModule and any loaded login module hold the
	 * Activity before PlatformInitModule.init runs with the application context.
	 */
	public void initPlatformModule(Activity activity) {
		MelleRelLog.d(sLogTag, "initPlatformModule: context是activity 调用setActivity");
		setActivity(activity);
		MelleRelLog.d(sLogTag, "initPlatformModule: 调用PlatformInitModule.init()");
		PlatformInitModule.init(activity.getApplicationContext(), false);
	}

	/**
	 * Same init path for use from an Application, without any Activity. The boolean passed is true
	 * here and false in initPlatformModule.
	 */
	public void initPlatformModuleInApplication(Context context) {
		MelleRelLog.d(sLogTag, "initPlatformModuleInApplication: 调用PlatformInitModule.init()");
		PlatformInitModule.init(context, true);
	}

	@Override
	public Boolean isGuest() {
		MelleRelLog.d(sLogTag, "isGuest");
		try {
			if (loginSdkManager != null) {
				MelleRelLog.d(sLogTag, "isGuest: 开始调用底层sdk");
				return loginSdkManager.isGuest();
			} else {
				MelleRelLog.d(sLogTag, "isGuest: call loginSdkManager=null  can not do this interface");
			}
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "isGuest: 调用崩溃了。。。");
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void login(final GameData gameData) {
		MelleRelLog.d(sLogTag, "login");
		callCommon("login", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.login(fixGameData(gameData));
			}
		}, new CallErrorRunnable() {
			@Override
			public void run(Exception e) {
				callErrorStat(e, MelleRelPublicVariables.STAT_EVENT_LOGIN_FAILED);
			}
		});
	}

	@Override
	public void loginMode2(final GameData gameData) {
		MelleRelLog.d(sLogTag, "loginMode2");
		callCommon("loginMode2", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.loginMode2(fixGameData(gameData));
			}
		}, new CallErrorRunnable() {
			@Override
			public void run(Exception e) {
				callErrorStat(e, StringUtil.deBase64fromString(MelleRelPublicVariables.STAT_EVENT_LOGIN_MODE2_FAILED));
			}
		});
	}

	@Override
	public void logout(final GameData gameData) {
		MelleRelLog.d(sLogTag, "logout");
		callCommon("logout", new CallCommonRunnable() {
			@Override
			public void run() {
				// This default is kept when the delegate throws, and with it the direct logout
				// branch below is always taken.
				int logoutType = 115;
				try {
					MelleRelLog.d(sLogTag, "getLogoutType: 开始调用底层sdk");
					// Asks the delegate directly, not this class's getLogoutType, so the forced
					// 115 for CHINA or TEST configurations does not apply here.
					logoutType = loginSdkManager.getLogoutType();
				} catch (Exception e) {
					MelleRelLog.d(sLogTag, "getLogoutType: 调用崩溃了。。。");
					e.printStackTrace();
				} catch (AbstractMethodError e) {
					MelleRelLog.d(sLogTag, "getLogoutType: 调用崩溃了。。。 原因：AbstractMethodError，底层没实现该接口");
					e.printStackTrace();
				}

				// A confirmation dialog appears only when the type is 113 or 114 and SP_URL_TYPE
				// is CHINA or TEST. For example, type 113 under TEST shows the dialog: confirming
				// calls the delegate's logout, cancelling reports LOGOUT_FAILED through the
				// callback. Type 112, or any server type, logs out at once.
				if ((logoutType == 113
						|| logoutType == 114)
						&& (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_CHINA
						|| MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_TEST)) {
					// 弹框提示
					DialogUtil.show(act_, "注销", "你确定要注销吗",
							new DialogUtil.onDefineListener() {
								@Override
								public void onClick() {
									// Runs later from the dialog, outside callCommonNowThread's
									// try block. loginSdkManager is read again at click time.
									super.onClick();
									MelleRelLog.d(sLogTag, "logout: 开始调用底层sdk");
									loginSdkManager.logout(fixGameData(gameData));
								}
							}, new DialogUtil.onCancelListener() {
								@Override
								public void onClick() {
									super.onClick();
									CallBackListenerManager.getInstance()
											.callLogoutResult("注销取消", ErrorCode.LOGOUT_FAILED);
								}
							});
				} else {
					MelleRelLog.d(sLogTag, "logout: 开始调用底层sdk");
					loginSdkManager.logout(fixGameData(gameData));
				}
			}
		});
	}

	@Override
	public void onActivityResult(final int requestCode,
			final int resultCode, final Intent data, final GameData gameData) {
		MelleRelLog.d(sLogTag, "onActivityResult");
		callCommon("onActivityResult", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.onActivityResult(requestCode, resultCode, data, fixGameData(gameData));
			}
		}, false);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		MelleRelLog.d(sLogTag, "onConfigurationChanged");
		callCommon("onConfigurationChanged", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.onConfigurationChanged(newConfig);
			}
		}, false);
	}

	@Override
	public void onCreatRole(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onCreatRole");
		if (checkOpsid(gameData)) {
			callCommon("onCreatRole", new CallCommonRunnable() {
				@Override
				public void run() {
					loginSdkManager.onCreatRole(fixGameData(gameData));
				}
			});
		}
	}

	/**
	 * Returns false and queues a toast on the UI thread when OP_SID is missing or empty; the
	 * default "" makes a missing key count as empty. It reads the raw argument, so gameData must
	 * be non-null here, and act_ must be set when the check fails.
	 */
	private boolean checkOpsid(GameData gameData) {
		boolean result = true;
		if (gameData.getData(MelleRelPublicVariables.OP_SID, "").equals("")) {
			result = false;
			act_.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(act_, "GameData未传入op_sid", Toast.LENGTH_LONG).show();
				}
			});
		}

		return result;
	}

	@Override
	public void onDestroy() {
		MelleRelLog.d(sLogTag, "onDestroy");
		callCommon("onDestroy", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.onDestroy();
				act_.finish();
				System.exit(0);
			}
		}, false);

	}

	// 进入游戏,之后打开浮窗
	@Override
	public void onEnterGame(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onEnterGame");
		if (checkOpsid(gameData)) {
			callCommon("onEnterGame", new CallCommonRunnable() {
				@Override
				public void run() {
					loginSdkManager.onEnterGame(fixGameData(gameData));
					loginSdkManager.openFloatWindow(100, 100, fixGameData(gameData));
				}
			});
		}
	}

	@Override
	public void onEnterLoginView() {
		MelleRelLog.d(sLogTag, "onEnterLoginView");
		callCommon("onEnterLoginView", new CallCommonRunnable() {

			@Override
			public void run() {
				loginSdkManager.onEnterLoginView();
			}
		});
	}

	@Override
	public void onExitGame(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onExitGame");
		callCommon("onExitGame", new CallCommonRunnable() {

			@Override
			public void run() {
				loginSdkManager.onExitGame(fixGameData(gameData));
			}
		});
	}

	@Override
	public void onGameCheckVersionBegin() {
		MelleRelLog.d(sLogTag, "onGameCheckVersionBegin");
		callCommon("onGameCheckVersionBegin", new CallCommonRunnable() {

			@Override
			public void run() {
				loginSdkManager.onGameCheckVersionBegin();
			}
		});
	}

	@Override
	public void onGameCheckVersionEnd(final boolean isSuccess) {
		MelleRelLog.d(sLogTag, "onGameCheckVersionEnd");
		callCommon("onGameCheckVersionEnd", new CallCommonRunnable() {

			@Override
			public void run() {
				loginSdkManager.onGameCheckVersionEnd(isSuccess);
			}
		});
	}

	@Override
	public void onGameInitEnd() {
		MelleRelLog.d(sLogTag, "onGameInitEnd");
		callCommon("onGameInitEnd", new CallCommonRunnable() {

			@Override
			public void run() {
				loginSdkManager.onGameInitEnd();
			}
		});
	}

	@Override
	public void onLevelUp(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onLevelUp");
		callCommon("onLevelUp", new CallCommonRunnable() {

			@Override
			public void run() {
				loginSdkManager.onLevelUp(fixGameData(gameData));
			}
		});
	}

	@Override
	public void onNewIntent(final Intent intent) {
		MelleRelLog.d(sLogTag, "onNewIntent");
		callCommon("onNewIntent", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.onNewIntent(intent);
			}
		}, false);
	}

	@Override
	public void onOpenMainPage(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onOpenMainPage");
		if (checkOpsid(gameData)) {
			callCommon("onEnterLoginView", new CallCommonRunnable() {
				@Override
				public void run() {
					loginSdkManager.onOpenMainPage(fixGameData(gameData));
				}
			});
		}
	}

	@Override
	public void onPauseGame(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onPauseGame");
		callCommon("onPauseGame", new CallCommonRunnable() {

			@Override
			public void run() {
				loginSdkManager.onPauseGame(fixGameData(gameData));

			}
		}, false);
	}

	@Override
	public void onRestartGame() {
		MelleRelLog.d(sLogTag, "onRestartGame");
		callCommon("onRestartGame", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.onRestartGame();
			}
		}, false);
	}

	@Override
	public void onResumeGame(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onResumeGame");
		callCommon("onResumeGame", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.onResumeGame(fixGameData(gameData));
			}
		}, false);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		MelleRelLog.d(sLogTag, "onSaveInstanceState");
		callCommon("onSaveInstanceState", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.onSaveInstanceState(outState);
			}
		}, false);
	}

	@Override
	public void onStartGame(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onStartGame");
		callCommon("onStartGame", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.onStartGame(fixGameData(gameData));
			}
		}, false);
	}

	@Override
	public void onStopGame(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onStopGame");
		callCommon("onStopGame", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.onStopGame(fixGameData(gameData));
			}
		}, false);
	}

	@Override
	public void openFloatWindow(final int x, final int y,
			final GameData gameData) {
		MelleRelLog.d(sLogTag, "openFloatWindow");
		callCommon("openFloatWindow", new CallCommonRunnable() {

			@Override
			public void run() {
				loginSdkManager.openFloatWindow(x, y, fixGameData(gameData));
			}
		});
	}

	@Override
	public void openForum(final GameData gameData) {
		MelleRelLog.d(sLogTag, "openForum");
		callCommon("openForum", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.openForum(fixGameData(gameData));
			}
		});
	}

	@Override
	public void pay(final int amount, final String productId,
			final String productName, final String productDesc,
			final String pointRate, final String pointName,
			final String orderTitle, final String customData,
			final int channelId, final GameData gameData) {
		// The copy is made before anything else. The op_sid check and the changepay flag are read
		// from it, and the same copy reaches whichever pay module runs.
		final GameData newgameData = fixGameData(gameData);

		if (checkOpsid(newgameData)) {
			MelleRelLog.d(sLogTag, "pay begin");
			// 如果产品方调用的是另外一个接口 ChangePay
			String isChangepay = newgameData.getData("changepay", "false");
			if (isChangepay.equals("true")) {
				// Branches on map size: more than one shows a chooser dialog, exactly one pays
				// directly, and zero reports ERROR_PAY_INIT_FAILED on the calling thread.
				if (otherPaySdkManager.size() > 1) {
					act_.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// Names and modules are added in the same key order, so dialog row
								// `which` matches list index `which`. For example, with keys A and
								// B, tapping row 1 pays through B's module. A missing display name
								// shows as "0".
								List<String> names = new ArrayList<String>();
								List<MelleRelPlatformTemplate> sdkList = new ArrayList<MelleRelPlatformTemplate>();
								for (String key : otherPaySdkManager.keySet()) {
									names.add(PaySdk.getInstance().getData(key, MelleRelPublicVariables.DISPLAY_NAME, "0"));
									sdkList.add(otherPaySdkManager.get(key));
								}
								final List<MelleRelPlatformTemplate> paySdkFinalList = new ArrayList<MelleRelPlatformTemplate>(sdkList);
								// The negative button has no listener, so cancelling only
								// dismisses the dialog and sends no pay result. The click handler
								// runs after show, outside this try block.
								new AlertDialog.Builder(act_)
										.setTitle("充值列表")
										.setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface dialog, int which) {
														paySdkFinalList.get(which)
																.pay(amount,
																		productId,
																		productName,
																		productDesc,
																		pointRate,
																		pointName,
																		orderTitle,
																		customData,
																		channelId,
																		newgameData);
													}
												}).setNegativeButton("取消", null)
										.show();
							} catch (Exception e) {
								MelleRelLog.d(sLogTag, "pay: 调用崩溃了。。。");
								e.printStackTrace();
								MelleRelStatLog.log(MelleRelStatLog.StatType.ERROR, MelleRelPublicVariables.STAT_EVENT_OPEN_PAY, e.getMessage(), StringUtil.getStackMsg(e));
							}
						}
					});
				} else if (otherPaySdkManager.size() == 1) {
					// With exactly one module the loop body runs once, so no dialog is shown.
					act_.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 只有1个充值，而且进来接口又是changepay,不用弹出,默认
							for (String key : otherPaySdkManager.keySet()) {
								MelleRelLog.d(sLogTag, "isOtherPay: 开始 otherPaySdkManager");
								otherPaySdkManager.get(key).pay(amount,
										productId, productName, productDesc,
										pointRate, pointName, orderTitle,
										customData, channelId, newgameData);
							}
						}
					});
				} else {
					// Reported synchronously on the calling thread, without going to the UI
					// thread.
					MelleRelLog.d(sLogTag, "0个副充值,估计ChangePay传错值了？");
					CallBackListenerManager.getInstance().callPayResult("没有接入副充值模块", ErrorCode.ERROR_PAY_INIT_FAILED);
				}
			} else {
				// Same size rules as the branch above, applied to the main pay map.
				if (paySdkManager.size() > 1) {
					MelleRelLog.d(sLogTag, "有多个充值");
					act_.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								List<String> names = new ArrayList<String>();
								List<MelleRelPlatformTemplate> sdkList = new ArrayList<MelleRelPlatformTemplate>();
								for (String key : paySdkManager.keySet()) {
									names.add(PaySdk.getInstance().getData(key, MelleRelPublicVariables.DISPLAY_NAME, "0"));
									sdkList.add(paySdkManager.get(key));
								}
								final List<MelleRelPlatformTemplate> paySdkFinalList = new ArrayList<MelleRelPlatformTemplate>(sdkList);
								new AlertDialog.Builder(act_)
										.setTitle("充值列表")
										.setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface dialog, int which) {
														paySdkFinalList.get(which)
																.pay(amount,
																		productId,
																		productName,
																		productDesc,
																		pointRate,
																		pointName,
																		orderTitle,
																		customData,
																		channelId,
																		newgameData);
													}
												}).setNegativeButton("取消", null)
										.show();
							} catch (Exception e) {
								MelleRelLog.d(sLogTag, "pay: 调用崩溃了。。。");
								e.printStackTrace();
								MelleRelStatLog.log(MelleRelStatLog.StatType.ERROR, MelleRelPublicVariables.STAT_EVENT_OPEN_PAY, e.getMessage(), StringUtil.getStackMsg(e));
							}

						}
					});

				} else if (paySdkManager.size() == 1) {
					MelleRelLog.d(sLogTag, "1个充值");

					// The single module is found by iterating a one-entry key set. Exceptions from
					// its pay call are logged and recorded as OPEN_PAY stat events.
					act_.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								for (String key : paySdkManager.keySet()) {
									paySdkManager.get(key)
											.pay(amount, productId, productName,
													productDesc, pointRate,
													pointName, orderTitle,
													customData, channelId,
													newgameData);
								}
							} catch (Exception e) {
								MelleRelLog.d(sLogTag, "pay: 调用崩溃了。。。");
								e.printStackTrace();
								MelleRelStatLog.log(MelleRelStatLog.StatType.ERROR, MelleRelPublicVariables.STAT_EVENT_OPEN_PAY, e.getMessage(), StringUtil.getStackMsg(e));
							}
						}
					});
				} else {
					// Reported synchronously on the calling thread.
					MelleRelLog.d(sLogTag, "0个充值,估计哪里出问题了？");
					CallBackListenerManager.getInstance().callPayResult("没有接入充值模块", ErrorCode.ERROR_PAY_INIT_FAILED);
				}
			}

		}
	}

	@Override
	public void setActivity(Activity act) {
		MelleRelLog.d(sLogTag, "setActivity");
		this.act_ = act;
		MelleRelLog.d(sLogTag, "setActivity: PlatformInitModule.setActivity");
		PlatformInitModule.setActivity(act);
		if (loginSdkManager != null) {
			loginSdkManager.setActivity(act);
		}
	}

	@Override
	public void upGradeGuest() {
		MelleRelLog.d(sLogTag, "upGradeGuest");
		callCommon("upGradeGuest", new CallCommonRunnable() {
			@Override
			public void run() {
				loginSdkManager.upGradeGuest();
			}
		});
	}

	/**
	 * On the first call it also caches the callback manager and config singletons in static
	 * fields. Later calls return the same instance without fetching them again.
	 */
	public static MelleRelPlatformManager getInstance() {
		if (_instance == null) {
			_instance = new MelleRelPlatformManager();

			_callBackListenerManager = CallBackListenerManager.getInstance();
			_platformConfig = PlatformConfig.getInstance();
			_sdkConfig = SdkConfig.getInstance();
			_loginSdk = LoginSdk.getInstance();
			_paySdk = PaySdk.getInstance();
		}
		return _instance;
	}

	@Override
	public int getLogoutType() {
		MelleRelLog.d(sLogTag, "getLogoutType");
		if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_CHINA
				|| MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_TEST) {
			return 115;
		} else {
			try {
				if (loginSdkManager != null) {
					MelleRelLog.d(sLogTag, "getLogoutType: 开始调用底层sdk");
					return loginSdkManager.getLogoutType();
				} else {
					MelleRelLog.d(sLogTag, "getLogoutType: call loginSdkManager=null  can not do this interface");
				}
			} catch (Exception e) {
				MelleRelLog.d(sLogTag, "getLogoutType: 调用崩溃了。。。");
				e.printStackTrace();
			} catch (AbstractMethodError e) {
				MelleRelLog.d(sLogTag, "getLogoutType: 调用崩溃了。。。 原因：AbstractMethodError，底层没实现该接口");
				e.printStackTrace();
			}

			return 112;
		}
	}

	/**
	 * May be null until setActivity or initPlatformModule has run.
	 */
	public Activity getActivity() {
		return act_;
	}

	// 复制游戏数据并填入当前账号信息
	final GameData fixGameData(GameData gameData) {
		// Starts from an empty GameData, so a null argument still produces an object to stamp.
		GameData newGameData = new GameData();
		if (gameData != null) {
			newGameData = gameData.copy();
		}

		// The account values are read from AccountData each time this runs, so the stamped id
		// reflects the account current at call time.
		newGameData.setAccountId(AccountData.getInstance().getAccountId());
		newGameData.setLoginData(AccountData.getInstance().getLoginData());
		return newGameData;
	}

}
