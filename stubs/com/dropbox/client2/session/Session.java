/* Stand-in for the Dropbox client's session type (see DropboxAPI). */
package com.dropbox.client2.session;

public interface Session {
    enum AccessType { DROPBOX, APP_FOLDER }
}
