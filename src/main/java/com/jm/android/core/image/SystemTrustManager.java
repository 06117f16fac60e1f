/*
 * An X509TrustManager that forwards client checks, server checks and the accepted-issuer query to
 * the platform's default trust manager, which it locates once when built. TlsSocketFactory
 * constructs one, passing itself in, and installs it in its SSLContext, so every certificate
 * decision for that factory's sockets follows the system's trusted authorities.
 */
package com.jm.android.core.image;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SystemTrustManager implements X509TrustManager {
	final TlsSocketFactory factory;
	private final X509TrustManager systemTrustManager;

	SystemTrustManager(TlsSocketFactory factory)
			throws NoSuchAlgorithmException, KeyStoreException {
		this.factory = factory;
		this.systemTrustManager = findSystemTrustManager();
	}

	// 证书校验交给系统默认的TrustManager
	private static X509TrustManager findSystemTrustManager()
			throws NoSuchAlgorithmException, KeyStoreException {
		// Initialising with a null KeyStore loads the system's default trusted certificates; the
		// first X509TrustManager returned is used, and if none exists a KeyStoreException makes
		// construction fail.
		TrustManagerFactory tmf = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				return (X509TrustManager) tm;
			}
		}
		throw new KeyStoreException("no X509TrustManager available");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		systemTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		// A rejected server chain surfaces as the CertificateException thrown by the system
		// manager and aborts the handshake.
		systemTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return systemTrustManager.getAcceptedIssuers();
	}
}
