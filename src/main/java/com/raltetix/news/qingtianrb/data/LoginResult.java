/*
 * Login response in the same Code, Message and Data shape as the other result types here.
 */
package com.raltetix.news.qingtianrb.data;

/** 登录返回：Code 0 为成功，Data 中是会话 Token 与用户信息 */
public class LoginResult {
    private int Code;
    private String Message;
    private Data Data;

    public int getCode() { return Code; }
    public String getMessage() { return Message; }
    public Data getData() { return Data; }

    public static class Data {
        /**
         * The token, user name and UserIdx are all strings, including the index.
         */
        private String Token;
        private String User_Name;
        private String UserIdx;

        public String getToken() { return Token; }
        public String getUser_Name() { return User_Name; }
        public String getUserIdx() { return UserIdx; }
    }
}
