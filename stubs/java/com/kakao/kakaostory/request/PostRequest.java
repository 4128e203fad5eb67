// Stand-in for the Kakao SDK v1 com.kakao.kakaostory.request.PostRequest: only the post permission.
package com.kakao.kakaostory.request;

public class PostRequest {
    public enum StoryPermission {
        PUBLIC("A"), FRIEND("F"), ONLY_ME("M");

        private final String value;

        StoryPermission(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
