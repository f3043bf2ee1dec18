// Stand-in for Google Play Games' AchievementsClient (not served here): nobody is signed in, so unlock records nothing.
package com.google.android.gms.games;

public class AchievementsClient {
    public void unlock(String id) {
    }
}
