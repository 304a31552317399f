// Stand-in for Firebase Storage's StreamDownloadTask: opens the stored file; a missing file fails the task.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class StreamDownloadTask extends StorageTask<StreamDownloadTask.TaskSnapshot> {
    private final File source;

    StreamDownloadTask(File source) {
        this.source = source;
    }

    @Override
    TaskSnapshot perform() throws Exception {
        // A missing file fails with FileNotFoundException, not the SDK's StorageException.
        return new TaskSnapshot(new FileInputStream(source));
    }

    public class TaskSnapshot {
        private final InputStream stream;

        TaskSnapshot(InputStream stream) {
            this.stream = stream;
        }

        public InputStream getStream() {
            return stream;
        }
    }
}
