package com.ixledor.interior.api;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Uploads one local file to url as multipart/form-data (part "file") for HouseApi's
 * uploadProfileImage and uploadContentImage, and hands the JSON answer (res, filename, ...) to the
 * callback on the main thread. A non-empty token is sent as "Authorization: Bearer token".
 */
public class UploadTask extends AsyncTask<Void, Void, Void>
{
	private final ApiClient.ApiCallback apiCall;
	private final String url;
	private final String filePath;
	private final String token;

	public UploadTask(ApiClient.ApiCallback apiCall, String url, String filePath, String token)
	{
		this.apiCall = apiCall;
		this.url = url;
		this.filePath = filePath;
		this.token = token;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		HttpURLConnection conn = null;
		File file = new File(filePath);
		try {
			if (!file.isFile()) {
				ApiClient.fail(apiCall, HouseApi.ERROR_JSON, "no file: " + filePath);
				return null;
			}
			String boundary = "----" + UUID.randomUUID();
			conn = ApiClient.open(url, "POST", token);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			conn.setChunkedStreamingMode(8192);
			OutputStream os = conn.getOutputStream();
			os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
			in.close();
			os.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			os.close();
			ApiClient.deliver(apiCall, conn);
		} catch (IOException e) {
			ApiClient.fail(apiCall, HouseApi.ERROR_NETWORK_DISCONNECT, String.valueOf(e.getMessage()));
		} finally {
			if (conn != null) conn.disconnect();
		}
		return null;
	}
}
