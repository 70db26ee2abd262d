/*
 * Keeps the state the fragments share in static fields and swaps those fragments into one
 * container. onCreate must run before the static helpers, which use the context, filesDir and
 * sharedPref it sets. Play and share both go through download, whose main-thread loop waits for
 * the file and then hands it to one of two methods: start_player, which keeps one MediaPlayer at a
 * time, or send_sound, which offers the file through a share chooser.
 */
package com.galtenor.momode;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Hosts the fragments and holds the state they share: the player bar views, the counters for
 * ads and the rating prompt, and the sound list.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Read from the "premium" preferences in onCreate; the premium button reads it again on each
     * click.
     */
    static boolean has_premium;
    static View player_view;
    static TextView tv_sound_title;
    static TextView tv_sound_maker;
    /**
     * Either dialog button sets it to true and saves it, so play prompts only while it is false.
     */
    static boolean asked_for_rating;
    /**
     * play compares it with 15 but never raises it.
     */
    static int count_for_rating;
    static int sounds_played;
    /**
     * The LinkedHashSet keeps the order of the sounds array and drops repeated ids.
     */
    static Set<String> sound_set;
    static String filesDir;
    static MainActivity context;

    /**
     * Null while nothing plays: start_player sets it only after start succeeds, and stop releases
     * it and clears it.
     */
    static MediaPlayer media_player;
    static InterstitialAd interstitial_ad;
    static SharedPreferences sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        filesDir = getFilesDir().toString();

        // Mode 0 is Context.MODE_PRIVATE.
        sharedPref = getSharedPreferences("premium", 0);
        has_premium = sharedPref.getBoolean("is_premium", false);
        asked_for_rating = sharedPref.getBoolean("asked_for_rating", false);
        sound_set = new LinkedHashSet<>(Arrays.asList(getResources().getStringArray(R.array.sounds)));

        interstitial_ad = new InterstitialAd(this);
        interstitial_ad.loadAd(new AdRequest.Builder().build());

        findViewById(R.id.btn_sounds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_fragment(new HomeFragment());
            }
        });
        findViewById(R.id.btn_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_fragment(new WallpaperFragment());
            }
        });
        findViewById(R.id.btn_premium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (has_premium) {
                    show_fragment(new PremiumFragment());
                } else {
                    load_salespage();
                }
            }
        });
        show_fragment(new HomeFragment());
    }

    static void show_fragment(Fragment fragment) {
        // commit only schedules the swap on the main thread, so the new fragment's views exist
        // only after the looper runs it.
        context.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    public static void load_salespage() {
        show_fragment(new SalespageFragment());
    }

    public static void play(String sound_id) {
        // Stopping before the download means a failed download leaves nothing playing.
        stop();
        // The dialog opens beside the download, not instead of it, so the sound still plays.
        if (count_for_rating >= 15 && !asked_for_rating) {
            ask_for_rating();
        }
        download(sound_id, false);
    }

    public static void stop() {
        if (media_player != null) {
            media_player.stop();
            media_player.release();
            media_player = null;
        }
    }

    public static void share(String sound_id) {
        download(sound_id, true);
    }

    public static void show_ad() {
        if (interstitial_ad.isLoaded()) {
            interstitial_ad.show();
        } else {
            // With no ad ready, nothing is shown; the warning is logged and a new load starts for
            // a later call.
            Log.w("Ad", "The interstitial wasn't loaded yet.");
            interstitial_ad.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Downloads sounds/<sound_id>.wav into filesDir and polls DownloadSound's flags on the main
     * thread, where its listeners run, then plays or shares the file.
     */
    static void download(String sound_id, final boolean to_share) {
        final DownloadSound download = new DownloadSound();
        download.download_sound("sounds/" + sound_id + ".wav", sound_id + ".wav", filesDir);
        // new Handler() binds to the calling thread's looper and throws on a thread without one,
        // so the poll runs on the thread that called download.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!download.download_complete) {
                    // The runnable reposts itself every 100 ms until the flag flips. For example,
                    // a download that finishes after 250 ms is seen on the fourth run, at about
                    // 300 ms.
                    handler.postDelayed(this, 100);
                } else if (!download.download_successful) {
                    Toast.makeText(context, "Der Sound konnte nicht geladen werden. Prüfe deine Verbindung und versuche es dann erneut!", Toast.LENGTH_LONG).show();
                } else if (to_share) {
                    send_sound(download.get_sound_path());
                } else {
                    start_player(download.get_sound_path());
                }
            }
        });
    }

    static void start_player(String sound_path) {
        // Two downloads can overlap; stopping again leaves only the last one to finish playing.
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(sound_path);
            // prepare is synchronous, so the main thread waits until the file is ready. On
            // IOException the new player is released, and media_player stays null from stop.
            player.prepare();
            player.start();
            media_player = player;
        } catch (IOException e) {
            Log.w("Player", "Error. Message: " + e.getMessage());
            player.release();
        }
    }

    static void send_sound(String sound_path) {
        Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".my.package.name.provider", new File(sound_path));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, contentUri);
        share.setType("audio/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Sound teilen"));
    }

    static void ask_for_rating() {
        DialogInterface.OnClickListener answered = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                asked_for_rating = true;
                // Either button ends prompting for good; apply writes the preference in the
                // background.
                sharedPref.edit().putBoolean("asked_for_rating", true).apply();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galtenor.momode")));
                }
            }
        };
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Gefällt dir die App?");
        alertDialog.setMessage("Dann nimm dir bitte kurz Zeit und bewerte sie!");
        alertDialog.setPositiveButton("Bewerten", answered);
        alertDialog.setNegativeButton("Nein, danke", answered);
        // The dialog is not cancelable, so it closes only through a button and the answer is
        // always saved.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
