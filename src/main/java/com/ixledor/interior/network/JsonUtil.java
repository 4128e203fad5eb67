/*
 * Reads values out of org.json objects, with getString as the base that every scalar reader goes
 * through, so null and missing-key handling sits in one place. getInt parses that text, getBoolean
 * matches it against a few true words, and the object and array getters return null instead of
 * throwing. The two parse methods map one server object onto a ContentItem or UserItem, field by
 * field, using these readers.
 */
package com.ixledor.interior.network;

import com.ixledor.interior.model.ContentItem;
import com.ixledor.interior.model.UserItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe readers of server answers for the legacy login and profile screens. A missing key, a
 * JSON null or a null object gives "" / 0 / false / null instead of an exception. Numbers sent as
 * strings ("12") are read as numbers, and "Y"/"true" as true.
 */
public class JsonUtil {

    public static String getString(JSONObject object, String key) {
        if (object == null || key == null || !object.has(key) || object.isNull(key)) {
            return "";
        }
        // optString turns a number value such as 12 into the text "12", which lets getInt read
        // numeric and string values alike.
        return object.optString(key, "");
    }

    public static int getInt(JSONObject object, String key) {
        return getInt(object, key, 0);
    }

    public static int getInt(JSONObject object, String key, int defaultValue) {
        String value = getString(object, key).trim();
        if (value.length() == 0) {
            return defaultValue;
        }
        try {
            // Parsing as a double accepts decimals, and the cast truncates toward zero: "12.7"
            // gives 12 and "-3.9" gives -3. Text such as "abc" falls back to defaultValue.
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int readInt(JSONObject object, String key) {
        return getInt(object, key, 0);
    }

    public static int optInt(JSONObject object, String key, int defaultValue) {
        return getInt(object, key, defaultValue);
    }

    public static int getIntOrDefault(JSONObject object, String key, int defaultValue) {
        return getInt(object, key, defaultValue);
    }

    public static boolean getBoolean(JSONObject object, String key) {
        String value = getString(object, key);
        // The match is case-insensitive for Y and true but exact for 1. So "y" and "TRUE" are
        // true, while "1.0", "N" and the empty string are false.
        return "Y".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public static JSONObject getJSONObject(JSONObject object, String key) {
        // Returns null when the value is missing or is not a JSON object.
        return object == null || key == null ? null : object.optJSONObject(key);
    }

    public static JSONObject getObject(JSONObject object, String key) {
        return getJSONObject(object, key);
    }

    public static JSONArray getJSONArray(JSONObject object, String key) {
        return object == null || key == null ? null : object.optJSONArray(key);
    }

    public static JSONArray getArray(JSONObject object, String key) {
        return getJSONArray(object, key);
    }

    /**
     * One post of a content or scrap list (cSeq, mSeq, nickname, contents, imageUrl, likeCount,
     * likeYn, ...). A scrap folder row carries sSeq and title instead.
     */
    public static ContentItem parseContentItem(JSONObject object) {
        ContentItem item = new ContentItem();
        item.cSeq = getString(object, "cSeq");
        // seq takes cSeq, or sSeq when cSeq is empty, so post rows and scrap folder rows share one
        // key. detailSeq below copies it.
        item.seq = item.cSeq.length() > 0 ? item.cSeq : getString(object, "sSeq");
        item.mSeq = getString(object, "mSeq");
        item.maSeq = getString(object, "maSeq");
        item.nickname = getString(object, "nickname");
        item.profileKey = getString(object, "color");
        item.profileUrl = getString(object, "thumbImageUrl");
        item.contentText = getString(object, "contents");
        item.title = getString(object, "title");
        item.contentTitle = item.title;
        item.imageUrl = getString(object, "imageUrl");
        item.imageWidth = getString(object, "width");
        item.imageHeight = getString(object, "height");
        // Counts pass through getInt, so "12" stays "12", a missing value becomes "0" and "3.5"
        // becomes "3". readCount below is copied as text instead.
        item.likeCount = Integer.toString(getInt(object, "likeCount"));
        item.likeYn = getString(object, "likeYn");
        // likeYn keeps the raw text and liked holds its boolean reading, so "Y" gives liked true.
        item.liked = getBoolean(object, "likeYn");
        item.replyCount = Integer.toString(getInt(object, "replyCount"));
        item.readCount = getString(object, "readCount");
        item.regDate = getString(object, "regDt");
        item.contentUrl = getString(object, "shareUrl");
        item.detailType = getString(object, "beforeAfterYn");
        item.detailSeq = item.seq;
        item.detailValue = getString(object, "from");
        return item;
    }

    /**
     * One member of a follower or following list.
     */
    public static UserItem parseUserItem(JSONObject object) {
        UserItem item = new UserItem();
        item.memberSeq = getString(object, "mSeq");
        // memberId and memberName are filled from mSeq and nickname, not from keys of their own.
        item.memberId = item.memberSeq;
        item.nickname = getString(object, "nickname");
        item.memberName = item.nickname;
        item.memberType = getString(object, "type");
        item.color = getString(object, "color");
        item.thumbUrl = getString(object, "thumbImageUrl");
        item.message = getString(object, "message");
        item.following = getBoolean(object, "followYn");
        return item;
    }
}
