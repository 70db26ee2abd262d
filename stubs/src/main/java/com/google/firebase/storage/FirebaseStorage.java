package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage, a server that can't be had here: the bucket is a folder on this
 * machine, named by the system property firebase.storage.dir (default stubs/storage).
 */
public class FirebaseStorage {

    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(new java.io.File(System.getProperty("firebase.storage.dir", "stubs/storage")));
    }

    // A copy from a local folder is never retried, so the retry limits have nothing to limit.
    public void setMaxDownloadRetryTimeMillis(long millis) {
    }

    public void setMaxUploadRetryTimeMillis(long millis) {
    }

    public void setMaxOperationRetryTimeMillis(long millis) {
    }
}
