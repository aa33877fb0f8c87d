package com.raltetix.news.qingtianrb.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Host set-up: lets TabActivity's own code run (Robolectric's TabActivity shadow replaces it). */
@Implements(TabActivity.class)
public class ShadowRealTabActivity extends ShadowActivity {
}
