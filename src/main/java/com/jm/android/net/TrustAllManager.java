/*
 * An X509TrustManager that checks server chains by delegating to the platform's default X509 trust
 * manager. That manager is looked up once at construction from the default TrustManagerFactory. If
 * none is available, every server check throws CertificateException. The owner field only records
 * the socket factory that created this manager.
 */
package com.jm.android.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
	final TrustAllSocketFactory owner;
	private final X509TrustManager systemTrustManager;

	TrustAllManager(TrustAllSocketFactory owner) {
		this.owner = owner;
		this.systemTrustManager = findSystemTrustManager();
	}

	/** 获取系统默认的证书校验器 */
	private static X509TrustManager findSystemTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null key store makes the factory use the platform's default trusted certificates.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
		}
		return null;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		if (systemTrustManager == null) {
			throw new CertificateException("No system trust manager available");
		}
		systemTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
