// Stand-in for the Kakao SDK v1 com.kakao.message.template.FeedTemplate.
package com.kakao.message.template;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FeedTemplate extends TemplateParams {
    private final ContentObject content;
    private final List<ButtonObject> buttons;

    private FeedTemplate(Builder b) {
        content = b.content;
        buttons = new ArrayList<>(b.buttons);
    }

    public static Builder newBuilder(ContentObject content) {
        return new Builder(content);
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject().put("object_type", "feed").put("content", content.toJSONObject());
        if (!buttons.isEmpty()) {
            JSONArray array = new JSONArray();
            for (ButtonObject button : buttons) array.put(button.toJSONObject());
            json.put("buttons", array);
        }
        return json;
    }

    public static class Builder {
        private final ContentObject content;
        private final List<ButtonObject> buttons = new ArrayList<>();

        Builder(ContentObject content) {
            this.content = content;
        }

        public Builder addButton(ButtonObject button) {
            buttons.add(button);
            return this;
        }

        public FeedTemplate build() {
            return new FeedTemplate(this);
        }
    }
}
