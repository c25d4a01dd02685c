/*
 * Singleton that binds to the Google Play in-app billing service, shares the resulting binder with
 * the purchase screen and the upload thread, and re-queues owned purchases for server
 * verification. getbindService must run first, because mService stays null until
 * onServiceConnected fires. setContext must also be called, because ownedItems uses the static act
 * field rather than the activity passed to getbindService. ownedItems copies each owned purchase
 * plus the caller's order details into an Intent and hands it to YzPayLoad.LoadMessage, which
 * stores it and starts the upload.
 */
package com.mellerel.forgoogle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.inapp.billing.service.BillingService;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.util.MelleRelLog;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class YzGooglePayowned  {
	
	private static YzGooglePayowned mPayowned =null;
	/**
	 * Static activity used for the package name in ownedItems; set only through setContext.
	 */
	private static Activity act = null;
	/**
	 * Billing binder; null before the connection and after the service disconnects.
	 */
	BillingService mService;
	/**
	 * Both ids are read in getbindService and copied into every queued purchase.
	 */
	String osdk_conf_id;
	String payment_sdk_id;
	ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, 
           IBinder service) {
        	YzGooglePayowned.this.mService = BillingService.Stub.asInterface(service);
        }
     };

	private YzGooglePayowned() {

	}

	public static YzGooglePayowned getInstece() {

		if (mPayowned == null) {
			mPayowned = new YzGooglePayowned();
		}

		return mPayowned;
	}
   
	/**
	 * The act parameter shadows the static field and is used only for the bind call. sdk_id comes
	 * from the SDK config entry named by GooglePayMellerelImpl.jarname.
	 */
	public void getbindService(Activity act) {

		MelleRelLog.e("YzGooglePlayActivity", "getbindService ivending");

		osdk_conf_id = PlatformConfig.getInstance().getData("osdk_conf_id", "");
        Map mellerel = SdkConfig.getInstance().getMapByName(
				GooglePayMellerelImpl.jarname);

		payment_sdk_id = (String) mellerel.get("sdk_id");
		 Intent serviceIntent =
			        new Intent("com.android.vending.billing.InAppBillingService.BIND");
	        // Limiting the intent to the Play Store package makes it explicit, which bindService
	        // requires on newer Android releases.
	        serviceIntent.setPackage("com.android.vending");
	        act.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
				MelleRelLog.e("YzGooglePlayActivity", "getbindService getApplicationContext");
				
			
		
	}
    public BillingService getmService() {
		return mService;
	}
    public ServiceConnection getmServiceConn() {
		return mServiceConn;
	}
	/**
	 * All nine arguments are copied unchanged into each queued purchase; islose becomes is_lose in
	 * the uploaded parameters.
	 */
	public void ownedItems(String user_id, String server_id, String channel_id,
			String amount, String device_id, String game_role_id,
			String product_name, String custom_data, String islose) {

		
		
		MelleRelLog.e("YzGooglePlayActivity", "ownedItems");
		try {
		
			// Fetches only the first page of owned in-app purchases (null continuation token);
			// response code 0 means success.
			Bundle ownedItems = mService.getPurchases(3,
					act.getPackageName(), "inapp", null);
			int response = ownedItems.getInt("RESPONSE_CODE");

			if (response == 0) {

				// The data and signature lists are parallel: entry i of one belongs to entry i of
				// the other.
				ArrayList<String> ownedSkus = ownedItems
						.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> ownedSignature = ownedItems
						.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

				MelleRelLog.e("YzGooglePlayActivity", "ownedItems ownedItems = "
						+ ownedItems.toString());
				// Each purchase is handled on its own; a parse failure is logged and the loop
				// moves on to the next.
				for (int i = 0; i < ownedSkus.size(); ++i) {
					try {
						String purchaseData = ownedSkus.get(i);

						String signature = ownedSignature.get(i);

						JSONObject jsonObject = new JSONObject(purchaseData);
						String payload = jsonObject
								.getString("developerPayload");

						String purchaseToken = jsonObject
								.getString("purchaseToken");

						String productid = jsonObject.getString("productId");
						
						// The intent is never broadcast; it only carries extras to LoadMessage.
						Intent broadcastIntent = new Intent(
								"com.elvano.MelleRel.forgoogleplay.YzGooglePayServer");
						
						broadcastIntent.putExtra("dataSignature", signature);
						broadcastIntent.putExtra("purchaseData",
								purchaseData);
						broadcastIntent.putExtra("purchaseToken",
								purchaseToken);
						broadcastIntent
								.putExtra("product_id", productid);
						// The developer payload set at purchase time is the order id, so it fills
						// both transaction_id and order_id.
						broadcastIntent.putExtra("transaction_id", payload);
						broadcastIntent.putExtra("order_id", payload);

						broadcastIntent.putExtra("islose", islose);
						broadcastIntent.putExtra("user_id", user_id);

						broadcastIntent.putExtra("server_id", server_id);
						broadcastIntent.putExtra("channel_id", channel_id);
						broadcastIntent.putExtra("amount", amount);
						broadcastIntent.putExtra("device_id", device_id);
						broadcastIntent.putExtra("game_role_id",
								game_role_id);
						broadcastIntent
								.putExtra("product_name", product_name);
						broadcastIntent.putExtra("custom_data", custom_data);
						broadcastIntent.putExtra("osdk_conf_id", osdk_conf_id);
						broadcastIntent.putExtra("payment_sdk_id",
								payment_sdk_id);
						MelleRelLog.e("YzGooglePlayActivity",
								"ownedItems :payload = " + payload);
						YzPayLoad.getInstece().LoadMessage(act, broadcastIntent);
						
					} catch (Exception ignore) {

						MelleRelLog.e("YzGooglePlayActivity",
								"ownedItems Exception " + ignore.getMessage());
					}
				}
			}
		} catch (RemoteException ignore) {
			MelleRelLog.e("YzGooglePlayActivity", "ownedItems RemoteException "
					+ ignore.getMessage());
			ignore.printStackTrace();
		}
	}

	public void setContext(Activity context)
	{
		act = context;
	}
        
}
