// Stand-in for Firebase Storage's StorageReference: a path in the local folder FirebaseStorage names.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** The reference at {@code pathString} below this one. */
    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "").replaceAll("/+", "/");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    /** The full path, starting with "/". */
    public String getPath() {
        return "/" + path;
    }

    /** Downloads the stored file into {@code destination} (a copy). */
    public FileDownloadTask getFile(File destination) {
        FileDownloadTask task = new FileDownloadTask(localFile(), destination);
        // Copies synchronously before returning, where the SDK runs the download in the
        // background.
        task.run();
        return task;
    }

    /** Opens the stored file as a stream. */
    public StreamDownloadTask getStream() {
        StreamDownloadTask task = new StreamDownloadTask(localFile());
        task.run();
        return task;
    }

    File localFile() {
        return new File(storage.getRoot(), path);
    }
}
