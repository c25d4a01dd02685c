// Stand-in for Facebook's Profile: setting the current profile notifies every ProfileTracker.
package com.facebook;

public final class Profile {
    private static Profile sCurrent;
    private final String id;
    private final String firstName;

    public Profile(String id, String firstName) {
        this.id = id;
        this.firstName = firstName;
    }

    public static Profile getCurrentProfile() {
        return sCurrent;
    }

    /**
     * Kept only in memory; the SDK also persists the current profile.
     */
    public static void setCurrentProfile(Profile profile) {
        Profile old = sCurrent;
        sCurrent = profile;
        ProfileTracker.notifyAll(old, profile);
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }
}
