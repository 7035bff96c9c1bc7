/*
 * Stand-in for the Dropbox client (the cloud service can't be had here): a small working
 * replacement of the app's cloud folder. Files put there are kept in a folder of this machine,
 * the system property dropbox.stub.dir, else java.io.tmpdir/dropbox-stub.
 */
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DropboxAPI<SESS_T extends Session> {
    private final SESS_T session;

    public DropboxAPI(SESS_T session) { this.session = session; }

    public SESS_T getSession() { return session; }

    public static class Entry {
        public String path;
        public String rev;
        public long bytes;
    }

    public static class DropboxFileInfo {
        private final Entry metadata;

        DropboxFileInfo(Entry metadata) { this.metadata = metadata; }

        public Entry getMetadata() { return metadata; }
    }

    public interface ProgressListener { }

    static File folder() {
        File dir = new File(System.getProperty("dropbox.stub.dir",
                new File(System.getProperty("java.io.tmpdir"), "dropbox-stub").getPath()));
        dir.mkdirs();
        return dir;
    }

    static Entry entry(String path, File file) {
        Entry e = new Entry();
        e.path = path;
        e.bytes = file.length();
        e.rev = Long.toHexString(file.lastModified());
        return e;
    }

    /**
     * The rev and listener arguments are ignored here, and the current local copy is always read.
     * The Dropbox client instead fetches the named revision and reports progress to the listener.
     */
    public DropboxFileInfo getFile(String path, String rev, OutputStream os, ProgressListener listener) throws DropboxException {
        File file = new File(folder(), path);
        if (!file.isFile()) throw new DropboxException("Not found: " + path);
        try (InputStream in = new FileInputStream(file)) {
            copy(in, os, Long.MAX_VALUE);
        } catch (IOException e) {
            throw new DropboxException(e.getMessage());
        }
        return new DropboxFileInfo(entry(path, file));
    }

    public Entry putFileOverwrite(String path, InputStream is, long length, ProgressListener listener) throws DropboxException {
        File file = new File(folder(), path);
        try (OutputStream out = new FileOutputStream(file)) {
            copy(is, out, length);
        } catch (IOException e) {
            throw new DropboxException(e.getMessage());
        }
        return entry(path, file);
    }

    private static void copy(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while (length > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, length))) > 0) {
            out.write(buf, 0, n);
            length -= n;
        }
    }
}
