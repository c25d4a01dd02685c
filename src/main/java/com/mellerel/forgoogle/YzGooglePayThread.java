/*
 * Background uploader that drains the pending-purchase preference store. Each pass sleeps, reads
 * every stored entry (keyed by purchase token, valued by the order parameters that
 * YzPayLoad.getData parses back) and POSTs the parameters to the order URL given by
 * MelleRelUrlManager. When the server answers status 1, the purchase is consumed through the
 * billing binder held by YzGooglePayowned and its entry is removed, so the loop ends once the
 * store is empty. The static context must be set through setContext before run starts, and
 * mPayThread is cleared at the end so getInstece hands out a new thread next time.
 */
package com.mellerel.forgoogle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelHttpApi.MelleRelHttpMethod;
import com.mellerel.framework.MelleRelUrlManager;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;
import com.mellerel.framework.util.MelleRelStatLog.StatType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class YzGooglePayThread extends Thread {
	/**
	 * Shared by run and both callbacks; set by setContext, which YzPayLoad.putPayLoadShared calls
	 * before each upload start.
	 */
	static Context mcontext;
	
	/**
	 * Grows by MIN_SLEEP_SECONDS per pass until it reaches 180, so sleeps go 3, 6, 9 … 177, 180
	 * seconds and then stay at 180; resetMsleep puts it back to 3.
	 */
	private int msleep = MIN_SLEEP_SECONDS;  // 任务休眠间隔
    
    static final int MIN_SLEEP_SECONDS = 3;  // 最小心跳
    
    /**
     * Parameters of the entry being sent, rebuilt from each stored value.
     */
    Map<String, String> loginParam ;
    /**
     * Order id mapped to a non-success code for the current pass: -1000 for an unreadable reply,
     * -1002 for a failed consume, otherwise the server status.
     */
    Map<String, Integer> logcatMap ;

   
    
	public static YzGooglePayThread getInstece()
	{
		
        if (mPayThread == null) {
            mPayThread = new YzGooglePayThread();
        }

        return mPayThread;
    }
    
    private YzGooglePayThread(){
  
    }

    /**
     * Reports the text as an ERROR stat event under the GoogleErrorPayLog tag.
     */
    private void setlog(String type, String msg) {

		MelleRelStatLog.log(StatType.ERROR, "GoogleErrorPayLog",type, msg);
	}
    
	/**
     * 重新设定休眠时间
     */
	
    public void resetMsleep() {
        this.msleep = MIN_SLEEP_SECONDS;
    }
	
	/**
     * {@inheritDoc}
     */
    @Override
    public void run() {
    	MelleRelLog.e("supersdkgoogle", "pay http run");
        try {

            // An entry leaves the store only when the server confirms it and the consume call does
            // not throw, so unconfirmed purchases are retried on every pass.
            while (!YzPayLoad.getInstece().hasPreferencesEmpty(mcontext))
            {
                if (msleep != 0) {
                    // The sleep comes before the first upload, so a freshly stored purchase is
                    // sent after at least 3 seconds.
                    sleep(msleep * 1000);
                }
                
            	if (msleep < 180) {
                    msleep += MIN_SLEEP_SECONDS;
                }
            
            SharedPreferences sharedPreferences = mcontext.getSharedPreferences(YzPayLoad.PREFERENCES_NAME, Context.MODE_PRIVATE);
    		Map allPayLoad = sharedPreferences.getAll();
    		logcatMap = new HashMap<String,Integer>();
    		// Keys are purchase tokens and values are the strings written by putPayLoadShared.
    		for (Iterator iter = allPayLoad.entrySet().iterator(); iter
					.hasNext();) {
    			
    			final Map.Entry entry = (Map.Entry)iter.next();
    			final String key = (String) entry.getKey();
    			loginParam = YzPayLoad.getInstece().getData((String) entry.getValue());
    			
    			String[] orderUrlss = MelleRelUrlManager.getInstance().getOrderUrls();
    	        String orderUrl = MelleRelUrlManager.getInstance().getOrderUrl();
    	        // A single orderUrl takes precedence; the URL list is used only when it is null.
    	        if(orderUrl!=null){
    	        	
    	        	MelleRelLog.e("supersdkgoogle", "pay http run with url");
    	        	
    	        	MelleRelHttpApi sdkHttpApi = new MelleRelHttpApi();
    	            sdkHttpApi.send(MelleRelHttpMethod.POST, orderUrl, loginParam, new IHttpRequestJsonCallBack() {

    	    			@Override
    	    			public void callBack(JSONObject json) {
    	    				// Status 1 is the only success. A reply missing msg or status leaves
    	    				// result at -1 and records -1000.
    	    				String mesg = "";
    	    				int result = -1;
    	    				int logcode = 0;
    	    				try{
    	    					mesg = json.getString("msg");
    	    					result = json.getInt("status");
    	    					logcode = result;
    	    				}catch(Exception e){
    	    					e.printStackTrace();
    	    					logcode = -1000;
    	    				}
    	    				
    	    				if(result == 1){
    	    					MelleRelLog.e("YzGooglePlayActivity", "pay deletePayLoad goin ");
    	    					try{
    	    					// The stored key is the purchase token, so it is passed as the
    	    					// token to consume with billing API version 3. Deletion follows
    	    					// only if consume did not throw a RemoteException.
    	    					YzGooglePayowned.getInstece().getmService().consumePurchase(3, mcontext.getPackageName(),
        								key);
    	    					
    	    					YzPayLoad.getInstece().deletePayLoad(mcontext.getApplicationContext(), key);
    	    					}catch(RemoteException e ){
    	    						e.printStackTrace();
        	    					logcode = -1002;
    	    					}
    	    					
    	    					
    	    				}
    	    				else{
    	    					MelleRelLog.e("YzGooglePlayActivity", "json result error:status=" + result + 
            							", msg="+mesg);
    	    				}
    	    				
    	    				// Code 1 marks success; any other code is recorded against the
    	    				// order_id of loginParam.
    	    				if(logcode!=1){
    	    				logcatMap.put(loginParam.get("order_id"), logcode);
    	    				}
    	    			}
    	    		});
    	        }
    	        else {
    	        	MelleRelLog.e("supersdkgoogle", "pay http run with urls");
    	        	MelleRelHttpApi sdkHttpApi = new MelleRelHttpApi();
    	            // Same handling as the single-URL branch, but the request goes to the URL
    	            // list.
    	            sdkHttpApi.send(MelleRelHttpMethod.POST, orderUrlss, loginParam, new IHttpRequestJsonCallBack() {

    	    			@Override
    	    			public void callBack(JSONObject json) {
    	    				String mesg = "";
    	    				int result = -1;
    	    				int logcode = 0;
    	    				
    	    				try{
    	    					mesg = json.getString("msg");
    	    					result = json.getInt("status");
    	    					logcode = result;
    	    				}catch(Exception e){
    	    					e.printStackTrace();
    	    					logcode = -1000;
    	    				}
    	    				
    	    				if(result == 1){
    	    					MelleRelLog.e("YzGooglePlayActivity", "pay deletePayLoad goin ");
    	    					try{
    	    					YzGooglePayowned.getInstece().getmService().consumePurchase(3, mcontext.getPackageName(),
        								key);
    	    					
    	    					YzPayLoad.getInstece().deletePayLoad(mcontext.getApplicationContext(), key);
    	    					}catch(RemoteException e ){
    	    						e.printStackTrace();
        	    					logcode = -1002;
    	    					}
    	    					
    	    					
    	    				}
    	    				else{
    	    					MelleRelLog.e("YzGooglePlayActivity", "json result error:status=" + result + 
            							", msg="+mesg);
    	    				}
    	    				
    	    				if(logcode!=1){
    	    				logcatMap.put(loginParam.get("order_id"), logcode);
    	    				}
    						
    	    			}
    	    		});
    	        }
    			
    		}
            // Logged once per pass, even when the map is empty.
            setlog("error", logcatMap.toString());
            
        }

        } catch (Exception ignore) {
        	MelleRelLog.e("supersdkgoogle", "pay http Exception" + ignore.getMessage());
        	
        	ignore.printStackTrace();

        }
        MelleRelLog.e("YzGooglePlayActivity", "pay http run over");
        // Clearing the singleton lets getInstece build a new thread for the next batch, since a
        // finished Thread cannot be started again.
        mPayThread = null;

    }
	
	public void setContext(Context context)
	{
		mcontext = context;
	}
    private static YzGooglePayThread mPayThread = null;
}
