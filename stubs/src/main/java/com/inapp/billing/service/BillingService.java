// Stand-in for the Google Play in-app billing service: Play cannot be had here, so every answer is unpaid.
package com.inapp.billing.service;

import java.util.ArrayList;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface BillingService extends IInterface {
	int BILLING_RESPONSE_RESULT_OK = 0;
	int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	abstract class Stub {
		// Whatever the binder, the service owns nothing, sells nothing and consumes nothing.
		public static BillingService asInterface(IBinder binder) {
			return new BillingService() {
				public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
					Bundle b = new Bundle();
					b.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
					b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
					b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
					b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
					return b;
				}

				public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
					Bundle b = new Bundle();
					b.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
					return b;
				}

				public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
					return BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
				}

				public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
					Bundle b = new Bundle();
					b.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
					return b;
				}

				// Null here, while a real service proxy returns the binder it wraps.
				public IBinder asBinder() {
					return null;
				}
			};
		}
	}
}
