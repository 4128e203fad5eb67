/*
 * Turns a Retrofit Call into a ResponseListener notification. execute enqueues the call, and on
 * Android Retrofit runs the callbacks on the main thread by default. A response counts as success
 * only when it has a non-null body, which Retrofit leaves null for non-2xx codes; that body then
 * goes to listener.onResponse. Otherwise, and on network errors, listener.onFailure is called,
 * with a null Throwable when the server answered without a usable body.
 */
package com.ixledor.interior.api2;

import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.model2.IconEntry;
import com.ixledor.interior.model2.PostListResponse;
import com.ixledor.interior.model2.MediaListResponse;
import com.ixledor.interior.model2.SearchKeywordData;
import com.ixledor.interior.model2.TagListResult;
import com.ixledor.interior.model2.UploadVideoResult;
import com.ixledor.interior.model2.VideoListResult;
import com.ixledor.interior.model2.VideoUpload;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseHandler<R> {
    private Call<R> call;
    private ResponseListener<R> listener;
    private String tag;

    public ResponseHandler(Call<R> call, ResponseListener<R> listener, String callTag) {
        this.call = call;
        this.listener = listener;
        this.tag = callTag;
    }

    /**
     * A null response or body means failure. Because body() was already checked as non-null, every
     * instanceof branch and the fallback all yield true, so any body of any type counts as
     * success.
     */
    private boolean hasBody(Response<R> response) {
        boolean result = false;
        if (response == null) return false;
        if (response.body() == null) return false;
        if (response.body() instanceof VideoListResult) {
            VideoListResult check = (VideoListResult) response.body();
            result = (check != null);
        } else if (response.body() instanceof MediaListResponse) {
            MediaListResponse check = (MediaListResponse) response.body();
            result = (check != null);
        } else if (response.body() instanceof SearchKeywordData) {
            SearchKeywordData check = (SearchKeywordData) response.body();
            result = (check != null);
        } else if (response.body() instanceof IconEntry) {
            IconEntry check = (IconEntry) response.body();
            result = (check != null);
        } else if (response.body() instanceof TagListResult) {
            TagListResult check = (TagListResult) response.body();
            result = (check != null);
        } else if (response.body() instanceof PostListResponse) {
            PostListResponse check = (PostListResponse) response.body();
            result = (check != null);
        }else if (response.body() instanceof VideoUpload) {
            VideoUpload check = (VideoUpload) response.body();
            result = (check != null);
        } else if (response.body() instanceof UploadVideoResult) {
            UploadVideoResult check = (UploadVideoResult) response.body();
            result = (check != null);
        }  else {
            result = (response.body() != null);
        }

        return result;
    }

    public ResponseHandler execute() {
        // A Retrofit Call can be enqueued only once, so calling execute twice on the same handler
        // throws IllegalStateException.
        call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                // Logs the code and the body's toString on every response, before deciding whether
                // it succeeded.
                Logger2.logDebug("DataLoadCallback", "response code=" + response.code() + ", body=" + response.body());
                if (hasBody(response)) {
                    Logger2.logDebug("DataLoadCallback", tag + " call is success.");
                    if (listener != null && response.body() != null) {
                        listener.onResponse(response.body());
                    }
                } else {
                    // Sends a response without a body, such as a 404 or 500, down the same failure
                    // path with a null Throwable, so listeners must accept t == null.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
                Logger2.logVerbose("DataLoadCallback", tag + " call fail response=" + (t == null ? "" : t.getMessage()));
                // With a null listener, results and errors are only logged.
                if (listener != null) listener.onFailure(t);
            }
        });
        // Returns the handler for chaining; the request is still in flight at this point.
        return this;
    }
}
