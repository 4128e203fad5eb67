package com.ixledor.interior.api;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The transport behind HouseApi: each call runs one HTTP request (HttpURLConnection) on a
 * background thread and hands the JSON answer to the callback on the main thread. A non-empty
 * token is sent as "Authorization: Bearer token".
 */
public class ApiClient
{
	/**
	 * The answer of one request: onSuccess with the parsed JSON object, or onFailure with the HTTP
	 * status (HouseApi.ERROR_NETWORK_DISCONNECT when no answer came, HouseApi.ERROR_JSON when the
	 * answer was not a JSON object) and a message.
	 */
	public interface ApiCallback
	{
		void onSuccess(JSONObject data);

		void onFailure(int statusCode, String message);
	}

	static final int TIMEOUT_MS = 30000;
	static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	public void get(int requestCode, ApiCallback apiCall, String url, String token)
	{
		send(apiCall, "GET", url, token, null, null);
	}

	public void getWithAuth(int requestCode, ApiCallback apiCall, String url, String token, boolean withAuth)
	{
		send(apiCall, "GET", url, withAuth ? token : null, null, null);
	}

	public void post(int requestCode, ApiCallback apiCall, String url, String token, Map<String, String> params)
	{
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getValue() == null) continue;
				if (form.length() > 0) form.append('&');
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		send(apiCall, "POST", url, token, form.toString().getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded; charset=UTF-8");
	}

	public void postJson(int requestCode, ApiCallback apiCall, String url, String token, JSONObject body)
	{
		send(apiCall, "POST", url, token, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
	}

	private void send(final ApiCallback apiCall, final String method, final String url, final String token,
					  final byte[] body, final String contentType)
	{
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = open(url, method, token);
					if (body != null) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", contentType);
						conn.setFixedLengthStreamingMode(body.length);
						OutputStream os = conn.getOutputStream();
						os.write(body);
						os.close();
					}
					deliver(apiCall, conn);
				} catch (IOException e) {
					fail(apiCall, HouseApi.ERROR_NETWORK_DISCONNECT, String.valueOf(e.getMessage()));
				} finally {
					if (conn != null) conn.disconnect();
				}
			}
		});
	}

	static HttpURLConnection open(String url, String method, String token) throws IOException
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(escapeUrl(url)).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		conn.setRequestProperty("Accept", "application/json");
		if (token != null && token.length() > 0) conn.setRequestProperty("Authorization", "Bearer " + token);
		return conn;
	}

	/**
	 * HouseApi puts query values into URLs unencoded; spaces, non-ASCII and other characters a
	 * request line cannot carry are percent-encoded here (as UTF-8).
	 */
	static String escapeUrl(String url)
	{
		StringBuilder b = new StringBuilder();
		for (byte x : url.getBytes(StandardCharsets.UTF_8)) {
			int c = x & 0xFF;
			if (c <= 0x20 || c >= 0x7F || "\"<>\\^`{|}".indexOf(c) >= 0) b.append('%').append(String.format("%02X", c));
			else b.append((char) c);
		}
		return b.toString();
	}

	/** Reads the answer and hands it to the callback on the main thread. */
	static void deliver(ApiCallback apiCall, HttpURLConnection conn) throws IOException
	{
		int status = conn.getResponseCode();
		InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
		String text = "";
		if (in != null) {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
			in.close();
			text = new String(bo.toByteArray(), StandardCharsets.UTF_8);
		}
		if (status < 200 || status >= 300) {
			fail(apiCall, status, text);
			return;
		}
		final JSONObject json;
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			fail(apiCall, HouseApi.ERROR_JSON, text);
			return;
		}
		if (apiCall == null) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				apiCall.onSuccess(json);
			}
		});
	}

	static void fail(final ApiCallback apiCall, final int code, final String message)
	{
		if (apiCall == null) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				apiCall.onFailure(code, message);
			}
		});
	}
}
