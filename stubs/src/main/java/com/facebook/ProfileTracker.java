// Stand-in for Facebook's ProfileTracker: a new tracker starts tracking at once.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
    private static final List<ProfileTracker> TRACKERS = new ArrayList<ProfileTracker>();

    public ProfileTracker() {
        TRACKERS.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        TRACKERS.remove(this);
    }

    /**
     * Calls each tracker at once on the caller's thread, unlike the SDK, which delivers profile
     * changes by local broadcast.
     */
    static void notifyAll(Profile oldProfile, Profile newProfile) {
        for (ProfileTracker t : new ArrayList<ProfileTracker>(TRACKERS)) {
            t.onCurrentProfileChanged(oldProfile, newProfile);
        }
    }
}
