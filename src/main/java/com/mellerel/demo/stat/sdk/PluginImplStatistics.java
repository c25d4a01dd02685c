/*
 * Shows a short toast for each statistics callback that the framework template routes here, so a
 * tester can see which call arrived. Callers share one instance from getInstance. statisticsInit
 * stores its activity in a static field, and statisticsSetAccountInfo reads that field because it
 * receives no activity, so init must run first. Every toast is posted through runOnUiThread
 * because the callbacks may arrive off the main thread.
 */
package com.mellerel.demo.stat.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.mellerel.framework.statistics.MelleRelStatisticsTemplate;
import com.mellerel.framework.util.MelleRelLog;

import java.util.Map;

public class PluginImplStatistics extends MelleRelStatisticsTemplate {
	/**
	 * Created on the first getInstance call and returned unchanged after that.
	 */
	private static PluginImplStatistics Impl = null;
	private static String TAG = PluginImplStatistics.class.getSimpleName();
	/**
	 * Set by statisticsInit through this.act, which writes this static field. It is null until
	 * then, and statisticsSetAccountInfo would then throw a NullPointerException.
	 */
	static	Activity act = null;

	/**
	 * Private, so getInstance is the only way to get the object.
	 */
	private PluginImplStatistics() {
	}

	public static PluginImplStatistics getInstance(){
		if (Impl == null){
			Impl = new PluginImplStatistics();
		}
		return Impl;
	}
	
	@Override
	public void statisticsError(Activity activity, String arg1,
			Map<String, String> arg2, Map<String, String> arg3) {
		MelleRelLog.d(TAG, "statisticsError ");
		
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(activity, "数据错误事件接口调用成功", Toast.LENGTH_SHORT).show();
				
			}
		});
	}
	@Override
	public void statisticsInit(final Activity act, Map<String, String> arg1) {
		MelleRelLog.d(TAG, "statisticsInit in ");
		this.act = act;
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(act, "数据初始化接口调用成功", Toast.LENGTH_SHORT).show();
				
			}
		});
	}
	@Override
	public void statisticsOnCustomEvent(final Activity activity, String arg1,
			Map<String, String> arg2, Map<String, String> arg3) {
		
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(activity, "数据自定义事件接口调用成功", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Accepts debug events and ignores them, with no log line or toast.
	 */
	@Override
	public void statisticsOnDebugEvent(Activity activity, String arg1,
			Map<String, String> arg2, Map<String, String> arg3) {
		
	}

	@Override
	public void statisticsOnPause(final Activity activity, Map<String, String> arg1) {
		MelleRelLog.d(TAG, "statisticsOnPause");
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(activity, "数据游戏暂停接口调用成功", Toast.LENGTH_SHORT).show();
				
			}
		});
	}
	@Override
	public void statisticsOnResume(final Activity activity, Map<String, String> arg1) {
		MelleRelLog.d(TAG, "statisticsOnResume");
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(activity, "数据游戏打开 恢复接口调用成功", Toast.LENGTH_SHORT).show();
				
			}
		});
	}
	@Override
	public void statisticsSetAccountInfo(Map<String, String> arg0,
			Map<String, String> arg1) {
		MelleRelLog.d(TAG, "statisticsSetAccountInfo");
		// Uses the activity saved by statisticsInit, because this callback has no activity
		// parameter of its own.
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(act, "数据设置用户信息接口调用成功", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
