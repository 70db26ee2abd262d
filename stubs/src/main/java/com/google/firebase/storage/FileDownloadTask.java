/*
 * Unlike Firebase Storage, which downloads in the background, this stub copies the file on the
 * calling thread inside the constructor, so a large file blocks that thread; each progress
 * listener is called once, with an empty snapshot.
 */
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for Firebase Storage's download task: it copies the object from the bucket folder at
 * once and tells each listener the outcome on the main thread, also those added afterwards. A
 * local copy never pauses.
 */
public class FileDownloadTask {

    public static class TaskSnapshot {
    }

    private final Handler main_handler = new Handler(Looper.getMainLooper());
    private final TaskSnapshot snapshot = new TaskSnapshot();
    private Exception error;

    FileDownloadTask(File source, File destination) {
        try {
            Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            error = new IOException("Object does not exist at location: " + source, e);
        }
    }

    public FileDownloadTask addOnSuccessListener(final OnSuccessListener<TaskSnapshot> listener) {
        if (error == null) {
            main_handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(snapshot);
                }
            });
        }
        return this;
    }

    public FileDownloadTask addOnFailureListener(final OnFailureListener listener) {
        if (error != null) {
            main_handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(error);
                }
            });
        }
        return this;
    }

    public FileDownloadTask addOnPausedListener(OnPausedListener<TaskSnapshot> listener) {
        return this;
    }

    public FileDownloadTask addOnProgressListener(final OnProgressListener<TaskSnapshot> listener) {
        if (error == null) {
            main_handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(snapshot);
                }
            });
        }
        return this;
    }
}
