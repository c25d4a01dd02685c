/*
 * Buffers log events in a local database and uploads them one at a time over HTTP, all on its own
 * handler thread. A save message is checked against the upload-level mask, stored through saveLog,
 * and then falls through into a send pass. A flush posts only the send pass. Each pass takes the
 * first stored row, drops it if it is two or more days old, and otherwise posts it. A posted row
 * is deleted on success or has its failure counted, then the pass sleeps two seconds and repeats.
 * As the default uncaught-exception handler, it also writes a crash row directly before passing
 * the crash to the previous handler.
 */
package com.elvano.sdk.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.util.LogUtils;

import java.util.Date;

public class LogHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Message codes for the background handler. A save message also runs a send pass, because its
	 * case has no break.
	 */
	private final int MESSAGE_SAVE_ADN_SEND = 0;
	private final int MESSAGE_SEND = 1;
	private final String URL_CHINA = Tools.localUrl("https://stat-cn.example/report");
	private final String URL_FOREIGN = Tools.localUrl("https://stat-intl.example/report");
	private final String URL_CMD = Tools.localUrl("https://stat-cn.example/cmdReport");
	/**
	 * The constructor replaces this default, and setUrl can change it later. CMD events always go
	 * to URL_CMD instead.
	 */
	private String mUrl = URL_CHINA;
	private final String DB_NAME = "LogCollector";
	private final int DB_VERSION = 2;

	private Context mContext;
	private HttpUtils mHttpUtils;
	private DbUtils mDbUtils;
	private Handler mHandler;
	/**
	 * A bit mask ANDed with each LogType value. A type is stored only if it shares at least one
	 * set bit with the mask.
	 */
	int mUploadLevel = 183;

	private Thread.UncaughtExceptionHandler mDefauleHandler;

	public LogHandler(Context context, Thread.UncaughtExceptionHandler ueh,
			boolean foreign) {
		mUrl = foreign ? URL_FOREIGN : URL_CHINA;
		mContext = context.getApplicationContext();
		mDbUtils = DbUtils.create(context, DB_NAME, DB_VERSION, null);
		mHttpUtils = new HttpUtils();
		mDefauleHandler = ueh;
		// Runs last because it creates the thread and mHandler, and then posts the first flush.
		init();
	}

	/**
	 * Returns false when there is no network or the table is empty, which ends a send pass. Only
	 * event types other than the two normal types are rate limited.
	 */
	private boolean allowSend(UploadInfo info) {
		if (!Tools.isNetworkConnected(mContext) || info == null) {
			return false;
		}
		if (!LogType.INTERNAL_NORMAL.getName().equals(info.getEventType())
				&& !LogType.EXTERNAL_NORMAL.getName().equals(
						info.getEventType())) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(mContext);
			int count = preferences.getInt("max_send_count", 0);
			// With no stored date, the default is now, so the very first check counts as today.
			long mills = preferences.getLong("send_date",
					System.currentTimeMillis());
			Date date = new Date(mills);
			Date curr = new Date();
			// Compares calendar year, month and day, not a 24-hour window. For example, 23:59 and
			// 00:01 count as different days.
			if (date.getYear() == curr.getYear()
					&& date.getMonth() == curr.getMonth()
					&& date.getDate() == curr.getDate()) {
				// This allows 1000 sends per day. With a stored count of 999, the count is saved
				// as 1000 and the send goes ahead; the next check sees 1000 and refuses. The
				// original date is kept so the count stays tied to that day.
				if (count < 1000) {
					preferences.edit().putInt("max_send_count", ++count)
							.putLong("send_date", mills)
							.commit();
				} else {
					return false;
				}
			} else {
				// On a new day the counter restarts at 1, which counts this send.
				preferences.edit().putInt("max_send_count", 1)
						.putLong("send_date", System.currentTimeMillis())
						.commit();
			}

		}

		return true;
	}

	/**
	 * Returns null on an empty table or a database error. allowSend treats both the same way.
	 */
	private UploadInfo findFirst() {
		UploadInfo info = null;
		try {
			info = mDbUtils.findFirst(UploadInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Builds the exception text followed by one line per stack frame. Chained causes are not
	 * appended.
	 */
	private String getCrashReport(Throwable e) {
		StringBuffer exceptionStr = new StringBuffer();
		exceptionStr.append("Exception: " + e.toString() + "\n");
		StackTraceElement[] elements = e.getStackTrace();
		for (int i = 0; i < elements.length; i++) {
			exceptionStr.append(elements[i].toString() + "\n");
		}
		return exceptionStr.toString();
	}

	private RequestParams getParams(UploadInfo info) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("event_id", info.getEvent());
		params.addBodyParameter("event_type", info.getEventType());
		params.addBodyParameter("package_name", info.getPackageName());
		// Optional fields are sent only when non-empty. The fields after them are always sent,
		// even if null.
		if (!TextUtils.isEmpty(info.getDescription())) {
			params.addBodyParameter("description", info.getDescription());
		}
		if (!TextUtils.isEmpty(info.getDetail())) {
			params.addBodyParameter("stack", info.getDetail());
		}
		if (!TextUtils.isEmpty(info.getServer())) {
			params.addBodyParameter("server", info.getServer());
		}
		if (!TextUtils.isEmpty(info.getAccount())) {
			params.addBodyParameter("account", info.getAccount());
		}
		if (!TextUtils.isEmpty(info.getRoleName())) {
			params.addBodyParameter("rolename", info.getRoleName());
		}
		if (!TextUtils.isEmpty(info.getVersion())) {
			params.addBodyParameter("version", info.getVersion());
		}
		params.addBodyParameter("extras", info.getExtras());
		params.addBodyParameter("device_id", info.getDeviceId());
		params.addBodyParameter("device_cookie", info.getDeviceCookie());
		params.addBodyParameter("network_type", info.getNetworkType());
		params.addBodyParameter("phone_model", info.getPhoneModel());
		params.addBodyParameter("os", info.getOs());
		params.addBodyParameter("ts", String.valueOf(info.getTs()));
		params.addBodyParameter("device_name", info.getDeviceName());
		params.addBodyParameter("channel_id", info.getChannelId());
		params.addBodyParameter("net_op", info.getNetOperator());
		params.addBodyParameter("os_language", info.getLanguage());
		params.addBodyParameter("phone_number", info.getPhoneNumber());
		if (!TextUtils.isEmpty(info.getRoleId())) {
			params.addBodyParameter("role_id",info.getRoleId());
		}
		params.addBodyParameter("os_type", info.getOsType());
		params.addBodyParameter("os_config_id", info.getConfigId());
		return params;
	}

	private void init() {
		HandlerThread hThread = new HandlerThread("LogHandler");
		hThread.start();
		// Bound to the background thread's looper, so database and HTTP work never runs on the
		// calling thread.
		mHandler = new Handler(hThread.getLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MESSAGE_SAVE_ADN_SEND:
					LogInfo info = (LogInfo) msg.obj;
					//判断是否符合上传条件
					if(info!=null){
						LogType logType = info.getType();
						if(logType!=null){
							// Events outside the mask, and events with no info or no type, return
							// here and do not start a send pass.
							if((logType.getValue()&mUploadLevel)!=0){
								saveLog((LogInfo) msg.obj);
							}else{
								return;
							}
						}else{
							return;
						}
					}else{
						return;
					}
				// Reached directly through flush, or by fall-through after a save.
				case MESSAGE_SEND:
					send();
					break;
				}
			}

		};
		// Starts a pass right away, so rows left over from earlier runs get uploaded.
		flush();
	}

	private boolean isMoreThanTwoDays(UploadInfo info) {
		long ts = info.getTs();
		// Integer division rounds down. For example, 47 hours gives 1 day and the row is kept,
		// while 48 hours gives 2 and it is dropped.
		long day = (System.currentTimeMillis() - ts) / (24 * 60 * 60 * 1000);
		return day >= 2;
	}

	final void saveLog(LogInfo info) {
		try {
			UploadInfo ui;
			// The table is capped at 100 rows. At that size no new row is created; the oldest row
			// is stamped with fresh device data and the current time instead.
			long count = mDbUtils.count(UploadInfo.class);
			if (count >= 100) {
				ui = mDbUtils.findFirst(UploadInfo.class);
			} else {
				ui = UploadInfo.create(info);
			}
			ui.setDeviceId(Tools.getDeviceId(mContext));
			ui.setDeviceCookie(Tools.getDeviceCookie(mContext));
			ui.setNetworkType(Tools.getNetworkType(mContext));
			ui.setOs(Tools.getAndroidVerion());
			ui.setPackageName(Tools.getPackageName(mContext));
			ui.setVersion(Tools.getVersionName(mContext));
			ui.setPhoneModel(Tools.getBrand());
			// The age check in isMoreThanTwoDays measures from this timestamp, so it counts from
			// the last save, not from when the event first happened.
			ui.setTs(System.currentTimeMillis());
			ui.setDeviceName(Tools.getDeviceUser(mContext));
			ui.setChannelId(Tools.getChannelId(mContext));
			ui.setNetOperator(Tools.getNetOperator(mContext));
			ui.setLanguage(Tools.getLanguage());
			ui.setPhoneNumber(Tools.getPhoneNumber(mContext));
			// Uses the event's own config id first, then the one from Tools, and finally "-1".
			String config_id = info.getConfigId();
			if (TextUtils.isEmpty(config_id)) {
				config_id = Tools.getConfigId(mContext);
				if (TextUtils.isEmpty(config_id))
					config_id = "-1";
			}
			ui.setConfigId(config_id);

			// Inserts a newly created row, or updates the reused oldest row.
			mDbUtils.saveOrUpdate(ui);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	final void send() {

		UploadInfo info = findFirst();

		if (allowSend(info)) {
			// An expired row is deleted, and the next row is tried at once with no pause.
			if (isMoreThanTwoDays(info)) {
				try {
					mDbUtils.delete(info);
					LogUtils.e("MoreThanTwoDays");
					send();
				} catch (DbException e) {
					e.printStackTrace();
				}
			} else {
				try {
					sendData(info);
					// Two seconds between uploads. This blocks the handler thread, so queued saves
					// wait until the pass ends.
					Thread.sleep(2000);
					// The pass continues until allowSend refuses: the table is empty, the network
					// is down, or the daily cap is reached.
					send();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void sendData(final UploadInfo info) {
		RequestParams params = getParams(info);
		mHttpUtils.configTimeout(5000);
		try {
			String url = mUrl;
			if (LogType.CMD.getName().equals(info.getEventType())) {
				url = URL_CMD;
			}
			// A synchronous POST with a 5-second timeout. This is allowed because it runs on the
			// background thread.
			UploadResponse response = mHttpUtils.sendSync(
					HttpRequest.HttpMethod.POST, url, params,
					UploadResponse.class);
			LogUtils.e(url+params);
			if (response != null && response.isSuccess()) {
				// Only a response that reports success removes the row. Any exception or
				// non-success falls through to retry counting.
				mDbUtils.delete(info);
				LogUtils.e("http:success");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A row is dropped on its fifth failed upload. For example, a stored count of 4 gives 5,
		// and the row is deleted.
		int times = info.getUploadTimes() + 1;
		if (times >= 5) {
			try {
				mDbUtils.delete(info);
				LogUtils.e("delete:" + times);
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else {
			try {
				info.setUploadTimes(times);
				mDbUtils.update(info);
				LogUtils.e("update");
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

	}

	public void flush() {
		// Posts a send pass only if none is already queued, so repeated flush calls do not stack
		// up passes.
		if (!mHandler.hasMessages(MESSAGE_SEND)) {
			Message msg = Message.obtain(mHandler, MESSAGE_SEND);
			msg.sendToTarget();
		}

	}

	public void save(LogInfo info) {
		// The info object is handed to the handler thread as is, and filtering by level happens
		// there.
		Message msg = Message.obtain(mHandler, MESSAGE_SAVE_ADN_SEND, info);
		msg.sendToTarget();
	}
	public void setUploadLevel(int level){
		mUploadLevel = level;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogInfo li = LogInfo.crash();
		li.setDescription("crash");
		li.setDetail(getCrashReport(ex));
		li.setEvent("crash");
		// Written synchronously on the crashing thread, not through the handler, so the row is in
		// the database before the previous handler runs.
		saveLog(li);
		mDefauleHandler.uncaughtException(thread, ex);
	}
}
