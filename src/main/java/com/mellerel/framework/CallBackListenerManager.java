/*
 * Collects the game's listeners for SDK events and hands each result to the matching one
 * asynchronously. A result enters through a call* method, which reads its listener once, may
 * record a statistics event through callbackStat, logs through callbackCommonLog, and passes a
 * Runnable to callbackWithRunnable. That method posts to one shared background HandlerThread,
 * which polls MelleRelPublicVariables.CALLBACK_ENABLE until it is true across a 150 ms sleep and
 * then forwards the Runnable to the UI thread of the current activity. Login and logout results
 * also update AccountData and the float window on the calling thread. Each call* method returns
 * whether a listener was set when it was called.
 */
package com.mellerel.framework;

import android.os.Handler;
import android.os.HandlerThread;

import com.mellerel.framework.callbacklistener.IAdInitCallBack;
import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IOtherFunctionCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.callbacklistener.IShowLogoCallBack;
import com.mellerel.framework.callbacklistener.IStatisticsInitCallBack;
import com.mellerel.framework.callbacklistener.IUpGradeGuestCallBack;
import com.mellerel.framework.data.AccountData;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.util.FlyCodeUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;

public class CallBackListenerManager {
	static String sLogTag = CallBackListenerManager.class.getSimpleName();

	// Instance
	private static CallBackListenerManager _instance = null;

	/**
	 * Lazily creates the singleton and, separately, the static handler, so every instance in use
	 * shares one delivery thread. Call getInstance before any call* method, because mHandler is
	 * only created here.
	 */
	public static CallBackListenerManager getInstance() {
		if (_instance == null) {
			_instance = new CallBackListenerManager();
		}
		if (mHandler == null) {
			// All deliveries share this one thread and its queue, so a task still waiting for
			// CALLBACK_ENABLE holds back every task posted after it, and results reach listeners
			// in posting order.
			HandlerThread handlerThread = new HandlerThread("SDKCallbackThread");
			// The thread must be started before getLooper; HandlerThread.getLooper waits until the
			// started thread has prepared its looper.
			handlerThread.start();
			mHandler = new Handler(handlerThread.getLooper());
		}
		return _instance;
	}

	// Handler
	private static Handler mHandler = null;

	// CallBacks
	private IAdInitCallBack mAdInitCallBack;

	/**
	 * Getters are package-private and log every access. Each call method reads its listener once,
	 * before posting.
	 */
	final IAdInitCallBack getAdInitCallBack() {
		MelleRelLog.d(sLogTag, "getAdInitCallBack");
		return mAdInitCallBack;
	}

	/**
	 * Every listener field stays null until its setter runs. While a field is null, the matching
	 * call* method posts nothing and returns false.
	 */
	private IExitCallBack mExitCallBack;

	final IExitCallBack getExitCallBack() {
		MelleRelLog.d(sLogTag, "getExitCallBack");
		return mExitCallBack;
	}

	private ILoginCallBack mLoginCallBack;

	final ILoginCallBack getLoginCallBack() {
		MelleRelLog.d(sLogTag, "getLoginCallBack");
		return mLoginCallBack;
	}

	private ILogoutCallBack mLogoutCallBack;

	final ILogoutCallBack getLogoutCallBack() {
		MelleRelLog.d(sLogTag, "getLogoutCallBack");
		return mLogoutCallBack;
	}

	private IOtherFunctionCallBack mOtherFunctionCallBack;

	final IOtherFunctionCallBack getOtherFunctionCallBack() {
		MelleRelLog.d(sLogTag, "getOtherFunctionCallBack");
		return mOtherFunctionCallBack;
	}

	private IPayCallBack mPayCallBack;

	final IPayCallBack getPayCallBack() {
		MelleRelLog.d(sLogTag, "getPayCallBack");
		return mPayCallBack;
	}

	private IPlatformInitCallBack mPlatformInitCallBack;

	final IPlatformInitCallBack getPlatformInitCallBack() {
		MelleRelLog.d(sLogTag, "getPlatformInitCallBack");
		return mPlatformInitCallBack;
	}

	private IShowLogoCallBack mShowLogoCallBack;

	final IShowLogoCallBack getShowLogoCallBack() {
		MelleRelLog.d(sLogTag, "getShowLogoCallBack");
		return mShowLogoCallBack;
	}

	private IStatisticsInitCallBack mStatisticsInitCallBack;

	final IStatisticsInitCallBack getStatisticsInitCallBack() {
		MelleRelLog.d(sLogTag, "getStatisticsInitCallBack");
		return mStatisticsInitCallBack;
	}

	private IUpGradeGuestCallBack mUpGradeGuestCallBack;

	final IUpGradeGuestCallBack getUpGradeGuestCallBack() {
		MelleRelLog.d(sLogTag, "getUpGradeGuestCallBack");
		return mUpGradeGuestCallBack;
	}

	// Common log
	private void callbackCommonLog(String method, String type, boolean hasCallback, int ret, String result, Runnable r) {
		// Without a listener nothing is posted. The result is dropped rather than kept for a
		// listener set later.
		if (hasCallback) {
			MelleRelLog.d(sLogTag, method + "：" + type + "回调开始执行");
			// A failing ret only adds a log line. The task is still posted, so listeners receive
			// failures as well as successes.
			if (ret != ErrorCode.SUCCESS) {
				MelleRelLog.d(sLogTag, method + "：" + type + "失败");
			}
			callbackWithRunnable(r);
		} else {
			MelleRelLog.d(sLogTag, method + "：" + type + "回调没有设置");
		}
	}

	// Stat common log
	private void callbackStat(String statEventId, boolean hasCallback, int ret, String result) {
		// The whole body is guarded, so a failure while building or sending the statistics event
		// never stops the caller from going on to deliver the result.
		try {
			MelleRelStatLog.StatType statType = MelleRelStatLog.StatType.CUSTOM;
			String statErrno = "";
			// A missing listener is reported as an ERROR event, and the fixed text replaces both
			// errno and the caller's result.
			if (hasCallback == false) {
				statErrno = "getCallBack == null";
				result = "getCallBack == null";
				statType = MelleRelStatLog.StatType.ERROR;
			} else {
				// For a ret of, say, 3 that differs from ErrorCode.SUCCESS, statErrno becomes "3",
				// the type becomes ERROR and the original result text is kept for the log.
				if (ret != ErrorCode.SUCCESS) {
					statErrno = new StringBuilder().append(ret).toString();
					statType = MelleRelStatLog.StatType.ERROR;
				} else {
					// On success the event stays CUSTOM with errno "ok", and the result text is
					// cleared so it is not sent.
					statErrno = "ok";
					result = "";
				}
			}
			MelleRelLog.e("callbackStat", "statEventId = " + statEventId);
			MelleRelStatLog.log(statType, statEventId, statErrno, result);
		} catch (Exception e) {
			MelleRelLog.e("callbackStat", "↓");
			e.printStackTrace();
		}
	}

	// Call back with runnable
	private void callbackWithRunnable(final Runnable runnable) {
		try {
			mHandler.post(new Runnable() {
				public void run() {
					boolean oldBoolean = MelleRelPublicVariables.CALLBACK_ENABLE;
					// Leaves the loop only when the flag is true both before and after a 150 ms
					// sleep. Example: false at the read but true after the sleep gives newBoolean
					// false, so the loop runs again, and the next true/true pass breaks. Even when
					// the flag is already true, a delivery waits at least 150 ms.
					while (true) {
						boolean newBoolean = MelleRelPublicVariables.CALLBACK_ENABLE;
						MelleRelLog.d("callbackWithRunnable", "CALLBACK_ENABLE = " + MelleRelPublicVariables.CALLBACK_ENABLE);
						try {
							// An interrupted sleep is printed and the loop simply continues.
							// Interruption never ends the wait.
							Thread.sleep(150);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// 等待CALLBACK_ENABLE为true且休眠前后保持不变后再回调
						if (MelleRelPublicVariables.CALLBACK_ENABLE && newBoolean == MelleRelPublicVariables.CALLBACK_ENABLE) {
							break;
						}
					}
					try {
						// The game's listener runs on the main thread of whatever activity
						// MelleRelManager holds at this moment, not the one present when the
						// result was posted.
						MelleRelManager.getInstance().getActivity().runOnUiThread(runnable);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			MelleRelLog.e("callbackWithRunnable", "↓");
			e.printStackTrace();
		}
	}

	// =======>Declare methods
	public boolean callAdInitResult(final String result, final int ret) {
		MelleRelLog.d(sLogTag, "callAdInitResult：result=" + result + " ,ret=" + ret);
		// The check is made on the calling thread before posting. A setter called later does not
		// change which listener the task invokes.
		final IAdInitCallBack callBack = getAdInitCallBack();
		final boolean hasCallback = (callBack != null);
		String tag = "广告初始化";
		callbackCommonLog("callAdInitResult", tag, hasCallback, ret, result, new Runnable() {
			public void run() {
				// The listener read when posting receives the result, even if a setter is called
				// before the task runs.
				callBack.onFinished(result, ret);
				MelleRelLog.d(sLogTag, "callAdInitResult：" + tag + "回调调用结束");
			}
		});
		return hasCallback;
	}

	/**
	 * Reuses the platform init listener. logInfo folds type into the text used for both the
	 * statistics event and the log, while the listener gets ret, result and type as separate
	 * arguments.
	 */
	public boolean callCheckVersionResult(final String result, final int ret, final int type) {
		MelleRelLog.d(sLogTag, "callCheckVersionResult：result=" + result + " ,ret=" + ret + " ,type=" + type);
		final IPlatformInitCallBack callBack = getPlatformInitCallBack();
		final boolean hasCallback = (callBack != null);
		String tag = "更新";
		String logInfo = result + " ,type=" + type;
		// The statistics event is recorded on the calling thread before posting, and it is
		// recorded even when no listener is set.
		callbackStat(MelleRelPublicVariables.STAT_EVENT_PLATFORM_CHECK_VERSION_END, hasCallback, ret, logInfo);
		callbackCommonLog("callCheckVersionResult", tag, hasCallback, ret, logInfo, new Runnable() {
			public void run() {
				callBack.OnCheckVersionCallback(ret, result, type);
				MelleRelLog.d(sLogTag, "callCheckVersionResult：" + tag + "回调调用结束");
			}
		});
		return hasCallback;
	}

	public boolean callExitGameResult(final String result, final int ret) {
		MelleRelLog.d(sLogTag, "callExitGameResult：result=" + result + " ,ret=" + ret);
		final IExitCallBack callBack = getExitCallBack();
		final boolean hasCallback = (callBack != null);
		String tag = "退出游戏";
		// ErrorCode.SUCCESS is passed in place of ret, so the failure line is never logged for
		// exit. The listener still receives the real ret.
		callbackCommonLog("callExitGameResult", tag, hasCallback, ErrorCode.SUCCESS, result + " ,type = " + ret, new Runnable() {
			public void run() {
				callBack.onFinished(result, ret);
				MelleRelLog.d(sLogTag, "callExitGameResult：" + tag + "回调调用结束");
			}
		});
		return hasCallback;
	}

	public boolean callGetOrderIdSuccessResult(final String result, final int ret, final String orderId) {
		MelleRelLog.d(sLogTag, "callGetOrderIdSuccessResult：result=" + result + " ,ret=" + ret + " ,orderId= " + orderId);
		final IPayCallBack callBack = getPayCallBack();
		final boolean hasCallback = (callBack != null);
		String tag = "获取订单号";
		callbackCommonLog("callGetOrderIdSuccessResult", tag, hasCallback, ret, result + " ,orderId= " + orderId, new Runnable() {
			public void run() {
				// Here the end message is logged before the listener is invoked, so it appears
				// even if the listener then throws.
				MelleRelLog.d(sLogTag, "callGetOrderIdSuccessResult：" + tag + "回调调用结束");
				callBack.OnGetOrderIdSuccess(ret, result, orderId);
			}
		});
		return hasCallback;
	}

	public boolean callLoginResult(final String result, final int ret) {
		MelleRelLog.d(sLogTag, "callLoginResult：result=" + result + " ,ret=" + ret);
		final ILoginCallBack callBack = getLoginCallBack();
		final boolean hasCallback = (callBack != null);
		String tag = "登录";
		// Recorded before posting, and whether or not a listener exists.
		callbackStat(MelleRelPublicVariables.STAT_EVENT_LOGIN_END, hasCallback, ret, result);
		callbackCommonLog("callLoginResult", tag, hasCallback, ret, result, new Runnable() {
			public void run() {
				callBack.onFinished(result, ret);
				MelleRelLog.d(sLogTag, "callLoginResult：" + tag + "回调调用结束");
			}
		});
		// Runs on the calling thread right after posting. Because the task first sleeps at least
		// 150 ms on the handler thread, the login data is normally stored before the listener sees
		// the result.
		if (ret == ErrorCode.SUCCESS) {
			AccountData.getInstance().setLoginMsg(result);
			if (MelleRelPlatformManager.getInstance().hasFloatWindow()) {
				// Opened only when the platform manager reports a float window, with the fixed
				// arguments shown.
				MelleRelPlatformManager.getInstance().openFloatWindow(100, 100, null);
			}
		}
		return hasCallback;
	}

	/**
	 * This overload always reports type 108, both in the log text and to the listener. Otherwise
	 * it behaves the same as the three-argument overload.
	 */
	public boolean callLogoutResult(final String result, final int ret) {
		MelleRelLog.d(sLogTag, "callLogoutResult：result=" + result + " ,ret=" + ret);
		final ILogoutCallBack callBack = getLogoutCallBack();
		final boolean hasCallback = (callBack != null);
		String tag = "注销";
		callbackCommonLog("callLogoutResult", tag, hasCallback, ret, result + " ,type=" + 108, new Runnable() {
			public void run() {
				callBack.onFinished(result, ret, 108);
				MelleRelLog.d(sLogTag, "callLogoutResult：" + tag + "回调调用结束");
			}
		});
		// A successful logout clears the shared game data and the account, and closes the float
		// window if there is one. None of this depends on whether a listener is set.
		if (ret == ErrorCode.SUCCESS) {
			MelleRelManager.sFrameworkGameData = null;
			AccountData.getInstance().clear();
			if (MelleRelPlatformManager.getInstance().hasFloatWindow()) {
				MelleRelManager.getInstance().closeFloatWindow();
			}
		}
		return hasCallback;
	}

	/**
	 * Same as the two-argument overload, but the caller chooses the type that is logged and handed
	 * to the listener.
	 */
	public boolean callLogoutResult(final String result, final int ret, final int type) {
		MelleRelLog.d(sLogTag, "callLogoutResult：result=" + result + " ,ret=" + ret + " ,type=" + type);
		final ILogoutCallBack callBack = getLogoutCallBack();
		final boolean hasCallback = (callBack != null);
		String tag = "注销";
		callbackCommonLog("callLogoutResult", tag, hasCallback, ret, result + " ,type=" + type, new Runnable() {
			public void run() {
				callBack.onFinished(result, ret, type);
				MelleRelLog.d(sLogTag, "callLogoutResult：" + tag + "回调调用结束");
			}
		});
		if (ret == ErrorCode.SUCCESS) {
			MelleRelManager.sFrameworkGameData = null;
			AccountData.getInstance().clear();
			if (MelleRelPlatformManager.getInstance().hasFloatWindow()) {
				MelleRelManager.getInstance().closeFloatWindow();
			}
		}
		return hasCallback;
	}

	/**
	 * The listener receives functionName, ret, result in that order, which differs from the log
	 * text.
	 */
	public boolean callOtherFunctionResult(final String functionName, final String result, final int ret) {
		MelleRelLog.d(sLogTag, "callOtherFunctionResult：result=" + result + " ,ret=" + ret + " ,functionName=" + functionName);
		final IOtherFunctionCallBack callBack = getOtherFunctionCallBack();
		final boolean hasCallback = (callBack != null);
		String tag = "Other";
		callbackCommonLog("callOtherFunctionResult", tag, hasCallback, ret, result + " ,functionName=" + functionName, new Runnable() {
			public void run() {
				callBack.onFinished(functionName, ret, result);
				MelleRelLog.d(sLogTag, "callOtherFunctionResult：" + "回调调用结束,functionName=" + functionName);
			}
		});

		return hasCallback;
	}

	/**
	 * Shares the pay listener with callGetOrderIdSuccessResult and records the pay-end statistics
	 * event. The listener receives ret before result.
	 */
	public boolean callPayResult(final String result, final int ret) {
		MelleRelLog.d(sLogTag, "callPayResult：result=" + result + " ,ret=" + ret);
		final IPayCallBack callBack = getPayCallBack();
		final boolean hasCallback = (callBack != null);
		String tag = "充值";
		callbackStat(MelleRelPublicVariables.STAT_EVENT_PAY_END, hasCallback, ret, result);
		callbackCommonLog("callPayResult", tag, hasCallback, ret, result, new Runnable() {
			public void run() {
				callBack.OnFinished(ret, result);
				MelleRelLog.d(sLogTag, "callPayResult：" + tag + "回调调用结束");
			}
		});
		return hasCallback;
	}

	/**
	 * Records the platform-init-end event on the calling thread before posting.
	 */
	public boolean callPlatformInitResult(final String result, final int ret) {
		MelleRelLog.d(sLogTag, "callPlatformInitResult：result=" + result + " ,ret=" + ret);
		final IPlatformInitCallBack callBack = getPlatformInitCallBack();
		final boolean hasCallback = (callBack != null);
		String tag = "初始化";
		callbackStat(MelleRelPublicVariables.STAT_EVENT_PLATFORM_INIT_END, hasCallback, ret, result);
		callbackCommonLog("callPlatformInitResult", tag, hasCallback, ret, result, new Runnable() {
			public void run() {
				callBack.OnInitedCallback(ret, result);
				MelleRelLog.d(sLogTag, "callPlatformInitResult：" + tag + "回调调用结束,开始调用flycode初始化");

				// Runs on the UI thread within the same task, only after the listener returns, and
				// only when a platform init listener was set. It uses the platform config value
				// for OSDK_CONFIG_ID, with an empty string as default, and the IS_FOREIGN flag.
				FlyCodeUtil.init(MelleRelManager.getInstance().getContext(), MelleRelManager.getInstance().getPlatformConfig(MelleRelPublicVariables.OSDK_CONFIG_ID, ""), MelleRelPublicVariables.IS_FOREIGN);
			}
		});
		return hasCallback;
	}

	/**
	 * Like callAdInitResult, it only logs and delivers, with no statistics event and no shared
	 * state changed.
	 */
	public boolean callShowLogoResult(final String result, final int ret) {
		MelleRelLog.d(sLogTag, "callShowLogoResult：result=" + result + " ,ret=" + ret);
		final IShowLogoCallBack callBack = getShowLogoCallBack();
		final boolean hasCallback = (callBack != null);
		String tag = "闪屏";
		callbackCommonLog("callShowLogoResult", tag, hasCallback, ret, result, new Runnable() {
			public void run() {
				callBack.onFinished(result, ret);
				MelleRelLog.d(sLogTag, "callShowLogoResult：" + tag + "回调调用结束");
			}
		});
		return hasCallback;
	}

	/**
	 * Passes the result and code on unchanged. The end log uses its own fixed text instead of the
	 * tag.
	 */
	public boolean callStatisticsInitResult(final String result, final int ret) {
		MelleRelLog.d(sLogTag, "callStatisticsInitResult：result=" + result + " ,ret=" + ret);
		final IStatisticsInitCallBack callBack = getStatisticsInitCallBack();
		final boolean hasCallback = (callBack != null);
		String tag = "统计初始化";
		callbackCommonLog("callStatisticsInitResult", tag, hasCallback, ret, result, new Runnable() {
			public void run() {
				callBack.onFinished(result, ret);
				MelleRelLog.d(sLogTag, "callStatisticsInitResult：数据统计初始化回调调用结束");
			}
		});
		return hasCallback;
	}

	/**
	 * Delivers the upgrade result only. AccountData is not touched here, unlike login and logout.
	 */
	public boolean callUpGradeGuestResult(final String result, final int ret) {
		MelleRelLog.d(sLogTag, "callUpGradeGuestResult：result=" + result + " ,ret=" + ret);
		final IUpGradeGuestCallBack callBack = getUpGradeGuestCallBack();
		final boolean hasCallback = (callBack != null);
		String tag = "游客升级";
		callbackCommonLog("callUpGradeGuestResult", tag, hasCallback, ret, result, new Runnable() {
			public void run() {
				callBack.onFinished(result, ret);
				MelleRelLog.d(sLogTag, "callUpGradeGuestResult：" + tag + "回调调用结束");
			}
		});

		return hasCallback;
	}

	/**
	 * Setters replace the listener with no check. Passing null turns delivery off. A new listener
	 * only affects results posted after it is set, because tasks already queued keep the listener
	 * they read.
	 */
	public void setAdInitCallBack(IAdInitCallBack mAdInitCallBack) {
		MelleRelLog.d(sLogTag, "setAdInitCallBack");
		this.mAdInitCallBack = mAdInitCallBack;
	}

	public void setExitCallBack(IExitCallBack mExitCallBack) {
		MelleRelLog.d(sLogTag, "setExitCallBack");
		this.mExitCallBack = mExitCallBack;
	}

	public void setLoginCallBack(ILoginCallBack mLoginCallBack) {
		MelleRelLog.d(sLogTag, "setLoginCallBack");
		this.mLoginCallBack = mLoginCallBack;
	}

	public void setLogoutCallBack(ILogoutCallBack mLogoutCallBack) {
		MelleRelLog.d(sLogTag, "setLogoutCallBack");
		this.mLogoutCallBack = mLogoutCallBack;
	}

	public void setOtherFunctionCallBack(IOtherFunctionCallBack mOtherFunctionCallBack) {
		MelleRelLog.d(sLogTag, "setOtherFunctionCallBack");
		this.mOtherFunctionCallBack = mOtherFunctionCallBack;
	}

	public void setPayCallBack(IPayCallBack mPayCallBack) {
		MelleRelLog.d(sLogTag, "setPayCallBack");
		this.mPayCallBack = mPayCallBack;
	}

	public void setPlatformInitCallBack(IPlatformInitCallBack mPlatformInitCallBack) {
		MelleRelLog.d(sLogTag, "setPlatformInitCallBack");
		this.mPlatformInitCallBack = mPlatformInitCallBack;
	}

	public void setShowLogoCallBack(IShowLogoCallBack mShowLogoCallBack) {
		MelleRelLog.d(sLogTag, "setShowLogoCallBack");
		this.mShowLogoCallBack = mShowLogoCallBack;
	}

	public void setStatisticsInitCallBack(IStatisticsInitCallBack mStatisticsInitCallBack) {
		MelleRelLog.d(sLogTag, "setStatisticsInitCallBack");
		this.mStatisticsInitCallBack = mStatisticsInitCallBack;
	}

	/**
	 * As with the other setters, this must be called before the matching result arrives, or that
	 * result is dropped.
	 */
	public void setUpGradeGuestCallBack(IUpGradeGuestCallBack mUpGradeGuestCallBack) {
		MelleRelLog.d(sLogTag, "setUpGradeGuestCallBack");
		this.mUpGradeGuestCallBack = mUpGradeGuestCallBack;
	}
}
