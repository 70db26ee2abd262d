/*
 * Shows the full-size wallpaper whose drawable ID arrives in the "id" extra. On a button press it
 * decodes that drawable and writes it as JPEG "share.jpg" at quality 70 into
 * MainActivity.filesDir. It then offers the file to other apps through a share chooser, using a
 * FileProvider content URI. saveBitmapToFile reports success as a boolean; the share step runs
 * only on true, and otherwise a toast asks the user to retry.
 */
package com.galtenor.momode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WallpaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_wallpaper);

        Intent intent = getIntent();

        // Falls back to 0 when the "id" extra is absent.
        final int image_id = intent.getIntExtra("id", 0);

        final Button btn_use_wallpaper = findViewById(R.id.btn_use_wallpaper);

        ImageView wallpaper_detail = findViewById(R.id.wallpaper_detail);

        Glide
                .with(getApplicationContext())
                .load(image_id)
                .into(wallpaper_detail);

        btn_use_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-size bitmap is decoded on each tap.
                final Bitmap bm = BitmapFactory.decodeResource(getResources(), image_id);
                File path = new File(MainActivity.filesDir + File.separator);
                // Names the same file that saveBitmapToFile builds from path and "share.jpg", so
                // the URI below points at what was just written; each tap overwrites it.
                File file = new File(MainActivity.filesDir + File.separator + "share.jpg");
                boolean is_saved = saveBitmapToFile(path, "share.jpg", bm, Bitmap.CompressFormat.JPEG, 70);

                if (is_saved) {

                    try {
                        Context context = MainActivity.context;
                        // FileProvider needs this authority to match a provider declared in the
                        // manifest, and the file to lie under one of that provider's configured
                        // paths.
                        Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".my.package.name.provider", file);
                        MainActivity.context.grantUriPermission("com.galtenor.momode", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_STREAM, contentUri);
                        share.setType("image/*");
                        // Lets the app that receives the share read the content URI.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        MainActivity.context.startActivity(Intent.createChooser(share, "Bild teilen"));

                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Ein unerwarteter Fehler ist aufgetreten. Bitte versuche es erneut!", Toast.LENGTH_LONG).show();
                }


            }
        });

    }


    /**
     * Compresses bm into dir/fileName, replacing any existing file, and returns true once the
     * stream is closed. An IOException, such as a missing dir, is logged, the stream is closed if
     * it was opened, and the method returns false. For JPEG, quality runs from 0 to 100.
     */
    boolean saveBitmapToFile(File dir, String fileName, Bitmap bm,
                             Bitmap.CompressFormat format, int quality) {

        File imageFile = new File(dir, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            bm.compress(format, quality, fos);
            fos.close();

            return true;
        } catch (IOException e) {
            Log.e("app", e.getMessage());
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return false;
    }
}
