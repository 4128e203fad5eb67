/*
 * Wraps one Retrofit ApiService, built in the constructor over its own OkHttpClient with 30-second
 * connect, read and write timeouts, and offers one method per server call. Each method builds its
 * query or body data, attaches the common headers from buildHeaderMap (sendErrorLog builds its
 * own), gets a Call, and passes it with the caller's listener and a log tag to ResponseHandler,
 * which enqueues it and reports back asynchronously. No method returns a result; results arrive
 * only through the ResponseListener. An exception thrown before the call is enqueued is logged and
 * swallowed, and in that case the listener is never called.
 */
package com.ixledor.interior.api2;

import android.content.Context;
import android.text.TextUtils;

import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model2.BannerData;
import com.ixledor.interior.model2.CommentData;
import com.ixledor.interior.model2.CommentReplies;
import com.ixledor.interior.model2.CountResult;
import com.ixledor.interior.model2.GoodsListResponse;
import com.ixledor.interior.model2.HashTagData;
import com.ixledor.interior.model2.InputPlaceholder;
import com.ixledor.interior.model2.ItemData;
import com.ixledor.interior.model2.ItemListResult;
import com.ixledor.interior.model2.JoinResult;
import com.ixledor.interior.model2.LikeData;
import com.ixledor.interior.model2.MediaListResponse;
import com.ixledor.interior.model2.PlaceContentListData;
import com.ixledor.interior.model2.PlaceListData;
import com.ixledor.interior.model2.PostListResponse;
import com.ixledor.interior.model2.PreviewListResponse;
import com.ixledor.interior.model2.ProductTagData;
import com.ixledor.interior.model2.ReplyLikeData;
import com.ixledor.interior.model2.SearchTagResult;
import com.ixledor.interior.model2.SubCommentData;
import com.ixledor.interior.model2.TagListResult;
import com.ixledor.interior.model2.ThemeMessage;
import com.ixledor.interior.model2.UploadVideoResult;
import com.ixledor.interior.model2.VideoContent;
import com.ixledor.interior.model2.VideoDataResult;
import com.ixledor.interior.model2.VideoListResult;
import com.ixledor.interior.model2.VideoUpload;
import com.ixledor.interior.network.ApiService;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Kept for the whole life of the instance and read again on every request by buildHeaderMap
     * and sendErrorLog.
     */
    private Context context;
    private OkHttpClient httpClient;
    /**
     * Created once by initRetrofit and reused by every request method, so it must be set before
     * any of them runs.
     */
    private ApiService apiService;

    /**
     * ApiClient 초기화
     *
     * @param context - 현재 context
     */
    public ApiClient(Context context) {
        this.context = context;

        // httpClient is an instance field, so it is still null here and each ApiClient builds its
        // own OkHttpClient rather than sharing one.
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // With 30-second limits, a slow connection, upload or response past that point fails
            // through ResponseHandler's onFailure with the timeout exception.
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            httpClient = builder.build();
        }
        // Must run after httpClient is assigned, because initRetrofit hands that client to the
        // Retrofit builder.
        initRetrofit();
    }

    /**
     * HtpClient과 baseURL을 사용해서 ApiService객체 초기화
     */
    private void initRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // A JVM system property can replace the default base URL. Retrofit rejects a base URL
        // whose path does not end in '/', so any override must keep the trailing slash.
        builder.baseUrl(System.getProperty("house.api2.base", "https://api.service.example/v2/"));
        builder.client(httpClient);
        // Gson converts the JSON of each response into the model type that ApiService declares for
        // that call.
        builder.addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 헤더 설정용
     *
     * @return - header parameter map
     */
    private HashMap<String, String> buildHeaderMap() {
        // A new map is built for every request, so the header values reflect the session state at
        // the moment of the call.
        HashMap<String, String> headerMap = new HashMap<>();
        // One try covers all three lookups. If a later lookup throws, the headers already added
        // stay and the rest are skipped; a failing version lookup, for example, leaves only mseq.
        // The map returned is never null.
        try {
            String encryptedMseq = CryptoHelper.encryptForContext(context);
            // TextUtils.isEmpty is true for both null and "", so an empty value drops the header
            // entirely instead of sending it blank.
            if (!TextUtils.isEmpty(encryptedMseq)) headerMap.put("mseq", encryptedMseq);
            // 버전정보 추가
            String version = UserSession.getAppVersion(context);
            if (!TextUtils.isEmpty(version)) headerMap.put("app-ver", version);
            //현재 사용자 정보 추가
            String useragent = UserSession.getUserAgent(context);
            if (!TextUtils.isEmpty(useragent)) headerMap.put("user-agent", useragent);
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "getHeaderMap.. e=" + e.getMessage());
        }

        return headerMap;
    }


    /**
     * Fetches a page of replies for cSeq through getReplyList. An empty cSeq, sort or lastId is
     * left out of the map, lastId is sent under the key oid, page under p, and the page size c is
     * fixed at 20. For example, cSeq "12", sort "", page 2 and lastId null send only cSeq=12, p=2
     * and c=20.
     */
    public void requestReplyList(ResponseListener<CommentReplies> listener, String cSeq, String sort, int page, String lastId) {
        try {
            HashMap<String, Object> paramMap = new HashMap<>();
            if (!TextUtils.isEmpty(cSeq))
                paramMap.put("cSeq", cSeq);
            if (!TextUtils.isEmpty(sort))
                paramMap.put("sort", sort);
            if (!TextUtils.isEmpty(lastId))
                paramMap.put("oid", lastId);
            paramMap.put("p", page);
            paramMap.put("c", 20);

            Call<CommentReplies> call = apiService.getReplyList(buildHeaderMap(), paramMap);
            // Enqueues the call and returns at once; the listener hears back only after the server
            // answers or the call fails.
            new ResponseHandler<>(call, listener, "requestReplyList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "requestReplyList.. e" + e.getMessage());
        }
    }

    /**
     * 알람허용 설정
     *
     * @param listener
     */
    public void requestSetAlarmAccept(ResponseListener<ItemData> listener) {
        try {
            // Sends only the common headers, with no parameters or body.
            Call<ItemData> call = apiService.acceptMemberAlarm(buildHeaderMap());
            new ResponseHandler<>(call, listener, "requestSetAlarmAccept").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * Alarm Permission Popup 열람 여부 업데이트
     *
     * @param listener
     */
    public void requestSetAlarmOpenPopup(ResponseListener<ItemData> listener) {
        try {
            Call<ItemData> call = apiService.openMemberAlarmPopup(buildHeaderMap());
            new ResponseHandler<>(call, listener, "requestSetAlarmOpenPopup").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * 선택한 주제로 회원정보 업데이트
     *
     * @param listener
     * @param params
     */
    public void requestSetTopics(ResponseListener<ItemListResult> listener, HashMap<String, String> params) {
        try {
            // params is passed on unchanged, so the caller chooses every key and any empty values.
            Call<ItemListResult> call = apiService.updateMemberTopics(buildHeaderMap(), params);
            new ResponseHandler<>(call, listener, "requestSetTopics").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * Fetches sub-replies for cSeq through getSubReplyList. pageInfo is sent under oid only when
     * it is non-empty, while subReplyPage is always sent, even when zero or negative. No page size
     * is added here.
     */
    public void requestSubReplyList(ResponseListener<CommentData> listener, String cSeq, String pageInfo, int subReplyPage) {
        try {
            HashMap<String, Object> paramMap = new HashMap<>();
            if (!TextUtils.isEmpty(cSeq))
                paramMap.put("cSeq", cSeq);

            if (!TextUtils.isEmpty(pageInfo))
                paramMap.put("oid", pageInfo);

            paramMap.put("subReplyPage", subReplyPage);
            Call<CommentData> call = apiService.getSubReplyList(buildHeaderMap(), paramMap);
            new ResponseHandler<>(call, listener, "requestSubReplyList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "requestSubReplyList.. e=" + e.getMessage());
        }
    }

    /**
     * 주제 목록 받기
     */
    public void requestSubjectList(ResponseListener<TagListResult> listener) {
        try {
            // getMainSubjectList is a different endpoint from the getSubjectList used by
            // requestTagSubjectList, although both return a TagListResult.
            Call<TagListResult> call = apiService.getMainSubjectList(buildHeaderMap());
            new ResponseHandler<>(call, listener, "requestSubjectList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * Taging을 위한 주제 리스트을 받기
     */
    public void requestTagSubjectList(ResponseListener<TagListResult> listener) {
        try {
            Call<TagListResult> call = apiService.getSubjectList(buildHeaderMap());
            new ResponseHandler<>(call, listener, "requestTagSubjectList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * Tag 관련 영상 받기
     */
    public void requestTagVideoList(ResponseListener<SearchTagResult> listener, HashMap<String, String> param) {
        try {
            Call<SearchTagResult> call = apiService.getTagVideoList(buildHeaderMap(), param);
            new ResponseHandler<>(call, listener, "requestTagVideoList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "requestTagVideoList.. e=" + e.getMessage());
        }
    }

    /**
     * Passes params unchanged to getTaggingProductThumbnails and delivers the result as a
     * PreviewListResponse.
     */
    public void requestTagingProductList(ResponseListener<PreviewListResponse> listener, HashMap<String, String> params) {
        try {
            Call<PreviewListResponse> call = apiService.getTaggingProductThumbnails(buildHeaderMap(), params);
            new ResponseHandler<>(call, listener, "requestTagingProductList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * 회원 관심주제 목록 받기
     */
    public void requestTopicList(ResponseListener<ItemListResult> listener) {
        try {
            Call<ItemListResult> call = apiService.getMemberTopics(buildHeaderMap());
            new ResponseHandler<>(call, listener, "requestTopicList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * 댓글 좋아요 취소하기
     *
     * @param listener
     * @param cSeq
     * @param oid
     */
    public void requestUnlikeReply(ResponseListener<LikeData> listener, String cSeq, String oid) {
        try {
            // Builds the same cSeq and oid map as requestLikeReply; only the endpoint differs,
            // unlikeReply here.
            HashMap<String, Object> paramMap = new HashMap<>();
            if (!TextUtils.isEmpty(cSeq))
                paramMap.put("cSeq", cSeq);
            if (!TextUtils.isEmpty(oid))
                paramMap.put("oid", oid);

            Call<LikeData> call = apiService.unlikeReply(buildHeaderMap(), paramMap);
            new ResponseHandler<>(call, listener, "requestUnlikeReply").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "requestUnlikeReply.. e" + e.getMessage());
        }
    }

    /**
     * 동영상 콘텐츠 정보 가져오기
     *
     * @param listener
     */
    public void requestVideoContentData(ResponseListener<VideoDataResult> listener, String cSeq) {
        try {
            // cSeq is passed as its own argument rather than in a map, so a null or empty value is
            // not filtered out here.
            Call<VideoDataResult> call = apiService.getModifyVideoInfo(buildHeaderMap(), cSeq);
            new ResponseHandler<>(call, listener, "requestVideoContentData").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * Passes params unchanged to getVideoDetail and delivers the result as a PostListResponse.
     */
    public void requestVideoDetailList(ResponseListener<PostListResponse> listener, HashMap<String, String> params) {
        try {
            Call<PostListResponse> call = apiService.getVideoDetail(buildHeaderMap(), params);
            new ResponseHandler<>(call, listener, "requestVideoDetailList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * Unlike the other calls, passes the ApiService.VIDEO_UPLOAD_URL constant as the first
     * argument to uploadVideo, along with the headers and params. The listener receives a
     * VideoUpload.
     */
    public void requestVideoUploadUrl(ResponseListener<VideoUpload> listener, HashMap<String, String> params) {
        try {
            Call<VideoUpload> call = apiService.uploadVideo(ApiService.VIDEO_UPLOAD_URL, buildHeaderMap(), params);
            new ResponseHandler<>(call, listener, "requestVideoUploadUrl").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * 시청 목록 받기
     */
    public void requestWatchList(ResponseListener<MediaListResponse> listener) {
        try {
            Call<MediaListResponse> call = apiService.getWatchSuggestions(buildHeaderMap());
            new ResponseHandler<>(call, listener, "requestWatchList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * 오류 로그 보내기
     *
     * @param listener
     * @param params
     */
    public void sendErrorLog(ResponseListener<Object> listener, ThemeMessage params) {
        try {
            // Builds its own headers instead of calling buildHeaderMap, so no app-ver header is
            // sent. An exception here falls to the outer catch, which skips the send without
            // notifying the listener.
            HashMap<String, String> headerMap = new HashMap<>();
            String encryptedMseq = CryptoHelper.encryptForContext(context);
            if (!TextUtils.isEmpty(encryptedMseq)) headerMap.put("mseq", encryptedMseq);
            //현재 사용자 정보 추가
            String useragent = UserSession.getUserAgent(context);
            if (!TextUtils.isEmpty(useragent)) headerMap.put("user-agent", useragent);
            //err log 전송
            Call<Object> call = apiService.sendTeamsErrorLog(headerMap, params);

            // The response type is Object, so ResponseHandler treats any non-null body as success.
            new ResponseHandler<>(call, listener, "sendErrorLog").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "sendErrorLog.. e=" + e.getMessage());
        }
    }

    /**
     * 영상 조회수 트랙킹
     */
    public void trackingVideoView(ResponseListener<ItemData> listener, String videoId, String contentId) {
        try {
            // videoId and contentId go to trackVideoView as separate arguments, with no empty
            // checks.
            Call<ItemData> call = apiService.trackVideoView(buildHeaderMap(), videoId, contentId);
            new ResponseHandler<>(call, listener, "trackingVideoView").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * 동영상 콘텐츠 정보 업로드
     *
     * @param listener
     * @param params
     */
    public void uploadVideoContentInfo(ResponseListener<UploadVideoResult> listener, VideoContent params) {
        try {
            Call<UploadVideoResult> call = apiService.uploadVideoContentInfo(buildHeaderMap(), params);
            new ResponseHandler<>(call, listener, "uploadVideoContentInfo").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * LGAD 클릭 이벤트 전송
     *
     * @param listener
     * @param url
     */
    public void sendLgadClickEvent(ResponseListener<ItemData> listener, String url) {
        try {
            Call<ItemData> call = apiService.countAdLinkClick(buildHeaderMap(), url);
            // The log tag LGADClickEvent differs from the method name, so this call's log lines
            // appear under that tag.
            new ResponseHandler<>(call, listener, "LGADClickEvent").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * 조회수 증가 시키기
     *
     * @param listener
     * @param cSeq
     * @param contentId
     */
    public void addCountVideoView(ResponseListener<ItemData> listener, String cSeq, String contentId) {
        try {
            // Like trackingVideoView it takes two ids and returns ItemData, but it calls a
            // different endpoint, addCountVideoView rather than trackVideoView.
            Call<ItemData> call = apiService.addCountVideoView(buildHeaderMap(), cSeq, contentId);
            new ResponseHandler<>(call, listener, "addCountVideoView").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * Share count
     */
    public void addShareCount(ResponseListener<ItemData> listener, String senderId) {
        try {
            Call<ItemData> call = apiService.countShare(buildHeaderMap(), senderId);
            new ResponseHandler<>(call, listener, "addShareCount").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "addShareCount.. e" + e.getMessage());
        }
    }

    /**
     * 배너 데이타 받기
     */
    public void requestBannerList(ResponseListener<BannerData> listener) {
        try {
            Call<BannerData> call = apiService.getMainBannerList(buildHeaderMap());
            new ResponseHandler<>(call, listener, "requestBannerList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * Request goods video list
     * 상품 영상 리스트 요청
     */
    public void requestGoodsVideoList(ResponseListener<SearchTagResult> listener, HashMap<String, String> param) {
        try {
            // Shares the SearchTagResult type with requestTagVideoList but calls
            // getGoodsVideoList.
            Call<SearchTagResult> call = apiService.getGoodsVideoList(buildHeaderMap(), param);
            new ResponseHandler<>(call, listener, "requestGoodsVideoList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "requestGoodsVideoList.. e=" + e.getMessage());
        }
    }

    /**
     * 해시태그 검색
     *
     * @param listener
     * @param keyword  - 키워드
     */
    public void requestHashTagList(ResponseListener<HashTagData> listener, String keyword) {
        try {
            // The keyword is passed as given, with no empty check.
            Call<HashTagData> call = apiService.searchHashTags(buildHeaderMap(), keyword);
            new ResponseHandler<>(call, listener, "requestHashTagList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * placeholder 데이타 받기
     *
     * @param listener
     * @param type
     */
    public void requestInputPlaceholder(ResponseListener<InputPlaceholder> listener, String type) {
        try {
            Call<InputPlaceholder> call = apiService.getInputPlaceholder(buildHeaderMap(), type);
            new ResponseHandler<>(call, listener, "requestInputPlaceholder").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "requestInputPlaceholder.. e" + e.getMessage());
        }
    }

    /**
     * Calls checkMemberJoin with the member id. Its handler tag is empty, so its log lines carry
     * no call name.
     */
    public void requestJoinCheck(ResponseListener<JoinResult> listener, String id) {
        try {
            // id is passed straight to checkMemberJoin, with no empty check.
            Call<JoinResult> call = apiService.checkMemberJoin(buildHeaderMap(), id);
            new ResponseHandler<>(call, listener, "").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "requestTagVideoList.. e=" + e.getMessage());
        }
    }

    /**
     * 콘텐츠에 사용자 좋아요 추가 또는 취소
     * Params: mSeq, cSeq
     */
    public void requestLikeContent(ResponseListener<CountResult> listener, String mSeq, String cSeq, boolean isUnlike) {
        try {
            // The same map goes to either endpoint; mSeq and cSeq are each left out when empty.
            HashMap<String, Object> params = new HashMap<>();
            if (!TextUtils.isEmpty(mSeq))
                params.put("mSeq", mSeq);

            if (!TextUtils.isEmpty(cSeq))
                params.put("cSeq", cSeq);

            Call<CountResult> call;
            // When isUnlike is false, a like is added through likeContent; when true, it is
            // removed through unlikeContent. Both reply with a CountResult.
            if (!isUnlike) {
                call = apiService.likeContent(buildHeaderMap(), params);
            } else {
                call = apiService.unlikeContent(buildHeaderMap(), params);
            }

            new ResponseHandler<>(call, listener, "requestLikeContent").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "requestLikeContent.. e=" + e.getMessage());
        }
    }

    /**
     * 해당 리플에 사용자 좋아요 추가
     */
    public void requestLikeReply(ResponseListener<LikeData> listener, String cSeq, String oid) {
        try {
            HashMap<String, Object> paramMap = new HashMap<>();
            if (!TextUtils.isEmpty(cSeq))
                paramMap.put("cSeq", cSeq);

            if (!TextUtils.isEmpty(oid))
                paramMap.put("oid", oid);

            Call<LikeData> call = apiService.likeReply(buildHeaderMap(), paramMap);
            new ResponseHandler<>(call, listener, "requestLikeReply").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "requestLikeReply.. e" + e.getMessage());
        }
    }

    /**
     * Passes params unchanged to getMemberLocationTopics. The catch logs only the exception
     * message, without the method name.
     */
    public void requestLocationTopicList(ResponseListener<ItemListResult> responseListener, HashMap<String, String> params) {
        try {
            Call<ItemListResult> call = apiService.getMemberLocationTopics(buildHeaderMap(), params);
            new ResponseHandler<>(call, responseListener, "requestLocationTopicList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", e.getMessage());
        }
    }

    /**
     * 메인 콘텐츠 목록 요청
     *
     * @param listener
     * @param params
     */
    public void requestMainContentList(ResponseListener<VideoListResult> listener, HashMap<String, Object> params) {
        try {
            // The map's values are typed Object, so numbers can be put in directly, unlike the
            // String-only maps taken by some other calls.
            Call<VideoListResult> call = apiService.getMainContentsList(buildHeaderMap(), params);
            new ResponseHandler<>(call, listener, "requestMainContentList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * 메인 동영상 목록 요청
     */
    public void requestMainVideoList(ResponseListener<PostListResponse> listener) {
        try {
            Call<PostListResponse> call = apiService.getMainVideoList(buildHeaderMap());
            new ResponseHandler<>(call, listener, "requestMainVideoList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "requestMainVideoList.. e=" + e.getMessage());
        }
    }

    /**
     * 사용자 차단 요청
     * Request block member
     */
    public void requestMemberBlock(ResponseListener<ItemData> listener, String cSeq) {
        try {
            // cSeq is passed to blockMember as a lone argument, without an empty check.
            Call<ItemData> call = apiService.blockMember(buildHeaderMap(), cSeq);
            new ResponseHandler<>(call, listener, "requestMemberBlock").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "requestMemberBlock.. e=" + e.getMessage());
        }
    }

    /**
     * 사용자 신고 요청
     * Member report by type
     */
    public void requestMemberReport(ResponseListener<ItemData> listener, String memberSeq, int type) {
        try {
            HashMap<String, Object> paramMap = new HashMap<>();
            if (!TextUtils.isEmpty(memberSeq))
                paramMap.put("memberSeq", memberSeq);

            // type is sent only when positive. For example, type 3 sends type=3, while type 0 or
            // below sends memberSeq alone.
            if (type > 0)
                paramMap.put("type", type);
            Call<ItemData> call = apiService.reportMember(buildHeaderMap(), paramMap);
            new ResponseHandler<>(call, listener, "requestMemberReport").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "requestMemberReport.. e=" + e.getMessage());
        }
    }

    /**
     * 동영상 콘텐츠 수정 요청
     *
     * @param listener
     * @param videoContent
     */
    public void requestModifyVideoContent(ResponseListener<VideoDataResult> listener, VideoContent videoContent) {
        try {
            Call<VideoDataResult> call = apiService.modifyVideoContent(buildHeaderMap(), videoContent);
            new ResponseHandler<>(call, listener, "requestModifyVideoContent").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * Builds exactly the same map as requestReplyList (cSeq, sort, oid, p and c=20) but calls
     * getMoreReplyList.
     */
    public void requestNewReplyList(ResponseListener<CommentReplies> listener, String cSeq, String sort, int page, String lastId) {
        try {
            HashMap<String, Object> paramMap = new HashMap<>();
            if (!TextUtils.isEmpty(cSeq))
                paramMap.put("cSeq", cSeq);
            if (!TextUtils.isEmpty(sort))
                paramMap.put("sort", sort);
            if (!TextUtils.isEmpty(lastId))
                paramMap.put("oid", lastId);
            paramMap.put("p", page);
            paramMap.put("c", 20);

            Call<CommentReplies> call = apiService.getMoreReplyList(buildHeaderMap(), paramMap);
            new ResponseHandler<>(call, listener, "requestNewReplyList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "requestNewReplyList.. e" + e.getMessage());
        }

    }

    /**
     * 대댓글 더 가져오기
     * Request more sub_reply comments
     */
    public void requestNewSubReplyMore(ResponseListener<SubCommentData> listener, String cSeq, String parentId, String sort, int page) {
        try {
            HashMap<String, Object> paramMap = new HashMap<>();
            if (!TextUtils.isEmpty(cSeq))
                paramMap.put("cSeq", cSeq);

            if (!TextUtils.isEmpty(parentId))
                paramMap.put("parentId", parentId);

            if (!TextUtils.isEmpty(sort))
                paramMap.put("sort", sort);

            // p is always sent and the page size is fixed at 20. This call has no oid key;
            // parentId is sent under its own name when non-empty.
            paramMap.put("p", page);
            paramMap.put("c", 20);

            Call<SubCommentData> call = apiService.getSubReplyMore(buildHeaderMap(), paramMap);
            new ResponseHandler<>(call, listener, "requestNewSubReplyMore").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "requestNewSubReplyMore.. e=" + e.getMessage());
        }
    }

    /**
     * Searches by keyword. The page goes under the key page, not p as in requestProductTagList,
     * and only when positive: page 0 sends the keyword alone, while page 3 adds page=3.
     */
    public void requestOrderGoodsList(ResponseListener<GoodsListResponse> listener, String tag, int page) {
        try {
            HashMap<String, Object> paramMap = new HashMap<>();
            if (!TextUtils.isEmpty(tag))
                paramMap.put("keyword", tag);

            if (page > 0)
                paramMap.put("page", page);

            Call<GoodsListResponse> call = apiService.getOrderGoodsList(buildHeaderMap(), paramMap);
            new ResponseHandler<>(call, listener, "requestOrderGoodsList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * Unlike the other map builders, puts cSeq, p and c with no checks. A null cSeq is stored as a
     * null value, and the caller chooses the page size.
     */
    public void requestPlaceContentList(ResponseListener<PlaceContentListData> listener, String cSeq, int page, int count) {
        try {
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("cSeq", cSeq);
            paramMap.put("p", page);
            paramMap.put("c", count);

            Call<PlaceContentListData> call = apiService.getPlaceContentList(buildHeaderMap(), paramMap);
            new ResponseHandler<>(call, listener, "requestPlaceContentList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", e.getMessage());
        }
    }

    /**
     * 제품태그 검색
     */
    public void requestProductTagList(ResponseListener<ProductTagData> listener, String tag, int page) {
        try {
            HashMap<String, Object> paramMap = new HashMap<>();
            if (!TextUtils.isEmpty(tag))
                paramMap.put("keyword", tag);

            // Leaves the page out when it is 0 or below, as requestOrderGoodsList does, but uses
            // the key p.
            if (page > 0)
                paramMap.put("p", page);

            Call<ProductTagData> call = apiService.searchProductTags(buildHeaderMap(), paramMap);
            new ResponseHandler<>(call, listener, "requestProductTagList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "e=" + e.getMessage());
        }
    }

    /**
     * Takes the same params and returns the same PlaceListData as requestRegionContentsForMarker;
     * only the endpoint differs, getRegionContentsList here.
     */
    public void requestRegionContentsForList(ResponseListener<PlaceListData> listener, HashMap<String, Object> params) {
        try {
            Call<PlaceListData> call = apiService.getRegionContentsList(buildHeaderMap(), params);
            new ResponseHandler<>(call, listener, "requestRegionContentsForList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", e.getMessage());
        }
    }

    /**
     * Marker variant: sends the caller's map to getRegionContentsMarker.
     */
    public void requestRegionContentsForMarker(ResponseListener<PlaceListData> listener, HashMap<String, Object> params) {
        try {
            Call<PlaceListData> call = apiService.getRegionContentsMarker(buildHeaderMap(), params);
            new ResponseHandler<>(call, listener, "requestRegionContentsForMarker").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", e.getMessage());
        }
    }

    /**
     * 해당 리플 좋아요한 사용자 목록 요청
     * Request a list of users who liked the reply
     * params: cSeq, oid, page
     */
    public void requestReplyLikeList(ResponseListener<ReplyLikeData> listener, String cSeq, String oid, int page) {
        try {
            HashMap<String, Object> paramMap = new HashMap<>();
            if (!TextUtils.isEmpty(cSeq))
                paramMap.put("cSeq", cSeq);

            if (!TextUtils.isEmpty(oid))
                paramMap.put("oid", oid);

            // p is always sent, and the page size is fixed at 20, as in the reply lists.
            paramMap.put("p", page);
            paramMap.put("c", 20);

            Call<ReplyLikeData> call = apiService.getReplyLikeList(buildHeaderMap(), paramMap);
            new ResponseHandler<>(call, listener, "requestReplyLikeList").execute();
        } catch (Exception e) {
            Logger2.logVerbose("NetworkManager", "requestReplyLikeList.. e" + e.getMessage());
        }
    }
}
