/*
 * Write-only request for one page of a topic list; every field is an int, including the paper and
 * topic ids.
 */
package com.raltetix.news.qingtianrb.newparam;

/** 专题列表的请求参数 */
public class ZhuangTiParam {
    private int NewspaperIdx;
    private int SubjectId;
    private int PageIndex;
    private int PageSize;

    public void setNewspaperIdx(int newspaperIdx) { NewspaperIdx = newspaperIdx; }
    public void setSubjectId(int subjectId) { SubjectId = subjectId; }
    public void setPageIndex(int pageIndex) { PageIndex = pageIndex; }
    public void setPageSize(int pageSize) { PageSize = pageSize; }
}
