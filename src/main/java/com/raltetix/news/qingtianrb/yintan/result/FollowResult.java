/*
 * Outcome of a follow or unfollow request: a success flag and a message to show.
 */
package com.raltetix.news.qingtianrb.yintan.result;

/** 关注/取关结果 */
public class FollowResult {
    private boolean Result;
    private String Message;

    public boolean isResult() { return Result; }
    public String getMessage() { return Message; }
}
