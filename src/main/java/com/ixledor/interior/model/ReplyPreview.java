package com.ixledor.interior.model;

import java.util.ArrayList;

/**
 * The latest reply shown under a content in a list, with the members it mentions. Filled field
 * by field by ResponseParser.parseContent.
 */
public class ReplyPreview {
    public String content = "";
    public String color = "";
    public String nickname = "";
    public String thumbImageUrl = "";
    public ArrayList<ReplyMention> mentionList = new ArrayList<ReplyMention>();
}
