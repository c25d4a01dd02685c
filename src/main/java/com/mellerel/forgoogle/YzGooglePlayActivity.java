/*
 * Purchase screen that starts the Google Play buy flow for one product and reports the outcome
 * through CallBackListenerManager.callPayResult. onCreate asks the billing service bound by
 * YzGooglePayowned for a buy intent, using the order id as developer payload, and starts it with
 * request code 1001. onActivityResult then queues the owned purchases for server upload and
 * reports success. A five-second timer covers the case where the buy UI never appears, onPause
 * stops it, and a second onResume is treated as the user backing out.
 */
package com.mellerel.forgoogle;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.util.MelleRelLog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class YzGooglePlayActivity extends Activity {

	/**
	 * Last created instance, used by PayActivityExit; null until onCreate has run.
	 */
	private static YzGooglePlayActivity act = null;

	/**
	 * False until the first onResume; any later onResume counts as a return from the buy UI
	 * without a result.
	 */
	private boolean isExist = false;

	Timer timer = null;
	
	/** 计时提示 */
	String mess = null;
	/**
	 * Result text and code; onDestroy reports mess again with code -3109.
	 */
	int code = -1;

	/**
	 * 退出支付过程
	 * */
	public static void PayActivityExit() {
		// Throws if no instance has been created yet.
		act.finish();
	}

	/**
	 * 向google询问和支持支付的商品
	 * */
	private void querYing() {

		try {
			ArrayList<String> skuList = new ArrayList<String>();
			skuList.add("premiumUpgrade");
			skuList.add("gas");
			// 商品ID
			Bundle querySkus = new Bundle();
			querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
			// 话费商品类型，消耗品，非消耗品和订阅
			Bundle skuDetails = YzGooglePayowned.getInstece().getmService()
					.getSkuDetails(3, this.getPackageName(), "inapp",
							querySkus);

			int response = skuDetails.getInt("RESPONSE_CODE");
			String mPremiumUpgradePrice = null;
			String mGasPrice = null;
			if (response == 0) {
				ArrayList<String> responseList = skuDetails
						.getStringArrayList("DETAILS_LIST");
				// 返回询问结果
				for (String thisResponse : responseList) {
					JSONObject object = new JSONObject(thisResponse);

					String thisSku = object.getString("productId");

					String price = object.getString("price");

					if (thisSku.equals("premiumUpgrade")) {
						mPremiumUpgradePrice = price;
					} else if (thisSku.equals("gas")) {
						mGasPrice = price;
					}

					MelleRelLog.e("YzGooglePlayActivity", "productId = "
							+ thisSku + ",price = " + price
							+ ",mPremiumUpgradePrice = " + mPremiumUpgradePrice
							+ ",mGasPrice = " + mGasPrice);
				}
			}
			
		} catch (Exception ignore) {
		}

	}

	/**
	 * 支付过程计时功能，超出5秒算查询失败
	 * */
	private void setMyTimer() {
		// Fires after 1 second and then every second. The counter goes 4, 3, 2, 1, 0, so the
		// timeout hits on the fifth tick, about 5 seconds after onCreate, unless onPause has
		// cancelled it.
		timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			int time = 5;

			public void run() {
				time--;
				MelleRelLog.e("result", "time==>" + time);
				if (time == 0) {
					// TimerTask runs on the Timer's own thread, so this callback and finish run
					// off the UI thread.
					timer.cancel();
					// 关闭窗口，并返回到游戏

					mess = "请求超时！";
					code = -3110;
					CallBackListenerManager.getInstance().callPayResult(mess,
							code);
					finish();

				}

			}
		};
		timer.schedule(timerTask, 1000, 1000);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		MelleRelLog.e("YzGooglePlayActivity", "onActivityResult(" + requestCode
				+ "," + resultCode + "," + getPackageName() + ",INAPP_DATA_SIGNATURE = "
				+ data.getStringExtra("INAPP_DATA_SIGNATURE")
				+ " ,INAPP_PURCHASE_DATA =  "
				+ data.getStringExtra("INAPP_PURCHASE_DATA"));

		// 1001 is the request code passed to startIntentSenderForResult in onCreate.
		if (requestCode == 1001) {

			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);

			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

			// Any other result code goes straight to the final finish.
			if (resultCode == RESULT_OK) {

				try {

					JSONObject jsonObject = new JSONObject(purchaseData);
					String payload = jsonObject
							.getString("developerPayload");
					String purchaseToken = jsonObject
							.getString("purchaseToken");

					String productid = jsonObject.getString("productId");

					// Queues every owned purchase, not only this one, with the order details from
					// the launching intent and islose "0".
					YzGooglePayowned.getInstece().ownedItems(getIntent().getStringExtra("user_id"), 
							getIntent().getStringExtra("server_id"), 
							getIntent().getStringExtra("channel_id"), 
							getIntent().getStringExtra("amount"), 
							getIntent().getStringExtra("device_id"), 
							getIntent().getStringExtra("game_role_id"), 
							getIntent().getStringExtra("product_name"), 
							getIntent().getStringExtra("custom_data")
							, "0");

					mess = "支付完毕：开始查询orderId = " + payload;
					// Success payload: productid, the raw purchase JSON as receipt, priceunit 2,
					// the payload as orderid and the launching intent's amount, reported with code
					// 1.
					JSONObject productData = new JSONObject();
					productData.put("productid", productid);
					productData.put("receipt", purchaseData);
					productData.put("priceunit", 2);
					productData.put("orderid", payload);
					productData.put("amount", getIntent().getStringExtra("amount"));
					
					CallBackListenerManager.getInstance().callPayResult(
							productData.toString(), 1);

					MelleRelLog.e("YzGooglePlayActivity",
							"RESULT_OK" + "You have bought the payload = "
									+ payload);

				} catch (Exception ignore) {
					// Nothing is reported here; onDestroy later passes this message on.
					mess = "Exception ="+ignore.getMessage();
					code = -3111;
					MelleRelLog.e("YzGooglePlayActivity",
							"Exception" + "Failed to parse purchase data.");
					ignore.printStackTrace();
				}

				finish();
			}

		}

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The timer starts before the buy flow, so if the flow fails to show, the screen still
		// closes after about 5 seconds.
		this.setMyTimer();
		act = this;
		try {

			Intent service_intent = this.getIntent();
			String productId = service_intent.getStringExtra("productId");

			String developerPayload = service_intent.getStringExtra("orderid");

			MelleRelLog.e("YzGooglePlayActivity", "productId = " + productId
					+ ", developerPayload = " + developerPayload);

			// getmService() is null until the billing service is bound. Any failure here is only
			// logged, and the timer then closes the screen.
			Bundle buyIntentBundle = YzGooglePayowned.getInstece().getmService()
					.getBuyIntent(3,
							this.getPackageName(), productId, "inapp",
							developerPayload);

			PendingIntent pendingIntent = buyIntentBundle
					.getParcelable("BUY_INTENT");

			// Launching the Play UI pauses this activity, which cancels the timer in onPause.
			this.startIntentSenderForResult(pendingIntent.getIntentSender(),
					1001, new Intent(), Integer.valueOf(0), 
					Integer.valueOf(0), Integer.valueOf(0));
		} catch (Exception ignore) {
			ignore.printStackTrace();

		}

	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		MelleRelLog.e("result", "onDestroy");
		// Every destroy reports mess with -3109, including after a success or a timeout has
		// already been reported.
		code = -3109;
		CallBackListenerManager.getInstance().callPayResult(
				mess, code);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MelleRelLog.e("result", "onPause");
		// A cancelled Timer cannot be scheduled again and onResume does not restart it, so the
		// timeout only applies before the first pause.
		timer.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MelleRelLog.e("result", "onResume");

		if (isExist == false) {
			isExist = true;
		} else {
			// 关闭窗口，并返回到游戏
			mess = "点击返回，取消支付";
			code = -3109;
			CallBackListenerManager.getInstance().callPayResult(mess, code);

			finish();

		}
	}

}
