/*
 * Adapts the framework's platform template to a Google Play purchase flow and answers most account
 * and UI hooks at once with fixed results. Callers get the singleton through getInstance, which
 * also refreshes the static callback manager and config holders that the other methods read, so it
 * must run before them. init records the activity and reports success and a version check. pay
 * refreshes the activity, then localPay asks the server for an order id and, on success, launches
 * YzGooglePlayActivity with the purchase details. Results flow back to the game through
 * CallBackListenerManager.
 */
package com.mellerel.forgoogle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.MelleRelLog;

public class GooglePayMellerelImpl extends MelleRelPlatformTemplate {
		
	private static final String TAG = "GooglePlayMelleRelImpl";
	
    /**
     * Key that finds this SDK's entry in SdkConfig, both for the sdk_id map lookup and for
     * getSdkIdByName.
     */
    public static String jarname = "com.mellerel.forgoogle.GooglePayMellerelImpl";
	private static GooglePayMellerelImpl Impl = null;
	private static PlatformConfig _platformConfig = null;
	private static SdkConfig _sdkConfig = null;
	
	/**
	 * Static and assigned only in getInstance. Most methods other than login and loginMode2
	 * dereference it, so they need getInstance to have been called first.
	 */
	static CallBackListenerManager _callBackListenerManager = null;
	
	/**
	 * Both ids are re-read on every localPay, from the platform config (empty string when absent)
	 * and from this SDK's config map, then copied into the purchase intent.
	 */
	String osdk_conf_id;
	String payment_sdk_id;
	
	
	/**
	 * Creates the instance only once, but re-reads the three framework singletons on every call.
	 */
	public static GooglePayMellerelImpl getInstance() {
		if (Impl == null) {
			Impl = new GooglePayMellerelImpl();
		}
		_callBackListenerManager = CallBackListenerManager.getInstance();
		_platformConfig = PlatformConfig.getInstance();
		_sdkConfig = SdkConfig.getInstance();
		return Impl;
	}
	
	/**
	 * Activity that purchases launch from and that the device id is read with. It is set by init
	 * and setActivity and replaced with the platform manager's activity at each pay.
	 */
	Activity act_;

	public interface LocalInitCallBack {
		public void OnFinished(int code);
	}

	
	public interface LocalLoginCallBack {
		public void onFinished(String sessionId, int code);
	}

	public interface LocalGuestUpgradeCallBack {
		public void onFinished(int code);
	}
	
	/**
	 * Works in two steps. First it checks the billing service, then it requests an order id from
	 * the server and opens the purchase activity only when resultCode is 1. The order id given to
	 * the activity is the one from the server callback, not the caller's orderid.
	 */
	private void localPay(final int amount,final  String productId, final String productName,
			final String productDesc, final String orderid,final String extra,final String attachedInfo,final String customData,
			final int ifNeedAuth, final GameData gameData) {

		osdk_conf_id = _platformConfig.getData("osdk_conf_id", "");

		payment_sdk_id = (String) _sdkConfig.getMapByName(jarname).get("sdk_id");
		
		final String uid = gameData.getAccountId();
        final String server_id = gameData.getServerId();
		final String game_role_id = gameData.getRoleId();
		
		// Whole seconds since the epoch, for example 12345678 ms becomes 12345. It is sent to the
		// order request as a string.
		long createTime = System.currentTimeMillis() / 1000;
        final String device_id = DeviceUtil.getDeviceID(act_);
        // This id is what the order request sends. payment_sdk_id only travels in the intent
        // extras.
        String sdk_id = _sdkConfig.getSdkIdByName(GooglePayMellerelImpl.jarname);			

			    // Gives the billing helper the current activity before the service check below
			    // uses it.
			    YzGooglePayowned.getInstece().setContext(act_);
		        Intent intent = new Intent(act_, YzGooglePlayActivity.class);
		        intent.putExtra("productId", productId);
				intent.putExtra("user_id", uid);
		        intent.putExtra("osdk_conf_id", osdk_conf_id);
		        intent.putExtra("payment_sdk_id", payment_sdk_id);
		        intent.putExtra("server_id", server_id);
		        // YzGooglePlayActivity reads "channel_id" as a String, like amount.
		        intent.putExtra("channel_id", String.valueOf(ifNeedAuth));
		        intent.putExtra("amount", String.valueOf(amount));
		        intent.putExtra("device_id", device_id);
		        intent.putExtra("product_name", productName);
		        intent.putExtra("game_role_id", game_role_id);
		        intent.putExtra("custom_data", customData);
			    // When the billing service is already bound, asks it for owned items with the same
			    // purchase fields. Otherwise it starts binding so that a later call finds the
			    // service bound. The order request below runs in either case.
			    if(YzGooglePayowned.getInstece().getmService()!=null){
			    	
					    YzGooglePayowned.getInstece().ownedItems(uid, server_id, ""+ifNeedAuth, ""+amount, device_id, game_role_id, productName, customData,"0");
			     }else{
			    	 YzGooglePayowned.getInstece().getbindService(act_);
			    }
			    
		        // Asynchronous: what happens next is decided only inside the callback.
		        MelleRelComImpl.getOrderId(amount, uid, sdk_id, server_id, ifNeedAuth, device_id, productId,
		                productName, game_role_id, "" + createTime, customData, new IGetOrderIdCallBack() { 
		                    @Override
		                    public void callBack(int resultCode, String extra, String orderId) {
		                        // 1 means the server issued an order id. The id is reported to the
		                        // game first, then the activity starts with it added to the same
		                        // extras. Any other code goes to the game unchanged as the pay
		                        // result.
		                        if (resultCode == 1) {
		                            _callBackListenerManager.callGetOrderIdSuccessResult(extra, 1, orderId);
		                            
		                            MelleRelLog.e(TAG, "pay orderid = = "+orderId);
		    			    		
		                            Intent payin = new Intent(act_, YzGooglePlayActivity.class);
		                            payin.putExtra("productId", productId);
		                            payin.putExtra("orderid",orderId);
		    					    payin.putExtra("user_id", uid);
		    			            payin.putExtra("osdk_conf_id", osdk_conf_id);
		    			            payin.putExtra("payment_sdk_id", payment_sdk_id);
		    			            payin.putExtra("server_id", server_id);
		    			            payin.putExtra("channel_id", String.valueOf(ifNeedAuth));
		    			            payin.putExtra("amount", String.valueOf(amount));
		    			            payin.putExtra("device_id", device_id);
		    			            payin.putExtra("product_name", productName);
		    			            payin.putExtra("game_role_id", game_role_id);
		    			            payin.putExtra("custom_data", customData);
		                            
		    			            MelleRelLog.e(TAG, "pay payin = = "+payin);
		    			            act_.startActivity(payin);
		    						
		                        }else {
		        					_callBackListenerManager.callPayResult(extra, resultCode);
		                        }
		                    }
		                });  
	}

	@Override
	public void attachBaseContext(Context base) {
	}

	@Override
	public void applicationOnCreate(Context app) {

	}

	@Override
	public void init(Activity act) {
		// Saves the activity for later purchases. Both results are posted on the UI thread: init
		// success (1) first, then checkVersion's result.
		act_ = act;
		MelleRelLog.e(TAG, "call loginSdkManager init");
		act_.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_callBackListenerManager.callPlatformInitResult("",1);
				checkVersion();
			}
		});
	}

	@Override
	public void login(final GameData gamedata) {
		// No account step happens here, so login reports success (1) at once. It fetches the
		// callback manager directly instead of using the static field.
		CallBackListenerManager.getInstance().callLoginResult("", 1);
	}

	@Override
	public void loginMode2(final GameData gamedata) {
		CallBackListenerManager.getInstance().callLoginResult("", 1);
	}
	
	
	@Override
	public void logout(final GameData gamedata) {
		// Reports logout as successful with the fixed code 109.
		_callBackListenerManager.callLogoutResult("", 1, 109);
	}
	
	@Override
	public void exit(GameData gamedata) {
		MelleRelLog.e(TAG, "exit");
		// Reports exit with the fixed code 105 and shows no confirmation.
		_callBackListenerManager.callExitGameResult("", 105);
	}

	@Override
	public void pay(int amount, String productId, String productName,
			String productDesc, String orderId, String extras, String customData,String customData1,
			int ifNeedAuth, GameData gameData) {
		MelleRelLog.e(TAG, "pay begin");
		// Takes the platform manager's current activity, so the purchase launches from whichever
		// activity is active now rather than the one stored at init.
		act_ = MelleRelPlatformManager.getInstance().getActivity();
		// Arguments shift by position: extras becomes localPay's extra, customData becomes its
		// attachedInfo, and customData1 becomes the customData sent to the server and to the
		// activity.
		localPay(amount, productId, productName, productDesc, orderId, extras, customData,customData1,
				ifNeedAuth, gameData);
	}

	public void onLevelUp(GameData GameData) {
		MelleRelLog.e(TAG, "onLevelUp");
	}

	@Override
	public void onCreatRole(GameData GameData) {
		MelleRelLog.e(TAG, "onCreatRole");
	}
	
	public void onEnterGame(GameData GameData) {
		MelleRelLog.e(TAG, "onEnterGame");
	}

	public void onPauseGame(GameData GameData) {
		MelleRelLog.e(TAG, "onPauseGame");
	}

	public void onResumeGame(GameData GameData) {
		MelleRelLog.e(TAG, "onResumeGame");
	}

	public void onExitGame(GameData GameData) {
		MelleRelLog.e(TAG, "onExitGame");
	}
    
	public void setActivity(Activity act) {
		MelleRelLog.e(TAG, "setActivity");
		this.act_ = act;
	}

    @Override
	public void onNewIntent(Intent intent) {
	}
	
	public void onDestroy() {
		MelleRelLog.e(TAG, "onDestroy");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data,
			GameData GameData) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void fastLogin(final GameData gamedata) {
	}

	@Override
	public void fastLoginMode2(final GameData gamedata) {
	}

	@Override
	public Boolean isGuest() {
		// Guest accounts are not supported here, so this reports false and upGradeGuest does
		// nothing.
		return false;
	}

	@Override
	public void upGradeGuest() {
	}

	@Override
	public void enterPlatformCenter(final GameData gameData) {
	}

	/**
	 * Each has* query returns false, telling the framework that none of these features exist.
	 */
	public boolean hasPlatformCenter() {
		MelleRelLog.e(TAG, "hasPlatformCenter");
		return false;
	}

	@Override
	public void openFloatWindow(int surface, int position,
			final GameData gameData) {
		MelleRelLog.e(TAG, "openFloatWindow");
	}

	public void closeFloatWindow() {
		MelleRelLog.e(TAG, "closeFloatWindow");
	}

	public boolean hasFloatWindow() {
		MelleRelLog.e(TAG, "hasFloatWindow");
		return false;
	}

	@Override
	public void openForum(GameData gameData) {
		MelleRelLog.e(TAG, "openForum");
	}

	public boolean hasForum() {
		MelleRelLog.e(TAG, "hasForum");
		return false;
	}

	public boolean hasFastLogin() {
		MelleRelLog.e(TAG, "hasFastLogin");
		return false;
	}

	public boolean hasCustomerService() {
		MelleRelLog.e(TAG, "hasCustomerService");
		return false;
	}

	public void enterCustomerService(GameData GameData) {
		MelleRelLog.e(TAG, "enterCustomerService");
	}
	

	public void onStopGame(GameData GameData) {
	}
	public void onStartGame(GameData GameData) {
	    
	}
	public void onRestartGame() {
	}

	public void onEnterLoginView() {
	}
	public int getLogoutType() { 
		// Fixed logout type code handed to the framework.
		return 113;
	}


	public void onOpenMainPage(final GameData gameData) {
	}

	public void onGameInitEnd() {
	}


	@Override
	public void callOtherFunction(String tag, String data) {
		
	}

	@Override
	public void checkVersion() {
		// No version check is done. Success (1) with the fixed code 102 is reported right away.
		_callBackListenerManager.callCheckVersionResult("", 1, 102);
	}


	@Override
	public void onGameCheckVersionBegin() {
	}


	@Override
	public void onGameCheckVersionEnd(boolean code) {
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

}
