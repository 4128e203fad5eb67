/*
 * Builds the app's backend requests as static calls that keep no state of their own. Most call
 * methods join BASE_URL with a path constant, pack their arguments as a form map, a query string
 * or a JSON body, and pass them with request code 0 to one of four request helpers. Each helper
 * reads the member sequence as a token, checks connectivity, then hands off to a new ApiClient or
 * reports ERROR_NETWORK_DISCONNECT. Envelope methods send two parts, b and s. The body is
 * encrypted with CryptoHelper.encryptAes, and a service-and-session-key object with encryptRsa,
 * both on one CryptoHelper instance. Image uploads go through UploadTask instead.
 */
package com.ixledor.interior.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ImageTag;
import com.ixledor.interior.model.ItemPost;
import com.ixledor.interior.model.OrderItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only constants and static methods; the public BASE_URL fields are the only values that can
 * change, and reassigning one redirects every later call built from it.
 */
public class HouseApi
{
	/**
	 * Form key for the page code sent by sendExtraAdTrackingTapData, the only method here that
	 * uses it.
	 */
	public static final String P_PAGE_CODE = "pageCode";
	/**
	 * Tag that requestPost uses when it logs the URL and parameter map.
	 */
	public static final String LOGTAG = "NetworkUtils";

	/**
	 * Read once from the house.api.base system property when the class initializes, with the
	 * default used if it is unset; setting the property later has no effect unless this field is
	 * reassigned. It ends with a slash, so path constants are appended without one.
	 */
	public static String BASE_URL = System.getProperty("house.api.base", "https://api.decorhub.example/v2/");

	/**
	 * Read the same way as BASE_URL, from its own system property and default, once at class
	 * initialization.
	 */
	public static String BASE_URL_USER_GRADE_NOTI = System.getProperty("house.web.base", "https://decorhub.example/");

	/**
	 * Sent as appType by getAppVersion and as os by getBanners.
	 */
	public static final String APPTYPE_ANDROID = "a";

	/**
	 * Banner tracking paths; trackBannerClick and trackBannerView both send mSeq, bnSeq and the
	 * sort position under the type key.
	 */
	public static final String BANNERS_CLICK = "banners/click.do";
	public static final String BANNERS_VIEW = "banners/view.do";

	/**
	 * Path constants are relative to BASE_URL unless noted; a few of them hold identical paths,
	 * and such duplicates reach the same endpoint.
	 */
	public static final String CMD_APP_VERSION = "appVersion.do";
	public static final String CMD_AUTO_COMPLETE = "contents/autoComplete.do";
	public static final String CMD_BANNERS_LIST = "banners/list.do";
	public static final String CMD_BRAND_FOLLOW = "brand/follow.do";
	public static final String CMD_BRAND_UNFOLLOW = "brand/unfollow.do";
	public static final String CMD_CONTENTS_CRYPTPOPCONTENTSLIST = "contents/cryptPopContentsList.do";  //컨텐츠 리스트(인기)
	/**
	 * Same path as CMD_CONTENTS_LIST_NEW; getContentsList posts its encrypted envelope here.
	 */
	public static final String CMD_CONTENTS_CRYPTCONTENTSLIST = "contents/cryptContentsListNew.do";  //컨텐츠 리스트
	public static final String CMD_CONTENTS_CRYPTNEWS = "contents/cryptNews.do";
	public static final String CMD_CONTENTS_EXPLORE = "contents/cryptExplore.do";  //탐색페이지
	public static final String CMD_CONTENTS_LIST_NEW = "contents/cryptContentsListNew.do";
	public static final String CMD_CONTENTS_MENTION = "contents/mention.do";
	public static final String CMD_CONTENTS_MENTION_NEWS = "news/mention.do";
	public static final String CMD_CONTENTS_PICK = "contents/pick.do";
	public static final String CMD_CONTENTS_PICK_TODAYSLIST = "contents/pick/todaysList.do";
	public static final String CMD_CONTENTS_REACTIONS = "contents/reactions.do";
	/**
	 * Starts with a slash because getRecommendations appends it after a goods number segment:
	 * goodsNo 123 gives BASE_URL + contents/123/recommendations.do.
	 */
	public static final String CMD_CONTENTS_RECOMMENDATIONS = "/recommendations.do";
	public static final String CMD_CONTENTS_SAVECLICK = "contents/saveClick.do";
	public static final String CMD_CRYPTO_CONTENTS_DETAIL = "contents/cryptContentsDetailNew.do";
	public static final String CMD_CRYPTO_MEMBER_CHECK_PASS = "member/cryptCheckPass.do";
	public static final String CMD_CRYPTO_MEMBER_INFO = "member/cryptInfo.do";
	/**
	 * Login, ID reissue, password reissue, join, social login and device registration post the
	 * encrypted s/b envelope to these member paths.
	 */
	public static final String CMD_CRYPTO_MEMBER_ISSUE_ID = "member/cryptIssueId.do";
	public static final String CMD_CRYPTO_MEMBER_ISSUE_PASSWORD = "member/cryptIssuePassword.do";
	public static final String CMD_CRYPTO_MEMBER_JOIN_EMAIL = "member/cryptJoin.do";
	public static final String CMD_CRYPTO_MEMBER_LOGIN_EMAIL = "member/cryptLogin.do";
	public static final String CMD_CRYPTO_MEMBER_MODIFY_INFO = "member/cryptModifyInfo.do";
	public static final String CMD_CRYPTO_MEMBER_REGISTER_DEVICE = "member/cryptRegisterDevice.do";
	public static final String CMD_CRYPTO_MEMBER_SOCIAL_LOGIN = "member/cryptSocialLogin.do";
	public static final String CMD_CRYPTO_MODIFY_CONTENTS = "contents/cryptModifyContents.do";
	public static final String CMD_CRYPTO_REMOVE_CONTENTS = "contents/cryptRemoveContents.do";
	public static final String CMD_CRYPTO_UPLOAD_CONTENTS = "contents/cryptSaveContents.do";
	/**
	 * The encrypted delete path that deleteReply posts to; the plain delete path below it is a
	 * different endpoint.
	 */
	public static final String CMD_CRYPTO_DELETE_REPLY = "contents/cryptDeleteReply.do";
	public static final String CMD_DELETE_REPLY = "contents/deleteReply.do";
	public static final String CMD_EVENTS_CONTESTS_LIST = "events/contents/list.do";
	public static final String CMD_EVENTS_DETAIL = "events/detail.do";
	public static final String CMD_EVENTS_ING_LIST = "events/ing/list.do";
	public static final String CMD_EVENTS_PAST_LIST = "events/past/list.do";
	public static final String CMD_LIKE = "contents/like.do";
	public static final String CMD_MEMBER_CRYPTWITHDRAW = "member/cryptWithdraw.do";
	public static final String CMD_MEMBER_FOLLOWER = "member/follower.do";
	public static final String CMD_MEMBER_FOLLOWING = "member/following.do";
	public static final String CMD_MEMBER_LIKE = "my/like.do";
	public static final String CMD_MEMBER_LOGIN_OUT = "member/logout.do";
	public static final String CMD_MEMBER_PROFILE = "member/profile.do";
	public static final String CMD_MEMBER_UNLIKE = "my/unLike.do";
	public static final String CMD_MY_CONTENTS_LIST = "my/contentsList.do";
	public static final String CMD_MY_INFO = "my/info.do";
	public static final String CMD_MY_LIKE_CONTENTS_LIST = "my/likeContentsList.do";
	public static final String CMD_MY_LIKE_MEMBER_LIST = "my/likeMemberList.do";    //좋아하는 사람들
	public static final String CMD_MY_MYLIKE_MEMBER_LIST = "my/myLikeMemberList.do";
	public static final String CMD_NEW_BUTTONCLICKCOUNT = "news/buttonClickCount.do";
	public static final String CMD_NEW_REPLY_LIST = "contents/replyListMore.do";
	public static final String CMD_NEWS_DELETE_REPLY = "news/deleteReply.do";
	/**
	 * Same path as CMD_EVENTS_DETAIL, so news detail and event detail reach one endpoint.
	 */
	public static final String CMD_NEWS_DETAIL = "events/detail.do";
	public static final String CMD_NEWS_LIST = "news/list.do";
	public static final String CMD_NEWS_REPLY_LIST = "news/replyList.do";
	public static final String CMD_NEWS_REPORT = "news/report.do";
	public static final String CMD_NEWS_UPDATE_REPLY = "news/updateReply.do";
	public static final String CMD_NEWS_WRITE_REPLY = "news/writeReply.do";
	/**
	 * Same path as CMD_NOTI_GETCOUNT, which getNotiCount uses.
	 */
	public static final String CMD_NOTI_GET_COUNT = "noti/getCount.do";
	public static final String CMD_NOTI_GETCOUNT = "noti/getCount.do";
	public static final String CMD_NOTI_LIST = "noti/list.do";
	public static final String CMD_POINT_SUMMARY = "point/summary.do";
	public static final String CMD_PROFILE_IMAGE = "member/profile/imageUpload.do";
	/**
	 * Shared by updateProfile, updatePushSettings and requestPasswordUpdate, each of which sends a
	 * different set of fields to it.
	 */
	public static final String CMD_PROFILE_UPDATE = "member/profile/cryptUpdate.do";
	public static final String CMD_REPLY_LIST = "contents/replyList.do";
	public static final String CMD_REPORT = "contents/report.do";
	public static final String CMD_SCRAP_ADD = "scrap/add.do";
	public static final String CMD_SCRAP_CREATE = "scrap/create.do";
	public static final String CMD_SCRAP_DELETE = "scrap/delete.do";
	public static final String CMD_SCRAP_FOLLOW = "scrap/follow.do";
	public static final String CMD_SCRAP_INFO = "scrap/info.do";
	public static final String CMD_SCRAP_LIST = "scrap/list.do";
	public static final String CMD_SCRAP_CRYPTO_CONTENTSLIST = "scrap/cryptContentsList.do";
	public static final String CMD_SCRAP_MYLIST = "scrap/myList.do";
	public static final String CMD_SCRAP_REMOVE = "scrap/remove.do";
	public static final String CMD_SCRAP_UNFOLLOW = "scrap/unfollow.do";
	public static final String CMD_SCRAP_UPDATE = "scrap/update.do";
	public static final String CMD_SEARCH = "contents/search.do";
	public static final String CMD_SEARCH_API_AUTOCOMPLETE = "search/api/autocomplete.do";
	public static final String CMD_SEARCH_RECOMMEND_KEYWORD = "search/recommKeyword.do";
	public static final String CMD_SHARE_TRACKING = "share/tracking.do";
	public static final String CMD_TRACKING_PUSH = "tracking/push.do";
	public static final String CMD_TRACKING_TAP = "tracking/tap.do";
	public static final String CMD_UNLIKE = "contents/unLike.do";
	public static final String CMD_UPDATE_REPLY = "contents/updateReply.do";
	public static final String CMD_UPLOAD_IMAGE = "contents/imageRegister.do";
	public static final String CMD_WRITE_REPLY = "contents/writeReply.do";
	public static final String CONTENTS_TAGS_SEARCH = "contents/tags/search.do";
	/**
	 * Negative codes passed to ApiCallback.onFailure; ERROR_NETWORK_DISCONNECT is what the request
	 * helpers send when isNetworkConnected returns false.
	 */
	public static final int ERROR_JSON = -4;
	public static final int ERROR_NETWORK_DISCONNECT = -3;
	/**
	 * Join type codes: login sends E, kakaoLogin sends K and facebookLogin sends F through
	 * socialLogin.
	 */
	public static final String JOINTYPE_EMAIL = "E";
	public static final String JOINTYPE_FACEBOOK = "F";
	public static final String JOINTYPE_KAKAO = "K";
	/**
	 * Used as the c page-size value by many list calls, not just reply lists, so changing it also
	 * resizes event, follower, scrap, notification and pick pages.
	 */
	public static final int PAGESIZE_REPLY = 20;
	/**
	 * Page size sent only by searchContents.
	 */
	public static final int PAGESIZE_SEARCH_NEW = 30;
	/**
	 * Parameter names sent verbatim as form keys, query keys or JSON keys; editing a value changes
	 * what the server receives.
	 */
	public static final String P_ADID = "adId";
	public static final String P_AMOUNT = "amount";
	public static final String P_APPTYPE = "appType";
	public static final String P_APPVERSION = "appVersion";
	public static final String P_BACKGROUNDIMAGEFILENAME = "backgroundImageFilename";
	public static final String P_BNSEQ = "bnSeq";
	public static final String P_C = "c";
	public static final String P_CATEGORYID = "categoryId";
	public static final String P_CDATA = "cdata";
	public static final String P_COLOR = "color";
	public static final String P_COLORBG = "colorBg";
	public static final String P_COLORTEXT = "colorText";
	public static final String P_CONTENT = "content";
	public static final String P_CSEQ = "cSeq";
	public static final String P_CURPASSWORD = "curPassword";
	public static final String P_DESCRIPTION = "description";
	public static final String P_DEVICEGBN = "deviceGbn";
	public static final String P_DEVICEID = "deviceId";
	public static final String P_EMAIL = "email";
	public static final String P_FILENAME = "filename";
	public static final String P_FIRSTNAME = "firstname";
	public static final String P_FROM = "from";
	public static final String P_GENDER = "gender";
	public static final String P_GOODSNM = "goodsNm";
	public static final String P_GOODSNO = "goodsNo";
	public static final String P_GOODS_CATE_CODE = "goodsCateCode";
	public static final String P_HEIGHT = "height";
	public static final String P_HWMODEL = "hwModel";
	public static final String P_ID = "id";
	public static final String P_IMAGELIST = "imageList";
	public static final String P_IMAGENM = "imageNm";
	public static final String P_IMAGESEQ = "imageSeq";
	public static final String P_INPATH = "inpath";
	public static final String P_JOINTYPE = "joinType";
	public static final String P_KEYWORD = "keyword";
	public static final String P_LABELX = "labelX";
	public static final String P_LABELY = "labelY";
	public static final String P_LASTNAME = "lastname";
	public static final String P_LASTSEQ = "lastSeq";
	public static final String P_LASTTIMESTAMP = "lastTimestamp";
	public static final String P_LINK = "link";
	public static final String P_LINKURL = "linkUrl";
	public static final String P_LISTTYPE = "listType";
	public static final String P_MAPID = "mapid";
	public static final String P_MARKETINGPUSHYN = "marketingPushYn";
	public static final String P_MARKETING_PUSH = "marketingPush";
	public static final String P_MASEQ = "maSeq";
	public static final String P_MNNO = "mnNo";
	public static final String P_MSEQ = "mSeq";
	public static final String P_MYSEQ = "mySeq";
	public static final String P_NAME = "name";
	public static final String P_NCSEQ = "ncSeq";
	public static final String P_NICKNAME = "nickname";
	public static final String P_OID = "oid";
	public static final String P_OPENYN = "openYn";
	public static final String P_ORDERTYPE = "orderType";
	public static final String P_ORDNO = "ordNo";
	public static final String P_OS = "os";
	public static final String P_OSTYPE = "osType";
	public static final String P_OSVER = "osVer";
	public static final String P_P = "p";
	public static final String P_PARENTID = "parentId";
	public static final String P_PASSWORD = "password";
	public static final String P_PERSONALPUSHYN = "personalPushYn";
	public static final String P_PERSONAL_PUSH = "personalPush";
	public static final String P_PLACE = "place";
	public static final String P_PMAPPEDYN = "pmappedYn";
	public static final String P_POINTX = "pointX";
	public static final String P_POINTY = "pointY";
	public static final String P_PUBLICYN = "publicYn";
	public static final String P_PUSHKEY = "pushKey";
	public static final String P_PUSHNO = "pushNo";
	public static final String P_PYEONG = "pyeong";
	public static final String P_Q = "q";
	public static final String P_RANDOMTYPE = "randomType";
	public static final String P_RC = "rc";
	public static final String P_REVIEWYN = "reviewYn";
	public static final String P_RI = "ri";
	public static final String P_SC = "sc";
	public static final String P_SEQ = "seq";
	public static final String P_SERVICETYPE = "serviceType";
	public static final String P_SHOPNO = "shopNo";
	public static final String P_SI = "si";
	public static final String P_SORT = "sort";
	public static final String P_SPACE = "space";
	public static final String P_SSEQ = "sSeq";
	public static final String P_STAR = "star";
	public static final String P_STYLE = "style";
	public static final String P_STYLELIST = "styleList";
	public static final String P_SUBPARENTID = "subParentId";
	public static final String P_SUBREPLYPAGE = "subReplyPage";
	public static final String P_TAGLIST = "tagList";
	public static final String P_TAGTEXT = "tagText";
	public static final String P_TARGET = "target";
	public static final String P_THUMBIMAGEFILENAME = "thumbImageFilename";
	public static final String P_THUMBNAIL = "thumbnail";
	public static final String P_TITLE = "title";
	public static final String P_TMSEQ = "tmSeq";
	public static final String P_TSEQ = "tSeq";
	public static final String P_TYPE = "type";
	/**
	 * P_VAL1 and P_VAR1 hold the same key, var1.
	 */
	public static final String P_VAL1 = "var1";
	public static final String P_VAR1 = "var1";
	public static final String P_VAR2 = "var2";
	public static final String P_WIDTH = "width";
	/**
	 * Service name for the s envelope; joinEmail, socialLogin, getPopularContents and
	 * updatePushSettings build s from this constant, while login and the other hand-built
	 * envelopes write the same text inline, so changing it here does not reach them.
	 */
	public static final String SVC = "HOUSE_APP";
	/**
	 * The submenu path goes onto the store host read in getStoreSubMenu; the order list path goes
	 * onto BASE_URL.
	 */
	public static final String STORE_API_GETSUBMENU = "api/getSubmenu.do";
	public static final String STORE_API_ORDER_LIST = "order/goods/list.do";


	/**
	 * 키 배열과 값 배열로 JSONObject 생성
	 */
	public static JSONObject buildJsonObject(String[] keys, String[] values) throws JSONException
	{
		// Pairs keys[i] with values[i] and returns once i reaches keys.length, so values must be
		// at least as long as keys or an ArrayIndexOutOfBoundsException is thrown, and extra
		// values are ignored. Example: keys {svc, key} with values {HOUSE_APP, k1} give
		// {"svc":"HOUSE_APP","key":"k1"}.
		JSONObject jsonObject = new JSONObject();
		for (int i=0; ; i++)
		{
			if (i >= keys.length)
				return jsonObject;
			// A repeated key keeps the last value put; a null value removes the mapping instead of
			// storing it.
			jsonObject.put(keys[i], values[i]);
		}
	}

	/**
	 * 문자열이 비어있지 않은지 확인
	 */
	public static boolean isNotEmpty(String value)
	{
		// Null and the empty string give false; any other string, even one made only of spaces,
		// gives true.
		return value != null && value.length() > 0;
	}

	/**
	 * JSON 문자열 값으로 들어갈 수 있도록 이스케이프 처리
	 */
	private static String escapeJson(Object value)
	{
		// JSONObject.quote escapes quotes, backslashes and control characters and wraps the text
		// in double quotes; cutting the first and last character leaves an escaped fragment to
		// place between quotes in hand-built JSON. Example: a"b becomes a\"b. String.valueOf turns
		// null into the text null, so a null argument is sent as the string null.
		String quoted = JSONObject.quote(String.valueOf(value));
		return quoted.substring(1, quoted.length() - 1);
	}

	/**
	 * 네트워크(Wi-Fi, 모바일, 블루투스) 연결 여부 확인
	 */
	public static boolean isNetworkConnected()
	{
		// Uses the application context held in HouseApplication.mContext; if that field is still
		// null, getSystemService throws and the catch turns the result into false.
		Context context = HouseApplication.mContext;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Checks Wi-Fi, then mobile, then Bluetooth, and stops at the first type that is
			// CONNECTED or CONNECTING, so a link that is still connecting already counts as
			// connected.
			NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			if (wifiState != NetworkInfo.State.CONNECTED && wifiState != NetworkInfo.State.CONNECTING) {
				NetworkInfo.State mobileState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
				if (mobileState != NetworkInfo.State.CONNECTED && mobileState != NetworkInfo.State.CONNECTING) {
					NetworkInfo.State bluetoothState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH).getState();
					if (bluetoothState != NetworkInfo.State.CONNECTED && bluetoothState != NetworkInfo.State.CONNECTING) {
						// Reached only when all three types are neither connected nor connecting.
						return false;
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * GET 요청
	 */
	public static void requestGet(int requestCode, ApiCallback apiCall, String url)
	{
		// The member sequence is read as the token on every call, before the connectivity check,
		// and passed to ApiClient as returned.
		String token = UserSession.getMemberSeq(HouseApplication.mContext);
		// Each request gets its own ApiClient. Offline, the callback gets ERROR_NETWORK_DISCONNECT
		// with a network error message and nothing is sent; with a null callback the call then
		// does nothing at all.
		if (isNetworkConnected()) {
			new ApiClient().get(requestCode, apiCall, url, token);
		} else if (apiCall != null) {
			apiCall.onFailure(ERROR_NETWORK_DISCONNECT, "네트워크에러");
		}
	}

	/**
	 * 파라미터 맵으로 POST 요청
	 */
	public static void requestPost(int requestCode, ApiCallback apiCall, String url, Map<String, String> params)
	{
		String token = UserSession.getMemberSeq(HouseApplication.mContext);
		if (isNetworkConnected()) {
			// The parameter map's toString runs here only when online, so a null map throws at
			// this point rather than reaching ApiClient.
			Logger2.logDebug(LOGTAG, url + "\n" + params.toString());
			new ApiClient().post(requestCode, apiCall, url, token, params);
		} else if (apiCall != null) {
			apiCall.onFailure(ERROR_NETWORK_DISCONNECT, "네트워크에러");
		}
	}

	/**
	 * JSON 본문으로 POST 요청
	 */
	public static void requestPostJson(int requestCode, ApiCallback apiCall, String url, JSONObject body)
	{
		String token = UserSession.getMemberSeq(HouseApplication.mContext);
		if (isNetworkConnected()) {
			// Sends the JSONObject as the body; envelope methods pass an object holding s and b,
			// while the reply methods pass the caller's body without encryption.
			new ApiClient().postJson(requestCode, apiCall, url, token, body);
		} else if (apiCall != null) {
			apiCall.onFailure(ERROR_NETWORK_DISCONNECT, "네트워크에러");
		}
	}

	/**
	 * 인증 정보를 포함한 GET 요청
	 */
	public static void requestGetAuth(int requestCode, ApiCallback apiCall, String url, boolean withAuth)
	{
		String token = UserSession.getMemberSeq(HouseApplication.mContext);
		if (isNetworkConnected()) {
			// Passes withAuth on to ApiClient.getWithAuth; every caller in this class passes true.
			new ApiClient().getWithAuth(requestCode, apiCall, url, token, withAuth);
		} else if (apiCall != null) {
			apiCall.onFailure(ERROR_NETWORK_DISCONNECT, "네트워크에러");
		}
	}

	/**
	 * 진행중인 이벤트 리스트
	 */
	public static void getOngoingEvents(ApiCallback apiCall, String lastSeq)
	{
		// The query string is concatenated without URL encoding. Example: lastSeq 15 gives
		// BASE_URL + events/ing/list.do?lastSeq=15&c=20; a null lastSeq is sent as the text null.
		String endpoint = BASE_URL + CMD_EVENTS_ING_LIST + "?" + P_LASTSEQ + "=" + lastSeq
				+ "&" + P_C + "=" + PAGESIZE_REPLY;
		requestGetAuth(0, apiCall, endpoint, true);
	}

	/**
	 * 지난 이벤트 리스트
	 */
	public static void getPastEvents(ApiCallback apiCall, String lastSeq)
	{
		// Same query layout and page size as getOngoingEvents, on the past events path.
		String endpoint = BASE_URL + CMD_EVENTS_PAST_LIST + "?" + P_LASTSEQ + "=" + lastSeq
				+ "&" + P_C + "=" + PAGESIZE_REPLY;
		requestGetAuth(0, apiCall, endpoint, true);
	}

	/**
	 * 로그인
	 */
	public static void login(ApiCallback apiCall, String loginId, String password, String deviceId) throws JSONException
	{
		// Email login through the encrypted envelope, with join type E written into the body.
		String endpoint = BASE_URL + CMD_CRYPTO_MEMBER_LOGIN_EMAIL;
		CryptoHelper cry = new CryptoHelper();
		// The password is sent only as its SHA-256 hex digest, hashed without the empty check that
		// withdraw and the profile methods apply.
		String pw = CryptoHelper.sha256Hex(password);
		String sessionKey = cry.getSessionKey();

		JSONObject b = new JSONObject();
		b.put(P_EMAIL, loginId);
		b.put(P_PASSWORD, pw);
		b.put(P_DEVICEID, deviceId);
		b.put(P_JOINTYPE, JOINTYPE_EMAIL);

		// Written as a literal string that serializes to the same {"svc":"HOUSE_APP","key":...}
		// pair that joinEmail builds with a JSONObject; the key comes from this CryptoHelper
		// instance.
		String plain_s = "{\"svc\":\"HOUSE_APP\",\"key\":\"" + sessionKey + "\"}";
		String bAes = cry.encryptAes(b.toString());
		String sRsa = cry.encryptRsa(plain_s);

		// The outer body carries only the RSA-encrypted s and the AES-encrypted b, so email, hash
		// and device ID all travel inside b.
		JSONObject s = new JSONObject();
		s.put("s", sRsa);
		s.put("b", bAes);

		requestPostJson(0, apiCall, endpoint, s);
	}

	/**
	 * 회원로그아웃
	 * 사용자의 세션을 종료
	 */
	public static void logout(ApiCallback apiCall, String userSeq, String deviceId)
	{
		String endpoint = BASE_URL + CMD_MEMBER_LOGIN_OUT;
		Map<String, String> pm = new HashMap<String, String>();

		// Plain form post without encryption; mSeq and deviceId are sent as given.
		pm.put(P_MSEQ, userSeq);
		pm.put(P_DEVICEID, deviceId);

		requestPost(0, apiCall, endpoint, pm);
	}

	/**
	 * 아이디 발급 요청
	 */
	public static void requestIdIssue(ApiCallback apicall, String loginId) throws JSONException
	{
		String endpoint = BASE_URL + CMD_CRYPTO_MEMBER_ISSUE_ID;
		CryptoHelper cry = new CryptoHelper();
		String sessionKey = cry.getSessionKey();

		// Hand-built body; escapeJson keeps a quote or backslash in the ID from breaking the JSON,
		// so ab"c is written as ab\"c.
		String plain_b = "{\"id\":\"" + escapeJson(loginId) + "\"}";
		String plain_s = "{\"svc\":\"HOUSE_APP\",\"key\":\"" + sessionKey + "\"}";

		String bAes = cry.encryptAes(plain_b);
		String sRsa = cry.encryptRsa(plain_s);

		JSONObject s = new JSONObject();
		s.put("s", sRsa);
		s.put("b", bAes);

		Logger2.logTrace("url : " + endpoint);
		Logger2.logTrace("b : " + plain_b);
		Logger2.logTrace("bAes : " + bAes);
		Logger2.logTrace("sRsa : " + sRsa);

		requestPostJson(0, apicall, endpoint, s);
	}

	/**
	 * 비밀번호 재발급 요청
	 */
	public static void requestPasswordIssue(ApiCallback apicall, String emailMsg) throws JSONException
	{
		String endpoint = BASE_URL + CMD_CRYPTO_MEMBER_ISSUE_PASSWORD;
		CryptoHelper cry = new CryptoHelper();
		String sessionKey = cry.getSessionKey();

		// Same envelope as requestIdIssue, with the escaped address under the email key.
		String plain_b = "{\"email\":\"" + escapeJson(emailMsg) + "\"}";
		String plain_s = "{\"svc\":\"HOUSE_APP\",\"key\":\"" + sessionKey + "\"}";

		String bAes = cry.encryptAes(plain_b);
		String sRsa = cry.encryptRsa(plain_s);

		JSONObject s = new JSONObject();
		s.put("s", sRsa);
		s.put("b", bAes);

		Logger2.logTrace("url : " + endpoint);
		Logger2.logTrace("b : " + plain_b);
		Logger2.logTrace("bAes : " + bAes);
		Logger2.logTrace("sRsa : " + sRsa);

		requestPostJson(0, apicall, endpoint, s);
	}

	/**
	 * 회원가입하기
	 * 일반회원가입
	 */
	public static void joinEmail(ApiCallback apiCall, String email, String nickname, String password, String mSeq,
								 String deviceId, boolean acceptMarketing, boolean acceptNight) throws JSONException
	{
		String endpoint = BASE_URL + CMD_CRYPTO_MEMBER_JOIN_EMAIL;
		// sha256Hex is static, so hashing before the CryptoHelper instance exists does not depend
		// on that instance.
		String pw = CryptoHelper.sha256Hex(password);
		CryptoHelper cry = new CryptoHelper();
		String sessionKey = cry.getSessionKey();

		JSONObject b = new JSONObject();
		b.put(P_EMAIL, email);
		b.put(P_NICKNAME, nickname);
		b.put(P_PASSWORD, pw);
		b.put(P_MSEQ, mSeq);
		b.put(P_DEVICEID, deviceId);
		// The two consent flags go into the JSON as true or false literals, not as Y/N strings.
		b.put("acceptMarketing", acceptMarketing);
		b.put("acceptNight", acceptNight);

		// Built as a JSONObject, which serializes to the same svc and key pair that other methods
		// write by hand.
		JSONObject plain_s = new JSONObject();
		plain_s.put("svc", SVC);
		plain_s.put("key", sessionKey);
		String bAes = cry.encryptAes(b.toString());
		String sRsa = cry.encryptRsa(plain_s.toString());

		JSONObject s = new JSONObject();
		s.put("s", sRsa);
		s.put("b", bAes);

		Logger2.logTrace("bAes : " + bAes);
		Logger2.logTrace("sRsa : " + sRsa);

		requestPostJson(0, apiCall, endpoint, s);
	}

	/**
	 * 카카오 로그인
	 */
	public static void kakaoLogin(ApiCallback apiCall, String id, String nickname, String profileImageUrl,
								  String deviceId, boolean acceptMarketing, boolean acceptNight) throws JSONException{
		// Sends empty strings for email, names, link and gender.
		socialLogin(apiCall, id, nickname, profileImageUrl, "", "", "", "", "", "", JOINTYPE_KAKAO, deviceId, acceptMarketing, acceptNight);
	}

	/**
	 * 공통 - 소셜 로그인 (카카오, 페이스북)
	 */
	public static void socialLogin(ApiCallback apiCall, String id, String nickname, String profileImageUrl, String email,
								   String firstname, String lastname, String name, String link, String gender,
								   String joinType, String deviceId, boolean acceptMarketing, boolean acceptNight) throws JSONException
	{
		// Kakao and Facebook share this endpoint and body layout; joinType tells the server which
		// provider supplied the ID.
		String endpoint = BASE_URL + CMD_CRYPTO_MEMBER_SOCIAL_LOGIN;
		CryptoHelper cry = new CryptoHelper();
		String sessionKey = cry.getSessionKey();

		JSONObject b = new JSONObject();
		b.put(P_ID, id);
		b.put(P_NICKNAME, nickname);
		// The profile image URL goes under the thumbnail key.
		b.put(P_THUMBNAIL, profileImageUrl);
		// kakaoLogin passes empty strings for these, so the keys are present with empty values; a
		// null argument would drop its key instead, because JSONObject.put removes the mapping for
		// null.
		b.put(P_EMAIL, email);
		b.put(P_FIRSTNAME, firstname);
		b.put(P_LASTNAME, lastname);
		b.put(P_NAME, name);
		b.put(P_LINK, link);
		b.put(P_GENDER, gender);
		b.put(P_JOINTYPE, joinType);
		b.put(P_DEVICEID, deviceId);
		b.put("acceptMarketing", acceptMarketing);
		b.put("acceptNight", acceptNight);

		JSONObject plain_s = new JSONObject();
		plain_s.put("svc", SVC);
		plain_s.put("key", sessionKey);
		String bAes = cry.encryptAes(b.toString());
		String sRsa = cry.encryptRsa(plain_s.toString());

		JSONObject s = new JSONObject();
		s.put("s", sRsa);
		s.put("b", bAes);

		requestPostJson(0, apiCall, endpoint, s);
	}

	/**
	 * 페이스북 로그인
	 */
	public static void facebookLogin(ApiCallback apiCall, String id, String nickname, String profileImageUrl, String email,
									 String firstName, String lastName, String name, String link, String gender,
									 String deviceId, boolean acceptMarketing, boolean acceptNight) throws JSONException{
		Logger2.logDebug("facebook data", "id : " + id + ",  name : "
						+ name + ",  thumbUrl : " + profileImageUrl + ",  email : "
						+ email + ",  gender : " + gender + ",  nickname : "
						+ nickname + ",  firstname : " + firstName + ",  lastname : "
						+ lastName + ",  link : " + link + ",  deviceId : "
						+ deviceId);

		// Only this caller fills email, names, link and gender.
		socialLogin(apiCall, id, nickname, profileImageUrl, email, firstName, lastName, name, link, gender, JOINTYPE_FACEBOOK, deviceId, acceptMarketing, acceptNight);
	}

	/**
	 * 기기등록
	 */
	public static void registerDevice(ApiCallback apiCall, String uuid, String osVer, String model, String pushKey,
									  String deviceGBn, String curAppVersion, String mSeq) throws
			GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException, IOException, JSONException
	{
		// Reads the context from HouseApplication.mContext, which has to be set before this runs.
		Context context = HouseApplication.mContext;

		// AdvertisingIdClient.getAdvertisingIdInfo blocks and may not be called on the main
		// thread, so registerDevice must run on a background thread; its Play Services and IO
		// exceptions propagate to the caller before any request is built.
		String adid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();

		String endpoint = BASE_URL + CMD_CRYPTO_MEMBER_REGISTER_DEVICE;
		CryptoHelper cry = new CryptoHelper();
		String sessionKey = cry.getSessionKey();

		JSONObject b = new JSONObject();
		// uuid is sent under deviceId, deviceGBn under deviceGbn and curAppVersion under
		// appVersion.
		b.put(P_DEVICEID, uuid);
		b.put(P_OSVER, osVer);
		b.put(P_HWMODEL, model);
		b.put(P_PUSHKEY, pushKey);
		b.put(P_DEVICEGBN, deviceGBn);
		b.put(P_APPVERSION, curAppVersion);
		b.put(P_ADID, adid);
		b.put(P_MSEQ, mSeq);

		String plain_s = "{\"svc\":\"HOUSE_APP\",\"key\":\"" + sessionKey + "\"}";
		Logger2.logDebug("regist b toString", b.toString());
		Logger2.logDebug("파라미터 확인 uuid ", ": " + uuid);
		Logger2.logDebug("파라미터 확인 osVer ", ": " + osVer);
		Logger2.logDebug("파라미터 확인 model ", ": " + model);
		Logger2.logDebug("파라미터 확인 pushKey ", ": " + pushKey);
		Logger2.logDebug("파라미터 확인 curAppVer ", ": " + curAppVersion);
		Logger2.logDebug("파라미터 확인 mSeq ", ": " + mSeq);
		String sRsa = cry.encryptRsa(plain_s);
		String bAes = cry.encryptAes(b.toString());

		JSONObject s = new JSONObject();
		s.put("s", sRsa);
		s.put("b", bAes);

		requestPostJson(0, apiCall, endpoint, s);
	}

	/**
	 * 앱 버전 조회
	 */
	public static void getAppVersion(ApiCallback apiCall)
	{
		String CMD = BASE_URL + CMD_APP_VERSION;
		Map<String, String> pm = new HashMap<String, String>();
		// Sends only appType with the Android marker as a form field.
		pm.put(P_APPTYPE, APPTYPE_ANDROID);

		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 콘텐츠리스트 상단 배너 리스트 조회하기
	 */
	public static void getBanners(ApiCallback apiCall, String mSeq)
	{
		String CMD = BASE_URL + CMD_BANNERS_LIST;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		// The Android marker goes under the os key here, not appType.
		pm.put(P_OS, APPTYPE_ANDROID);

		requestPost(0, apiCall, CMD, pm);

	}

	/**
	 * 배너 클릭
	 */
	public static void trackBannerClick(ApiCallback apiCall, String mSeq, String bnSeq, int sort)
	{
		String CMD = BASE_URL + BANNERS_CLICK;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		pm.put(P_BNSEQ, bnSeq);
		// The int sort position is turned into a string under the type key, so sort 3 sends
		// type=3.
		pm.put(P_TYPE, Integer.toString(sort));

		requestPost(0, apiCall, CMD, pm);

	}

	/**
	 * 배너 조회
	 */
	public static void trackBannerView(ApiCallback apiCall, String mSeq, String bnSeq, int sort)
	{
		String CMD = BASE_URL + BANNERS_VIEW;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		pm.put(P_BNSEQ, bnSeq);
		// Same three fields as trackBannerClick, posted to the view path.
		pm.put(P_TYPE, Integer.toString(sort));

		requestPost(0, apiCall, CMD, pm);

	}

	/**
	 * 인기 컨텐츠 리스트를 조회하기
	 */
	public static void getPopularContents(ApiCallback apiCall, String mSeq, int page, String lastSeq,
										  final String strLastTimeStamp) throws JSONException
	{
		String endpoint = BASE_URL + CMD_CONTENTS_CRYPTPOPCONTENTSLIST;
		CryptoHelper cry = new CryptoHelper();
		String sessionKey = cry.getSessionKey();

		JSONObject b = new JSONObject();
		// page goes in as a JSON number, unlike the form posts that turn page numbers into
		// strings; lastSeq and the timestamp stay strings.
		b.put(P_P, page);
		b.put(P_MSEQ, mSeq);
		b.put(P_LASTSEQ, lastSeq);
		b.put(P_LASTTIMESTAMP, strLastTimeStamp);

		JSONObject plain_s = new JSONObject();
		plain_s.put("svc", SVC);
		plain_s.put("key", sessionKey);
		String bAes = cry.encryptAes(b.toString());
		String sRsa = cry.encryptRsa(plain_s.toString());

		JSONObject requestObject = new JSONObject();
		requestObject.put("s", sRsa);
		requestObject.put("b", bAes);

		requestPostJson(0, apiCall, endpoint, requestObject);
	}

	/**
	 * 전체 컨텐츠 리스트 조회하기
	 */
	public static void getContentsList(ApiCallback apiCall, String mSeq, int page, int pageSize, ArrayList<String> spaceString, ArrayList<String> styleString,
									   ArrayList<String> placeString, ArrayList<String> pyeongString, String ri, String rc, String si, String sc, String orderTypeString, String listTypeString, String lastSeq, String goodsCateCode) throws JSONException
	{
		String endpoint = BASE_URL + CMD_CONTENTS_CRYPTCONTENTSLIST;

		Logger2.logDebug("커뮤니케이션 로드(listOne 2)", " : " + endpoint);

		CryptoHelper cry = new CryptoHelper();
		String sessionKey = cry.getSessionKey();

		// Page, page size and mSeq are always written; each filter list below is added only when
		// non-empty and must not be null, since size() is called on it.
		JSONObject b = new JSONObject();             //공통
		b.put(P_P, page);
		b.put(P_C, pageSize);
		b.put(P_MSEQ, mSeq);    //user seq

		if(spaceString.size() > 0)
			b.put(P_SPACE, spaceString);
		if(styleString.size() > 0)
			b.put(P_STYLE, styleString);
		if(placeString.size() > 0)
			b.put(P_PLACE, placeString);
		if(pyeongString.size() > 0)
			b.put(P_PYEONG, pyeongString);

		// These four values are written as given; a null one drops its key, because JSONObject.put
		// removes the mapping for null.
		b.put(P_RC, rc);
		b.put(P_RI, ri);
		b.put(P_SC, sc);
		b.put(P_SI, si);

		b.put(P_LASTSEQ, lastSeq);

		b.put(P_ORDERTYPE, orderTypeString);
		b.put(P_LISTTYPE, listTypeString);

		// goodsCateCode is added only when non-empty; a null value throws on length() and the
		// catch swallows it, so null also leaves the key out.
		try {
			if (goodsCateCode.length() > 0) {
				Logger2.logDebug("testtest2", " : " + "goodsCateCode:" + goodsCateCode);
				b.put(P_GOODS_CATE_CODE, goodsCateCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 문자열로 들어간 리스트 값을 JSON 배열로 변환
		String srechange_b = b.toString().replace("\"[", "[").replace("]\"","]");

		Logger2.logDebug("파라메터 전달", " : " + srechange_b);
		String plain_s = "{\"svc\":\"HOUSE_APP\",\"key\":\"" + sessionKey + "\"}";
		// The rewritten string, not b itself, is what gets encrypted.
		String bAes = cry.encryptAes(srechange_b);
		String sRsa = cry.encryptRsa(plain_s);

		JSONObject requestObject = new JSONObject();
		requestObject.put("s", sRsa);
		requestObject.put("b", bAes);

		requestPostJson(0, apiCall, endpoint, requestObject);
	}

	/**
	 * 검색하기
	 */
	public static void searchContents(ApiCallback apiCall, String mSeq, String mapId, String keyword, String tsep,
									  String cSep, String imageSep, int page, String listType, String space, String style, String place, String pyeong)
	{

		String CMD = BASE_URL + CMD_SEARCH;
		// Every argument goes out as a form string; page becomes p, and c is fixed at 30 through
		// PAGESIZE_SEARCH_NEW.
		Map<String, String> pm = new HashMap<String, String>();

		pm.put(P_KEYWORD, keyword);
		pm.put(P_MSEQ, mSeq); //userSeq
		pm.put(P_MAPID, mapId);
		pm.put(P_TSEQ, tsep);
		pm.put(P_CSEQ, cSep);   //컨텐츠시퀀스
		pm.put(P_IMAGESEQ, imageSep);
		pm.put(P_P, Integer.toString(page));
		pm.put(P_C, Integer.toString(PAGESIZE_SEARCH_NEW));
		pm.put(P_LISTTYPE, listType);
		pm.put(P_SPACE, space);
		pm.put(P_STYLE, style);
		pm.put(P_PLACE, place);
		pm.put(P_PYEONG, pyeong);

		requestPost(0, apiCall, CMD, pm);


	}

	/**
	 * 검색기능 자동완성 요청
	 */
	public static void getAutoComplete(ApiCallback apiCall, String keyword)
	{

		String CMD = BASE_URL + CMD_AUTO_COMPLETE;
		Map<String, String> pm = new HashMap<String, String>();
		// The typed keyword is sent under q.
		pm.put(P_Q, keyword);

		requestPost(0, apiCall, CMD, pm);

	}

	/**
	 * 유저 프로필 정보 조회
	 */
	public static void getProfile(ApiCallback apiCall, String mSeq)
	{
		// mSeq is concatenated into the query without URL encoding, so mSeq 9 gives
		// profile.do?mSeq=9.
		String endPoint = BASE_URL + CMD_MEMBER_PROFILE + "?" + P_MSEQ + "=" + mSeq;

		requestGetAuth(0, apiCall, endPoint, true);

	}

	/**
	 * 포인트 요약 조회
	 */
	public static void getPoint(ApiCallback apiCall, String mSeq)
	{
		String endpoint = BASE_URL + CMD_POINT_SUMMARY;
		// The URL carries no query; requestGetAuth adds the session token read from UserSession.
		requestGetAuth(0, apiCall, endpoint, true);
	}

	/**
	 * 회원 mSeq 좋아요(팔로우) 추가
	 */
	public static void addMyLike(ApiCallback apiCall, String mSeq)
	{

		String CMD = BASE_URL + CMD_MEMBER_LIKE;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);

		requestPost(0, apiCall, CMD, pm);

	}

	/**
	 * 회원 mSeq 좋아요(팔로우) 삭제
	 */
	public static void removeMyLike(ApiCallback apiCall, String mSeq)
	{
		String CMD = BASE_URL + CMD_MEMBER_UNLIKE;

		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);

		requestPost(0, apiCall, CMD, pm);

	}

	/**
	 * 좋아요한 contents 리스트 읽어오기
	 */
	public static void getMyLikedContents(ApiCallback apiCall, String mSeq, int pageSize)
	{
		String CMD = BASE_URL + CMD_MY_LIKE_CONTENTS_LIST;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		// The int argument is sent as p, the page key, while c stays at PAGESIZE_REPLY; an
		// argument of 2 sends p=2 and c=20.
		pm.put(P_P, Integer.toString(pageSize));
		pm.put(P_C, Integer.toString(PAGESIZE_REPLY));
		requestPost(0, apiCall, CMD, pm);

	}

	/**
	 * 사용자가 작성한 contents 리스트 읽어오기
	 */
	public static void getMyContents(ApiCallback apiCall, String mSeq, int pageSize)
	{
		String CMD = BASE_URL + CMD_MY_CONTENTS_LIST;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		// Same paging as getMyLikedContents, on the user's own contents path.
		pm.put(P_P, Integer.toString(pageSize));
		pm.put(P_C, Integer.toString(PAGESIZE_REPLY));
		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 팔로워 리스트
	 */
	public static void getFollowers(ApiCallback apiCall, int pageSize)
	{
		// Writes p= and c= literally, matching P_P and P_C; an argument of 2 gives
		// follower.do?p=2&c=20.
		String endpoint = BASE_URL + CMD_MEMBER_FOLLOWER + "?" + "p=" + Integer.toString(pageSize)
				+ "&" + "c=" + PAGESIZE_REPLY;
		requestGetAuth(0, apiCall, endpoint, true);
	}

	/**
	 * 팔로잉 리스트
	 */
	public static void getFollowing(ApiCallback apiCall, int pageSize)
	{
		// Same paging and query layout as getFollowers, on the following path.
		String endpoint = BASE_URL + CMD_MEMBER_FOLLOWING + "?" + "p=" + Integer.toString(pageSize)
				+ "&" + "c=" + PAGESIZE_REPLY;

		requestGetAuth(0, apiCall, endpoint, true);
	}

	/**
	 * 회원탈퇴하기
	 */
	public static void withdraw(ApiCallback apiCall, String userSeq, String password) throws JSONException
	{
		String endpoint = BASE_URL + CMD_MEMBER_CRYPTWITHDRAW;

		CryptoHelper cry = new CryptoHelper();
		String sessionKey = cry.getSessionKey();
		// Only a non-empty password is hashed; an empty one is sent as an empty string, and a null
		// one, through escapeJson, as the text null.
		if (password != null && password.length() > 0) {
			password = CryptoHelper.sha256Hex(password);
		}
		// Hand-built body: userSeq 9 with digest d gives {"mSeq":"9","password":"d"}.
		String plain_b = "{\"mSeq\":\"" + escapeJson(userSeq) + "\",\"password\":\"" + escapeJson(password) + "\"}";
		String plain_s = "{\"svc\":\"HOUSE_APP\",\"key\":\"" + sessionKey + "\"}";

		String bAes = cry.encryptAes(plain_b);
		String sRsa = cry.encryptRsa(plain_s);

		JSONObject s = new JSONObject();
		s.put("s", sRsa);
		s.put("b", bAes);

		Logger2.logTrace("url : " + endpoint);
		Logger2.logTrace("bAes : " + bAes);
		Logger2.logTrace("sRsa : " + sRsa);

		requestPostJson(0, apiCall, endpoint, s);
	}

	/**
	 * 컨텐츠 좋아요/좋아요 취소하기
	 */
	public static void toggleLike(ApiCallback apiCall, String mSeq, String cSeq, boolean like)
	{
		// The flag picks the endpoint: true goes to the unlike path and false to the like path, so
		// it is the content's current liked state and the request flips it.
		String addr = CMD_LIKE;
		if (like)
			addr = CMD_UNLIKE;

		String CMD = BASE_URL + addr;
		Logger2.logDebug("likeCount requestLickContents", mSeq + "  :  " + cSeq + "  :  " + like);
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		pm.put(P_CSEQ, cSeq);

		requestPost(0, apiCall, CMD, pm);

	}

	/**
	 * 태그 정보 검색하기
	 */
	public static void searchTags(ApiCallback apiCall, int pageSize, String keyword)
	{
		// keyword goes into the query without URL encoding, and p carries the int argument.
		String endPoint = BASE_URL + CONTENTS_TAGS_SEARCH + "?" + P_KEYWORD + "=" + keyword + "&" + P_P + "=" + pageSize;
		requestGetAuth(0, apiCall, endPoint, true);
	}

	/**
	 * 스크랩 팔로우 하기
	 */
	public static void followScrap(ApiCallback apiCall, String mSeq, String sSeq)
	{
		String CMD = BASE_URL + CMD_SCRAP_FOLLOW;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		pm.put(P_SSEQ, sSeq); //스크랩 시퀀스
		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 스크랩 팔로우 취소하기
	 */
	public static void unfollowScrap(ApiCallback apiCall, String mSeq, String sSeq)
	{
		String CMD = BASE_URL + CMD_SCRAP_UNFOLLOW;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		pm.put(P_SSEQ, sSeq); //스크랩 시퀀스
		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 브랜드 팔로우하기
	 */
	public static void followBrand(ApiCallback apiCall, String mSeq, String shopNo)
	{
		String CMD = BASE_URL + CMD_BRAND_FOLLOW;

		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		pm.put(P_SHOPNO, shopNo);

		requestPost(0, apiCall, CMD, pm);

	}

	/**
	 * 브랜드 팔로우 취소
	 */
	public static void unfollowBrand(ApiCallback apiCall, String mSeq, String shopNo)
	{
		String CMD = BASE_URL + CMD_BRAND_UNFOLLOW;

		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		pm.put(P_SHOPNO, shopNo);

		requestPost(0, apiCall, CMD, pm);

	}

	/**
	 * 스크랩 컨텐츠 리스트 가져오기
	 */
	public static void getScrapContents(ApiCallback apiCall, String sSeq, String mSeq, int pageSize) throws JSONException{

		String endpoint = BASE_URL + CMD_SCRAP_CRYPTO_CONTENTSLIST;

		JSONObject requestObject = new JSONObject();

		CryptoHelper cry = new CryptoHelper();
		String sessionKey = cry.getSessionKey();

		// Hand-built body with p as a quoted string: sSeq 5, page 2 and mSeq 9 give
		// {"sSeq":"5","p":"2","mSeq":"9"}.
		String plain_b = "{\"sSeq\":\"" + escapeJson(sSeq) + "\",\"p\":\"" + pageSize + "\",\"mSeq\":\"" + escapeJson(mSeq) + "\"}";
		String plain_s = "{\"svc\":\"HOUSE_APP\",\"key\":\"" + sessionKey + "\"}";
		String bAes = cry.encryptAes(plain_b);
		String sRsa = cry.encryptRsa(plain_s);

		Logger2.logTrace("url : " + endpoint);
		Logger2.logTrace("b : " + plain_b);
		Logger2.logTrace("bAes : " + bAes);
		Logger2.logTrace("sRsa : " + sRsa);

		requestObject.put("s", sRsa);
		requestObject.put("b", bAes);

		requestPostJson(0, apiCall, endpoint, requestObject);

	}

	/**
	 * 컨텐츠를 스크랩으로 등록하기
	 */
	public static void addScrap(ApiCallback apiCall, String sSeq, String cSeq)
	{
		String CMD = BASE_URL + CMD_SCRAP_ADD;
		Map<String, String> pm = new HashMap<String, String>();
		// No member sequence goes into the form; requestPost still passes the session token.
		pm.put(P_SSEQ, sSeq);
		pm.put(P_CSEQ, cSeq);

		requestPost(0, apiCall, CMD, pm);

	}

	/**
	 * 스크랩 기본 정보 가져오기
	 */
	public static void getScrapInfo(ApiCallback apiCall, String mSeq, String sSeq)
	{

		String CMD = BASE_URL + CMD_SCRAP_INFO;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		pm.put(P_SSEQ, sSeq);

		requestPost(0, apiCall, CMD, pm);

	}

	/**
	 * 내가 작성한 스크랩 모두 가져오기
	 */
	public static void getMyScraps(ApiCallback apiCall, String mSeq, int pageSize)
	{
		String CMD = BASE_URL + CMD_SCRAP_MYLIST;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		pm.put(P_P, Integer.toString(pageSize));
		pm.put(P_C, Integer.toString(PAGESIZE_REPLY));
		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 스크랩 생성하기
	 */
	public static void createScrap(ApiCallback apiCall, String userSeq, String scrapTitle, String CSeq, String openType)
	{
		String CMD = BASE_URL + CMD_SCRAP_CREATE;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, userSeq);
		pm.put(P_TITLE, scrapTitle);
		pm.put(P_CSEQ, CSeq);
		// openType is sent under the publicYn key.
		pm.put(P_PUBLICYN, openType);

		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 스크랩 수정하기
	 */
	public static void updateScrap(ApiCallback apiCall, String mSeq, String sSeq, String title, String publicYn)
	{
		String CMD = BASE_URL + CMD_SCRAP_UPDATE;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		pm.put(P_SSEQ, sSeq);
		pm.put(P_TITLE, title);
		pm.put(P_PUBLICYN, publicYn);

		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 스크랩 삭제하기
	 */
	public static void deleteScrap(ApiCallback apiCall, String mSeq, String sSeq)
	{
		String CMD = BASE_URL + CMD_SCRAP_DELETE;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		pm.put(P_SSEQ, sSeq);

		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 컨텐츠 리포트하기
	 */
	public static void reportContents(ApiCallback apiCall, String cSeq, String mSeq, String contentsReason)
	{
		String CMD = BASE_URL + CMD_REPORT;

		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_CSEQ, cSeq);
		pm.put(P_MSEQ, mSeq);
		// The report reason goes under the oid key.
		pm.put(P_OID, contentsReason);

		requestPost(0, apiCall, CMD, pm);

	}

	/**
	 * 알림 리스트 가져오기
	 */
	public static void getReplies(ApiCallback apiCall, String userSeq, int pageSize)
	{

		// Posts to the notification list path with the int argument as p and c of 20.
		String CMD = BASE_URL + CMD_NOTI_LIST;
		Map<String, String> pm = new HashMap<String, String>();

		pm.put(P_MSEQ, userSeq);
		pm.put(P_P, Integer.toString(pageSize));
		pm.put(P_C, Integer.toString(PAGESIZE_REPLY));

		requestPost(0, apiCall, CMD, pm);

	}

	/**
	 * 알림 개수 가져오기
	 */
	public static void getNotiCount(ApiCallback apiCall, String mSeq)
	{
		// Uses CMD_NOTI_GETCOUNT, which holds the same path as CMD_NOTI_GET_COUNT.
		String CMD = BASE_URL + CMD_NOTI_GETCOUNT;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);

		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 이벤트의 정보 조회
	 */
	public static void getEventDetail(ApiCallback apiCall, String ncSeq, String mSeq, String from)
	{
		String CMD = BASE_URL + CMD_EVENTS_DETAIL;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		pm.put(P_NCSEQ, ncSeq);
		// from is sent unchanged as a form field alongside the event and member sequences.
		pm.put(P_FROM, from);
		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 검색의 추천 키워드 받아오기
	 */
	public static void getRecommendedKeywords(ApiCallback apiCall)
	{
		String CMD = BASE_URL + CMD_SEARCH_RECOMMEND_KEYWORD;
		// Plain GET through requestGet with no query parameters, so it carries only the token that
		// requestGet adds.
		requestGet(0, apiCall, CMD);

	}

	/**
	 * 이벤트의 참여 콘텐츠 리스트 조회
	 */
	public static void getEventContents(ApiCallback apiCall, String mSeq, String ncSeq, String lastSeq, int page, int pageSize)
	{
		String CMD = BASE_URL + CMD_EVENTS_CONTESTS_LIST;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		pm.put(P_NCSEQ, ncSeq);
		// Both lastSeq and the page index are sent; the page size c is PAGESIZE_REPLY.
		pm.put(P_LASTSEQ, lastSeq);
		pm.put(P_P, Integer.toString(page));
		pm.put(P_C, Integer.toString(PAGESIZE_REPLY)); //page Size
		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 스토어의 서브 프로모션 메뉴 받아오기
	 */
	public static void getStoreSubMenu(ApiCallback apiCall)
	{
		// Unlike BASE_URL, this host property is read on every call, so a new house.store.base
		// value applies from the next request.
		String link = System.getProperty("house.store.base", "https://store.decorhub.example/");

		String endpoint = link + STORE_API_GETSUBMENU;
		requestGet(0, apiCall, endpoint);
	}

	/**
	 * GET /order/goods/list.do 주문 대기 상태의 구매 가능한 상품의 리스트를 조회합니다.
	 */
	public static void getStoreGoodsList(ApiCallback apiCall, int page)
	{
		// Goes to BASE_URL, not the store host getStoreSubMenu uses.
		String endpoint = BASE_URL + STORE_API_ORDER_LIST + "?" + "p=" + page;
		// The page number goes into the query as p, so page 3 gives list.do?p=3.
		requestGet(0, apiCall, endpoint);
	}

	/**
	 * 추천 목록 가져오기
	 */
	public static void getRecommendations(ApiCallback apiCall, String goodsNo)
	{

		// goodsNo is inserted as a path segment without encoding, between contents/ and the
		// recommendations suffix.
		String CMD = BASE_URL + "contents/" + goodsNo + CMD_CONTENTS_RECOMMENDATIONS;
		requestGet(0, apiCall, CMD);

	}

	/**
	 * 내 프로필 업데이트 하기 (Setup 프로필 설정에서 사용)
	 */
	public static void updateProfile(ApiCallback apiCall, String thumbnailName, String bgImageName, String fontColor, String nickName, String emailId, String emailDescription,
									 String pyeong, String location, ArrayList<String> styleString, String marketingPush, String personalPush, String changePassword, String curPassword) throws JSONException{

		// Shares CMD_PROFILE_UPDATE with updatePushSettings and requestPasswordUpdate.
		String endpoint = BASE_URL + CMD_PROFILE_UPDATE;

		CryptoHelper cry = new CryptoHelper();
		String sessionKey = cry.getSessionKey();

		// Each password is hashed only when non-empty, so an empty field stays empty and a null
		// one stays null.
		if (changePassword != null && changePassword.length() > 0) {
			changePassword = CryptoHelper.sha256Hex(changePassword);
		}
		if (curPassword != null && curPassword.length() > 0) {
			curPassword = CryptoHelper.sha256Hex(curPassword);
		}

		String stylelistString = "";
		stylelistString = stylelistString + "[";
		if(styleString != null && styleString.size() > 0) {
			for(int i = 0; i < styleString.size(); i ++) {
				if(i == 0) {
					stylelistString = stylelistString + "\"";
				} else {
					stylelistString = stylelistString + ",\"";
				}
				stylelistString = stylelistString + styleString.get(i) + "\"";
			}
		}
		stylelistString = stylelistString + "]";

		String plain_s = "";
		String plain_b = "";

		stylelistString = P_STYLELIST + "\":" + stylelistString + ",\"";

		plain_b = "{\"" + P_THUMBIMAGEFILENAME + "\":\"" + thumbnailName + "\",\"" + P_BACKGROUNDIMAGEFILENAME
		+ "\":\"" + bgImageName + "\",\"" + P_COLOR + "\":\"" + fontColor + "\",\"" + P_NICKNAME
				+ "\":\"" + nickName + "\",\"" + P_EMAIL + "\":\"" + emailId + "\",\"" + P_DESCRIPTION
				+ "\":\"" + emailDescription + "\",\"" + P_PYEONG + "\":\"" + pyeong + "\",\"" + P_PLACE
				+ "\":\"" + location + "\",\"" + P_MARKETINGPUSHYN + "\":\"" + marketingPush + "\",\""
				+ P_PERSONALPUSHYN + "\":\"" + personalPush + "\",\"" + P_CURPASSWORD + "\":\"" + curPassword
				+ "\",\"" + stylelistString + P_PASSWORD + "\":\"" + changePassword + "\"}";

		plain_s = "{\"svc\":\"HOUSE_APP\",\"key\":\"" + sessionKey + "\"}";

		String sRsa = cry.encryptRsa(plain_s);

		// Profile fields go into a JSONObject; put removes any field whose value is null, so such
		// fields are simply absent.
		JSONObject b = new JSONObject();
		b.put(P_THUMBIMAGEFILENAME, thumbnailName);
		b.put(P_BACKGROUNDIMAGEFILENAME, bgImageName);
		b.put(P_COLOR, fontColor);
		b.put(P_NICKNAME, nickName);
		b.put(P_EMAIL, emailId);
		b.put(P_DESCRIPTION, emailDescription);
		b.put(P_PYEONG, pyeong);
		b.put(P_PLACE, location);
		b.put(P_MARKETINGPUSHYN, marketingPush);
		b.put(P_PERSONALPUSHYN, personalPush);
		b.put(P_CURPASSWORD, curPassword);
		b.put(P_PASSWORD, changePassword);

		// encryptAes runs on b before s and b are added to it, so the ciphertext covers only the
		// profile fields, and the posted object holds those fields next to the two new keys.
		String bAes = cry.encryptAes(b.toString());

		b.put("s", sRsa);
		b.put("b", bAes);

		requestPostJson(0, apiCall, endpoint, b);

	}

	/**
	 * 푸시 수신 설정 업데이트
	 */
	public static void updatePushSettings(ApiCallback apiCall, String marketingPushYn, String personalPushYn, String nightPushYn) throws JSONException
	{
		String endpoint = BASE_URL + CMD_PROFILE_UPDATE;
		CryptoHelper cry = new CryptoHelper();
		String sessionKey = cry.getSessionKey();

		JSONObject b = new JSONObject();
		b.put(P_MARKETINGPUSHYN, marketingPushYn);
		b.put(P_PERSONALPUSHYN, personalPushYn);
		// nightPushYn is written as a literal key because no P_ constant holds it.
		b.put("nightPushYn", nightPushYn);

		JSONObject plain_s = new JSONObject();
		plain_s.put("svc", SVC);
		plain_s.put("key", sessionKey);
		String bAes = cry.encryptAes(b.toString());
		String sRsa = cry.encryptRsa(plain_s.toString());

		JSONObject s = new JSONObject();
		s.put("s", sRsa);
		s.put("b", bAes);

		requestPostJson(0, apiCall, endpoint, s);
	}

	/**
	 * 비밀번호 설정하기
	 */
	public static void requestPasswordUpdate(ApiCallback apicall, String changePassword, String currentPassword) throws JSONException
	{
		String endpoint = BASE_URL + CMD_PROFILE_UPDATE;
		CryptoHelper cry = new CryptoHelper();
		String sessionKey = cry.getSessionKey();

		// A non-empty new password is hashed; an empty or null one passes through and becomes an
		// empty string or the text null in the body.
		String pw = changePassword != null && changePassword.length() > 0 ? CryptoHelper.sha256Hex(changePassword) : changePassword;
		// The current password follows the same rule before both values are escaped into the
		// hand-built body.
		String plain_b = "{\"curPassword\":\""
				+ escapeJson(currentPassword != null && currentPassword.length() > 0 ? CryptoHelper.sha256Hex(currentPassword) : currentPassword)
				+ "\",\"password\":\"" + escapeJson(pw) + "\"}";
		String plain_s = "{\"svc\":\"HOUSE_APP\",\"key\":\"" + sessionKey + "\"}";

		String bAes = cry.encryptAes(plain_b);
		String sRsa = cry.encryptRsa(plain_s);

		JSONObject s = new JSONObject();
		s.put("s", sRsa);
		s.put("b", bAes);

		requestPostJson(0, apicall, endpoint, s);
	}

	/**
	 * 유저 프로필 이미지 업로드하기
	 */
	public static void uploadProfileImage(ApiCallback apiCall, String filename)
	{
		String CMD = BASE_URL + CMD_PROFILE_IMAGE;
		// UploadTask performs the upload, so this path bypasses the connectivity check and token
		// lookup that the request helpers do.
		new UploadTask(apiCall, CMD, filename, "").execute();
	}

	/**
	 * 컨텐츠 이미지 업로드하기
	 */
	public static void uploadContentImage(ApiCallback apiCall, String filename)
	{
		String CMD = BASE_URL + CMD_UPLOAD_IMAGE;
		// Same upload flow as uploadProfileImage, aimed at the content image path.
		new UploadTask(apiCall, CMD, filename, "").execute();
	}

	/**
	 * 컨텐츠의 리액션 리스트 가져오기
	 */
	public static void getReactions(ApiCallback apiCall, String mSeq, String cSeq, int pageSize)
	{
		String CMD = BASE_URL + CMD_CONTENTS_REACTIONS;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_CSEQ, cSeq);
		pm.put(P_MSEQ, mSeq);
		// The int argument is sent as the page index p, with c at PAGESIZE_REPLY.
		pm.put(P_P, Integer.toString(pageSize));
		pm.put(P_C, Integer.toString(PAGESIZE_REPLY));
		Logger2.logDebug("requestReactions", pm.toString());
		Logger2.logTrace("url : " + CMD);
		Logger2.logTrace("b : " + pm.toString());

		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 콘텐츠 디테일 정보 요청
	 */
	public static void requestContentsDetail(ApiCallback apicall, String cSeq, String mSeq, String from) throws JSONException
	{
		String endpoint = BASE_URL + CMD_CRYPTO_CONTENTS_DETAIL;
		CryptoHelper cry = new CryptoHelper();
		String sessionKey = cry.getSessionKey();

		// Hand-built and escaped body: cSeq 4, from list and mSeq 9 give
		// {"cSeq":"4","from":"list","mSeq":"9"}.
		String plain_b = "{\"cSeq\":\"" + escapeJson(cSeq) + "\",\"from\":\"" + escapeJson(from) + "\",\"mSeq\":\"" + escapeJson(mSeq) + "\"}";
		String plain_s = "{\"svc\":\"HOUSE_APP\",\"key\":\"" + sessionKey + "\"}";

		String bAes = cry.encryptAes(plain_b);
		String sRsa = cry.encryptRsa(plain_s);

		JSONObject s = new JSONObject();
		s.put("s", sRsa);
		s.put("b", bAes);

		Logger2.logTrace("url : " + endpoint);
		Logger2.logTrace("requestContentsDetail b : " + plain_b);
		Logger2.logTrace("bAes : " + bAes);
		Logger2.logTrace("sRsa : " + sRsa);

		requestPostJson(0, apicall, endpoint, s);
	}

	/**
	 * 컨텐츠 댓글 리스트 가져오기
	 */
	public static void getReplyList(ApiCallback apiCall, String cSeq, int page)
	{
		String CMD = BASE_URL + CMD_REPLY_LIST;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_CSEQ, cSeq);
		// page is sent as p with c fixed at 20.
		pm.put(P_P, Integer.toString(page));
		pm.put(P_C, Integer.toString(PAGESIZE_REPLY));

		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 컨텐츠 댓글 작성하기
	 */
	public static void writeReply(ApiCallback apiCall, String cSeq, String mSeq, String parentId, String subParentId, JSONObject body) throws JSONException
	{
		String endpoint = BASE_URL + CMD_WRITE_REPLY;
		// Writes into the caller's JSONObject in place, so cSeq, mSeq and any parent IDs stay on
		// that object after the call and carry over if it is reused.
		body.put(P_CSEQ, cSeq);
		body.put(P_MSEQ, mSeq);
		// TextUtils.isEmpty is true for null and empty, so parent IDs are added only when present
		// and a top-level reply sends neither.
		if (!TextUtils.isEmpty(parentId)) {
			body.put(P_PARENTID, parentId);
		}
		if (!TextUtils.isEmpty(subParentId)) {
			body.put(P_SUBPARENTID, subParentId);
		}
		Logger2.logDebug("전달값 확인", " : " + body.toString());
		// Sent as plain JSON without the encrypted envelope.
		requestPostJson(0, apiCall, endpoint, body);
	}

	/**
	 * 컨텐츠 댓글 수정하기
	 */
	public static void updateReply(ApiCallback apiCall, String oid, JSONObject body) throws JSONException
	{
		String endpoint = BASE_URL + CMD_UPDATE_REPLY;
		// Adds oid to the caller's object in place and sends it without encryption.
		body.put(P_OID, oid);
		requestPostJson(0, apiCall, endpoint, body);
	}

	/**
	 * 컨텐츠 댓글 삭제하기
	 */
	public static void deleteReply(ApiCallback apiCall, String oid) throws JSONException
	{
		String endpoint = BASE_URL + CMD_CRYPTO_DELETE_REPLY;
		CryptoHelper cry = new CryptoHelper();
		String sessionKey = cry.getSessionKey();

		// The body is just the escaped reply oid, so oid 12 gives {"oid":"12"}.
		String plain_b = "{\"oid\":\"" + escapeJson(oid) + "\"}";
		String plain_s = "{\"svc\":\"HOUSE_APP\",\"key\":\"" + sessionKey + "\"}";
		String[] bKeys = {P_OID};
		String[] bValues = {oid};
		String[] sKeys = {"svc", "key"};
		String[] sValues = {SVC, sessionKey};
		String built_b = buildJsonObject(bKeys, bValues).toString();
		String built_s = buildJsonObject(sKeys, sValues).toString();
		String bAes = cry.encryptAes(plain_b);
		String sRsa = cry.encryptRsa(plain_s);

		Logger2.logTrace("url : " + endpoint);
		Logger2.logTrace("77777  b : " + plain_b);
		Logger2.logTrace("77777 bb : " + built_b);
		Logger2.logTrace("bAes : " + bAes);
		Logger2.logTrace("sRsa : " + sRsa);

		JSONObject s = new JSONObject();
		s.put("s", sRsa);
		s.put("b", bAes);

		requestPostJson(0, apiCall, endpoint, s);
	}

	/**
	 * 컨텐츠 멘션 검색
	 */
	public static void getMentions(ApiCallback apiCall, String mSeq, String cSeq, String keyword)
	{
		String CMD = BASE_URL + CMD_CONTENTS_MENTION;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		pm.put(P_CSEQ, cSeq);
		pm.put(P_KEYWORD, keyword);

		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 뉴스 멘션 검색
	 */
	public static void getNewsMentions(ApiCallback apiCall, String mSeq, String ncSeq, String keyword)
	{
		String CMD = BASE_URL + CMD_CONTENTS_MENTION_NEWS;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		// Same fields as getMentions, keyed by the news sequence ncSeq instead of cSeq.
		pm.put(P_NCSEQ, ncSeq);
		pm.put(P_KEYWORD, keyword);

		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 뉴스 버튼 클릭 수 집계
	 */
	public static void countNewsButtonClick(ApiCallback apiCall, String ncSeq)
	{
		String CMD = BASE_URL + CMD_NEW_BUTTONCLICKCOUNT;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_NCSEQ, ncSeq);
		// osType is the literal android here, not the APPTYPE_ANDROID marker.
		pm.put(P_OSTYPE, "android");

		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 뉴스 댓글 삭제하기
	 */
	public static void deleteNewsReply(ApiCallback apiCall, String oid)
	{
		String CMD = BASE_URL + CMD_NEWS_DELETE_REPLY;
		Map<String, String> pm = new HashMap<String, String>();
		// Only oid goes into the form; requestPost also passes the session token.
		pm.put(P_OID, oid);

		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 뉴스 댓글 리스트 가져오기
	 */
	public static void getNewsReplies(ApiCallback apiCall, String ncSeq, int page)
	{
		String CMD = BASE_URL + CMD_NEWS_REPLY_LIST;
		Map<String, String> pm = new HashMap<String, String>();
		// Same paging as getReplyList, keyed by ncSeq.
		pm.put(P_C, Integer.toString(PAGESIZE_REPLY));
		pm.put(P_P, Integer.toString(page));
		pm.put(P_NCSEQ, ncSeq);

		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 뉴스 리포트하기
	 */
	public static void reportNews(ApiCallback apiCall, String ncSeq, String mSeq, String oid)
	{
		String CMD = BASE_URL + CMD_NEWS_REPORT;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_NCSEQ, ncSeq);
		pm.put(P_MSEQ, mSeq);
		// The report reason goes under oid, as in reportContents.
		pm.put(P_OID, oid);

		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 뉴스 댓글 수정하기
	 */
	public static void updateNewsReply(ApiCallback apiCall, String oid, JSONObject body) throws JSONException
	{
		String endpoint = BASE_URL + CMD_NEWS_UPDATE_REPLY;
		// Adds oid to the caller's object in place, so the object keeps it after the call.
		body.put(P_OID, oid);
		Logger2.logTrace("url : " + endpoint);
		Logger2.logTrace("b : " + body.toString());
		requestPostJson(0, apiCall, endpoint, body);
	}

	/**
	 * 뉴스 댓글 작성하기
	 */
	public static void writeNewsReply(ApiCallback apiCall, String ncSeq, String mSeq, JSONObject body) throws JSONException
	{
		String endpoint = BASE_URL + CMD_NEWS_WRITE_REPLY;
		// Adds ncSeq and mSeq to the caller's object in place; they stay on it after the call.
		body.put(P_NCSEQ, ncSeq);
		body.put(P_MSEQ, mSeq);
		Logger2.logTrace("url : " + endpoint);
		Logger2.logTrace("b : " + body.toString());
		requestPostJson(0, apiCall, endpoint, body);
	}

	/**
	 * 픽 컨텐츠 리스트 가져오기
	 */
	public static void getPickContents(ApiCallback apiCall, String randomType, int page)
	{
		String CMD = BASE_URL + CMD_CONTENTS_PICK;
		Map<String, String> pm = new HashMap<String, String>();
		// page as p, c fixed at 20, plus randomType as given.
		pm.put(P_P, Integer.toString(page));
		pm.put(P_C, Integer.toString(PAGESIZE_REPLY));
		pm.put(P_RANDOMTYPE, randomType);

		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 오늘의 픽 리스트 가져오기
	 */
	public static void getTodaysPicks(ApiCallback apiCall, String mSeq, int page, int pageSize, String lastSeq)
	{
		String CMD = BASE_URL + CMD_CONTENTS_PICK_TODAYSLIST;
		Map<String, String> pm = new HashMap<String, String>();
		// Unlike most list calls here, the caller chooses the page size c.
		pm.put(P_P, String.valueOf(page));
		pm.put(P_C, String.valueOf(pageSize));
		pm.put(P_MSEQ, mSeq);
		pm.put(P_LASTSEQ, lastSeq);

		requestPost(0, apiCall, CMD, pm);
	}

	/**
	 * 스크랩 리스트 가져오기
	 */
	public static void getScrapList(ApiCallback apiCall, String userSeq, String tmSeq, int pageSize)
	{

		String CMD = BASE_URL + CMD_SCRAP_LIST;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, userSeq);
		pm.put(P_TMSEQ, tmSeq);
		// The int argument goes out as p with c of 20.
		pm.put(P_P, Integer.toString(pageSize));
		pm.put(P_C, Integer.toString(PAGESIZE_REPLY));

		requestPost(0, apiCall, CMD, pm);

	}

	/**
	 * 콘텐츠 수정요청
	 */
	public static void requestContentsModify(ApiCallback apicall, String cSeq, String mSeq, String content, String categoryId, String pyeong, String space,
											 ArrayList<ItemPost> itemPostList, ArrayList<String> itemDetailTexts, String type, ArrayList<String> styleList,
											 String place, OrderItem orderItem, String star) throws JSONException
	{
		String endpoint = BASE_URL + CMD_CRYPTO_MODIFY_CONTENTS;
		CryptoHelper cry = new CryptoHelper();
		String sessionKey = cry.getSessionKey();

		// Passes the real cSeq and an empty ncSeq, so the body carries the cSeq key and ncSeq is
		// sent as an empty string.
		String plain_b = buildContentJson(cSeq, mSeq, content, categoryId, pyeong, space, itemPostList, "", itemDetailTexts, type, styleList, place, orderItem, star);
		String plain_s = "{\"svc\":\"HOUSE_APP\",\"key\":\"" + sessionKey + "\"}";

		String bAes = cry.encryptAes(plain_b);
		String sRsa = cry.encryptRsa(plain_s);

		JSONObject s = new JSONObject();
		s.put("s", sRsa);
		s.put("b", bAes);

		Logger2.logTrace("url : " + endpoint);
		Logger2.logTrace("b : " + plain_b);
		Logger2.logTrace("bAes : " + bAes);
		Logger2.logTrace("sRsa : " + sRsa);

		requestPostJson(0, apicall, endpoint, s);
	}

	/**
	 * 콘텐츠 삭제 요청
	 */
	public static void requestContentsRemove(ApiCallback apicall, String cSeq) throws JSONException
	{
		String endpoint = BASE_URL + CMD_CRYPTO_REMOVE_CONTENTS;
		CryptoHelper cry = new CryptoHelper();
		String sessionKey = cry.getSessionKey();

		// The body is only the escaped content sequence.
		String plain_b = "{\"cSeq\":\"" + escapeJson(cSeq) + "\"}";
		String plain_s = "{\"svc\":\"HOUSE_APP\",\"key\":\"" + sessionKey + "\"}";

		String bAes = cry.encryptAes(plain_b);
		String sRsa = cry.encryptRsa(plain_s);

		JSONObject s = new JSONObject();
		s.put("s", sRsa);
		s.put("b", bAes);

		Logger2.logTrace("url : " + endpoint);
		Logger2.logTrace("b : " + plain_b);
		Logger2.logTrace("bAes : " + bAes);
		Logger2.logTrace("sRsa : " + sRsa);

		requestPostJson(0, apicall, endpoint, s);
	}

	/**
	 * 콘텐츠 작성 요청
	 */
	public static void requestContentsWrite(ApiCallback apicall, String mSeq, String content, String categoryId, String pyeong, String space,
											ArrayList<ItemPost> itemPostList, String ncSeq, ArrayList<String> itemDetailTexts, String type,
											ArrayList<String> styleList, String place, OrderItem orderItem, String star) throws JSONException
	{
		String endpoint = BASE_URL + CMD_CRYPTO_UPLOAD_CONTENTS;
		CryptoHelper cry = new CryptoHelper();
		String sessionKey = cry.getSessionKey();

		// Passes an empty cSeq, so buildContentJson leaves the cSeq key out, and forwards ncSeq as
		// given.
		String plain_b = buildContentJson("", mSeq, content, categoryId, pyeong, space, itemPostList, ncSeq, itemDetailTexts, type, styleList, place, orderItem, star);
		String plain_s = "{\"svc\":\"HOUSE_APP\",\"key\":\"" + sessionKey + "\"}";

		String bAes = cry.encryptAes(plain_b);
		String sRsa = cry.encryptRsa(plain_s);

		JSONObject s = new JSONObject();
		s.put("s", sRsa);
		s.put("b", bAes);

		Logger2.logTrace("url : " + endpoint);
		Logger2.logTrace("b : " + plain_b);
		Logger2.logTrace("bAes : " + bAes);
		Logger2.logTrace("sRsa : " + sRsa);

		requestPostJson(0, apicall, endpoint, s);
	}

	/**
	 * 컨텐츠 작성 및 수정에 대한 JSON 문자열 생성 메소드
	 */
	public static String buildContentJson(String cSeq, String mSeq, String content, String categoryId, String pyeong, String space,
										  ArrayList<ItemPost> itemPostList, String ncSeq, ArrayList<String> itemDetailTexts,
										  String type, ArrayList<String> styleList, String place, OrderItem orderItem, String star)
	{

		// The JSON is built by hand: each fragment ends with a comma and an opening quote, so the
		// next fragment starts with its bare key name; that chain must stay unbroken, and
		// imageList comes last so its fragment can close the object with }.
		String str_ContentsBody = escapeJson(content);
		Logger2.logDebug("content", str_ContentsBody);
		String jsonData;
		// cSeq is written only when non-empty, which is how requestContentsWrite omits it by
		// passing an empty string.
		if(cSeq != null && cSeq.length() > 0) {
			jsonData = "{\"cSeq\":\"" + escapeJson(cSeq) + "\",\"";
		} else {
			jsonData = "{\"";
		}
		jsonData += "mSeq\":\""+escapeJson(mSeq)+"\",\"";
		jsonData += "content\":\""+str_ContentsBody+"\",\"";

		jsonData += "categoryId\":\""+escapeJson(categoryId)+"\",\"";
		// pyeong, space and place are skipped when null or empty; mSeq, content, categoryId and
		// type are always written, with null becoming the text null.
		if(!TextUtils.isEmpty(pyeong)){
			jsonData += "pyeong\":\""+escapeJson(pyeong)+"\",\"";
		}
		if (!TextUtils.isEmpty(space)) {
			jsonData += "space\":\""+escapeJson(space)+"\",\"";
		}
		jsonData += "type\":\""+escapeJson(type)+"\",\"";

		if(!TextUtils.isEmpty(place)) {
			jsonData += "place\":\"" + escapeJson(place)+"\",\"";
		}
		// Builds an array of escaped strings, so styles A and B give ["A","B"]; the key is left
		// out when the list is null or empty.
		if(styleList != null && styleList.size() > 0) {
			String tempStyleString = "";
			tempStyleString = tempStyleString + "[";
			for(int styleIndex = 0; styleIndex < styleList.size(); styleIndex ++) {
				if(styleIndex == 0) {
					tempStyleString = tempStyleString + "\"";
				} else {
					tempStyleString = tempStyleString + ",\"";
				}
				tempStyleString = tempStyleString + escapeJson(styleList.get(styleIndex)) + "\"";
			}
			tempStyleString = tempStyleString + "]";

			jsonData += "styleList\":" + tempStyleString + ",\"";
		}
		if(styleList != null && styleList.size() > 0) {
			Logger2.logDebug("styleListCode", styleList.toString());
		}
		String jsonData_2="";
		// Each image needs a text in itemDetailTexts at the same index; a shorter list throws
		// IndexOutOfBoundsException.
		if(itemPostList != null && itemPostList.size() > 0) {
			jsonData_2 = "[";
			for (int imageIndex = 0; imageIndex < itemPostList.size(); imageIndex++) {
				ItemPost item = itemPostList.get(imageIndex);
				String postDetailText = escapeJson(itemDetailTexts.get(imageIndex));
				jsonData_2 += "{\"";
				jsonData_2+="filename\":\""+escapeJson(item.getImageNm())+"\",\"";
				int no = imageIndex+1;
				// sort is the 1-based position in the list, sent as a string, so the second image
				// gets "2".
				jsonData_2 +=  "sort\":\""+no+"\",\"";
				// escapeJson passes these through String.valueOf, so numeric sizes become quoted
				// strings such as "640".
				jsonData_2 +=  "width\":\""+escapeJson(item.getWidth())+"\",\"";
				jsonData_2 +=  "height\":\""+escapeJson(item.getHeight())+"\",\"";
				jsonData_2 +=  "imageSeq\":\""+escapeJson(item.getImageSeq())+"\",\"";
				jsonData_2 +=  "content\":\""+postDetailText+"\",\"";

				String tagValues = "";
				tagValues = tagValues + "[";
				// An image without tags gets an empty tagList [].
				if(item.getTags() != null && item.getTags().size() > 0) {
					for (int tagIndex = 0; tagIndex < item.getTags().size(); tagIndex++) {
						ImageTag tag = item.getTags().get(tagIndex);
						tagValues = tagValues + "{\"";
						tagValues = tagValues + "colorBg\":\"" + escapeJson(tag.colorBg) + "\",\"";
						tagValues = tagValues + "colorText\":\"" + escapeJson(tag.colorText) + "\",\"";
						tagValues = tagValues + "labelX\":\"" + escapeJson(tag.labelX) + "\",\"";
						tagValues = tagValues + "labelY\":\"" + escapeJson(tag.labelY) + "\",\"";
						tagValues = tagValues + "linkUrl\":\"" + escapeJson(tag.linkUrl) + "\",\"";
						tagValues = tagValues + "pointX\":\"" + escapeJson(tag.pointX) + "\",\"";
						tagValues = tagValues + "pointY\":\"" + escapeJson(tag.pointY) + "\",\"";
						int tagNo = tagIndex + 1;
						// Tag sort restarts at 1 for each image and counts that image's tags in
						// order.
						tagValues = tagValues + "sort\":\"" + tagNo + "\",\"";
						tagValues = tagValues + "mapid\":\"" + escapeJson(tag.mapid) + "\",\"";
						tagValues = tagValues + "pmappedYn\":\"" + escapeJson(tag.pmappedYn) + "\",\"";
						tagValues = tagValues + "tSeq\":\"" + escapeJson(tag.tSeq) + "\",\"";
						tagValues = tagValues + "goodsNo\":\"" + escapeJson(tag.goodsNo) + "\",\"";
						// tagText is the last tag field, so it closes with a quote and } instead
						// of continuing the comma chain.
						tagValues = tagValues + "tagText\":\"" + escapeJson(tag.tagText);
						tagValues = tagValues + "\"}";

						// Commas go only between tags, and further down only between images, never
						// after the last one.
						if(tagIndex + 1 < item.getTags().size()) {
							tagValues = tagValues + ",";
						}
					}
				}
				tagValues = tagValues + "]";

				jsonData_2 += "tagList\":"+ tagValues+"}";
				Logger2.logTrace("tagValuse : " + tagValues);
				if(imageIndex < itemPostList.size() - 1){
					jsonData_2 += ",";
				}
			}
			jsonData_2 += "]";
		}
		//구매정보
		if(orderItem != null) {
			// Purchase fields are added only when an orderItem is given, and reviewYn is then
			// always Y.
			jsonData += "ordNo\":\"" + escapeJson(orderItem.ordNo) + "\",\"";
			jsonData += "reviewYn\":\"" + "Y" + "\",\"";
			jsonData += "goodsNm\":\"" + escapeJson(orderItem.goodsNm) + "\",\"";
			jsonData += "goodsNo\":\"" + escapeJson(orderItem.goodsNo) + "\",\"";
			jsonData += "shopNo\":\"" + escapeJson(orderItem.shopNo) + "\",\"";
			jsonData += "amount\":\"" + escapeJson(orderItem.amount) + "\",\"";
		}

		// star is written only when non-empty.
		if(star != null && star.length() > 0) {
			jsonData += "star\":\"" + escapeJson(star) + "\",\"";
		}

		// ncSeq is always written; the empty string from requestContentsModify gives "ncSeq":"".
		jsonData += "ncSeq\":\""+escapeJson(ncSeq)+"\",\"";

		// For one untagged image a.jpg of 640 by 480 with image sequence 7 and text hi, the body
		// ends with
		// "imageList":[{"filename":"a.jpg","sort":"1","width":"640","height":"480","imageSeq":"7","content":"hi","tagList":[]}]}.
		jsonData += "imageList\":"+jsonData_2+"}";

		return jsonData;
	}

	/**
	 * 컨텐츠 공유 로그 전송
	 */
	public static void sendShareTrackingData(ApiCallback apis, String userId, String type, String seq, String serviceType){
		String CMD = BASE_URL + CMD_SHARE_TRACKING;
		Map<String, String> pm = new HashMap<String, String>();
		type.equalsIgnoreCase("S");
		// type, mSeq, seq and serviceType are all sent as given.
		pm.put(P_TYPE, type);
		pm.put(P_MSEQ, userId);
		pm.put(P_SEQ, seq);
		pm.put(P_SERVICETYPE, serviceType);
		requestPost(0, apis, CMD, pm);
	}

	/**
	 * 탭 추적 로그 전송 (var1, var2는 값이 있을 때만 전송)
	 */
	public static void sendAdTrackingData(ApiCallback apis, String userId, String inpath, String var1, String var2)
	{
		String CMD = BASE_URL + CMD_TRACKING_TAP;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, userId);
		pm.put(P_INPATH, inpath);
		// var1 and var2 are added only when non-null and non-empty, so an empty value leaves its
		// key out rather than sending it blank.
		if(var1 != null && !var1.equals("")) {
			pm.put(P_VAR1, var1);
		}
		if(var2 != null && !var2.equals("")) {
			pm.put(P_VAR2, var2);
		}
		requestPost(0, apis, CMD, pm);
	}

	/**
	 * inpath "bs01" 탭 로그 전송
	 */
	public static void sendTapLogBs01(ApiCallback apis, String mSeq, String var1)
	{
		String CMD = BASE_URL + CMD_TRACKING_TAP;
		Map<String, String> pm = new HashMap<String, String>();
		// inpath is fixed to bs01, and var1 is sent even when it is empty.
		pm.put(P_INPATH, "bs01");
		pm.put(P_MSEQ, mSeq);
		pm.put(P_VAR1, var1);
		requestPost(0, apis, CMD, pm);
	}

	/**
	 * inpath "pup01" 탭 로그 전송
	 */
	public static void sendTapLogPup01(ApiCallback apis, String mSeq, String var1)
	{
		String CMD = BASE_URL + CMD_TRACKING_TAP;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		// mnNo is always sent as an empty string, with inpath fixed to pup01.
		pm.put(P_MNNO, "");
		pm.put(P_INPATH, "pup01");
		pm.put(P_VAR1, var1);
		requestPost(0, apis, CMD, pm);
	}

	/**
	 * mnNo를 포함한 탭 로그 전송
	 */
	public static void sendMenuTapLog(ApiCallback apis, String mSeq, String inpath, String mnNo)
	{
		String CMD = BASE_URL + CMD_TRACKING_TAP;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		pm.put(P_INPATH, inpath);
		// Unlike sendAdTrackingData, mnNo is always included and no var fields are sent.
		pm.put(P_MNNO, mnNo);
		requestPost(0, apis, CMD, pm);
	}

	/**
	 * 푸시 오픈 추적
	 *
	 * @param apis
	 * @param userId
	 * @param pushCode
	 * @param openYn
	 */
	public static void sendPushAdTrackingData(ApiCallback apis, String userId, String pushCode, String openYn)
	{
		String CMD = BASE_URL + CMD_TRACKING_PUSH;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, userId);         //mSeq
		// The push code goes under pushNo, with openYn beside it.
		pm.put(P_PUSHNO, pushCode);
		pm.put(P_OPENYN, openYn);    //푸시 오픈로그
		requestPost(0, apis, CMD, pm);
	}

	/**
	 * Posts mSeq, and var2 under the type key, to the save-click path through requestPost.
	 */
	public static void saveClick(ApiCallback apicall, String mSeq, String var2)
	{
		String CMD = BASE_URL + CMD_CONTENTS_SAVECLICK;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);     //user mSeq
		pm.put(P_TYPE, var2);
		requestPost(0, apicall, CMD, pm);
	}

	/**
	 * mnNo, pageCode를 포함한 탭 로그 전송
	 */
	public static void sendExtraAdTrackingTapData(ApiCallback apis, String mSeq,String inpath,String mnNo,   String pageCode, String var1)
	{
		String CMD = BASE_URL + CMD_TRACKING_TAP;
		Map<String, String> pm = new HashMap<String, String>();
		pm.put(P_MSEQ, mSeq);
		pm.put(P_INPATH, inpath);

		pm.put(P_MNNO, mnNo);
		// pageCode goes under P_PAGE_CODE, and var1 is sent even when empty, unlike
		// sendAdTrackingData.
		pm.put(P_PAGE_CODE, pageCode);

		pm.put(P_VAR1, var1);
		requestPost(0, apis, CMD, pm);
	}

}
