/*
 * Outcome of a collect action, as a boolean with a message.
 */
package com.raltetix.news.qingtianrb.newparam;

/** 收藏操作结果 */
public class CollectResult {
    private boolean Result;
    private String Message;

    public boolean getResult() { return Result; }
    public String getMessage() { return Message; }
}
