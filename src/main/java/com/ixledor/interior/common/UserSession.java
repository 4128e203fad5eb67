/*
 * Keeps the signed-in member's data in preferences through PrefUtils, and gathers app-wide helpers
 * around it: text checks and formatting, label-to-code lookup for filters, image files in the
 * app's files dir, sharing, and web view error pages. saveMember fills the member keys from a
 * login or join answer. clearLoginInfo, clearSnsLoginInfo and clearUserInfo each empty a separate
 * group of those keys. The seq read by getMemberSeq also goes into both user-agent strings. The
 * instance from getInstance holds no fields, so all state is in preferences and the static lookup
 * maps.
 */
package com.ixledor.interior.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Toast;

import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.dialog.MessageDialog;
import com.ixledor.interior.model2.Comment;
import com.ixledor.interior.util.DateUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The signed-in member and small app-wide helpers. Member data lives in the preferences that
 * PrefUtils keeps ("member_mseq", "member_email", "member_nickname", "member_logined", ...); the
 * member sequence number is what the servers take as the member's id, token and "mseq" header.
 */
public class UserSession {

    /**
     * Preference keys shared by the readers, the save methods and the clear methods; a key renamed
     * in one place only makes the others read an unset value.
     */
    private static final String KEY_MSEQ = "member_mseq";
    private static final String KEY_EMAIL = "member_email";
    private static final String KEY_PASSWORD = "member_password";
    private static final String KEY_NICKNAME = "member_nickname";
    private static final String KEY_LOGINED = "member_logined";
    private static final String KEY_AUTO_LOGIN = "member_auto_login";
    private static final String KEY_THUMB = "member_thumb_image_url";
    private static final String KEY_BACKGROUND = "member_background_image_url";
    private static final String KEY_COLOR = "member_color";
    private static final String KEY_GENDER = "member_gender";
    private static final String KEY_GRADE = "member_grade";
    private static final String KEY_JOINTYPE = "last_jointype";
    private static final String KEY_EMAIL_LINKED = "member_email_linked";
    private static final String KEY_PRIVACY = "member_privacy_agreed";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_PUSH = "push_key";
    private static final String KEY_STOP_TIME = "app_stop_time";

    /**
     * Created when the class loads; it carries no fields of its own, so sharing it shares only the
     * preferences underneath.
     */
    private static final UserSession instance = new UserSession();

    public static UserSession getInstance() {
        return instance;
    }



    // ---------------------------------------------------------------- member ids

    public static String getMemberSeq(Context context) {
        // An unset seq reads as "", so callers can concatenate or compare it without a null check,
        // as the user-agent strings do.
        String mseq = PrefUtils.getString(context, KEY_MSEQ);
        return mseq == null ? "" : mseq;
    }

    /** The member seq its callers seal with CryptoHelper.encryptRsa for the web pages' mSeq header. */
    public static String getMemberSeqPayload(Context context) {
        // Returns the same plain seq as getMemberSeq, "" when signed out; the sealing is done by
        // the callers.
        return getMemberSeq(context);
    }

    public boolean isSameMember(String mSeq) {
        String mine = getMemberSeq(HouseApplication.mContext);
        // An empty or null mSeq is never the same member, even when no one is signed in and the
        // stored seq is also empty.
        return !TextUtils.isEmpty(mSeq) && mSeq.equals(mine);
    }

    public static String getNickname(Context context) {
        return PrefUtils.getString(context, KEY_NICKNAME);
    }

    public static String getProfileImageUrl(Context context) {
        return PrefUtils.getString(context, KEY_THUMB);
    }

    public static String getGender(Context context) {
        return PrefUtils.getString(context, KEY_GENDER);
    }

    public static String getGradeKey(Context context) {
        return PrefUtils.getString(context, KEY_GRADE);
    }

    public String getEmail(Context context) {
        return PrefUtils.getString(context, KEY_EMAIL);
    }

    public String getPassword(Context context) {
        return PrefUtils.getString(context, KEY_PASSWORD);
    }

    public String getLoginType(Context context) {
        // An unset join type reads as "", so the equalsIgnoreCase checks in isEmailLinked never
        // meet null.
        String type = PrefUtils.getString(context, KEY_JOINTYPE);
        return type == null ? "" : type;
    }

    public boolean isEmailLinked(Context context) {
        // True for an e-mail join type even when the linked flag was never stored, for example
        // after saveEmailAccount alone.
        return HouseApi.JOINTYPE_EMAIL.equalsIgnoreCase(getLoginType(context)) || PrefUtils.getBoolean(context, KEY_EMAIL_LINKED);
    }

    public boolean isPrivacyAgreed(Context context) {
        return PrefUtils.getBoolean(context, KEY_PRIVACY);
    }

    /** Marketing push consent as last saved from the profile ("Y"). */
    public boolean isMarketingEnabled(Context context) {
        // Reads the value saveProfile writes; anything but "Y", in any case, including unset,
        // reads false.
        return "Y".equalsIgnoreCase(PrefUtils.getString(context, "member_marketing_push"));
    }

    /** Push about the member's own posts as last saved from the profile ("Y"). */
    public boolean isMyPushEnabled(Context context) {
        return "Y".equalsIgnoreCase(PrefUtils.getString(context, "member_personal_push"));
    }

    public static String getProfileColor(Context context) {
        return PrefUtils.getString(context, KEY_COLOR);
    }

    public static void saveProfileColor(Context context, String color) {
        PrefUtils.putString(context, KEY_COLOR, color);
    }

    // ---------------------------------------------------------------- saving and clearing

    /**
     * Stores the "member" object of a login or join answer. Returns false, storing nothing, when
     * the object carries no mSeq.
     */
    public boolean saveMember(Context context, JSONObject member) {
        if (context == null || member == null) return false;
        // optString turns a JSON null into the text "null", hence the second check below; the seq
        // is stored before any other field.
        String mSeq = member.optString("mSeq", "");
        if (TextUtils.isEmpty(mSeq) || "null".equals(mSeq)) return false;
        PrefUtils.putString(context, KEY_MSEQ, mSeq);
        // Absent or JSON-null fields leave the value already stored, so a partial answer keeps the
        // rest of the profile.
        putIfPresent(context, member, "email", KEY_EMAIL);
        putIfPresent(context, member, "nickname", KEY_NICKNAME);
        putIfPresent(context, member, "thumbImageUrl", KEY_THUMB);
        putIfPresent(context, member, "backgroundImageUrl", KEY_BACKGROUND);
        putIfPresent(context, member, "color", KEY_COLOR);
        putIfPresent(context, member, "gender", KEY_GENDER);
        putIfPresent(context, member, "grade", KEY_GRADE);
        // An e-mail joinType can only set the linked flag, never clear it; an emailLinkYn handled
        // next, when present, overrides it either way.
        if (member.has("joinType")) {
            String joinType = member.optString("joinType", "");
            if (HouseApi.JOINTYPE_EMAIL.equalsIgnoreCase(joinType)) PrefUtils.putBoolean(context, KEY_EMAIL_LINKED, true);
        }
        if (member.has("emailLinkYn")) {
            PrefUtils.putBoolean(context, KEY_EMAIL_LINKED, "Y".equalsIgnoreCase(member.optString("emailLinkYn")));
        }
        if (member.has("privacyPolicy")) {
            String privacy = member.optString("privacyPolicy", "");
            // Both "Y" and "true" count as agreement, in any case; any other value stores false.
            PrefUtils.putBoolean(context, KEY_PRIVACY, "Y".equalsIgnoreCase(privacy) || "true".equalsIgnoreCase(privacy));
        }
        // The logged-in flag is set only on this success path, after the seq has been stored.
        PrefUtils.putBoolean(context, KEY_LOGINED, true);
        return true;
    }

    public boolean saveMemberInfo(Context context, JSONObject member) {
        return saveMember(context, member);
    }

    private static void putIfPresent(Context context, JSONObject member, String field, String key) {
        // Checking has and isNull skips both missing keys and explicit nulls, which optString
        // would otherwise store as text.
        if (member.has(field) && !member.isNull(field)) {
            PrefUtils.putString(context, key, member.optString(field, ""));
        }
    }

    /** Keeps an e-mail login so IntroActivity can sign in again on the next start. */
    public void saveEmailAccount(Context context, String email, String password) {
        PrefUtils.putString(context, KEY_EMAIL, email);
        PrefUtils.putString(context, KEY_PASSWORD, password);
        PrefUtils.putBoolean(context, KEY_AUTO_LOGIN, true);
        // Setting the join type to e-mail here makes isEmailLinked read true afterwards.
        PrefUtils.putString(context, KEY_JOINTYPE, HouseApi.JOINTYPE_EMAIL);
    }

    public void savePassword(Context context, String password) {
        PrefUtils.putString(context, KEY_PASSWORD, password);
    }

    public void saveProfile(Context context, String nickname, String thumbImageUrl, String backgroundImageUrl,
                            String color, String email, String pyeong, String place, String styleList,
                            String marketingPushYn, String personalPushYn) {
        // Every argument except email is written as given, null included; an empty or null email
        // keeps the stored one.
        PrefUtils.putString(context, KEY_NICKNAME, nickname);
        PrefUtils.putString(context, KEY_THUMB, thumbImageUrl);
        PrefUtils.putString(context, KEY_BACKGROUND, backgroundImageUrl);
        PrefUtils.putString(context, KEY_COLOR, color);
        if (!TextUtils.isEmpty(email)) PrefUtils.putString(context, KEY_EMAIL, email);
        PrefUtils.putString(context, "member_pyeong", pyeong);
        PrefUtils.putString(context, "member_place", place);
        PrefUtils.putString(context, "member_style_list", styleList);
        PrefUtils.putString(context, "member_marketing_push", marketingPushYn);
        PrefUtils.putString(context, "member_personal_push", personalPushYn);
    }

    /** Signs the member out: the id, the saved e-mail login and the logged-in flag go. */
    public void clearLoginInfo(Context context) {
        // The profile keys and the join type stay; clearUserInfo and clearSnsLoginInfo empty
        // those.
        PrefUtils.putString(context, KEY_MSEQ, null);
        PrefUtils.putString(context, KEY_PASSWORD, null);
        PrefUtils.putBoolean(context, KEY_AUTO_LOGIN, false);
        PrefUtils.putBoolean(context, KEY_LOGINED, false);
    }

    public void clearSnsLoginInfo(Context context) {
        // With the join type gone, getLoginType reads "" and isEmailLinked follows only the linked
        // flag, now false, until the next login.
        PrefUtils.putString(context, KEY_JOINTYPE, null);
        PrefUtils.putBoolean(context, KEY_EMAIL_LINKED, false);
    }

    public void clearUserInfo(Context context) {
        // Privacy agreement is reset with the profile; the member seq and the login flags are
        // untouched here.
        PrefUtils.putString(context, KEY_NICKNAME, null);
        PrefUtils.putString(context, KEY_EMAIL, null);
        PrefUtils.putString(context, KEY_THUMB, null);
        PrefUtils.putString(context, KEY_BACKGROUND, null);
        PrefUtils.putString(context, KEY_COLOR, null);
        PrefUtils.putString(context, KEY_GENDER, null);
        PrefUtils.putString(context, KEY_GRADE, null);
        PrefUtils.putBoolean(context, KEY_PRIVACY, false);
    }

    // ---------------------------------------------------------------- device and app

    /** The install's device id: the stored "uuid", else a new random one. */
    public static String getDeviceId(Context context) {
        String uuid = PrefUtils.getString(context, KEY_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    public static String getUuid() {
        // Unlike getDeviceId, never makes an id: an unset uuid reads as "". Uses the context held
        // by HouseApplication, so no caller context is needed.
        String uuid = PrefUtils.getString(HouseApplication.mContext, KEY_UUID);
        return uuid == null ? "" : uuid;
    }

    public static String getDeviceToken(Context context) {
        String key = PrefUtils.getString(context, KEY_PUSH);
        return key == null ? "" : key;
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName from the package manager; any failure falls back to the stored
            // "curAppVersion" value.
            return info.versionName;
        } catch (Exception e) {
            return PrefUtils.getString(context, "curAppVersion");
        }
    }

    public static String getUserAgent(Context context) {
        // The system agent, then " os/android_app;house ver:" with the version name and " mseq:"
        // with the seq, which is empty when signed out.
        return System.getProperty("http.agent", "") + " os/android_app;house ver:" + getAppVersion(context)
                + " mseq:" + getMemberSeq(context);
    }

    public static String getUserAgent(Context context, WebView webView) {
        // Same suffix, built on the web view's own agent string instead of the system property.
        return webView.getSettings().getUserAgentString() + " os/android_app;house ver:" + getAppVersion(context)
                + " mseq:" + getMemberSeq(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both read as offline.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---------------------------------------------------------------- activity lifecycle

    /** An activity comes back: counts and badges are fetched again. */
    public void onAppRestart(Activity activity) {
        // Stop time goes back to 0 and the refresh flag is set; whatever reads
        // "need_noticount_refresh" does the fetching.
        PrefUtils.putLong(activity.getApplicationContext(), KEY_STOP_TIME, 0L);
        PrefUtils.putBoolean(activity.getApplicationContext(), "need_noticount_refresh", true);
    }

    /** An activity goes to the background: the time is kept. */
    public void onAppStop(Context context) {
        // Wall-clock milliseconds, the counterpart of the 0 written by onAppRestart.
        PrefUtils.putLong(context, KEY_STOP_TIME, System.currentTimeMillis());
    }

    // ---------------------------------------------------------------- text checks

    public boolean isEmpty(String value) {
        // Whitespace-only text and the literal "null" in any case count as empty; " null " with
        // spaces does not, since the "null" check runs on the untrimmed value.
        return value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value);
    }

    public boolean hasValue(String value) { return !isEmpty(value); }

    /**
     * 2 to 13 characters, each a digit, Latin letter, Hangul syllable or jamo, or underscore; a
     * space never matches.
     */
    private static final Pattern NICKNAME = Pattern.compile("^[0-9a-zA-Z가-힣ㄱ-ㅎㅏ-ㅣ_]{2,13}$");
    /**
     * 6 to 20 characters of any kind with at least one Latin letter and one digit: "abc123"
     * matches, "abcdef" and "12345" do not.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9]).{6,20}$");

    public static boolean isValidNickname(String nickname) {
        return nickname != null && NICKNAME.matcher(nickname).matches();
    }

    /** True when the password is not 6-20 characters holding both letters and digits. */
    public static boolean isInvalidPassword(String password) {
        return password == null || !PASSWORD.matcher(password).matches();
    }

    /** Lets through only the characters a nickname may hold. */
    public static class CharacterFilter implements InputFilter {
        /**
         * The nickname characters plus the escaped extra symbols; the * lets an empty source match
         * too.
         */
        private static final Pattern ALLOWED = Pattern.compile("[0-9a-zA-Z가-힣ㄱ-ㅎㅏ-ㅣ\\u318D\\u119E\\u11A2\\u2022\\u2025\\u00B7\\uFE55_]*");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null keeps the source as typed; deletions pass here as well, since their
            // source is empty.
            if (ALLOWED.matcher(source.subSequence(start, end)).matches()) {
                return null;
            }
            // A mixed insertion keeps only the allowed characters, e.g. pasting "ab c!" inserts
            // "abc"; the plain String returned carries no spans from the source.
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                String c = String.valueOf(source.charAt(i));
                if (ALLOWED.matcher(c).matches()) kept.append(c);
            }
            return kept.toString();
        }
    }

    // ---------------------------------------------------------------- text formatting

    public static String truncateText(Context context, String text, int max) {
        if (text == null) return "";
        // Keeps the first max characters and adds "...", so the result can be max + 3 long; e.g.
        // "interior" with max 5 gives "inter...".
        return text.length() > max ? text.substring(0, max) + "..." : text;
    }

    public static CharSequence getStyledNickname(Context context, String name, int max) {
        SpannableString span = new SpannableString(truncateText(context, name, max));
        // Bold covers the whole text, the added dots included.
        span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Turns HTML entities and tags the server leaves in titles into plain text. */
    public String convertText(String text) {
        if (text == null) return "";
        // From API 24 the call with a mode flag is used; both paths end in toString, which drops
        // any styling the tags produced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
        }
        return Html.fromHtml(text).toString();
    }

    /** 999 stays as is; 1,000 and up read 1.2k, 1,000,000 and up 1.2m. */
    public String formatCount(int count) {
        // "#.#" keeps at most one decimal and rounds half-even, so 1,250 becomes 1.25 and then
        // "1.2k", while 2,000 gives "2k" with no trailing .0. Negative counts fall through
        // unchanged.
        DecimalFormat df = new DecimalFormat("#.#");
        if (count >= 1000000) return df.format(count / 1000000.0) + "m";
        if (count >= 1000) return df.format(count / 1000.0) + "k";
        return String.valueOf(count);
    }

    /** Keeps the first two words of an address, e.g. "서울특별시 강남구 ..." -> "서울특별시 강남구". */
    public String formatLocation(String location) {
        if (location == null) return "";
        // Splits on runs of whitespace. Two or fewer parts return the trimmed input with its own
        // spacing, so "" stays "" and a single word stays as it is.
        String[] parts = location.trim().split("\\s+");
        if (parts.length <= 2) return location.trim();
        return parts[0] + " " + parts[1];
    }

    public static String normalizeColor(String color) {
        // Blank or "null" becomes black. Otherwise the trimmed value gets a leading # if missing,
        // e.g. "ff8800" becomes "#ff8800"; the rest of the value is not checked.
        if (color == null || color.trim().length() == 0 || "null".equalsIgnoreCase(color)) return "#000000";
        color = color.trim();
        return color.startsWith("#") ? color : "#" + color;
    }

    /** A date from the server (epoch seconds or "yyyy-MM-dd HH:mm:ss", see DateUtils) shown as "yyyy.MM.dd". */
    public String formatDate(Context context, String date) {
        Date d = DateUtils.parseDate(date);
        // Text that does not parse is returned as it came, and null as "".
        if (d == null) return date == null ? "" : date;
        // A new formatter per call, since a SimpleDateFormat must not be shared between threads.
        return new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA).format(d);
    }

    /** A date already parsed (as the reply models hold it) shown as "yyyy.MM.dd". */
    public String formatDate(Context context, Date date) {
        if (date == null) return "";
        return new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA).format(date);
    }

    public String formatTime(Context context, String date) {
        Date d = DateUtils.parseDate(date);
        // Text that does not parse is shown as it came, and null as "".
        if (d == null) return date == null ? "" : date;
        return formatElapsedTime(context, d);
    }

    /** "방금 전", "n분 전", "n시간 전", "n일 전", else the date. */
    public String formatElapsedTime(Context context, Date date) {
        if (date == null) return "";
        // Seconds elapsed. A future date gives a negative diff and reads as "방금 전". For example,
        // 7,200 seconds is under 86,400 and gives 7,200 / 3,600 = 2, "2시간 전". From 604,800 seconds
        // (seven days) on, the date itself is shown.
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (diff < 60) return "방금 전";
        if (diff < 3600) return (diff / 60) + "분 전";
        if (diff < 86400) return (diff / 3600) + "시간 전";
        if (diff < 86400 * 7) return (diff / 86400) + "일 전";
        return new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA).format(date);
    }

    // ---------------------------------------------------------------- filter codes

    private static final HashMap<String, String> SPACE = new HashMap<>();
    /**
     * Filled once in the static block below and only read after that.
     */
    private static final HashMap<String, String> PYEONG = new HashMap<>();
    private static final HashMap<String, String> HOUSING = new HashMap<>();
    private static final HashMap<String, String> STYLE = new HashMap<>();

    static {
        // The same codes as CategoryDialog (AppConstants2 keeps them in display order).
        for (int i = 0; i < AppConstants2.SPACE_CODES.length; i++) SPACE.put(AppConstants2.SPACE_STRING[i], AppConstants2.SPACE_CODES[i]);
        // Each loop runs over the code array and reads the label array at the same index, so every
        // label array needs at least as many entries as its code array.
        for (int i = 0; i < AppConstants2.PYEONG_CODES.length; i++) PYEONG.put(AppConstants2.PYEONG_STRING[i], AppConstants2.PYEONG_CODES[i]);
        for (int i = 0; i < AppConstants2.PLACE_CODES.length; i++) HOUSING.put(AppConstants2.PLACE_STRING[i], AppConstants2.PLACE_CODES[i]);
        for (int i = 0; i < AppConstants2.STYLELIST_CODES.length; i++) STYLE.put(AppConstants2.STYLELIST_STRING[i], AppConstants2.STYLELIST_CODES[i]);
        // Spellings used by the filter screen (FilterAdapter).
        STYLE.put("인더스트리얼", "1502");
        // These are put after the loops, so they replace any loop entry with the same label.
        STYLE.put("스칸다나비아", "1503");
        STYLE.put("네추럴", "1504");
    }

    /** A label maps to its code; a code, or an unknown label, is passed on unchanged. */
    private static String code(HashMap<String, String> map, String label) {
        if (label == null) return "";
        // The lookup uses the trimmed label, but an unknown label comes back untrimmed, and null
        // gives "". A value that is already a code misses the map and passes through as that code.
        String c = map.get(label.trim());
        return c != null ? c : label;
    }

    /**
     * A label from the space list gives the code at the same index in AppConstants2.
     */
    public static String toSpaceCode(String label) { return code(SPACE, label); }

    public static String toPyeongCode(String label) { return code(PYEONG, label); }

    public static String toHousingCode(String label) { return code(HOUSING, label); }

    public static String toStyleCode(String label) { return code(STYLE, label); }

    // ---------------------------------------------------------------- files

    /** Files the app writes for itself (photos before upload, captures) live in its files dir. */
    private static File imageDir(Context context) {
        // Created on first use under the app's private files dir, so no storage permission is
        // involved.
        File dir = new File(context.getFilesDir(), "images");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * Only builds the path; nothing is created or written here.
     */
    public File getTempFile(Context context, String filename) { return new File(imageDir(context), filename); }

    /** Writes the bitmap as JPEG under the given name; true when written. */
    public boolean saveBitmap(Context context, Bitmap bitmap, int quality, String filename) {
        File file = getTempFile(context, filename);
        // try-with-resources closes the stream on every path. quality is Bitmap.compress's 0 to
        // 100 JPEG quality, and an existing file of the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            // Any failure, such as a file that cannot be opened, is logged and reported as false.
            Logger2.logVerbose("NHS", "saveBitmap.. e=" + e.getMessage());
            return false;
        }
    }

    public boolean saveBitmap(Context context, Bitmap bitmap, String filename, int quality) {
        // Same write, with quality and file name swapped in the parameter list.
        return saveBitmap(context, bitmap, quality, filename);
    }

    public boolean saveBitmapNamed(Context context, Bitmap bitmap, String filename, int quality) {
        return saveBitmap(context, bitmap, quality, filename);
    }

    public void clearTempFiles(Context context) {
        File[] files = imageDir(context).listFiles();
        // listFiles gives null when the dir cannot be listed, and then nothing is deleted.
        if (files == null) return;
        for (File f : files) {
            f.delete();
        }
    }

    public void clearCache(Context context) {
        clearTempFiles(context);
        File[] files = context.getCacheDir().listFiles();
        if (files == null) return;
        for (File f : files) {
            // Only top-level files in the cache dir go; subdirectories and their contents stay.
            if (f.isFile()) f.delete();
        }
    }

    // ---------------------------------------------------------------- messages and sharing

    public static void showToast(Context context, String msg) {
        // Always the short duration; use ToastHelper to choose the duration.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Asks whether to try a failed upload again: OK retries, cancel gives up. */
    public void showMessageDialog(Activity activity, MessageDialog.MessageDialogListener listener) {
        MessageDialog dialog = new MessageDialog(activity, listener);
        dialog.showAlert();
        // The text comes from the upload-retry string resource; the listener given by the caller
        // gets the OK or cancel choice.
        dialog.setMessageText(activity.getResources().getString(com.ixledor.interior.R.string.error_msg_upload_retry));
        dialog.show();
    }

    /** Sends the text to one app; when it is not installed, opens its store page. */
    public void shareToApp(Activity activity, String text, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // setPackage limits the send to that one app. When it is not installed, startActivity
        // throws ActivityNotFoundException and the store page opens instead.
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        }
    }

    public String toShareItem(Comment reply) {
        // Nickname "kim" with content "nice" gives "kim: nice"; a null reply gives "".
        return reply == null ? "" : reply.getNickname() + ": " + reply.getContent();
    }

    /** The system chooser for a text. */
    public void share(Activity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The subject is both the extra and the chooser's title.
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    // ---------------------------------------------------------------- usage logs

    public static void logEvent(String code, String key, String value) {
        // Writes one debug line of the form "code key=... value=..." under the "UserLog" tag.
        Logger2.logDebug("UserLog", code + " key=" + key + " value=" + value);
    }

    // ---------------------------------------------------------------- web view errors

    /** Shows the bundled error page in place of a page that failed to load. */
    public static void loadErrorPage(Context context, String tag, String screen, String errorPageUrl, WebView view,
                                     int errorCode, String description, String failingUrl) {
        Logger2.logVerbose(tag, screen + " onReceivedError " + errorCode + " " + description + " url=" + failingUrl);
        // With a null view the failure is only logged.
        if (view != null) view.loadUrl(errorPageUrl);
    }

    public static void loadErrorPage(Context context, String tag, String screen, String errorPageUrl, WebView view,
                                     WebResourceRequest request, WebResourceError error) {
        // Only a failed main page is replaced; a failed image or script leaves the page as it is.
        if (request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !request.isForMainFrame()) return;
        // Error details exist only from API 23; below that the code is 0 and the description is
        // empty.
        String description = (error != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? String.valueOf(error.getDescription()) : "";
        int code = (error != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? error.getErrorCode() : 0;
        // Without a request the failing url is "". Below API 21 the main-frame check is skipped,
        // so any failed resource brings up the error page.
        loadErrorPage(context, tag, screen, errorPageUrl, view, code, description,
                request != null ? String.valueOf(request.getUrl()) : "");
    }
}
