// Stand-in for the Kakao SDK v1 com.kakao.kakaostory.response.model.MyStoryInfo (a posted story).
package com.kakao.kakaostory.response.model;

public class MyStoryInfo {
    private final String id;

    public MyStoryInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "MyStoryInfo{id='" + id + "'}";
    }
}
