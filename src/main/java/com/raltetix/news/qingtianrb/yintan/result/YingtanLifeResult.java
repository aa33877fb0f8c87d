/*
 * Reply shape shared by the life-info list, classify and submit requests. Code and Message report
 * the outcome. Data carries whichever lists the request fills: after a classify request
 * YingtanLifeSubmitActivity reads only AllCList, and after a submit it reads only Code and
 * Message.
 */
package com.raltetix.news.qingtianrb.yintan.result;

import java.io.Serializable;
import java.util.List;

/** 生活品鉴列表（Code 为字符串，"0" 成功） */
public class YingtanLifeResult {
    /**
     * Because Code is a string, callers compare it with "0".equals(code), so a null code counts as
     * failure.
     */
    private String Code;
    private String Message;
    private Data Data;

    public String getCode() { return Code; }
    public String getMessage() { return Message; }
    public Data getData() { return Data; }

    public static class Data {
        private List<Model> LifePepsiList;
        private List<LifeClassify> AllCList;
        private List<LifeClassify> HotCList;

        public List<Model> getLifePepsiList() { return LifePepsiList; }
        public List<LifeClassify> getAllCList() { return AllCList; }
        public List<LifeClassify> getHotCList() { return HotCList; }
    }

    /**
     * Serializable, so a whole Model can be placed in an Intent or Bundle.
     */
    public static class Model implements Serializable {
        private int Idx;
        private String Title;
        private String Detail;
        private String Image;
        /**
         * A string, not a number. LifeCnxhAdapter hides the count only when it equals "0".
         */
        private String ReadCount;
        private String Phone;
        private String Url;
        private int IsPut;
        private String IsPutText;
        private int IsChecked;
        private String IsCheckedText;
        private String IsComment;
        private int ClassifyId;

        public int getIdx() { return Idx; }
        public String getTitle() { return Title; }
        public String getDetail() { return Detail; }
        public String getImage() { return Image; }
        public String getReadCount() { return ReadCount; }
        public String getPhone() { return Phone; }
        public String getUrl() { return Url; }
        public int getIsPut() { return IsPut; }
        public String getIsPutText() { return IsPutText; }
        public int getIsChecked() { return IsChecked; }
        public String getIsCheckedText() { return IsCheckedText; }
        public String getIsComment() { return IsComment; }
    }
}
