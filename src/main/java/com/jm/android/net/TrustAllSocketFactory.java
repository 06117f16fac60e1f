/*
 * An Apache SSLSocketFactory that hands out sockets from its own TLS context, set up with a
 * TrustAllManager, rather than from the parent's context. Layering TLS over an existing socket is
 * followed by the inherited hostname verifier check, which throws on a mismatch.
 */
package com.jm.android.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.HostNameResolver;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 基于TLS的ssl套接字工厂
 * 
 */
class TrustAllSocketFactory extends SSLSocketFactory {

	/**
	 * Created as the field is initialized, after the super call and before the constructor body
	 * calls init. getInstance can throw NoSuchAlgorithmException, which the constructor declares.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	@SuppressWarnings("deprecation")
	public TrustAllSocketFactory(KeyStore truststore,
			HostNameResolver nameResolver) throws KeyManagementException,
			KeyStoreException, NoSuchAlgorithmException,
			UnrecoverableKeyException {
		super("TLS", null, null, truststore, null, nameResolver);

		TrustManager tm = new TrustAllManager(this);
		sslContext.init(null, new TrustManager[] { tm }, null);

	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		// The unconnected socket is returned without a hostname check; only the layered overload
		// verifies the host.
		return sslContext.getSocketFactory().createSocket();
	}

}
