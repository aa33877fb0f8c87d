/*
 * Leader list reply, wrapped twice, so the list is reached through getData().getData(). Each Model
 * holds a name, post, photo and H5Url for one leader.
 */
package com.raltetix.news.qingtianrb.yintan.result;

import java.util.List;

/** 领导列表 */
public class LeaderResult {
    private Data Data;

    public Data getData() { return Data; }

    public static class Data {
        private List<Model> Data;

        public List<Model> getData() { return Data; }

        public static class Model {
            private String Name;
            private String Post;
            private String Photo;
            private String H5Url;

            public String getName() { return Name; }
            public String getPost() { return Post; }
            public String getPhoto() { return Photo; }
            public String getH5Url() { return H5Url; }
        }
    }
}
