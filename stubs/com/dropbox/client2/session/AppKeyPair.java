/* Stand-in for the Dropbox client's app key and secret (see DropboxAPI); nothing checks them here. */
package com.dropbox.client2.session;

public class AppKeyPair {
    public final String key;
    public final String secret;

    public AppKeyPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
