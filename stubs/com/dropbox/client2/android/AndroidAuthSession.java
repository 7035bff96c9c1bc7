/*
 * Stand-in for the Dropbox sign-in (a sign-in service isn't rebuilt here): startAuthentication
 * signs in at once, so the next authenticationSuccessful() is true, as after a real sign-in
 * screen returns to the app. Like a real sign-in result it is kept for the whole process, so a
 * session made anew when the app comes back (as the app's onStart does) sees it too.
 */
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

public class AndroidAuthSession implements Session {
    private final AppKeyPair appKeys;
    private static boolean started;
    private AccessTokenPair token;

    public AndroidAuthSession(AppKeyPair appKeys, AccessType type) { this.appKeys = appKeys; }

    public void startAuthentication(Context context) { started = true; }

    public boolean authenticationSuccessful() { return started; }

    public String finishAuthentication() throws IllegalStateException {
        if (!started) throw new IllegalStateException("Authentication not started");
        started = false;
        token = new AccessTokenPair(appKeys.key, "local");
        return token.key;
    }

    public AccessTokenPair getAccessTokenPair() { return token; }
}
