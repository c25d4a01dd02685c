/*
 * X509 trust manager that wraps the first trust manager from the platform's default
 * TrustManagerFactory. Client checks and accepted issuers go straight to the wrapped manager.
 * Server checks first reject an empty chain or an empty auth type with a logged
 * CertificateException, then defer to the wrapped manager, so its verdict still applies.
 */
package com.elvano.android.framework.http.client.util;

import android.util.Log;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class EasyX509TrustManager implements X509TrustManager {

    private X509TrustManager standardTrustManager = null;

    /**
     * Constructor for EasyX509TrustManager.
     */
    public EasyX509TrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException {
        // With a null keystore the factory falls back to the platform's default trust store.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keystore);
        TrustManager[] trustmanagers = factory.getTrustManagers();
        if (trustmanagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        // Only the first manager is kept; the cast throws ClassCastException if it is not an
        // X509TrustManager.
        this.standardTrustManager = (X509TrustManager)trustmanagers[0];
    }


	/**
	 * @see javax.net.ssl.X509TrustManager#checkClientTrusted(X509Certificate[], 
	 *  String authType)
	 */
    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        standardTrustManager.checkClientTrusted(certificates, authType);
    }


    /**
	 * @see javax.net.ssl.X509TrustManager#checkServerTrusted(X509Certificate[], 
	 *  String authType)
	 */
	@Override
	public void checkServerTrusted(X509Certificate[] certificates, 
		String authType) throws CertificateException {

        CertificateException certificateexception = null;
        // A null or empty chain is reported as invalid before authType is examined. The exception
        // built here becomes the cause of the one thrown.
        if ((certificates != null) && (certificates.length != 0))
        {
            if ((authType != null) && (authType.length() != 0))
            {
                Log.i("trustmgr", "Chain includes " + certificates.length + " certificates.");
            } else
            {
                certificateexception = new CertificateException("Authentication type is invalid.");
            }
        } else
        {
            certificateexception = new CertificateException("Certificate chain is invalid.");
        }
        if(certificateexception != null)
        {
            Log.e("trustmgr", "Certificate error", certificateexception);
            throw new CertificateException(certificateexception);
        }
        // Reached only after both pre-checks pass; any CertificateException from the wrapped
        // manager propagates unchanged.
        standardTrustManager.checkServerTrusted(certificates, authType);
	}

	
    /**
	 * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
	 */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.standardTrustManager.getAcceptedIssuers();
    }
    
}
