/*
 * User profile response, with Code and Message at the top and the profile fields under Data.
 */
package com.raltetix.news.qingtianrb.data;

/** 用户信息结果 */
public class GetUserInfoResult {
    private int Code;
    private String Message;
    private Data Data;

    public int getCode() { return Code; }
    public String getMessage() { return Message; }
    public Data getData() { return Data; }

    /**
     * Every profile field is a plain string; Image and QRCodeImage hold text values, not image
     * data, so loading those images happens elsewhere.
     */
    public static class Data {
        private String User_RealName;
        private String User_Name;
        private String Image;
        private String QRCodeImage;
        private String Job;
        private String Company;
        private String MobilePhone;
        private String User_Addr;

        public String getUser_RealName() { return User_RealName; }
        public String getUser_Name() { return User_Name; }
        public String getImage() { return Image; }
        public String getQRCodeImage() { return QRCodeImage; }
        public String getJob() { return Job; }
        public String getCompany() { return Company; }
        public String getMobilePhone() { return MobilePhone; }
        public String getUser_Addr() { return User_Addr; }
    }
}
