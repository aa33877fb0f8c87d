package com.raltetix.news.qingtianrb.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host set-up: lets TabHost's own code run. */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
}
