package com.ixledor.interior.api;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Uploads one local file to url as multipart/form-data (part "file", with the file's own name)
 * and answers the callback the way ApiClient does. A missing file is answered with
 * onFailure(-1, ...) without sending anything.
 */
public class UploadTask {
    private final ApiCallback callback;
    private final String url;
    private final String filename;
    private final String token;

    public UploadTask(ApiCallback callback, String url, String filename, String token) {
        this.callback = callback;
        this.url = url;
        this.filename = filename;
        this.token = token;
    }

    public void execute() {
        File file = filename == null ? null : new File(filename);
        if (file == null || !file.isFile()) {
            ApiClient.deliverFailure(callback, -1, "file not found: " + filename);
            return;
        }
        String type = filename.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(type), file))
                .build();
        Request.Builder builder = new Request.Builder().url(url).post(body);
        ApiClient.addAuth(builder, token);
        ApiClient.send(0, callback, builder.build());
    }
}
