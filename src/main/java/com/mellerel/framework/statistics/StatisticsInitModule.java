/*
 * Loads statistics SDK settings into the StatisticsSdk singleton. init stores the activity and
 * parses a built-in JSON array constant. A second path reads a config file through the stored
 * activity, extracts the "data" object and its statistics array, and ends in the same setter. That
 * setter turns each array entry into a map keyed by its SDK id. The file path depends on
 * setActivity having run first, since the read uses mActivity.
 */
package com.mellerel.framework.statistics;

import android.app.Activity;

import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.StatisticsSdk;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsInitModule {
	private static String sLogTag = StatisticsInitModule.class.getSimpleName();
	/**
	 * Shared by setActivity and getOSConfigFromFile; it stays null until init or setActivity runs.
	 */
	static private Activity mActivity = null;

	
	/**
	 * 从配置文件中获取数据，解析出json数据，然后传递给数据设置模块
	 * 
	 * @return void
	 */
	private static void getOSConfigFromFile(String filePath){

		
		MelleRelLog.d(sLogTag, "getOSConfigFromFile: readFileToString");
		String json = FileUtil.readFileToString(mActivity, filePath);
		MelleRelLog.d(sLogTag, "getOSConfigFromFile: readFileToString before decode, result=" + json);
		
		MelleRelLog.d(sLogTag, "getOSConfigFromFile: readFileToString result=" + json);
		
		
		MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始解析配置文件数据");
		
		
		JSONObject data = null;
		JSONArray statistics = null;
		JSONObject jsonObj;
		
		try {
			jsonObj = new JSONObject(json);
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result : jsonObj="
					+ jsonObj.toString());

			
			// If this parse fails, data stays null; the next block's call then throws, which its
			// catch absorbs, leaving statistics null.
			data = jsonObj.getJSONObject("data");
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result :data="
					+ data.toString());
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析配置文件成功，获取到data");
			
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析配置文件数据出错，catch it");
			e.printStackTrace();
		}
		
		MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始解析data中数据统计数据");
		try{
			statistics = data.getJSONArray(MelleRelPublicVariables.STATISTICS_NAME);
			MelleRelLog.d(sLogTag, "getOSConfigFromFile:"
					+ "json result :statistics =" + statistics.toString());
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析data成功，获取到数据统计数据");
		}catch (Exception e) {
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result :statisticsSdk=null 配置文件里面没有statisticsSdk参数");
			e.printStackTrace();
		}
		
		MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始设置数据统计模块数据，调用setStatisticsSdkData");
		// A null statistics array is accepted here; the setter only logs it and stores nothing.
		setStatisticsSdkData(statistics);
	}
	

	/**
	 * 初始化
	 * @param activity
	 */
	static public void init(Activity activity) {
		MelleRelLog.d(sLogTag, "init: 调用setActivity");
		setActivity(activity);
		
		MelleRelLog.d(sLogTag, "init: 开始调用接口读取配置文件" +MelleRelPublicVariables.OS_CONFIG);
		JSONArray jsonArray = null;
		try {
			// The array comes from a compiled-in constant, not from the file read by
			// getOSConfigFromFile; a parse error means no statistics SDK is registered.
			jsonArray = new JSONArray(MelleRelPublicVariables.STAT_CONFIG);
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始设置数据统计模块数据，调用setStatisticsSdkData");
			setStatisticsSdkData(jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * set参数
	 * @param activity
	 */
	static public void setActivity(Activity activity) {
		MelleRelLog.d(sLogTag, "setActivity");
		mActivity = activity;
	}


	/**
	 * 给数据统计模块传递丛配置文件中获取到的json数据
	 * @param JSONArray statisticsSdkArray 从配置文件中获取到的数据统计模块json数据
	 * @return void
	 */
	static private void setStatisticsSdkData(JSONArray statisticsSdkArray){
		MelleRelLog.d(sLogTag, "setStatisticsSdkData");
		// Each element is handled in its own try, so one malformed entry is logged and skipped
		// while the rest are still registered.
		if(statisticsSdkArray != null){
			MelleRelLog.d(sLogTag, "setStatisticsSdkData: 开始遍历statisticsSdkArray");
			int statisticsSdkArrayLength = statisticsSdkArray.length();
			JSONObject statisticsSdk = null;
			Map data= null;
			for (int i = 0; i < statisticsSdkArrayLength; i++) {
				try {
					statisticsSdk = statisticsSdkArray.getJSONObject(i);
					MelleRelLog.e(sLogTag, "setStatisticsSdkData : statisticsSdk=" + statisticsSdk.toString());
					
					data = StringUtil.jsonToMap(statisticsSdk);
					
					// The entry's SDK id value is the key in StatisticsSdk. If two entries share
					// an id, what happens depends on StatisticsSdk.setMap. An entry without that
					// key passes a null id.
					StatisticsSdk.getInstance().setMap(data, (String) data.get(MelleRelPublicVariables.SDK_ID));
					MelleRelLog.d(sLogTag, "setStatisticsSdkData: 设置成功"
							+ " sdkid="+(String) data.get(MelleRelPublicVariables.SDK_ID));
				} catch (JSONException e) {
					MelleRelLog.d(sLogTag, "setStatisticsSdkData: 设置出JSONException错");

					e.printStackTrace();
				}catch (Exception e) {
					MelleRelLog.d(sLogTag, "setStatisticsSdkData: 设置出Exception错");
					e.printStackTrace();
				}
			}
			MelleRelLog.d(sLogTag, "setStatisticsSdkData: 设置结束");
		}else{
			MelleRelLog.d(sLogTag, "setStatisticsSdkData : statisticsSdkArray == null");
		}
	}
}
