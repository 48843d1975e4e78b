// Stand-in for android.net.http.AndroidHttpClient, written for this project (the class left the Android
// platform at API 23 and no registry serves it); only the member the Selrovel SDK calls.
package android.net.http;

import org.apache.http.HttpRequest;

public final class AndroidHttpClient {
	public static void modifyRequestToAcceptGzipResponse(HttpRequest request) {
		request.addHeader("Accept-Encoding", "gzip");
	}
}
