/*
 * Downloads one file from Firebase Storage to a local directory and reports the outcome through
 * public flags instead of a callback. download_sound starts an asynchronous task and returns at
 * once. The success, failure and pause listeners, and the catch block for errors thrown during
 * setup, each end by setting download_complete to true, and download_successful tells which way it
 * ended. Callers poll download_complete and only then read download_successful and get_sound_path.
 */
package com.galtenor.momode;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;

import java.io.File;

public class DownloadSound {
        /**
         * Absolute path of the downloaded file, set only by the success listener, so it stays null
         * until a download succeeds.
         */
        String sound_path;
        /**
         * This flag is volatile and written last in every listener, so a thread that sees it true
         * also sees the download_successful and sound_path values written just before it.
         */
        public volatile boolean download_complete = false;
        public boolean download_successful = false;


        /**
         * Returns null until a download has succeeded, so check download_complete and
         * download_successful first.
         */
        public String get_sound_path() {
                return sound_path;
        }

        public void download_sound(String remote_path, String file_name, String local_path) {
                try {
                        // Create a storage reference from our app
                        FirebaseStorage storage = FirebaseStorage.getInstance();
                        StorageReference storageRef = storage.getReference();

                        // These limits are set on the shared FirebaseStorage instance, so they
                        // also apply to other storage operations that use it, not just this
                        // download.
                        storage.setMaxDownloadRetryTimeMillis(5000);
                        storage.setMaxUploadRetryTimeMillis(5000);
                        storage.setMaxOperationRetryTimeMillis(5000);

                        // Create a reference with an initial file path and name
                        StorageReference pathReference = storageRef.child(remote_path);

                        File localFile =  new File(local_path, file_name);

                        pathReference.getFile(localFile)
                                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                                        @Override
                                        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                                Log.w("Download", "Download done. File:" + localFile.toString());

                                                sound_path = localFile.toString();
                                                download_successful = true;
                                                download_complete = true;

                                        }

                                })
                                .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                                download_successful = false;
                                                download_complete = true;
                                                Log.w("Download", "Error. Message: " + e.getMessage());
                                        }


                                }).addOnPausedListener(new OnPausedListener<FileDownloadTask.TaskSnapshot>() {
                                @Override
                                public void onPaused(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                        Log.w("Download", "DOWNLOAD PAUSED");
                                        // A pause is treated as a finished, failed download so a
                                        // caller waiting on download_complete does not wait
                                        // forever.
                                        download_successful = false;
                                        download_complete = true;
                                }
                        })  .addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                                @Override
                                public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                        Log.w("Download", "PROGRESS!");
                                }
                        });
                } catch(Exception e) {
                        // Errors thrown while building the reference or starting the task land
                        // here and are reported the same way as a failed download.
                        Log.w("Error", "Msg: " + e.getMessage());
                        download_successful = false;
                        download_complete = true;

                }
        }

}
