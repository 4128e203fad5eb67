/*
 * Every read and write goes through PrefUtils, and the JSON values all pass through putJson and
 * getJson with one shared Gson. A read of a missing, empty or unparsable value gives null. The
 * only exception is loadList(Context, String), which gives an empty list. Some methods are second
 * names for others under the same key, such as loadList and getSavedList, or saveArrayList and
 * putList. Callers may use either name of a pair, since both read or write the same stored string.
 */
package com.ixledor.interior.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixledor.interior.model.ItemPickGroup;
import com.ixledor.interior.model.ItemPickGroupDetail;
import com.ixledor.interior.model2.Comment;
import com.ixledor.interior.model2.HashTagItem;
import com.ixledor.interior.model2.Post;
import com.ixledor.interior.model2.VideoContent;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Keys of the drafts and flags kept in the preferences file of PrefUtils, and the reads and
 * writes of them. Lists and objects are stored as Gson JSON strings; a missing key reads as null.
 */
public class PrefKeys {

    /** Before/after drafts: a list of ItemPickGroup. */
    public static final String SAVE_WRITE_DATA = "save_write_data";
    /** The highest before/after draft number handed out, as a string. */
    public static final String SAVE_WRITE_DATA_NO = "save_write_data_no";
    /** Photo post drafts: a list of ItemPickGroupDetail. */
    public static final String SAVE_WRITE_DATA_PHOTO = "save_write_data_photo";
    public static final String SAVE_WRITE_DATA_NO_PHOTO = "save_write_data_no_photo";
    /** What the next post is written for ("review", "event", "Community", ...). */
    public static final String SAVE_WRITE_TYPE = "save_write_type";
    /** The newest item seen in each list, so a "new" mark can be shown. */
    public static final String SAVE_WRITE_REVIEW_F = "save_write_review_f";
    public static final String SAVE_WRITE_COMM_F = "save_write_comm_f";
    public static final String SAVE_WRITE_BA_F = "save_write_ba_f";
    public static final String SAVE_WRITES_NEWS_F = "save_writes_news_f";

    /**
     * This key differs from "detail_reply_draft", which AppConstants2 uses for its own reply
     * draft. A draft saved through one class is therefore not read back by the other.
     */
    private static final String KEY_REPLY_DRAFT = "reply_draft";
    private static final String KEY_VIDEO_CONTENT = "video_content_draft";
    private static final String KEY_HASH_TAGS = "video_hash_tags";
    private static final String KEY_HASH_TAG_TEXT = "video_hash_tag_text";

    /**
     * One Gson with default settings serves every JSON key here. That means field names in the
     * stored JSON follow the model classes' Java field names.
     */
    private static final Gson gson = new Gson();

    // ---------------------------------------------------------------- strings

    public static String getString(Context context, String key) {
        return PrefUtils.getString(context, key);
    }

    public static void putString(Context context, String key, String value) {
        PrefUtils.putString(context, key, value);
    }

    public static void remove(Context context, String key) {
        // Removes the key itself rather than storing an empty value. Afterwards getString and
        // getJson treat it as missing.
        PrefUtils.getPreferences(context).edit().remove(key).commit();
    }

    // ---------------------------------------------------------------- JSON values

    private static void putJson(Context context, String key, Object value) {
        // A null value is passed on to PrefUtils.putString as null rather than serialized as the
        // JSON text "null".
        putString(context, key, value == null ? null : gson.toJson(value));
    }

    /**
     * T is whatever the caller's Type describes, and nothing checks it against the stored JSON. A
     * stored empty string returns null before Gson runs. Malformed JSON under a key, for example
     * "[{", is logged with that key and also returns null, so callers cannot tell a corrupt draft
     * from no draft.
     */
    private static <T> T getJson(Context context, String key, Type type) {
        String json = getString(context, key);
        if (json == null || json.length() == 0) return null;
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "PrefKeys " + key + ".. e=" + e.getMessage());
            return null;
        }
    }

    // ---------------------------------------------------------------- photo post drafts

    public static ArrayList<ItemPickGroupDetail> getSavedList(String key, Context context) {
        // The anonymous TypeToken keeps the element type, so Gson builds ItemPickGroupDetail
        // objects rather than generic maps.
        return getJson(context, key, new TypeToken<ArrayList<ItemPickGroupDetail>>() {}.getType());
    }

    public static ArrayList<ItemPickGroupDetail> loadList(String key, Context context) {
        return getSavedList(key, context);
    }

    public static void saveList(ArrayList<ItemPickGroupDetail> list, String key, Context context) {
        putJson(context, key, list);
    }

    // ---------------------------------------------------------------- before/after drafts

    public static ArrayList<ItemPickGroup> getList(String key, Context context) {
        // This reads the same JSON shape as getSavedList but with ItemPickGroup elements. Reading
        // a key with the wrong method leaves fields of the other class unset.
        return getJson(context, key, new TypeToken<ArrayList<ItemPickGroup>>() {}.getType());
    }

    public static ArrayList<ItemPickGroup> loadArrayList(String key, Context context) {
        return getList(key, context);
    }

    public static void putList(ArrayList<ItemPickGroup> list, String key, Context context) {
        putJson(context, key, list);
    }

    public static void saveArrayList(ArrayList<ItemPickGroup> list, String key, Context context) {
        putList(list, key, context);
    }

    // ---------------------------------------------------------------- videos, replies, hashtags

    /** The changed-videos list; empty when none was saved yet (its reader adds to it). */
    public static ArrayList<Post> loadList(Context context, String key) {
        ArrayList<Post> list = getJson(context, key, new TypeToken<ArrayList<Post>>() {}.getType());
        // A missing or unreadable list comes back as a new empty list, not null. The empty list is
        // only stored once saveList is called with it.
        return list == null ? new ArrayList<>() : list;
    }

    public static void saveList(Context context, String key, ArrayList<Post> list) {
        putJson(context, key, list);
    }

    public static Comment getSavedReply(Context context) {
        // Comment.class is passed as the Type, so getJson returns a Comment or null.
        return getJson(context, KEY_REPLY_DRAFT, Comment.class);
    }

    public static void saveReply(Context context, Comment reply) {
        putJson(context, KEY_REPLY_DRAFT, reply);
    }

    public static VideoContent loadVideoContent(Context context) {
        return getJson(context, KEY_VIDEO_CONTENT, VideoContent.class);
    }

    public static void saveVideoContent(Context context, VideoContent content) {
        putJson(context, KEY_VIDEO_CONTENT, content);
    }

    public static void saveHashTags(Context context, ArrayList<HashTagItem> hashTags) {
        putJson(context, KEY_HASH_TAGS, hashTags);
    }

    public static String loadHashTagText(Context context) {
        // The hashtag text is a plain string, unlike the hashtag list, which saveHashTags stores
        // as JSON under a separate key.
        return getString(context, KEY_HASH_TAG_TEXT);
    }

    public static void saveHashTagText(Context context, String text) {
        putString(context, KEY_HASH_TAG_TEXT, text);
    }
}
