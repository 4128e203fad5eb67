// Stand-in for the Kakao SDK v1 com.kakao.message.template.TemplateParams (a KakaoLink message template).
package com.kakao.message.template;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TemplateParams {
    public abstract JSONObject toJSONObject() throws JSONException;
}
