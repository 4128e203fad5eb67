package com.ixledor.interior.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixledor.interior.common.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP transport behind HouseApi. Each call sends one request on a background thread and answers
 * the ApiCallback on the main thread: onSuccess with the JSON body of a 2xx answer, onFailure with
 * the HTTP status for any other answer, HouseApi.ERROR_JSON for a body that is not a JSON object,
 * and HouseApi.ERROR_NETWORK_DISCONNECT when the request could not be sent or read. A null
 * callback drops the answer. The access token, when there is one, goes in the Authorization header.
 */
public class ApiClient {
    private static final String LOGTAG = "ApiClient";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * GET of url; the token is sent when there is one.
     */
    public void get(int requestCode, ApiCallback callback, String url, String token) {
        Request.Builder builder = new Request.Builder().url(url).get();
        addAuth(builder, token);
        send(requestCode, callback, builder.build());
    }

    /**
     * GET of url; the token is sent only when withAuth is true.
     */
    public void getWithAuth(int requestCode, ApiCallback callback, String url, String token, boolean withAuth) {
        Request.Builder builder = new Request.Builder().url(url).get();
        if (withAuth) {
            addAuth(builder, token);
        }
        send(requestCode, callback, builder.build());
    }

    /**
     * POST of params as a form (application/x-www-form-urlencoded). Null values are left out.
     */
    public void post(int requestCode, ApiCallback callback, String url, String token, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        addAuth(builder, token);
        send(requestCode, callback, builder.build());
    }

    /**
     * POST of body as JSON; a null body is sent as {}.
     */
    public void postJson(int requestCode, ApiCallback callback, String url, String token, JSONObject body) {
        String text = body == null ? "{}" : body.toString();
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, text));
        addAuth(builder, token);
        send(requestCode, callback, builder.build());
    }

    static void addAuth(Request.Builder builder, String token) {
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", "Bearer " + token);
        }
    }

    /**
     * Runs the request off the calling thread and answers the callback on the main thread.
     */
    static void send(final int requestCode, final ApiCallback callback, final Request request) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String text;
                try (Response response = HTTP.newCall(request).execute()) {
                    code = response.code();
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    Logger2.logDebug(LOGTAG, request.url() + " (" + requestCode + ") failed: " + e);
                    deliverFailure(callback, HouseApi.ERROR_NETWORK_DISCONNECT, String.valueOf(e.getMessage()));
                    return;
                }
                if (code < 200 || code >= 300) {
                    Logger2.logDebug(LOGTAG, request.url() + " (" + requestCode + ") HTTP " + code);
                    deliverFailure(callback, code, text);
                    return;
                }
                final JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    deliverFailure(callback, HouseApi.ERROR_JSON, e.getMessage());
                    return;
                }
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(json);
                        }
                    });
                }
            }
        });
    }

    static void deliverFailure(final ApiCallback callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, message);
            }
        });
    }

    // ---- Static request names the detail screens call; each goes to the HouseApi request that
    // sends the same call.

    public static void requestContentDetail(ApiCallback callback, String cSeq, String mSeq, String from) throws JSONException {
        HouseApi.requestContentsDetail(callback, cSeq, mSeq, from);
    }

    public static void requestRelatedStories(ApiCallback callback, String cSeq) {
        HouseApi.getRecommendations(callback, cSeq);
    }

    public static void requestLikeContent(ApiCallback callback, String mSeq, String cSeq, boolean isLike) {
        HouseApi.toggleLike(callback, mSeq, cSeq, isLike);
    }

    /** Follows the member tSeq. */
    public static void requestFollow(ApiCallback callback, String tSeq) {
        HouseApi.addMyLike(callback, tSeq);
    }

    /** Stops following the member tSeq. */
    public static void requestUnfollow(ApiCallback callback, String tSeq) {
        HouseApi.removeMyLike(callback, tSeq);
    }

    public static void requestScrapList(ApiCallback callback, String mSeq, int page) {
        HouseApi.getMyScraps(callback, mSeq, page);
    }

    public static void requestScrapAdd(ApiCallback callback, String sSeq, String cSeq) {
        HouseApi.addScrap(callback, sSeq, cSeq);
    }

    public static void requestScrapCreate(ApiCallback callback, String mSeq, String title, String cSeq, String publicYn) {
        HouseApi.createScrap(callback, mSeq, title, cSeq, publicYn);
    }

    /** Reports the post cSeq, or one of its replies when oid is not empty. */
    public static void requestReport(ApiCallback callback, String cSeq, String mSeq, String oid) {
        HouseApi.reportContents(callback, cSeq, mSeq, oid);
    }

    public static void requestRemoveContent(ApiCallback callback, String cSeq) throws JSONException {
        HouseApi.requestContentsRemove(callback, cSeq);
    }

    public static void requestWriteReply(ApiCallback callback, String cSeq, String mSeq, String parentId, String subParentId, JSONObject body) throws JSONException {
        HouseApi.writeReply(callback, cSeq, mSeq, parentId, subParentId, body);
    }

    public static void requestEditReply(ApiCallback callback, String oid, JSONObject body) throws JSONException {
        HouseApi.updateReply(callback, oid, body);
    }

    public static void requestDeleteReply(ApiCallback callback, String oid) throws JSONException {
        HouseApi.deleteReply(callback, oid);
    }

    public static void requestMentionList(ApiCallback callback, String mSeq, String cSeq, String keyword) {
        HouseApi.getMentions(callback, mSeq, cSeq, keyword);
    }

    public static void requestShareLog(ApiCallback callback, String mSeq, String type, String seq, String serviceType) {
        HouseApi.sendShareTrackingData(callback, mSeq, type, seq, serviceType);
    }

    /** Looks up what a linked image tag leads to (the search request with the tag's keys). */
    public static void requestGoodsInfo(ApiCallback callback, String mSeq, String mapId, String keyword, String tSeq,
                                        String cSeq, String imageSeq, int page, String listType, String space,
                                        String style, String place, String pyeong) {
        HouseApi.searchContents(callback, mSeq, mapId, keyword, tSeq, cSeq, imageSeq, page, listType, space, style, place, pyeong);
    }
}
