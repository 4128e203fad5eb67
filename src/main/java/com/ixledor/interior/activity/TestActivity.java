/*
 * Fills three text views with the same sample text, turning URLs (found with Android's
 * Patterns.WEB_URL) and '#'-started hashtags into clickable coloured spans, and fills a
 * RecyclerView plus a rating-bar button. The first and second views use a do-while loop that keeps
 * cutting the head off the remaining string: a plain prefix is appended as-is, or the leading URL
 * or hashtag is appended as a span, until no URL or '#' is left. The third view uses a recursive
 * parser that returns a LinkSegment of prefix, token and remaining text. Every span helper appends
 * straight to a TextView field, so the three views must be looked up before any content method
 * runs. Tapping a hashtag span shows a toast with the keyword; tapping a URL span opens it through
 * NavigationHelper.
 */
package com.ixledor.interior.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.ToastHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * Activity whose fields are all filled in onCreate; the text helpers below read and append to the
 * TextView fields rather than taking them as arguments.
 */
public class TestActivity extends BaseActivity {

    /**
     * Token kinds for the third view's parser: URL for a WEB_URL match, SHARP for a hashtag
     * starting at '#'.
     */
    private enum SegmentType {
        URL,
        SHARP
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or the lookups cannot find
        // the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // These lookups must come before the three content calls, because those methods and the
        // span helpers append directly to these fields.
        firstTextView = findViewById(R.id.textView);
        secondTextView = findViewById(R.id.textView2);
        thirdTextView = findViewById(R.id.textView3);

        // Each view gets the same text so the three parsing routines can be compared side by side;
        // the first two trim it, the third does not.
        setFirstTextContent(sampleText);
        setSecondTextContent(sampleText);
        setParsedText(thirdTextView, sampleText);

        firstItems = new ArrayList<>();
        secondItems = new ArrayList<>();

        // The first list takes items 0 to 4.
        for( int i = 0; i < 5; i++ ) {
            firstItems.add(items[i]);
        }

        // The second list takes items 0 to 14, which is the whole array, so the list repeats the
        // first five labels and shows 20 rows in total; the bound of 15 must not exceed the array
        // length or an ArrayIndexOutOfBoundsException is thrown.
        for( int i = 0; i < 15; i++ ) {
            secondItems.add(items[i]);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter stores references to both lists, so later changes to them show up only after
        // the adapter is notified.
        if (adapter == null) {
            adapter = new ListAdapter(firstItems, secondItems);
            recyclerView.setAdapter(adapter);
        }

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        btn = (Button) findViewById(R.id.btn);
        // The rating is read when the button is clicked, not when the listener is created, so the
        // toast shows the bar's current value.
        btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               new ToastHelper(TestActivity.this).show("rating bar = " + ratingBar.getRating(), Toast.LENGTH_SHORT);
           }
        });
    }

    private TextView firstTextView, secondTextView, thirdTextView;
    private RecyclerView recyclerView;
    private ListAdapter adapter;
    private RatingBar ratingBar;
    private Button btn;
    /**
     * Escaped sample text shared by all three views; it is parsed, never shown unchanged when it
     * holds a URL or '#'.
     */
    private String sampleText = "#\ub9c8\ub9c8\ub9c8 http://daum.net#\uc544\uc544\uc544  123\u31519\u31489\ub31c59\u3151\u3148\u31379\uac4d\ub7b4\u31539 #000 \u3134\u3147\u3141\ub7ec ### \u3151\u3141\u3139\u3134\u3147\ud5c8\u3151\u3131\ub354\u3151\uba38\uac40\u3147\ud5c8#\uc544\uc544\uc544\uc544\uc54400000000000000000000 \n naver.com#\ub098\ub098\ub098\ub098\ub098  \ubbc0\u314f\u3151\u3150\ub7ec\u3151\u3134\u3147\uba38\u3151\ub9bc\u3134\u3139\uc5b4\ud788\u3151\u3153\ubc0d\u3139\ud5c8\u3151\u3163";

    /**
     * Fifteen row labels; onCreate indexes positions 0 to 14, so removing entries here breaks the
     * copy loops.
     */
    private String[] items = {
            "가가가가가",
            "나나나나나",
            "다다다다다",
            "라라라라라",
            "마마마마마",
            "바바바바바",
            "사사사사사",
            "아아아아아",
            "자자자자자",
            "차차차차차",
            "카카카카카",
            "타타타타타",
            "파파파파파",
            "하하하하하",
            "읭읭읭읭읭"
    };

    /**
     * Rows for the adapter's first section; filled in onCreate.
     */
    private ArrayList<String> firstItems;
    /**
     * Rows for the adapter's second section, shown after the first.
     */
    private ArrayList<String> secondItems;

    /**
     * Splits str at the given index, appends the left part as plain text to the second view and
     * returns the right part. It is used for both URL and hashtag starts: for "ab #x" and index 3
     * it appends "ab " and returns "#x", so the next loop pass finds the token at index 0.
     */
    private String appendPrefixToSecondView(String str, int urlStartIndex) {
        String subStr1 = str.substring(0, urlStartIndex);
        String subStr2 = str.substring(urlStartIndex);
        Logger2.log("setSubStringTextAndView", subStr1 + " : " + subStr2);
        secondTextView.append(subStr1);
        return subStr2;
    }

    /**
     * Adds word to the third view as a type 1 span, which uses the link colour and opens a web
     * view on tap.
     */
    private void appendUrl(TextView layout, String word) {
        addClickableSpanToThird(word, 1);
    }

    /**
     * Recursive step of the third view's parser: each call appends one optional plain prefix and
     * one token, then recurses on the rest. Trace for "ab #tag cd": the hashtag at 3 gives prefix
     * "ab ", token "#tag" and rest " cd"; the next call finds no token and appends " cd".
     * Recursion depth grows with the number of tokens.
     */
    private void appendParsedText(TextView layout, String pureText) {
        // Stops recursion when nothing is left, including when the rest is null because a hashtag
        // ran to the end of the text.
        if (isEmpty(pureText)) {
            return;
        }
        LinkSegment linkSegment = parseSegment(pureText);
        // No URL and no '#' in what is left, so it all goes in as plain text.
        if (linkSegment == null) {
            layout.append(pureText);
            return;
        }
        // Prefix is never set, so it stays null, when the token starts at index 0; isEmpty covers
        // both null and "".
        if (!isEmpty(linkSegment.getPrefix())) {
            layout.append(linkSegment.getPrefix());
        }
        if (linkSegment.getType() == SegmentType.URL) {
            appendUrl(layout, linkSegment.getSuffix());
        } else {
            appendHashtag(layout, linkSegment.getSuffix());
        }
        // Continues with the text after the token; a space, '#' or newline that ended a hashtag is
        // at the start of this text and is handled by the next call.
        appendParsedText(layout, linkSegment.getMatch());
    }

    /**
     * Result of parsing one token for the third view: prefix is the plain text before it, suffix
     * is the token text itself, match is all text after it, and type says how the token is shown.
     */
    private static class LinkSegment {

        private String prefix;
        private String match;
        private String suffix;
        private SegmentType type;

        public String getPrefix() {
            return prefix;
        }

        public String getMatch() {
            return match;
        }

        public String getSuffix() {
            return suffix;
        }

        public SegmentType getType() {
            return type;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public void setMatch(String match) {
            this.match = match;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        public void setType(SegmentType type) {
            this.type = type;
        }
    }

    /**
     * Builds a SHARP segment for the hashtag whose '#' is at hashtagStart. The token runs from the
     * '#' up to, but not including, the nearest space, next '#' or newline after it; that
     * delimiter starts the remaining text.
     */
    private LinkSegment parseHashtag(String pureText, int hashtagStart) {
        LinkSegment linkSegment = new LinkSegment();
        linkSegment.setType(SegmentType.SHARP);
        // A hashtag at index 0 has no prefix, leaving prefix null.
        if (hashtagStart > 0) {
            String prefix = pureText.substring(0, hashtagStart);
            linkSegment.setPrefix(prefix);
        }

        //  해시태그 시작이 '#' 바로 다음부터 검사
        hashtagStart++;
        // Searches start one past the '#', so the '#' itself is not taken as the next hashtag;
        // hashtagStart - 1 below is the original '#' position.
        int spaceIndex = pureText.indexOf(" ", hashtagStart);
        int hashtagIndex = pureText.indexOf("#", hashtagStart);
        int newlineIndex = pureText.indexOf("\n", hashtagStart);
        // No delimiter after the '#': the token runs to the end and match stays null, which ends
        // the recursion in appendParsedText.
        if (noDelimiters(spaceIndex, hashtagIndex, newlineIndex)) {
            //  마지막 글자였을경우
            linkSegment.setSuffix(pureText.substring(hashtagStart - 1));
            return linkSegment;
        } else if (isSpaceNearest(spaceIndex, hashtagIndex, newlineIndex)) {
            linkSegment.setSuffix(pureText.substring(hashtagStart - 1, spaceIndex));
            linkSegment.setMatch(pureText.substring(spaceIndex));
            return linkSegment;
        } else if (isSharpNearest(spaceIndex, hashtagIndex, newlineIndex)) {
            linkSegment.setSuffix(pureText.substring(hashtagStart - 1, hashtagIndex));
            linkSegment.setMatch(pureText.substring(hashtagIndex));
            return linkSegment;
        } else if (isNewlineNearest(spaceIndex, hashtagIndex, newlineIndex)) {
            linkSegment.setSuffix(pureText.substring(hashtagStart - 1, newlineIndex));
            linkSegment.setMatch(pureText.substring(newlineIndex));
            return linkSegment;
        }
        return linkSegment;
    }

    /**
     * Finds the earliest token in pureText: only the first WEB_URL match and the first '#' are
     * compared, and the earlier one is parsed. The matcher's end is exclusive, so substring(start,
     * end) is exactly the matched URL.
     */
    private LinkSegment parseSegment(String pureText) {
        int hashtagIndex = pureText.indexOf("#");
        Matcher matcher = android.util.Patterns.WEB_URL.matcher(pureText);
        int urlStart = -1;
        int urlEnd = -1;
        if (matcher.find()) {
            urlStart = matcher.start();
            urlEnd = matcher.end();
        }

        // Returns null when the text has neither a URL nor a '#'; the caller then appends it as
        // plain text.
        if (isNoMatch(urlStart, hashtagIndex)) {
            return null;
        }

        // On equal start positions the hashtag branch is taken, since the URL has to start
        // strictly first.
        if (isUrlBeforeSharp(urlStart, hashtagIndex)) {
            return parseUrl(pureText, urlStart, urlEnd);
        } else {
            return parseHashtag(pureText, hashtagIndex);
        }
    }

    /**
     * Builds a URL segment: text before urlStart is the prefix, the matched range is the token,
     * and everything from urlEnd is the rest. For start 4 and end 15 the token is characters 4 to
     * 14 and the rest starts at 15; a URL ending the text gives an empty rest, which stops the
     * recursion.
     */
    private LinkSegment parseUrl(String pureText, int urlStart, int urlEnd) {
        LinkSegment linkSegment = new LinkSegment();
        linkSegment.setType(SegmentType.URL);
        if (urlStart > 0) {
            String prefix = pureText.substring(0, urlStart);
            linkSegment.setPrefix(prefix);
        }
        String word = pureText.substring(urlStart, urlEnd);
        linkSegment.setSuffix(word);
        linkSegment.setMatch(pureText.substring(urlEnd));
        return linkSegment;
    }

    /**
     * Entry point for the third view. The view is cleared first because appendParsedText only
     * appends; empty input hides the view, and text with no URL or '#' is set directly without
     * parsing.
     */
    private void setParsedText(TextView layout, String pureText) {
        layout.setText("");
        if (isEmpty(pureText)) {
            layout.setVisibility(View.GONE);
        } else if (isPlainText(pureText)) {
            layout.setText(pureText);
        } else {
            appendParsedText(layout, pureText);
        }
    }

    /**
     * Builds the first view by looping over the trimmed text. Each pass finds the first URL and
     * the first '#'; the earlier one wins and a URL wins a tie. If the winner is not at index 0,
     * the plain text before it is appended and the loop runs again with the token now at 0. A URL
     * at 0 becomes a type 1 span up to the match end; a hashtag at 0 becomes a type 0 span up to
     * the nearest space, '#' or newline after the '#'. The loop ends once no URL or '#' is left.
     */
    private void setFirstTextContent(String str) {
        // Null or empty text hides the view; whitespace-only text passes this check, is trimmed to
        // "" and is set as empty text below.
        if (str == null || str.length() <= 0) {
            firstTextView.setVisibility(View.GONE);
        } else {
            firstTextView.setText("");
            // Positions found below refer to the trimmed string, so leading and trailing
            // whitespace never becomes part of a span or a prefix.
            str = str.trim();
            if (containsUrl(str) || str.contains("#")) {
                do {
                    int spanStartIndex = -1;
                    int spanEndIndex = -1;
                    int startIndex = -1;

                    Matcher matcher = android.util.Patterns.WEB_URL.matcher(str);
                    if (matcher.find()) {
                        spanStartIndex = matcher.start();
                        spanEndIndex = matcher.end();
                    }

                    if (str.contains("#")) {
                        startIndex = str.indexOf("#");
                    } else {
                        startIndex = -1;
                    }

                    if (spanStartIndex >= 0 || startIndex >= 0) {

                        String subString;

                        // Both kinds were found, so the one with the smaller index is handled
                        // first.
                        if (spanStartIndex != -1 && startIndex != -1) {

                            if (spanStartIndex <= startIndex) { // URL 검사가 우선순위

                                if (spanStartIndex > 0) { // URL이 맨 처음이 아닐 경우
                                    subString = splitPlainFirst(str, spanStartIndex);
                                    str = subString;
                                } else { // URL이 맨처음
                                    subString = splitSpannableFirst(str, spanEndIndex, 1, 1);
                                    str = subString;
                                }
                            } else {    // 해시태그 검사가 우선순위

                                if (startIndex > 0) { // 해시태그가 맨 처음이 아닐 경우
                                    subString = splitPlainFirst(str, startIndex);
                                    str = subString;
                                } else {    // 해시태그가 맨 처음

                                    // Moves past the '#' so the three searches below cannot match
                                    // the hashtag's own '#'.
                                    startIndex += 1;

                                    int firstBlankIndex = str.indexOf(" ", startIndex);
                                    int secondHashTagIndex = str.indexOf("#", startIndex);
                                    int lineChangeIndex = str.indexOf("\n", startIndex);

                                    ArrayList<Integer> arrayList = new ArrayList<>();
                                    arrayList.add(firstBlankIndex);
                                    arrayList.add(secondHashTagIndex);
                                    arrayList.add(lineChangeIndex);

                                    // Picks the smallest index that was found, skipping -1
                                    // entries; the three characters differ, so no two found
                                    // indices are equal. Trace for "#ab cd": space 3, '#' -1,
                                    // newline -1 gives 3, so "#ab" becomes the span and " cd" is
                                    // left.
                                    int nearestIndex = -1;
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        if (arrayList.get(i) == -1) {
                                            continue;
                                        }
                                        if (nearestIndex == -1 || arrayList.get(i) <= nearestIndex) {
                                            nearestIndex = arrayList.get(i);
                                        }
                                    }

                                    if (nearestIndex != -1) {
                                        if (nearestIndex == lineChangeIndex) { // 멘션이 공백이나 해시태그가 아니므로 라인 체인지까지만 멘션 처리
                                            subString = splitSpannableFirst(str, nearestIndex, 0, 1);
                                            str = subString;
                                        } else {
                                            subString = splitSpannableFirst(str, nearestIndex, 0, 0);
                                            str = subString;
                                        }
                                    } else {
                                        // No delimiter follows, so the whole rest is one hashtag
                                        // span, a space is appended after it, and str is emptied
                                        // so the loop ends.
                                        addClickableSpan(str, 0);
                                        firstTextView.append(" ");
                                        str = "";
                                    }

                                }
                            }
                        } else if (spanStartIndex != -1) {   // URL만 검색되었을 경우
                            if (spanStartIndex > 0) { // URL이 맨 처음이 아닐 경우
                                subString = splitPlainFirst(str, spanStartIndex);
                                str = subString;
                            } else {    //  URL이 맨 처음
                                subString = splitSpannableFirst(str, spanEndIndex, 1, 1);
                                str = subString;
                            }
                        } else {    // 해시태그만 검색되었을 경우
                            if (startIndex > 0) { // 해시태그가 맨 처음이 아닐 경우
                                subString = splitPlainFirst(str, startIndex);
                                str = subString;
                            } else {    // 해시태그가 맨 처음
                                startIndex += 1;

                                int firstBlankIndex = str.indexOf(" ", startIndex);
                                int secondHashTagIndex = str.indexOf("#", startIndex);
                                int lineChangeIndex = str.indexOf("\n", startIndex);

                                ArrayList<Integer> arrayList = new ArrayList<>();
                                arrayList.add(firstBlankIndex);
                                arrayList.add(secondHashTagIndex);
                                arrayList.add(lineChangeIndex);

                                int nearestIndex = -1;
                                for (int i = 0; i < arrayList.size(); i++) {
                                    if (arrayList.get(i) == -1) {
                                        continue;
                                    }
                                    if (nearestIndex == -1 || arrayList.get(i) <= nearestIndex) {
                                        nearestIndex = arrayList.get(i);
                                    }
                                }

                                if (nearestIndex != -1) {
                                    if (nearestIndex == lineChangeIndex) { // 멘션이 공백이나 해시태그가 아니므로 라인 체인지까지만 멘션 처리
                                        subString = splitSpannableFirst(str, nearestIndex, 0, 1);
                                        str = subString;
                                    } else {
                                        subString = splitSpannableFirst(str, nearestIndex, 0, 0);
                                        str = subString;
                                    }
                                } else {
                                    addClickableSpan(str, 0);
                                    firstTextView.append(" ");
                                    str = "";
                                }
                            }
                        }
                    } else {
                        firstTextView.append(str);
                    }
                } while ((containsUrl(str) || str.contains("#")));

                // The last pass can leave plain text with no token in it; it is appended once
                // here.
                if (str != null && str.length() > 0) {
                    firstTextView.append(str);
                }
            } else {
                // Text with no URL or '#' is shown as-is.
                firstTextView.setText(str);
            }
        }
    }

    /**
     * Builds the second view with the same head-cutting loop as the first view and the same
     * priority (the earlier token wins, a URL on a tie). The nearest delimiter after a leading
     * hashtag is chosen through explicit comparisons instead of a loop. When the hashtag ends at a
     * newline, a space is appended after the span. Each branch logs its path label and the
     * remaining text.
     */
    private void setSecondTextContent(String str) {
        if (str == null || str.length() <= 0) {
            secondTextView.setVisibility(View.GONE);
        } else {
            secondTextView.setText("");
            Logger2.log("-------------------", str);
            // As in the first view, positions below refer to the trimmed text.
            str = str.trim();
            if (containsUrl(str) || str.contains("#")) {
                do {
                    int spanStartIndex = -1;
                    int spanEndIndex = -1;
                    int startIndex = -1;

                    Matcher matcher = android.util.Patterns.WEB_URL.matcher(str);
                    if (matcher.find()) {
                        spanStartIndex = matcher.start();
                        spanEndIndex = matcher.end();
                    }

                    if (str.contains("#")) {
                        startIndex = str.indexOf("#");
                    } else {
                        startIndex = -1;
                    }

                    if (spanStartIndex >= 0 || startIndex >= 0) {   // 검색된 애가 URL 이든 해시태그 이든 둘 중 하나 있으면 처리

                        String subString;

                        if (spanStartIndex != -1 && startIndex != -1) {     // URL, 해시태그 둘 다 검색되었을 때 처리

                            if (spanStartIndex > startIndex) {    // 해시태그 검사가 우선순위

                                if (startIndex > 0) { // 해시태그 시작 위치가 맨 처음이 아닐 경우
                                    subString = appendPrefixToSecondView(str, startIndex); // 해시태그 앞 글자를 잘라서 secondView 맨 뒤에 추가
                                    str = subString;
                                    Logger2.log("contentTest 1-1", " : " + str);
                                } else {    // 해시태그 시작 위치가 맨 처음
                                    startIndex += 1;

                                    int firstBlankIndex = str.indexOf(" ", startIndex);
                                    int secondHashTagIndex = str.indexOf("#", startIndex);
                                    int lineChangeIndex = str.indexOf("\n", startIndex);

                                    // Chooses the smallest of the three indices by nested
                                    // comparisons. Trace for "#ab\ncd #e": newline 3, space 6, '#'
                                    // 7; the space comes before the '#' and after the newline, so
                                    // the cut is at 3 with the newline flag, giving span "#ab", an
                                    // appended space, and rest "\ncd #e".
                                    if (firstBlankIndex != -1 && secondHashTagIndex != -1 && lineChangeIndex != -1) {    // 공백, #, \n 셋 다 있을 경우

                                        if (firstBlankIndex > secondHashTagIndex) { // 공백이 해시태그보다 뒤에 있을 경우
                                            if (secondHashTagIndex > lineChangeIndex) {   // 해시태그가 \n보다 뒤에 있을 경우
                                                subString = splitSpannableSecond(str, lineChangeIndex, 0, 1);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                                str = subString;
                                                Logger2.log("contentTest 2-1", " : " + str);
                                            } else {  // \n이 해시태그보다 뒤에 있을 경우 - 줄 안바뀐당
                                                subString = splitSpannableSecond(str, secondHashTagIndex, 0, 0);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                                str = subString;
                                                Logger2.log("contentTest 2-2", " : " + str);
                                            }
                                        } else {    // 공백이 해시태그보다 앞에 있을 경우
                                            if (firstBlankIndex > lineChangeIndex) {    // 공백보다 \n이 더 앞에 있을 경우
                                                subString = splitSpannableSecond(str, lineChangeIndex, 0, 1);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                                str = subString;
                                                Logger2.log("contentTest 2-3", " : " + str);
                                            } else {  // \n이 공백보다 뒤에 있을 경우

                                                subString = splitSpannableSecond(str, firstBlankIndex, 0, 0);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                                str = subString;
                                                Logger2.log("contentTest 2-4", " : " + str);
                                            }
                                        }
                                    } else if (firstBlankIndex != -1) {     // 공백이 있을 때

                                        if (secondHashTagIndex != -1) {    // 공백 + 해시태그 있을때

                                            if (firstBlankIndex > secondHashTagIndex) {
                                                subString = splitSpannableSecond(str, secondHashTagIndex, 0, 0);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                                str = subString;
                                                Logger2.log("contentTest 2-5", " : " + str);
                                            } else {
                                                subString = splitSpannableSecond(str, firstBlankIndex, 0, 0);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                                str = subString;
                                                Logger2.log("contentTest 2-6", " : " + str);
                                            }
                                        } else if (lineChangeIndex != -1) { // 공백 + \n 있을때

                                            if (firstBlankIndex > lineChangeIndex) {
                                                subString = splitSpannableSecond(str, lineChangeIndex, 0, 1);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                                str = subString;
                                                Logger2.log("contentTest 2-7", " : " + str);
                                            } else {
                                                subString = splitSpannableSecond(str, firstBlankIndex, 0, 0);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                                str = subString;
                                                Logger2.log("contentTest 2-8", " : " + str);
                                            }
                                        } else {    // 공백만 있을 때
                                            subString = splitSpannableSecond(str, firstBlankIndex, 0, 0);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                            str = subString;
                                            Logger2.log("contentTest 2-8-1", " : " + str);
                                        }
                                    } else if (secondHashTagIndex != -1) {    // 공백 없이 해시태그가 있을 때
                                        if (lineChangeIndex != -1) {    // 해시태그 + \n
                                            if (secondHashTagIndex > lineChangeIndex) {
                                                subString = splitSpannableSecond(str, lineChangeIndex, 0, 1);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                                str = subString;
                                                Logger2.log("contentTest 2-9", " : " + str);
                                            } else {
                                                subString = splitSpannableSecond(str, secondHashTagIndex, 0, 0);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                                str = subString;
                                                Logger2.log("contentTest 2-10", " : " + str);
                                            }
                                        } else {
                                            subString = splitSpannableSecond(str, secondHashTagIndex, 0, 0);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                            str = subString;
                                            Logger2.log("contentTest 2-11", " : " + str);
                                        }
                                    } else {    // 공백, 해시태그 없을 때 - \n 이거나 마지막 글자
                                        if (lineChangeIndex != -1) {    // \n가 걸렸을 경우
                                            subString = splitSpannableSecond(str, lineChangeIndex, 0, 1);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                            str = subString;
                                            Logger2.log("contentTest 2-12", " : " + str);
                                        } else {    // 마지막 글자
                                            Logger2.log("contentTest 2-13", " : " + "");
                                            // The hashtag runs to the end of the text, so it
                                            // becomes one span and str is emptied to end the loop;
                                            // unlike the hashtag-only branch below, no space is
                                            // appended after it.
                                            addClickableSpanToSecond(str, 0);
                                            str = "";
                                        }
                                    }
                                }
                            } else {    // URL 검사가 우선순위

                                if (spanStartIndex > 0) { // URL 시작 위치가 맨 처음이 아닐 경우
                                    subString = appendPrefixToSecondView(str, spanStartIndex); // URL 앞 글자를 잘라서 secondView 맨 뒤에 추가
                                    str = subString;
                                    Logger2.log("contentTest 3-0", " : " + str);
                                } else {  // URL 시작이 맨처음
                                    // URL at index 0: the span covers up to the match end and is
                                    // passed the newline flag, so a space follows it.
                                    subString = splitSpannableSecond(str, spanEndIndex, 1, 1);  // str 안에서 URL 구간 잘라내서 secondView 처리
                                    str = subString;
                                    Logger2.log("contentTest 3-1", " : " + str);
                                }
                            }
                        } else if (spanStartIndex != -1) { // URL만 검색 되었을 경우

                            if (spanStartIndex > 0) { // 시작 위치가 맨 처음이 아닐 경우
                                subString = appendPrefixToSecondView(str, spanStartIndex); // URL 앞 글자를 잘라서 secondView 맨 뒤에 추가
                                str = subString;
                                Logger2.log("contentTest 4-0", " : " + str);
                            } else {  // 시작이 맨처음
                                subString = splitSpannableSecond(str, spanEndIndex, 1, 1);  // str 안에서 URL 구간 잘라내서 secondView 처리
                                str = subString;
                                Logger2.log("contentTest 4-1", " : " + str);
                            }
                        } else {    // 해시태그만 검색 되었을 경우

                            if (startIndex > 0) { // 해시태그 시작 위치가 맨 처음이 아닐 경우
                                subString = appendPrefixToSecondView(str, startIndex); // 해시태그 앞 글자를 잘라서 secondView 맨 뒤에 추가
                                str = subString;
                                Logger2.log("contentTest 5-0", " : " + str);
                            } else {    // 해시태그 시작 위치가 맨 처음
                                startIndex += 1;

                                int firstBlankIndex = str.indexOf(" ", startIndex);
                                int secondHashTagIndex = str.indexOf("#", startIndex);
                                int lineChangeIndex = str.indexOf("\n", startIndex);

                                if (firstBlankIndex != -1 && secondHashTagIndex != -1 && lineChangeIndex != -1) {    // 공백, #, \n 셋 다 있을 경우

                                    if (firstBlankIndex > secondHashTagIndex) { // 공백이 해시태그보다 뒤에 있을 경우
                                        if (secondHashTagIndex > lineChangeIndex) {   // 해시태그가 \n보다 뒤에 있을 경우
                                            subString = splitSpannableSecond(str, lineChangeIndex, 0, 1);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                            str = subString;
                                            Logger2.log("contentTest 5-1", " : " + str);
                                        } else {  // \n이 해시태그보다 뒤에 있을 경우 - 줄 안바뀐당
                                            subString = splitSpannableSecond(str, secondHashTagIndex, 0, 0);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                            str = subString;
                                            Logger2.log("contentTest 5-2", " : " + str);
                                        }
                                    } else {    // 공백이 해시태그보다 앞에 있을 경우
                                        if (firstBlankIndex > lineChangeIndex) {    // 공백보다 \n이 더 앞에 있을 경우
                                            subString = splitSpannableSecond(str, lineChangeIndex, 0, 1);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                            str = subString;
                                            Logger2.log("contentTest 5-3", " : " + str);
                                        } else {  // \n이 공백보다 뒤에 있을 경우

                                            subString = splitSpannableSecond(str, firstBlankIndex, 0, 0);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                            str = subString;
                                            Logger2.log("contentTest 5-4", " : " + str);
                                        }
                                    }
                                } else if (firstBlankIndex != -1) {     // 공백이 있을 때

                                    if (secondHashTagIndex != -1) {    // 공백 + 해시태그 있을때

                                        if (firstBlankIndex > secondHashTagIndex) {
                                            subString = splitSpannableSecond(str, secondHashTagIndex, 0, 0);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                            str = subString;
                                            Logger2.log("contentTest 5-5", " : " + str);
                                        } else {
                                            subString = splitSpannableSecond(str, firstBlankIndex, 0, 0);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                            str = subString;
                                            Logger2.log("contentTest 5-6", " : " + str);
                                        }
                                    } else if (lineChangeIndex != -1) { // 공백 + \n 있을때

                                        if (firstBlankIndex > lineChangeIndex) {
                                            subString = splitSpannableSecond(str, lineChangeIndex, 0, 1);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                            str = subString;
                                            Logger2.log("contentTest 5-7", " : " + str);
                                        } else {
                                            subString = splitSpannableSecond(str, firstBlankIndex, 0, 0);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                            str = subString;
                                            Logger2.log("contentTest 5-8", " : " + str);
                                        }
                                    } else {    // 공백만 있을 때
                                        subString = splitSpannableSecond(str, firstBlankIndex, 0, 0);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                        str = subString;
                                        Logger2.log("contentTest 5-8", " : " + str);
                                    }
                                } else if (secondHashTagIndex != -1) {    // 공백 없이 해시태그가 있을 때
                                    if (lineChangeIndex != -1) {    // 해시태그 + \n
                                        if (secondHashTagIndex > lineChangeIndex) {
                                            subString = splitSpannableSecond(str, lineChangeIndex, 0, 1);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                            str = subString;
                                            Logger2.log("contentTest 5-9", " : " + str);
                                        } else {
                                            subString = splitSpannableSecond(str, secondHashTagIndex, 0, 0);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                            str = subString;
                                            Logger2.log("contentTest 5-10", " : " + str);
                                        }
                                    } else {
                                        subString = splitSpannableSecond(str, secondHashTagIndex, 0, 0);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                        str = subString;
                                        Logger2.log("contentTest 5-11", " : " + str);
                                    }
                                } else {    // 공백, 해시태그 없을 때 - \n 이거나 마지막 글자
                                    if (lineChangeIndex != -1) {    // \n가 걸렸을 경우
                                        subString = splitSpannableSecond(str, lineChangeIndex, 0, 1);  // str 안에서 해시태그 구간 잘라내서 secondView 처리
                                        str = subString;
                                        Logger2.log("contentTest 5-12", " : " + str);
                                    } else {    // 마지막 글자
                                        Logger2.log("contentTest 5-13", " : " + "");
                                        addClickableSpanToSecond(str, 0);
                                        str = "";
                                        // After a hashtag that ends the text, this branch appends
                                        // a trailing space after the span.
                                        secondTextView.append(" ");
                                    }
                                }

                            }
                        }
                    } else {    // 둘 다 검색이 되지 않았을 경우
                        secondTextView.append(str);
                    }

                } while ((containsUrl(str) || str.contains("#")));    // 한번 만져도 url이 계속 걸릴 경우, 즉 또 다른 url 이 있을 경우, 또는 해시태그가 있을 경우 루프

                // Appends any plain text left after the last token.
                if (str != null && str.length() > 0) {    // 루프 도는 중 맨 마지막 경우는 URL 이나 해시태그 없고 일반 스트링만 있는 경우
                    secondTextView.append(str);
                }
            } else {
                secondTextView.setText(str);
            }
        }
    }

    /**
     * Treats null the same as "", so it can be given LinkSegment fields that were never set.
     */
    private boolean isEmpty(String pureText) {
        return pureText == null || pureText.length() == 0;
    }

    /**
     * -1 is the "not found" result of both indexOf and the URL lookup, so both being -1 means the
     * text has no token.
     */
    private boolean isNoMatch(int urlStart, int hashtagIndex) {
        return urlStart == -1 && hashtagIndex == -1;
    }

    /**
     * True when the newline was found and comes before each of the other delimiters that exist; a
     * missing delimiter (-1) counts as farther away. The checks use a strict less-than because two
     * different characters never share an index.
     */
    private boolean isNewlineNearest(int spaceIndex, int hashtagIndex, int newlineIndex) {
        return newlineIndex != -1
                && (newlineIndex < spaceIndex || spaceIndex == -1)
                && (newlineIndex < hashtagIndex || hashtagIndex == -1);
    }

    /**
     * Decides whether the text can be shown without parsing: no WEB_URL match and no '#'.
     */
    private boolean isPlainText(String pureText) {
        return !containsUrl(pureText) && !pureText.contains("#");
    }

    /**
     * Same rule as isNewlineNearest, for the next '#'.
     */
    private boolean isSharpNearest(int spaceIndex, int hashtagIndex, int newlineIndex) {
        return hashtagIndex != -1
                && (hashtagIndex < spaceIndex || spaceIndex == -1)
                && (hashtagIndex < newlineIndex || newlineIndex == -1);
    }

    /**
     * -1 means no URL match. The URL must start strictly before the '#' index, when a '#' exists.
     */
    private boolean isUrlBeforeSharp(int urlStart, int hashtagIndex) {
        return urlStart > -1 && (hashtagIndex == -1 || urlStart < hashtagIndex);
    }

    /**
     * Creates a new matcher on each call, so it always scans from the start of str.
     */
    private boolean containsUrl(String str) {
        Matcher matcher = android.util.Patterns.WEB_URL.matcher(str);
        return matcher.find();
    }

    /**
     * Same rule as isNewlineNearest, for the space.
     */
    private boolean isSpaceNearest(int spaceIndex, int hashtagIndex, int newlineIndex) {
        return spaceIndex != -1
                && (spaceIndex < hashtagIndex || hashtagIndex == -1)
                && (spaceIndex < newlineIndex || newlineIndex == -1);
    }

    /**
     * True when the hashtag runs to the end of the text.
     */
    private boolean noDelimiters(int spaceIndex, int hashtagIndex, int newlineIndex) {
        return spaceIndex == -1 && hashtagIndex == -1 && newlineIndex == -1;
    }

    /**
     * Adds word to the third view as a type 0 span, which uses the hashtag colour and shows a
     * toast on tap.
     */
    private void appendHashtag(TextView layout, String word) {
        addClickableSpanToThird(word, 0);
    }

    /**
     * Appends text to the first view as a single clickable span. Type 0 is a hashtag and any other
     * value a URL; the type picks both the tap action and the text colour.
     */
    private void addClickableSpan(String text, final int type) {
        firstTextView.setLinksClickable(true);
        // LinkMovementMethod is what sends taps to ClickableSpan; without it the spans are
        // coloured but do nothing when tapped.
        firstTextView.setMovementMethod(LinkMovementMethod.getInstance());
        firstTextView.setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight

        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if (type == 0) {
                    // A bare "#" (length 1) gives no toast; the keyword shown has every '#'
                    // removed, so "#ab#" shows "ab".
                    if (text.length() >= 2) {
                        new ToastHelper(getApplicationContext()).show("searchResultActivity keyword = " + text.replace("#", ""), Toast.LENGTH_SHORT);
                    }
                } else {
                    try {
                        String url = text.startsWith("http://") || text.startsWith("https://") ? text : "http://" + text;
                        NavigationHelper.getInstance().startWebViewSingle(TestActivity.this, TestActivity.this, url);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (type == 0) {
                    ds.setColor(getResources().getColor(R.color.hashtag_color));
                } else {
                    ds.setColor(getResources().getColor(R.color.link_color));
                }
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };
        // The span covers the whole string, so every character of the token can be tapped and
        // takes the token's colour.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        firstTextView.append(spannableString);
    }

    /**
     * Same span building as addClickableSpan, but appends to the second view.
     */
    private void addClickableSpanToSecond(String text, final int type) {
        secondTextView.setLinksClickable(true);
        secondTextView.setMovementMethod(LinkMovementMethod.getInstance());
        secondTextView.setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight

        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if (type == 0) {
                    if (text.length() >= 2) {
                        new ToastHelper(getApplicationContext()).show("searchResultActivity keyword = " + text.replace("#", ""), Toast.LENGTH_SHORT);
                    }
                } else {
                    try {
                        String url = text.startsWith("http://") || text.startsWith("https://") ? text : "http://" + text;
                        NavigationHelper.getInstance().startWebViewSingle(TestActivity.this, TestActivity.this, url);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (type == 0) {
                    ds.setColor(getResources().getColor(R.color.hashtag_color));
                } else {
                    ds.setColor(getResources().getColor(R.color.link_color));
                }
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        secondTextView.append(spannableString);
    }

    /**
     * Same span building as addClickableSpan, but appends to the third view; used by the recursive
     * parser.
     */
    private void addClickableSpanToThird(String text, final int type) {
        thirdTextView.setLinksClickable(true);
        thirdTextView.setMovementMethod(LinkMovementMethod.getInstance());
        thirdTextView.setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight

        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if (type == 0) {
                    if (text.length() >= 2) {
                        new ToastHelper(getApplicationContext()).show("searchResultActivity keyword = " + text.replace("#", ""), Toast.LENGTH_SHORT);
                    }
                } else {
                    try {
                        String url = text.startsWith("http://") || text.startsWith("https://") ? text : "http://" + text;
                        NavigationHelper.getInstance().startWebViewSingle(TestActivity.this, TestActivity.this, url);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (type == 0) {
                    ds.setColor(getResources().getColor(R.color.hashtag_color));
                } else {
                    ds.setColor(getResources().getColor(R.color.link_color));
                }
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        thirdTextView.append(spannableString);
    }

    /**
     * Cuts originText at splitPosition, appends the left part to the first view as a span of type
     * linkFlag and returns the right part. Example: ("#ab cd", 3, 0, 0) adds span "#ab" and
     * returns " cd". splitPosition must be between 0 and the length, or substring throws.
     */
    private String splitSpannableFirst(String originText, int splitPosition, int linkFlag, int newlineFlag) {
        String spannableStr = originText.substring(0, splitPosition);
        String subString = originText.substring(splitPosition);
        Logger2.log("setSpannableTextAndView", spannableStr + " : " + subString);
        addClickableSpan(spannableStr, linkFlag);

        return subString;
    }

    /**
     * Same cut as splitSpannableFirst but for the second view; with newlineFlag 1 a space is
     * appended after the span, ahead of the newline that starts the returned rest.
     */
    private String splitSpannableSecond(String originText, int splitPosition, int linkFlag, int newlineFlag) {
        String spannableStr = originText.substring(0, splitPosition);
        String subString = originText.substring(splitPosition);
        Logger2.log("setSpannableTextAndView", spannableStr + " : " + subString);
        addClickableSpanToSecond(spannableStr, linkFlag);
        if (newlineFlag == 1) {
            secondTextView.append(" ");
        }

        return subString;
    }

    /**
     * Appends the text before splitPosition to the first view as plain text and returns the rest,
     * which starts with the token found at splitPosition.
     */
    private String splitPlainFirst(String originText, int splitPosition) {
        String subStr1 = originText.substring(0, splitPosition);
        String subStr2 = originText.substring(splitPosition);
        Logger2.log("setSubStringTextAndView", subStr1 + " : " + subStr2);
        firstTextView.append(subStr1);

        return subStr2;
    }

    /**
     * Holds a row's label view for binding; only the label is kept.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView label;

        public ItemViewHolder(View itemView, ImageView icon, TextView label) {
            super(itemView);
            this.label = label;
        }

        /**
         * Looks up the row's views by id inside the inflated item view, not in the activity
         * layout.
         */
        public static ItemViewHolder create(View itemView) {
            ImageView icon = (ImageView) itemView.findViewById(R.id.imageView);
            TextView label = (TextView) itemView.findViewById(R.id.textView);
            return new ItemViewHolder(itemView, icon, label);
        }

        public TextView getLabel() {
            return this.label;
        }

    }

    /**
     * Shows primaryItems first, then secondaryItems, as one list. Positions inside the primary
     * range get view type 1 and the rest type 2, but both types inflate the same row layout and
     * holder.
     */
    class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int viewTypeText = 1;
        private int viewTypeOther = 2;

        private ArrayList<String> primaryItems;
        private ArrayList<String> secondaryItems;

        public ListAdapter(ArrayList<String> primaryItems, ArrayList<String> secondaryItems) {
            this.primaryItems = primaryItems;
            this.secondaryItems = secondaryItems;
        }

        private boolean isPrimaryPosition(int position) {
            // A null primary list makes every position count as secondary.
            return primaryItems != null && position < primaryItems.size();
        }

        @Override
        public int getItemCount() {
            // When the primary list exists, the secondary list must be non-null as well, or size()
            // throws.
            if (primaryItems != null) {
                return primaryItems.size() + secondaryItems.size();
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return isPrimaryPosition(position) ? viewTypeText : viewTypeOther;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String label;
            ItemViewHolder itemViewHolder;

            if (isPrimaryPosition(position)) {
                itemViewHolder = ((ItemViewHolder) holder);
                label = primaryItems.get(position);
            } else {
                // Moves the adapter position into the secondary list's range: with 5 primary rows,
                // position 7 becomes index 2, which here is "다다다다다".
                position = position - primaryItems.size();
                itemViewHolder = ((ItemViewHolder) holder);
                label = secondaryItems.get(position);
            }

            itemViewHolder.getLabel().setText(label);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view;

            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            view = layoutInflater.inflate(R.layout.list_view_test, parent, false);

            return ItemViewHolder.create(view);
        }
    }

}
