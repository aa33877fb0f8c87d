/*
 * Keeps a comma-separated id list in the AppContents parameters. Each change reads the stored
 * string into a list, edits the list and writes it back joined with commas.
 */
package com.raltetix.news.qingtianrb.yintan.util;

import android.text.TextUtils;

import com.raltetix.news.qingtianrb.common.AppContents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 优先显示的政务号 id，以逗号分隔保存在 AppContents 参数中（首页以 TopClassifyIds 上传） */
public class ChangeZwhFollowIds {

    public static void AddZwhFollowIds(String id) {
        List<String> ids = getIds();
        // Adding "56" to "12,34" stores "12,34,56". An id that is already present causes no write.
        if (!ids.contains(id)) {
            ids.add(id);
            AppContents.getParameters().setYtMyFollowZwhTopId(TextUtils.join(",", ids));
        }
    }

    public static void RemoveZwhFollowIds(String id) {
        List<String> ids = getIds();
        if (ids.remove(id)) {
            AppContents.getParameters().setYtMyFollowZwhTopId(TextUtils.join(",", ids));
        }
    }

    private static List<String> getIds() {
        List<String> ids = new ArrayList<>(Arrays.asList(AppContents.getParameters().getYtMyFollowZwhTopId().split(",")));
        // Splitting an empty stored value yields one empty element. It is removed here so it is
        // not treated as an id.
        ids.remove("");
        return ids;
    }
}
