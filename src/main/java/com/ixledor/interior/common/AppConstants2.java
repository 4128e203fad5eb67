package com.ixledor.interior.common;

import android.content.Context;
import android.content.Intent;

import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.model.ItemPickGroupDetail;

import java.util.ArrayList;

/**
 * Codes and names of the post categories (the same as CategoryDialog, in display order), label
 * colours, draft keys and the addresses of the before/after and cart calls. The addresses hang off
 * the configurable base URLs (house.api.base, house.store.base).
 */
public class AppConstants2 {

    public static final String[] PYEONG_CODES = { "1001", "1002", "1003", "1004", "1005" };
    public static final String[] PYEONG_STRING = { "10평", "20평", "30평", "40평", "50평" };

    public static final String[] STYLELIST_CODES = { "1501", "1506", "1505", "1507", "1504", "1502", "1503", "1508", "1509" };
    public static final String[] STYLELIST_STRING = { "모던", "엔틱", "프로방스", "화이트", "내츄럴", "인더스트리", "스칸디나비", "빈티지", "기타" };

    /** Post subjects (the same as CategoryDialog). */
    public static final String[] SUBJECT_CODES = { "1612", "1613", "1614", "1615", "1616", "1617", "1618", "1619" };
    public static final String[] SUBJECT_STRING = { "인테리어diy", "리뷰", "일상", "수납정리팁", "키즈/아이방", "요리/플레이팅", "반려동물", "홈가드닝" };

    /** Housing types. */
    public static final String[] PLACE_CODES = { "1401", "1402", "1405", "1404", "1403", "1406" };
    public static final String[] PLACE_STRING = { "아파트", "오피스텔", "단독전원주택", "빌라연립", "원룸", "기타" };

    public static final String[] SPACE_CODES = { "1101", "1102", "1103", "1104", "1105", "1106", "1107", "1108",
            "1109", "1110", "1111", "1112" };
    public static final String[] SPACE_STRING = { "거실", "방/침실", "주방", "욕실", "발코니", "아이방", "서재", "드레스룸", "현관/복도",
            "원룸/복층", "기타", "전체공간" };

    public static final int[] COLOR_LABEL_BG = ColorConstants.COLOR_LABEL_BG;
    public static final int[] COLOR_LABEL_BG_STRING = ColorConstants.COLOR_LABEL_BG_STRING;
    public static final int[] COLOR_LABEL_BG_STRING_OLD = ColorConstants.COLOR_LABEL_BG_STRING_OLD;

    public static final String SAVE_WRITE_DATA_PHOTO = PrefKeys.SAVE_WRITE_DATA_PHOTO;
    public static final String SAVE_WRITE_TYPE = PrefKeys.SAVE_WRITE_TYPE;

    public static final String BEFORE_AFTER_LIST = HouseApi.BASE_URL + "beforeafter/list.do";
    public static final String BEFORE_AFTER_DETAIL_VIEW = HouseApi.BASE_URL + "beforeafter/detail.do";
    public static final String BEFORE_AFTER_WRITE_MAIN = HouseApi.BASE_URL + "beforeafter/write.do";
    public static final String BEFORE_AFTER_WRITE_IMAGE = HouseApi.BASE_URL + "beforeafter/imageUpload.do";
    public static final String GET_SUB_REVIEW_MENU_API = HouseApi.BASE_URL + "review/subMenu.do";
    public static final String ADD_CART_API = System.getProperty("house.store.base", "https://store.decorhub.example/") + "cart/goods.do";

    private static final String KEY_CONTENT_STATES = "content_states";
    private static final String KEY_REPLY_DRAFT = "detail_reply_draft";
    private static final String KEY_WATCH_LIST = "watch_list";
    private static final String KEY_BADGE_COUNT = "badge_count";

    private static final com.google.gson.Gson gson = new com.google.gson.Gson();

    public static String getValue(Context context, String key) { return PrefUtils.getString(context, key); }
    public static void setValue(Context context, String key, String value) { PrefUtils.putString(context, key, value); }
    public static void setString(Context context, String key, String value) { PrefUtils.putString(context, key, value); }

    /** Photo post drafts (see PrefKeys). */
    public static ArrayList<ItemPickGroupDetail> getList(String key, Context context) {
        return PrefKeys.getSavedList(key, context);
    }

    /** Like/scrap states of the details seen, kept as JSON so the lists can show them. */
    public static void saveContentStates(Context context, ArrayList<?> contentStates) {
        PrefUtils.putString(context, KEY_CONTENT_STATES, contentStates == null ? null : gson.toJson(contentStates));
    }

    public static void saveReplyDraft(Context context, Object reply) {
        PrefUtils.putString(context, KEY_REPLY_DRAFT, reply == null ? null : gson.toJson(reply));
    }

    /** The reply draft saveReplyDraft kept, or null when there is none. */
    public static com.ixledor.interior.model2.Comment loadReplyDraft(Context context) {
        String json = PrefUtils.getString(context, KEY_REPLY_DRAFT);
        if (json == null || json.length() == 0) {
            return null;
        }
        return gson.fromJson(json, com.ixledor.interior.model2.Comment.class);
    }

    public static void saveWatchList(Context context, ArrayList<?> watchList) {
        PrefUtils.putString(context, KEY_WATCH_LIST, watchList == null ? null : gson.toJson(watchList));
    }

    /** The videos' states as the player last saw them (saveWatchList), empty when none are kept. */
    public static ArrayList<com.ixledor.interior.data.ContentState> getWatchList(Context context) {
        return readStates(context, KEY_WATCH_LIST);
    }

    /** The posts' states as the detail screen last saw them (saveContentStates). */
    public static ArrayList<com.ixledor.interior.data.ContentState> getImageList(Context context) {
        return readStates(context, KEY_CONTENT_STATES);
    }

    private static ArrayList<com.ixledor.interior.data.ContentState> readStates(Context context, String key) {
        String json = PrefUtils.getString(context, key);
        ArrayList<com.ixledor.interior.data.ContentState> list = json == null || json.isEmpty() ? null
                : gson.fromJson(json, new com.google.gson.reflect.TypeToken<ArrayList<com.ixledor.interior.data.ContentState>>() {}.getType());
        return list != null ? list : new ArrayList<com.ixledor.interior.data.ContentState>();
    }

    /**
     * Keeps the unread count and hands it to launchers that take the common badge broadcast
     * (the ones that don't ignore it).
     */
    public static void updateBadgeCount(Context context, int count) {
        PrefUtils.putInt(context, KEY_BADGE_COUNT, count);
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", "com.ixledor.interior.activity.IntroActivity");
        context.sendBroadcast(intent);
    }
}
