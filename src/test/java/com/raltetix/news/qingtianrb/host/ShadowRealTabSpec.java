package com.raltetix.news.qingtianrb.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host set-up: lets TabHost.TabSpec's own code run. */
@Implements(TabHost.TabSpec.class)
public class ShadowRealTabSpec {
}
