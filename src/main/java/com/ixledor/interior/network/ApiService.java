/*
 * Declares the backend's feed, video, comment, tag, place and member endpoints as Retrofit
 * methods. Retrofit builds an implementation whose methods each return an unexecuted Call, typed
 * to the model class the response body is converted into. Callers always pass a header map, plus
 * query maps, form maps, single fields or a JSON body as each method's annotations require.
 * Relative paths resolve against the base URL handed to Retrofit, while the upload URL and the
 * error-log webhook are absolute. The only runtime state is the two URL constants read from system
 * properties when the interface is initialized.
 */
package com.ixledor.interior.network;

import com.ixledor.interior.model2.PlaceContentListData;
import com.ixledor.interior.model2.ProductTagData;
import com.ixledor.interior.model2.PlaceListData;
import com.ixledor.interior.model2.ReplyLikeData;
import com.ixledor.interior.model2.SearchTagResult;
import com.ixledor.interior.model2.CommentData;
import com.ixledor.interior.model2.SubCommentData;
import com.ixledor.interior.model2.TagListResult;
import com.ixledor.interior.model2.CountResult;
import com.ixledor.interior.model2.ItemListResult;
import com.ixledor.interior.model2.LikeData;
import com.ixledor.interior.model2.UploadVideoResult;
import com.ixledor.interior.model2.JoinResult;
import com.ixledor.interior.model2.VideoContent;
import com.ixledor.interior.model2.VideoListResult;
import com.ixledor.interior.model2.VideoDataResult;
import com.ixledor.interior.model2.PostListResponse;
import com.ixledor.interior.model2.PreviewListResponse;
import com.ixledor.interior.model2.VideoUpload;
import com.ixledor.interior.model2.CommentReplies;
import com.ixledor.interior.model2.MediaListResponse;
import com.ixledor.interior.model2.GoodsListResponse;
import com.ixledor.interior.model2.ItemData;
import com.ixledor.interior.model2.InputPlaceholder;
import com.ixledor.interior.model2.HashTagData;
import com.ixledor.interior.model2.BannerData;
import com.ixledor.interior.model2.ThemeMessage;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Every method takes a HeaderMap. Retrofit throws IllegalArgumentException when that map is null,
 * and likewise for any QueryMap or FieldMap or any null key or value inside one. Object values are
 * sent as their toString text. A method whose verb annotation holds a full URL, such as
 * uploadVideo, called with VIDEO_UPLOAD_URL as its @Url, bypasses BASE_URL.
 */
public interface ApiService {

    /**
     * Read from the house.api2.base system property once, at interface initialization, so setting
     * the property later has no effect. The default ends in a slash, which Retrofit's baseUrl
     * demands of a URL with a path, so a relative path such as member/topics lands after v2/
     * instead of replacing it. Being computed at runtime, it is not a constant expression and
     * cannot appear inside an annotation.
     */
    public static final String BASE_URL = System.getProperty("house.api2.base", "https://api.sample-host.example/v2/") ;

    //비디오 업로드
    public static final String VIDEO_UPLOAD_URL = System.getProperty("house.video.upload", "https://videoupload.sample-host.example/uploads") ;
    /**
     * The paths carry no leading slash. A leading slash would resolve from the host root and drop
     * the v2/ segment. Each path is a string literal, which keeps it a constant expression usable
     * in the verb annotations.
     */
    public static final String MEMBER_LOCATION_TOPICS = "member/location/topics" ;
    /**
     * Shared by getMemberTopics, a GET with no body, and updateMemberTopics, a POST with a form
     * body. The two differ only in verb and payload.
     */
    public static final String MEMBER_TOPICS = "member/topics" ;
    public static final String MAIN_BANNER_LIST = "banners/list.do" ;
    public static final String MAIN_SUBJECT_LIST = "contents/main/subjects.do" ;
    public static final String MAIN_CONTENTS_LIST = "contents/main/list.do" ;
    public static final String MAIN_WATCH_LIST = "video/watch/suggestions.do" ;
    public static final String MAIN_WATCH_LIST_MORE = "video/watch/list.do" ;
    public static final String MAIN_CREATER_LIST = "creators/suggestions.do" ;
    /**
     * Used by acceptMemberAlarm and openMemberAlarmPopup, both of which post with no form fields.
     */
    public static final String MEMBER_ALARM_ACCEPT = "member/alarm/accept.do" ;
    public static final String MEMBER_ALARM_OPEN_POPUP = "member/alarm/open-popup.do" ;

    /**
     * Retrofit appends nothing to a path, so these three, which lack the .do suffix, are sent
     * exactly as written.
     */
    public static final String PLACE_CONTENT_LIST = "video/place/contents/list" ;
    /**
     * REGION_CONTENTS_MARKER and REGION_CONTENTS_LIST both decode into PlaceListData, so one model
     * carries both the marker and the list responses.
     */
    public static final String REGION_CONTENTS_MARKER = "video/region/contents/marker" ;
    public static final String REGION_CONTENTS_LIST = "video/region/contents/list" ;
    public static final String MEMBER_BLOCK = "member/block.do" ;
    public static final String SUB_REPLY_MORE = "contents/comments/sub-comments.do" ;
    public static final String REPLY_LIKE_LIST = "contents/comments/like/list.do" ;
    public static final String VIDEO_DETAIL_LIST = "video/detail.do" ;
    /**
     * Posted with the cSeq and from form fields, the same shape as TRACKING_VIDEO_VIEW but a
     * separate path.
     */
    public static final String ADD_COUNT_VIDEO_VIEW = "video/view.do" ;
    public static final String SHARE_COUNT = "tracking/share.do" ;
    public static final String SUBJECT_LIST = "contents/subjects.do" ;
    /**
     * REPLY_LIKE and REPLY_UNLIKE take identical field maps and both return LikeData.
     */
    public static final String REPLY_LIKE = "contents/comments/like.do" ;
    public static final String REPLY_UNLIKE = "contents/comments/unlike.do" ;

    //상품 태그
    public static final String PRODUCT_TAG_LIST = "contents/tags/search.do" ;

    //상품 태그 더보기
    public static final String MORETAGING_PRODUCT = "video/goods/video/thumbnails.do" ;
    //비디오 수정
    public static final String VIDEO_MODIFY = "video/modify.do" ;
    //유저 신고
    public static final String MEMBER_REPORT = "member/report.do" ;

    public static final String MEMBER_JOIN_CHECK = "member/join/check.do" ;
    /**
     * Serves the first sub-reply request, decoded as CommentData. NEW_SUB_REPLY_MORE returns
     * SubCommentData, so a caller paging replies handles two model types.
     */
    public static final String SUB_REPLY_LIST = "contents/subCommentReplyList.do" ;
    /**
     * Queried by getInputPlaceholder with a single cSeq parameter.
     */
    public static final String INPUT_PLACEHOLDER = "contents/comments/input-placeholder.do" ;

    public static final String NEW_SUB_REPLY_MORE = "contents/comments/subCommentsMore.do" ;
    /**
     * searchHashTags sends the text as one keyword query parameter, which Retrofit percent-encodes
     * as UTF-8, so non-ASCII keywords survive the URL.
     */
    public static final String HASH_TAG_LIST = "contents/hashtags/search.do" ;

    //ERROR LOG
    public static final String TEAMS_ERROR_LOG = "https://team-webhook.example/webhookb2/YOUR_WEBHOOK_ID/IncomingWebhook/YOUR_CHANNEL_ID/YOUR_CONNECTOR_ID";

    /**
     * Posted by countAdLinkClick with only the cSeq field.
     */
    public static final String LGAD_CLICK_EVENT = "video/ad/link/click.do" ;

    public static final String GOODS_VIDEO_LIST = "video/goods/video/list.do" ;

    public static final String TAG_VIDEO_LIST = "video/keyword/video/list.do" ;

    public static final String TRACKING_VIDEO_VIEW = "video/viewed.do" ;

    /**
     * Read by getOrderGoodsList with an Object-valued query map, decoding into GoodsListResponse.
     */
    public static final String ORDER_GOODS_LIST = "order/goods/list.do" ;

    /**
     * Target of uploadVideoContentInfo, which sends a VideoContent serialized as the JSON body.
     * Retrofit throws IllegalArgumentException for a null body when building the request.
     */
    public static final String UPLOAD_VIDEO_CONTENT_INFO = "video/upload.do" ;

    /**
     * Requested by getMainVideoList with headers only.
     */
    public static final String MAIN_VIDEO_LIST = "video/main.do" ;

    /**
     * Each params entry becomes a form field that Retrofit URL-encodes, since the values are not
     * marked as pre-encoded. Like every method here, the Call runs once: a second execute or
     * enqueue throws IllegalStateException unless the Call is cloned first.
     */
    @POST(REPLY_LIKE)
    @FormUrlEncoded
    Call<LikeData> likeReply(@HeaderMap HashMap<String, String> headers,
                          @FieldMap HashMap<String, Object> params);

    /**
     * Mirrors likeReply on the unlike path, so one params map serves both directions.
     */
    @POST(REPLY_UNLIKE)
    @FormUrlEncoded
    Call<LikeData> unlikeReply(@HeaderMap HashMap<String, String> headers,
                            @FieldMap HashMap<String, Object> params);

    @POST(MEMBER_TOPICS)
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<ItemListResult> updateMemberTopics(@HeaderMap HashMap<String, String> headers,
                                         @FieldMap HashMap<String, String> params);

    /**
     * A GET has no body, so Retrofit sends the static Content-Type as a plain request header. The
     * Server line is likewise sent verbatim. The static headers and the HeaderMap entries are both
     * added to the request.
     */
    @GET(MEMBER_TOPICS)
    @Headers({"Server: Apache-Coyote/1.1",
            "Content-Type: application/json;charset=UTF-8"})
    Call<ItemListResult> getMemberTopics(@HeaderMap HashMap<String, String> headers);


    @POST(MEMBER_ALARM_ACCEPT)
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<ItemData> acceptMemberAlarm(@HeaderMap HashMap<String, String> params);

    /**
     * Same shape as acceptMemberAlarm: headers only, an empty POST body and an ItemData result.
     */
    @POST(MEMBER_ALARM_OPEN_POPUP)
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<ItemData> openMemberAlarmPopup(@HeaderMap HashMap<String, String> params);

    /**
     * HashMap iteration order is unspecified, so two maps with equal entries may put their query
     * parameters in different orders in the URL.
     */
    @GET(MEMBER_LOCATION_TOPICS)
    @Headers({"Server: Apache-Coyote/1.1",
            "Content-Type: application/json;charset=UTF-8"})
    Call<ItemListResult> getMemberLocationTopics(@HeaderMap HashMap<String, String> headers,
                                              @QueryMap HashMap<String, String> params);

    /**
     * Decodes into TagListResult, the same model getSubjectList uses for SUBJECT_LIST.
     */
    @GET(MAIN_SUBJECT_LIST)
    @Headers({"Server: Apache-Coyote/1.1",
            "Content-Type: application/json;charset=UTF-8"})
    Call<TagListResult> getMainSubjectList(@HeaderMap HashMap<String, String> headers);

    /**
     * Unlike its neighbours it declares no static headers, so only the caller's header entries are
     * sent.
     */
    @GET(MAIN_BANNER_LIST)
    Call<BannerData> getMainBannerList(@HeaderMap HashMap<String, String> headers);

    @GET(MAIN_WATCH_LIST)
    @Headers({"Server: Apache-Coyote/1.1",
            "Content-Type: application/json;charset=UTF-8"})
    Call<MediaListResponse> getWatchSuggestions(@HeaderMap HashMap<String, String> headers);

    /**
     * The path is fixed, so every filter travels in params. An empty map sends the bare path with
     * no query string.
     */
    @GET(MAIN_CONTENTS_LIST)
    @Headers({"Server: Apache-Coyote/1.1",
            "Content-Type: application/json;charset=UTF-8"})
    Call<VideoListResult> getMainContentsList(@HeaderMap HashMap<String, String> headers,
                                       @QueryMap HashMap<String, Object> params) ;

    /**
     * Decodes into PlaceContentListData, a different model from the region lookups below.
     */
    @GET(PLACE_CONTENT_LIST)
    Call<PlaceContentListData> getPlaceContentList(@HeaderMap HashMap<String, String> headers,
                                                @QueryMap HashMap<String, Object> params ) ;

    @GET(REGION_CONTENTS_LIST)
    Call<PlaceListData> getRegionContentsList(@HeaderMap HashMap<String, String> headers,
                                                @QueryMap HashMap<String, Object> params ) ;

    @GET(REGION_CONTENTS_MARKER)
    Call<PlaceListData> getRegionContentsMarker(@HeaderMap HashMap<String, String> headers,
                                           @QueryMap HashMap<String, Object> params ) ;

    @POST(MEMBER_BLOCK)
    @FormUrlEncoded
    Call<ItemData> blockMember(@HeaderMap HashMap<String, String> headers,
                                               @Field("blockSeq") String blockSeq) ;

    @GET(MEMBER_JOIN_CHECK)
    @Headers({"Server: Apache-Coyote/1.1",
            "Content-Type: application/json;charset=UTF-8"})
    Call<JoinResult> checkMemberJoin(@HeaderMap HashMap<String, String> headers,
                                         @Query("id") String id) ;

    @GET(REPLY_LIKE_LIST)
    Call<ReplyLikeData> getReplyLikeList(@HeaderMap HashMap<String, String> headers,
                                         @QueryMap HashMap<String, Object> params ) ;

    /**
     * Paired with getSubReplyMore below. The two use different paths and decode into different
     * models, so callers cannot treat their results interchangeably.
     */
    @GET(SUB_REPLY_LIST)
    Call<CommentData> getSubReplyList(@HeaderMap HashMap<String, String> headers,
                                      @QueryMap HashMap<String, Object> params ) ;

    @GET(NEW_SUB_REPLY_MORE)
    Call<SubCommentData> getSubReplyMore(@HeaderMap HashMap<String, String> headers,
                                              @QueryMap HashMap<String, Object> params) ;

    /**
     * Sends only cSeq as a form field. A null cSeq leaves the form empty.
     */
    @POST(SHARE_COUNT)
    @FormUrlEncoded
    Call<ItemData> countShare(@HeaderMap HashMap<String, String> headers,
                          @Field("cSeq") String cSeq) ;

    //add video tracking view
    @POST(ADD_COUNT_VIDEO_VIEW)
    @FormUrlEncoded
    Call<ItemData> addCountVideoView(@HeaderMap HashMap<String, String> headers,
                                       @Field("cSeq") String cSeq,
                                       @Field("from") String from) ;

    //subject list
    @Headers({"Server: Apache-Coyote/1.1",
            "Content-Type: application/json;charset=UTF-8"})
    @GET(SUBJECT_LIST)
    Call<TagListResult> getSubjectList(@HeaderMap HashMap<String, String> headers);

    //product tags list
    @GET(PRODUCT_TAG_LIST)
    Call<ProductTagData> searchProductTags(@HeaderMap HashMap<String, String> headers,
                                        @QueryMap HashMap<String, Object> params) ;

    //상품 태그 더보기 썸네일 목록
    @GET(MORETAGING_PRODUCT)
    @Headers({"Server: Apache-Coyote/1.1",
            "Content-Type: application/json;charset=UTF-8"})
    Call<PreviewListResponse> getTaggingProductThumbnails(@HeaderMap HashMap<String, String> headers,
                                                       @QueryMap HashMap<String, String> params);

    //영상 상세
    @GET(VIDEO_DETAIL_LIST)
    @Headers({"Server: Apache-Coyote/1.1",
            "Content-Type: application/json;charset=UTF-8"})
    Call<PostListResponse> getVideoDetail(@HeaderMap HashMap<String, String> headers,
                                       @QueryMap HashMap<String, String> params);

    //영상 업로드
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST
    Call<VideoUpload> uploadVideo(@Url String url, @HeaderMap HashMap<String, String> headers,
                                      @FieldMap HashMap<String, String> params);

    //영상수정
    @GET(VIDEO_MODIFY)
    Call<VideoDataResult> getModifyVideoInfo(@HeaderMap HashMap<String, String> headers,
                                       @Query("cSeq") String cSeq);

    //영상 내용 수정
    @POST(VIDEO_MODIFY)
    @Headers("Content-Type: application/json")
    Call<VideoDataResult> modifyVideoContent(@HeaderMap HashMap<String, String> headers,
                                       @Body VideoContent videoContent) ;

    //api에 영상 정보 업로드
    @POST(UPLOAD_VIDEO_CONTENT_INFO)
    @Headers("Content-Type: application/json")
    Call<UploadVideoResult> uploadVideoContentInfo(@HeaderMap HashMap<String, String> headers,
                                                @Body VideoContent videoContent) ;

    //유저 신고
    @POST(MEMBER_REPORT)
    @FormUrlEncoded
    Call<ItemData> reportMember(@HeaderMap HashMap<String, String> headers,
                                       @FieldMap HashMap<String, Object> params);

    //입력창 플레이스 홀더
    @GET(INPUT_PLACEHOLDER)
    Call<InputPlaceholder> getInputPlaceholder(@HeaderMap HashMap<String, String> headers,
                                            @Query("cSeq") String cSeq);

    //상품 구매 항목 리스트
    @GET(ORDER_GOODS_LIST)
    Call<GoodsListResponse> getOrderGoodsList(@HeaderMap HashMap<String, String> headers,
                                @QueryMap HashMap<String, Object> params);

    /**
     * Uses a literal path instead of a named constant. It and getMoreReplyList share the
     * CommentReplies model and the map shape, and differ only in path.
     */
    @GET("contents/replyList.do")
    Call<CommentReplies> getReplyList(@HeaderMap HashMap<String, String> headers,
                                   @QueryMap HashMap<String, Object> map) ;

    /**
     * Follows the same rules as getReplyList, so one map built for the first page can be reused
     * after its paging entries are updated.
     */
    @GET("contents/replyListMore.do")
    Call<CommentReplies> getMoreReplyList(@HeaderMap HashMap<String, String> headers,
                                   @QueryMap HashMap<String, Object> map) ;
    //taglist search

    @GET(HASH_TAG_LIST)
    @Headers({"Server: Apache-Coyote/1.1",
            "Content-Type: application/json;charset=UTF-8"})
    Call<HashTagData> searchHashTags(@HeaderMap HashMap<String, String> headers,
                                  @Query("keyword") String searchKeyword);

    /**
     * likeContent and unlikeContent take the same Object field map and both return CountResult, so
     * one map built for a content item serves either direction.
     */
    @FormUrlEncoded
    @POST("contents/like.do")
    Call<CountResult> likeContent(@HeaderMap HashMap<String, String> headers,
                               @FieldMap HashMap<String, Object> params) ;

    @FormUrlEncoded
    @POST("contents/unLike.do")
    Call<CountResult> unlikeContent(@HeaderMap HashMap<String, String> headers,
                               @FieldMap HashMap<String, Object> params) ;

    /**
     * The absolute URL literal is a compile-time constant, as annotation values must be, and it
     * ignores the base URL. The ThemeMessage body is serialized as JSON, and the result is typed
     * only as Object, so callers get whatever the converter yields for an untyped target.
     */
    @POST(TEAMS_ERROR_LOG)
    @Headers({"Content-Type: application/json"})
    Call<Object> sendTeamsErrorLog(@HeaderMap HashMap<String, String> headers,
                                        @Body ThemeMessage payload);

    //광고 링크 클릭 체크 이벤트
    @POST(LGAD_CLICK_EVENT)
    @FormUrlEncoded
    Call<ItemData> countAdLinkClick(@HeaderMap HashMap<String, String> headers,
                                         @Field("cSeq") String cSeq);


    /**
     * getGoodsVideoList and getTagVideoList take String query maps and both decode into
     * SearchTagResult, differing only in path.
     */
    @GET(GOODS_VIDEO_LIST)
    @Headers({"Server: Apache-Coyote/1.1",
            "Content-Type: application/json;charset=UTF-8"})
    Call<SearchTagResult> getGoodsVideoList(@HeaderMap HashMap<String, String> headers,
                                         @QueryMap HashMap<String, String> params);


    /**
     * Takes the same parameters as getGoodsVideoList but hits the keyword-based path.
     */
    @GET(TAG_VIDEO_LIST)
    @Headers({"Server: Apache-Coyote/1.1",
            "Content-Type: application/json;charset=UTF-8"})
    Call<SearchTagResult> getTagVideoList(@HeaderMap HashMap<String, String> headers,
                                       @QueryMap HashMap<String, String> params);

    /**
     * Has the same fields as addCountVideoView on a different path. A null from is omitted from
     * the form while cSeq still goes out.
     */
    @POST(TRACKING_VIDEO_VIEW)
    @FormUrlEncoded
    Call<ItemData> trackVideoView(@HeaderMap HashMap<String, String> headers,
                                      @Field("cSeq") String cSeq,
                                      @Field("from") String from);


    /**
     * Takes headers only and decodes into PostListResponse, the model getVideoDetail also returns.
     */
    @GET(MAIN_VIDEO_LIST)
    @Headers({"Server: Apache-Coyote/1.1",
            "Content-Type: application/json;charset=UTF-8"})
    Call<PostListResponse> getMainVideoList(@HeaderMap HashMap<String, String> headers);


}
