// Stand-in for Firebase Storage: serves the files of a local folder, named by the system property "firebase.storage.dir" (default: the folder "firebase-storage" in the app's files dir).
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

/**
 * A storage path "a/b.zip" is the file a/b.zip under the folder named by the system property
 * {@value #DIR_PROPERTY}; without the property, under {@code <filesDir>/firebase-storage} of the
 * initialized FirebaseApp.
 */
public class FirebaseStorage {
    public static final String DIR_PROPERTY = "firebase.storage.dir";
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    /**
     * Needs no initialized FirebaseApp unless the property is unset; the SDK's getInstance always
     * needs one.
     */
    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File getRoot() {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir != null && !dir.isEmpty()) return new File(dir);
        return new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-storage");
    }
}
