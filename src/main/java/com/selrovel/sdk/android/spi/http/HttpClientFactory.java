/*
 * Builds HTTP clients whose connection managers pool connections and open https connections
 * through a custom TLS layer. Each client is created once when the class is initialised and then
 * handed out through static getters; they share the same setup but not their pools, so busy reads
 * cannot take connections from writes. For https the pool calls connectSocket, which connects a
 * plain socket and then wraps it with TLS through createLayeredSocket.
 */
package com.selrovel.sdk.android.spi.http;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * Shared clients, each with a pooled connection manager so many threads can use them at once:
 * one for reads (GET) and one for writes (POST). TLS goes through the platform's SSLSocketFactory,
 * because Android's own org.apache.http.conn.ssl classes hide HttpClient's SSLConnectionSocketFactory.
 */
public class HttpClientFactory {
	private static final HttpClient readClient = create();
	private static final HttpClient writeClient = create();

	public static HttpClient getReadClient() {
		return readClient;
	}

	public static HttpClient getWriteClient() {
		return writeClient;
	}

	private static HttpClient create() {
		// Only the http and https schemes are registered, and the pool keeps its default per-route
		// and total limits.
		return HttpClients.custom().setConnectionManager(new PoolingHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory())
						.register("https", new TlsSocketFactory()).build())).build();
	}

	static class TlsSocketFactory implements LayeredConnectionSocketFactory {
		/**
		 * Returns an unconnected plain socket; TLS is layered on only after connectSocket has
		 * connected it.
		 */
		public Socket createSocket(HttpContext context) {
			return new Socket();
		}

		public Socket connectSocket(int timeout, Socket socket, HttpHost host, InetSocketAddress remote,
				InetSocketAddress local, HttpContext context) throws IOException {
			// Binding to a requested local address has to happen before connect.
			if (local != null) {
				socket.bind(local);
			}
			// A timeout of 0 waits without limit, as Socket.connect defines.
			socket.connect(remote, timeout);
			// Passes the host name rather than the resolved address, so the TLS layer can send it
			// and match it against the certificate.
			return createLayeredSocket(socket, host.getHostName(), remote.getPort(), context);
		}

		public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
			// Wraps the already connected socket; autoClose true makes closing the TLS socket also
			// close the plain one under it.
			SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
			SSLParameters parameters = ssl.getSSLParameters();
			// checks the certificate's host name
			parameters.setEndpointIdentificationAlgorithm("HTTPS");
			ssl.setSSLParameters(parameters);
			// Handshakes now, so a certificate or host name mismatch fails during connect, before
			// any request is written.
			ssl.startHandshake();
			return ssl;
		}
	}
}
