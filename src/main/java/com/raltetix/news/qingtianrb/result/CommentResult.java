package com.raltetix.news.qingtianrb.result;

import java.util.List;

/** 评论列表 */
public class CommentResult {
    private int Code;
    private List<Data> Data;

    public int getCode() { return Code; }
    public List<Data> getData() { return Data; }

    public static class Data {
        private String UserName;
        private String Content;
        private String PostDateTime;

        public String getUserName() { return UserName; }
        public String getContent() { return Content; }
        public String getPostDateTime() { return PostDateTime; }
    }
}
