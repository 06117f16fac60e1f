/*
 * An Apache SSLSocketFactory whose sockets come from its own TLS SSLContext, set up with a
 * SystemTrustManager so certificate checks go to the platform defaults. The layered createSocket
 * wraps an existing connected socket and then runs the inherited hostname verifier; the plain
 * createSocket returns an unconnected socket from the same context.
 */
package com.jm.android.core.image;

import org.apache.http.conn.ssl.SSLSocketFactory;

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

public class TlsSocketFactory extends SSLSocketFactory {
	/**
	 * This initialiser runs after the superclass constructor returns; its NoSuchAlgorithmException
	 * is declared by the constructor.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore truststore, HostNameResolver resolver)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		// Socket creation below uses sslContext rather than the superclass setup, so the trust
		// manager given to sslContext next decides certificate trust.
		super("TLS", null, null, truststore, null, resolver);
		SystemTrustManager tm = new SystemTrustManager(this);
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		// A host name mismatch throws out of createSocket before the socket is returned.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}
