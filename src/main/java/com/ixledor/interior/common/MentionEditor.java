package com.ixledor.interior.common;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reply text with mentions, kept in step with an EditText. A mention shows as "@nickname" in the
 * field and is sent as the marker "@{:MS<mSeq>ME:}" in "content" (the reply lists match the marker
 * to the mention's mSeq), with the member listed in
 * "mentionList" ({"mSeq", "nickname"}).
 */
public class MentionEditor {
    private static final String MARK_START = "@{:MS<";
    private static final String MARK_END = ">ME:}";

    private final Context context;
    private final EditText editText;
    private final ListView listView;
    private final String from;
    private final StringBuilder text = new StringBuilder();
    /** The field's text as last written or taken up here; anything else in the field was typed. */
    private String shown = "";
    /** mSeq and nickname of each mention, in the order they were put in. */
    private final ArrayList<String[]> mentions = new ArrayList<>();

    public MentionEditor(Context context, EditText editText, ListView listView, String from) {
        this.context = context;
        this.editText = editText;
        this.listView = listView;
        this.from = from;
    }

    /** Takes up what the user typed since the last refresh. */
    private void sync() {
        if (editText == null) return;
        String current = editText.getText().toString();
        if (!current.equals(shown)) {
            text.setLength(0);
            text.append(current);
            shown = current;
        }
    }

    private static int clamp(int position, int length) {
        return Math.max(0, Math.min(position, length));
    }

    public void insertText(int position, String value) {
        sync();
        text.insert(clamp(position, text.length()), value);
    }

    public void insertMention(int position, String mSeq, String nickname) {
        sync();
        text.insert(clamp(position, text.length()), "@" + nickname + " ");
        mentions.add(new String[]{mSeq, nickname});
    }

    /** Whether the member mSeq is among the mentions put in. */
    public boolean hasMention(String mSeq) {
        for (String[] mention : mentions) {
            if (mention[0] != null && mention[0].equals(mSeq)) return true;
        }
        return false;
    }

    /** Writes the text back to the field with the cursor at its end. */
    public void refresh() {
        if (editText == null) return;
        shown = text.toString();
        editText.setText(shown);
        editText.setSelection(editText.getText().length());
    }

    public void clear() {
        text.setLength(0);
        mentions.clear();
    }

    public void clearMentions() {
        mentions.clear();
    }

    /** Hides the mention suggestions. */
    public void clearSelection() {
        if (listView != null) listView.setVisibility(android.view.View.GONE);
    }

    /** Empties the text, the mentions and the field. */
    public void resetInput() {
        clear();
        shown = "";
        if (editText != null) editText.setText("");
    }

    /** {"content": text with mention markers, "mentionList": the mentions still in the text}. */
    public JSONObject buildJson() {
        sync();
        String content = text.toString();
        JSONArray list = new JSONArray();
        int from = 0;
        // The reply lists read the mentions in the order their markers appear in the content.
        ArrayList<String[]> ordered = new ArrayList<>(mentions);
        Collections.sort(ordered, (a, b) -> text.indexOf("@" + a[1]) - text.indexOf("@" + b[1]));
        try {
            for (String[] mention : ordered) {
                String shown = "@" + mention[1];
                int at = content.indexOf(shown, from);
                if (at < 0) continue;
                String marker = MARK_START + mention[0] + MARK_END;
                content = content.substring(0, at) + marker + content.substring(at + shown.length());
                from = at + marker.length();
                JSONObject item = new JSONObject();
                item.put("mSeq", mention[0]);
                item.put("nickname", mention[1]);
                list.put(item);
            }
            JSONObject json = new JSONObject();
            json.put("content", content);
            json.put("mentionList", list);
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONObject toJsonObject() {
        return buildJson();
    }

    @Override
    public String toString() {
        sync();
        return text.toString();
    }
}
