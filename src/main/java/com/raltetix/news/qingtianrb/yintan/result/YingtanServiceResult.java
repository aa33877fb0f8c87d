/*
 * Service hall reply: a list of groups, each with a type name and its service links.
 * YingtanServiceActivity appends the groups in the order they arrive.
 */
package com.raltetix.news.qingtianrb.yintan.result;

import com.raltetix.news.qingtianrb.result.ServiceLink;

import java.util.List;

/** 服务大厅：按类型分组的服务链接 */
public class YingtanServiceResult {
    private List<Data> Data;

    public List<Data> getData() { return Data; }

    public static class Data {
        private ServiceArticleType ServiceArticleType;
        private List<ServiceLink> ServiceLink;

        public ServiceArticleType getServiceArticleType() { return ServiceArticleType; }
        public List<ServiceLink> getServiceLink() { return ServiceLink; }
    }

    public static class ServiceArticleType {
        private String SerTypeName;

        public String getSerTypeName() { return SerTypeName; }
    }
}
