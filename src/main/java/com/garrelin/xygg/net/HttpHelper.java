/*
 * Runs one HTTP request described by a TaskParams and turns the reply into a ResultData. get()
 * branches on taskId: 200, 201 and 202 download images from url plus a photo name, decode them to
 * bitmaps and store their bytes through BaseService. Any other id fetches text and, on HTTP 200,
 * hands it to JsonParser. post() sends either a multipart form (task 112) or a URL-encoded form,
 * then parses the reply the same way. result is left unset when an image fails to decode or the
 * status is not 200, except in task 201.
 */
package com.garrelin.xygg.net;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.garrelin.xygg.db.BaseService;
import com.garrelin.xygg.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

	public static String TAG = HttpHelper.class.getSimpleName();

	private static final int SO_TIMEOUT = 1000 * 10;
	private static final int REQUEST_TIMEOUT = 1000 * 10;

	private Context context;
	private TaskParams taskParams;

	public HttpHelper(Context cxt, TaskParams params) {
		this.context = cxt;
		this.taskParams = params;
	}

	/**
	 * Builds a new client on each call, with a 10 s connect timeout and a 10 s socket read
	 * timeout, so nothing is reused between requests.
	 */
	public HttpClient getHttpClient() {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
		return new DefaultHttpClient(httpParams);
	}

	public ResultData get() throws IOException {
		Log.i(TAG, taskParams.url);
		ResultData resultData = new ResultData();
		HttpClient httpClient = getHttpClient();
		// Task 200 builds the image URL as url plus the "photo" name; for example, url ".../img/"
		// and photo "a.jpg" give ".../img/a.jpg".
		if (taskParams.taskId == 200) {
			String photo = (String) taskParams.mapParams.get("photo");
			resultData.photo = photo;
			String imgUrl = taskParams.url + photo;
			Log.i(TAG, imgUrl);
			HttpGet get = new HttpGet(imgUrl);

			HttpResponse response = httpClient.execute(get);
			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			Bitmap bitmap = BitmapFactory.decodeStream(is); // 根据InputStream对象生成bitmap实例
			is.close();
			// decodeStream returns null for a body that is not an image, such as an error page, so
			// nothing is cached and result stays unset.
			if (bitmap != null) {
				byte[] data = Tools.Bitmap2Bytes(bitmap);
				BaseService service = new BaseService(context);
				service.saveOrUpdateImageData(photo, data);
				resultData.result = 1;
			}
		} else if (taskParams.taskId == 202) {
			String photo = (String) taskParams.mapParams.get("photo");
			String imgUrl = taskParams.url + photo;
			Log.i(TAG, imgUrl);
			HttpGet get = new HttpGet(imgUrl);

			HttpResponse response = httpClient.execute(get);
			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();
			Bitmap bitmap = BitmapFactory.decodeStream(is); // 根据InputStream对象生成bitmap实例
			is.close();
			if (bitmap != null) {
				// Unlike task 200, the image is scaled to 100x100 before caching, so the stored
				// bytes are the small version. The bitmap and its list position are also returned
				// to the caller.
				bitmap = Tools.ResizeBitmap(bitmap, 100, 100);
				resultData.result = 1;
				resultData.obj = bitmap;
				resultData.photo = photo;
				resultData.position = (Integer) taskParams.mapParams
						.get("position");
				byte[] data = Tools.Bitmap2Bytes(bitmap);
				BaseService service = new BaseService(context);
				service.saveOrUpdateImageData(photo, data);
			}
		} else if (taskParams.taskId == 201) {
			@SuppressWarnings("unchecked")
			List<String> photos = (List<String>) taskParams.mapParams
					.get("photos");
			BaseService service = new BaseService(context);
			// All downloads of task 201 share one transaction. setTransactionSuccessful runs only
			// if the loop finishes, so an IOException partway through rolls back every image
			// already saved in this call.
			SQLiteDatabase db = service.beginTransaction();
			try {
				for (int i = 0; i < photos.size(); i++) {
					String photo = photos.get(i);
					String imgUrl = taskParams.url + photo;
					Log.i(TAG, imgUrl);
					HttpGet get = new HttpGet(imgUrl);

					HttpResponse response = httpClient.execute(get);
					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					Bitmap bitmap = BitmapFactory.decodeStream(is); // 根据InputStream对象生成bitmap实例
					is.close();

					if (bitmap != null) {
						byte[] data = Tools.Bitmap2Bytes(bitmap);
						service.saveOrUpdateImageData(db, photos.get(i), data);
					}
				}

				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			// Set to 1 even when some images failed to decode and were skipped.
			resultData.result = 1;
		} else {
			HttpGet get = new HttpGet(taskParams.url);
			HttpResponse response = httpClient.execute(get);
			int resCode = response.getStatusLine().getStatusCode();// 得到返回的状态码
			String result = EntityUtils.toString(response.getEntity(), "utf-8");// 得到服务器响应的内容
			Log.i(TAG, "resCode = " + resCode);
			Log.i(TAG, "result = " + Tools.decode(result));
			// Non-200 replies are read and logged but never parsed.
			if (resCode == HttpURLConnection.HTTP_OK) {
				JsonParser parser = new JsonParser(context, taskParams);
				resultData.result = parser.parseJson(result);
			}
		}
		return resultData;
	}
	
	public ResultData post() throws IOException {
		Log.i(TAG, taskParams.url);
		ResultData resultData = new ResultData();
		// Stored on taskParams before the request, so anything given taskParams, including the
		// JsonParser below, holds the same object.
		taskParams.resultData = resultData;
		HttpClient httpClient = getHttpClient();
		HttpPost httpPost = new HttpPost(taskParams.url);
		if (taskParams.taskId == 112) {
			// 上传图文
			MultipartEntity mulentity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			// uid is appended to "" so any value, including null, becomes text. token is cast
			// instead and must be a String.
			mulentity.addPart("uid", new StringBody(taskParams.mapParams.get("uid") + ""));
			mulentity.addPart("token",
					new StringBody((String) taskParams.mapParams.get("token")));
			// nickname is encoded as UTF-8 explicitly, unlike uid and token.
			mulentity.addPart(
					"nickname",
					new StringBody(taskParams.mapParams.get("nickname") + "",
							Charset.forName("utf-8")));
			Object photo = taskParams.mapParams.get("photo");
			// When "photo" is present, "bitmap" must hold the Bitmap to upload; photo's string
			// form becomes the part's filename.
			if (photo != null) {
				Bitmap bitmap = (Bitmap) taskParams.mapParams.get("bitmap");
				ContentBody filebody = new ByteArrayBody(
						Tools.Bitmap2Bytes(bitmap),
						taskParams.mapParams.get("photo").toString());
				mulentity.addPart("photo", filebody);
			}
			
			httpPost.setEntity(mulentity);
		} else {
			// Every task other than 112 sends getRequestParams as a UTF-8 URL-encoded form.
			httpPost.setEntity(new UrlEncodedFormEntity(taskParams
					.getRequestParams(), "utf-8"));
		}
		HttpResponse response = httpClient.execute(httpPost);
		int resCode = response.getStatusLine().getStatusCode();// 得到返回的状态码
		String result = EntityUtils.toString(response.getEntity(), "utf-8");// 得到服务器响应的内容
		Log.i(TAG, "resCode = " + resCode);
		Log.i(TAG, "result = " + result);
		if (resCode == HttpURLConnection.HTTP_OK) {
			JsonParser parser = new JsonParser(context, taskParams);
			resultData.result = parser.parseJson(result);
		}
		return resultData;
	}
}
