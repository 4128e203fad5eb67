/*
 * Message with context, type, theme color, title and text, filled through the setters or by Gson,
 * and turned by toString into a JSON-object string whose keys match the serialized names. The
 * Parcel form carries the five strings in declaration order, and the Parcel constructor reads them
 * back in that order.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThemeMessage implements Parcelable {
    @Expose
    @SerializedName("context")
    private String context;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("themeColor")
    private String themeColor;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("text")
    private String text;

    /**
     * All five fields start null until the setters or Gson fill them.
     */
    public ThemeMessage() {
    }

    /**
     * The order context, type, themeColor, title, text must match writeToParcel.
     */
    protected ThemeMessage(Parcel in) {
        context = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        themeColor = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        text = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(context);
        dest.writeValue(type);
        dest.writeValue(themeColor);
        dest.writeValue(title);
        dest.writeValue(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThemeMessage> CREATOR = new Creator<ThemeMessage>() {
        @Override
        public ThemeMessage createFromParcel(Parcel in) {
            return new ThemeMessage(in);
        }

        @Override
        public ThemeMessage[] newArray(int size) {
            return new ThemeMessage[size];
        }
    };

    public void setContext(String context) {
        this.context = context;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Each value is wrapped in double quotes as it stands, so with only title set to Hi the
        // result is
        // {"context":"null","type":"null","themeColor":"null","title":"Hi","text":"null"}.
        return "{" +
                "\"context\":" + '\"' + context + '\"' +
                ",\"type\":" + '\"' + type + '\"' +
                ",\"themeColor\":" + '\"' + themeColor + '\"' +
                ",\"title\":" + '\"' + title + '\"' +
                ",\"text\":" + '\"' + text + '\"' +
                '}';
    }
}
