/*
 * Looks up the store details of one in-app product through the billing service and returns them as
 * a JSON string, or null when the lookup fails or finds nothing.
 */
package com.mellerel.forgoogle;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

public class SkuUtil {
	/**
	 * Starts binding when no service exists, but the query below runs at once. If the service is
	 * still null, the exception is caught and null is returned. The query uses billing API version
	 * 3 with the inapp item type.
	 */
	public static String getSkus(Activity activity, String skuno) {
		String obj=null;
		if (YzGooglePayowned.getInstece().getmService() == null) {
			YzGooglePayowned.getInstece().getbindService(activity);
		}
		try {
			Log.e("test", "getSkus");
			ArrayList<String> skuList = new ArrayList<String>();
			skuList.add(skuno);
			Bundle querySkus = new Bundle();
			querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
		
					Bundle skudetail = YzGooglePayowned.getInstece().getmService()
							.getSkuDetails(3, activity.getPackageName(),
									"inapp", querySkus);
					// 0 is the billing success code, and any other code leaves obj null. With
					// several entries the last one wins, although only one SKU is requested.
					if (skudetail.getInt("RESPONSE_CODE") == 0) {
						ArrayList<String> responseList = skudetail
								.getStringArrayList("DETAILS_LIST");
					
						for (String thisResponse : responseList) {
							JSONObject object = new JSONObject(thisResponse);
							Log.e("test", object.toString());
							obj=object.toString();
						}

					}
				
		} catch (Exception e) {
			obj = null;
		}
		return obj;
	}

}
