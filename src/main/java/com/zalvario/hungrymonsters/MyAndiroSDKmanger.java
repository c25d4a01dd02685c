/*
 * Implements the game's platform interface on Android. It forwards login, logout, sharing,
 * clipboard, stored data and SKU lookups to the launcher instance AndroidLauncher.me, and sends
 * analytics calls to MobclickAgent, UMGameAgent and MelleRelManager. A purchase enters through
 * addSmsDialog or toSendState. The static isSendIng flag blocks a second start while one is in
 * progress. sendSMS then hands the request to pay and clears the flag as soon as pay has started
 * its worker thread. pay creates an order on the pay server and asks the launcher to run the
 * purchase only after a successful reply.
 */
package com.zalvario.hungrymonsters;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.mellerel.framework.MelleRelManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.elvano.core.handler.GameProgress;
import com.elvano.core.tools.HttpRequest;
import com.elvano.core.tools.ProduceData;
import com.elvano.game.GameApp;
import com.elvano.game.PlatformSdk;
import com.elvano.net.GameConfig2;

import java.util.HashMap;

public class MyAndiroSDKmanger implements PlatformSdk{
	public final static int pay_chanle_GooglePlay=1;
	public final static int pay_chanle_支付宝=2;
	public final static int pay_chanle_网银=3;
	public final static int pay_chanle_财付通=4;
	public final static int pay_chanle_移动通信=5;
	public final static int pay_chanle_联通通信=6;
	public final static int pay_chanle_电信通信=7;
	/** PayPal Payment */
	public final static int pay_chanle_paypal=8;
	
		/**
		 * Returned by getOpId and getMixId respectively.
		 */
		public static final String HB_ID="2329";
		public static final String MIX_ID="1366";
		String[] ProductId={"star01","star02","star03","star04"};
			/**
			 * Always true, so every billing point counts as billable.
			 */
			public boolean isBilling(int billingID) {
				return true;
			}
			public void sendSMS(final int billingID,final boolean sms, final boolean muted) {
				// pay returns at once after starting its thread, so the flag is released before
				// the order request finishes.
				pay(billingID);
				
					
					endSendSmsResumeGame();
			}
			
			public void ctrl(final int oper) {

			}
			public void paint(int a,int b,int c){

			}
			public void exit() {
			}
			public void startSendSmsPauseGame() {
				
				isSendIng=true;
			}
			public void endSendSmsResumeGame() {
				
				isSendIng=false;
			}
			public void sendSucess(int billingID) {
				// Only a default branch exists, so every billing ID is handled the same way.
				// Success is reported to GameProgress before the send flag is released.
				switch (billingID) {
				default:
					
					GameProgress.onPaySuccess();
					endSendSmsResumeGame();
					break;
				}
			}
			public void sendFailue(int billingID) {
				// Releases the send flag without telling game progress anything.
				switch (billingID) {
				default:
			
					endSendSmsResumeGame();
					break;
				}
			}
			/**
			 * Builds and shows an Android dialog on the launcher activity, so it needs a thread
			 * with a Looper. Confirming reports success; cancelling dismisses the dialog and
			 * reports failure. Either path clears isSendIng.
			 */
			void addAndroidSmsDialog(final int billingID, final boolean sms, final boolean muted) {

				AlertDialog.Builder b = new AlertDialog.Builder(AndroidLauncher.me);
				
				
				b.setMessage("计费点内容"+billingID);
				b.setTitle("计费点"+billingID);

				b.setPositiveButton("发送", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						sendSucess(billingID);
					}

				});
				b.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int a) {
						arg0.dismiss();
						sendFailue(billingID);
					}
				});

				AlertDialog messageDialog = b.create();

				messageDialog.show();
			}
		
			@Override
			public boolean toSendState(int billingID, boolean sms, boolean muted) {
				
				
				// Starts a purchase only when none is in progress; the method returns false in
				// every case.
				if (!isSendIng) {
					startSendSmsPauseGame();
					sendSMS(billingID, sms, muted);
				}
				return false;
			}
			/**
			 * Static, so every instance of this class shares the in-progress guard.
			 */
			public static boolean isSendIng =false;
			public boolean canSendAgian(int key) {
				return false;
			}
		
			@Override
			public void smsInit () {
			
			}
			public void addSmsDialog(final int billingID, final boolean sms, final boolean muted){
				final AndroidLauncher a=AndroidLauncher.me;
				// Defers toSendState to the launcher's handler, so the purchase starts on that
				// handler's thread instead of the caller's.
				a.handler.post(new Runnable() {
					
					@Override
					public void run() {
						
						MyAndiroSDKmanger.this.toSendState(billingID, sms, muted);
						
					}
				});
				
			}
			
			public void  smsSetPause  () {
			
			}
			public boolean isMusicEnabled() {
			
				return true;
			}
			public void toMore() {
				
				
			
			}
			
			@Override
			public void addEvent(String eventId) {
				// Passes the event id to MobclickAgent, using the launcher as the context.
				MobclickAgent.onEvent(AndroidLauncher.me, eventId);
			}

		  
			  @Override
			  public void share(int key) {
				  AndroidLauncher.me.showShare(key);
			  }

				@Override
				public boolean getIsLogin() {
					return AndroidLauncher.me.isLogin;
				}

				/**
				 * productid is the key plus one, so key 0 with player 42 posts
				 * "playerid=42&productid=1". playerid is read on the calling thread before the
				 * worker starts. The launcher's pay runs only when code and res are both 0 and the
				 * order id is not the text "null"; on any other reply nothing further happens.
				 */
				public void pay(final int key) {
					// 向服务器创建订单，成功后调起支付
						final long playerid = GameApp.instance.getDataManager().getInfo().getCharId();
					// The request blocks, so it runs off the calling (GL or UI) thread; the SDK posts the purchase to the UI thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
						String data="playerid="+playerid+"&productid="+(key+1);
	 					HttpRequest.PayData payData = HttpRequest.readPayJson(HttpRequest.sendPost("http://"+GameConfig2.payDomain+"/index.php/pay/create_order?", data));
	 					String orderid=payData.getOrderid();
	 					if(payData.getCode()==0 && payData.getRes()==0 && !orderid.equals("null")){
							AndroidLauncher.me.pay(key, orderid);
	 					}
						}
					}).start();
				}

			

				@Override
				public void logout() {
					AndroidLauncher.me.logout();
					// The task screen's busy flag is cleared as soon as the launcher call returns.
					GameApp.instance.getTaskScreen().setBusy(false);
				}

		
				@Override
				public void melleRel_Login(int key) {
					AndroidLauncher.me.login(key);
					GameApp.instance.getTaskScreen().setBusy(false);
				}

				@Override
				public String getOpId() {
					return HB_ID;
				}

				@Override
				public String getMixId() {
					return MIX_ID;
				}


				@Override
				public void melleRel_GTA_pay(int pay_cha) {
					 HashMap<String, String> map = new HashMap<String, String>();
					 // The pay channel is sent as a string; for example channel 2 becomes "2".
					 map.put("event_value", pay_cha + "");
					 MelleRelManager.getInstance().adEvent("ad_pay", map);
				}

				@Override
				public void melleRel_GTA_firstPay() {
					MelleRelManager.getInstance().adEvent("ad_firstpay", null);
					
				}

				@Override
				public void melleRel_GTA_7retention() {
					 MelleRelManager.getInstance().adEvent("ad_7retention", null);
				}

				@Override
				public void melleRel_GTA_50GameEnd() {
					 MelleRelManager.getInstance().adEvent("ad_intermediate_quality",null);
				}

				public void melleRel_GTA_40TouchGTA() {
					 MelleRelManager.getInstance().adEvent("ad_high_monetizing", null);
				}

				public void melleRel_GTA_20TouchGTA() {
					 MelleRelManager.getInstance().adEvent("ad_middle_monetizing", null);
				}

				@Override
				public void melleRel_GTA_100GameEnd() {
					 MelleRelManager.getInstance().adEvent("ad_high_quality",null);
				}

				@Override
				public void melleRel_GTA_LoginSucess() {
					MelleRelManager.getInstance().adEvent("ad_login",null);
					
				}

				@Override
				public void melleRel_GTA_LevelUpSucess() {
					 HashMap<String, String> map = new HashMap<String, String>();
					 // Level-up and effective-level events always carry event_value "1".
					 map.put("event_value", "1");
					 MelleRelManager.getInstance().adEvent("ad_levelup", map);
				}

				public void melleRel_GTA_5TouchGTA() {
					MelleRelManager.getInstance().adEvent("ad_low_monetizing", null);
				}

				@Override
				public void melleRel_GTA_EffectiveLevel() {
					 HashMap<String, String> map = new HashMap<String, String>();
					 map.put("event_value", "1");
					 MelleRelManager.getInstance().adEvent("ad_effectivelevel", map);
				}

				@Override
				 public void melleRel_GTA_15GameEnd() {
					MelleRelManager.getInstance().adEvent("ad_inferior_quality",null);
				}

				@Override
				public void melleRel_GTA_CreateRoleSucess(String username) {
					HashMap<String, String> map = new HashMap<String, String>();
					 // The username itself is sent as event_value.
					 map.put("event_value", username);
					 MelleRelManager.getInstance().adEvent("ad_createrole", map);
					
				}
				public void um_failue(String levelId) {
					// Each um_ method passes its arguments unchanged to the matching UMGameAgent
					// call.
					UMGameAgent.failLevel(levelId);
					
				}
				@Override
				public void um_buy(String item, int amount, double price) {
					UMGameAgent.buy(item, amount, price);
					
				}
				@Override
				public void um_use(String item, int amount, double price) {
					UMGameAgent.use(item, amount, price);
					
				}
				@Override
				public void um_bonus(double coinAmount, int bonusSource) {
					UMGameAgent.bonus(coinAmount, bonusSource);
				}
				@Override
				public void um_pay(double cash, String source, int coin,double cent, int coinAmount) {
					UMGameAgent.pay(cash, source, coin, cent, coinAmount);		
				}
				@Override
				public void um_startLevel(String levelName) {
					UMGameAgent.startLevel(levelName);
					
				}
				@Override
				public void um_finishLevel(String levelName) {
					UMGameAgent.finishLevel(levelName);
					
				}
				@Override
				public ProduceData getSku(int id) {
					// Prefers the launcher's SKU JSON for the id. When that is null, it falls back
					// to the bundled file prodata(id+1).txt, so id 0 reads prodata1.txt. libGDX
					// Json decodes either one into ProduceData.
					Json json = new Json();
					String sku = AndroidLauncher.me.getSKU(id);
					if(sku!=null){
						return  json.fromJson(ProduceData.class, sku);
					} 
					return json.fromJson(ProduceData.class, Gdx.files.internal("prodata"+(id+1)+".txt"));
				}
				@Override
				public void setData(String key, String value) {
					AndroidLauncher.setGameData(key, value);

				}
				@Override
				public String getDeviceIMEI() {
					// Returns whatever device ID the launcher reports; this class does not query
					// telephony itself.
					return AndroidLauncher.me.getDeviceIDIMEI();
				}

				@Override
				public void setClipboard(String content){
					AndroidLauncher.me.setclipBoard(content);
				}
			}
