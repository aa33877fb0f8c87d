package com.raltetix.news.qingtianrb.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Host set-up: starts a tab's activity through Robolectric, as the platform's LocalActivityManager would, and passes
 * the group's pause and resume on to the current tab's activity.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
    private final Map<String, ActivityController<? extends Activity>> activities = new HashMap<>();
    private ActivityController<? extends Activity> current;
    private final Set<ActivityController<? extends Activity>> paused = new HashSet<>();

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        // One controller per tab id, so returning to a tab reuses its activity and its state.
        current = activities.get(id);
        if (current == null) {
            Class<? extends Activity> cls;
            try {
                // The intent must name its component explicitly; the activity class is taken from
                // it.
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // not made visible in a window of its own: the TabHost adds its decor view to the tab content
            current = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
            activities.put(id, current);
        }
        return current.get().getWindow();
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
        // The paused set makes pause happen once per activity, however often the group pauses.
        if (current != null && paused.add(current)) {
            current.pause();
        }
    }

    @Implementation
    protected void dispatchResume() {
        // Only an activity paused here is resumed, since a new one is already resumed when built.
        if (current != null && paused.remove(current)) {
            current.resume();
        }
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return current == null ? null : current.get();
    }

    @Implementation
    protected Activity getActivity(String id) {
        return activities.containsKey(id) ? activities.get(id).get() : null;
    }
}
