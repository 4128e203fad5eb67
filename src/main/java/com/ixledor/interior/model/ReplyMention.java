package com.ixledor.interior.model;

/**
 * A member mentioned in a reply preview.
 */
public class ReplyMention {
    public String mSeq = "";
    public String nickname = "";
}
