// Stand-in for Firebase Storage's FileDownloadTask: copies the stored file to the destination; a missing file fails the task.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    private final File source;
    private final File destination;

    FileDownloadTask(File source, File destination) {
        this.source = source;
        this.destination = destination;
    }

    @Override
    TaskSnapshot perform() throws Exception {
        // Fails with FileNotFoundException, where the SDK gives a StorageException.
        if (!source.isFile()) throw new FileNotFoundException("Object does not exist at location: " + source);
        File parent = destination.getParentFile();
        if (parent != null) parent.mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return new TaskSnapshot();
    }

    /**
     * Empty, unlike the SDK's snapshot with byte counts.
     */
    public class TaskSnapshot {
    }
}
