/*
 * Declares every call the game makes into a platform layer: state reporting, device and operator
 * identifiers, key-value storage, product data by SKU id, login and logout, sharing, clipboard
 * text, and a set of event, level and payment reporting hooks. Implementations supply all
 * behavior, so callers depend only on these signatures.
 */
package com.elvano.game;

import com.elvano.core.tools.ProduceData;

/**   所有关于SDK的调用都在这个接口中，是多平台对外统一API接口  */
public interface PlatformSdk{
		/**
		 * Returns a boolean to the caller; the meaning of the type code and both flags is defined
		 * by each implementation.
		 */
		public boolean toSendState(int type ,boolean boo, boolean fromInput);
	    public String getOpId();
	    public String getDeviceIMEI();
	    
	    public void setData(String key, String value);
	    
	    public ProduceData getSku(int skuId);
	   
		public void smsInit();
 
		public void melleRel_Login(int username);
		
		public void share(int i);
		public void addEvent(String key);
		
		public void logout();
		public boolean getIsLogin();
		public String getMixId();
		
		public void melleRel_GTA_LoginSucess();
		public void melleRel_GTA_CreateRoleSucess(String roleName);
		public void melleRel_GTA_EffectiveLevel();
		public void melleRel_GTA_LevelUpSucess();
		public void melleRel_GTA_firstPay();
		public void melleRel_GTA_7retention();
		public void melleRel_GTA_15GameEnd();
		public void melleRel_GTA_50GameEnd();
		public void melleRel_GTA_100GameEnd();
		
		public void melleRel_GTA_pay(int id);
		public void setClipboard(String systemClipboard);
		public void um_startLevel(String map);
		public void um_finishLevel(String map);
		public void um_pay(double sum, String id, int amount, double price,
                int ofPrice);
		public void um_buy(String val, int amount, double price);
		public void um_use(String val, int amount, double price);
		public void um_bonus(double sum, int ofPrice);

		

	}
