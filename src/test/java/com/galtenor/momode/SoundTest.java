/*
 * Drives the home and premium sound grids through MainActivity as a user would. The tests check
 * the player bar, MainActivity.media_player, the copies in the files folder, the ad and rating
 * counters, and the share intent. Each test starts a fresh activity through
 * MainActivityTest.start, and the main looper is idled after each tap or click so that posted work
 * runs. Sound files come from the storage folder unless firebase.storage.dir points elsewhere.
 */
package com.galtenor.momode;

import static com.galtenor.momode.MainActivityTest.click;
import static com.galtenor.momode.MainActivityTest.idle;
import static com.galtenor.momode.MainActivityTest.shared;
import static com.galtenor.momode.MainActivityTest.start;
import static com.galtenor.momode.MainActivityTest.stored_sound;
import static com.galtenor.momode.MainActivityTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

// Home grid in the list's order: 0 hallo, 1 guten_morgen, 2 tschuess, 3 lachen, 4 applaus, 5 trommelwirbel.
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    /**
     * A fresh, empty folder for each test, used as a storage that holds no sounds.
     */
    @Rule
    public TemporaryFolder empty_storage = new TemporaryFolder();

    @Before
    public void set_up() {
        // Robolectric's MediaPlayer plays only the data sources that a test describes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tear_down() {
        // Cleared so that a later test reads sounds from the default storage again.
        System.clearProperty("firebase.storage.dir");
    }

    static void assert_playing(MainActivity activity, String sound_id) {
        ShadowMediaPlayer player = shadowOf(MainActivity.media_player);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // Compares the player's source with the copy in the files folder, which shows the sound
        // played from the download and not from storage.
        assertEquals(DataSource.toDataSource(new File(activity.getFilesDir(), sound_id + ".wav").getPath()), player.getDataSource());
    }

    /** The grid's items hold a tv_sound_title too: look in the player bar alone. */
    static String bar_text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(R.id.player_bar).findViewById(id)).getText().toString();
    }

    @Test
    public void tap_downloads_and_plays_the_sound_and_a_second_tap_plays_the_other() throws Exception {
        MainActivity activity = start();
        tap(activity, R.id.grid_sounds, 0);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_bar).getVisibility());
        assertEquals("Hallo", bar_text(activity, R.id.tv_sound_title));
        assertEquals("Momo", bar_text(activity, R.id.tv_sound_maker));
        // The downloaded copy must match the stored file byte for byte.
        assertArrayEquals(stored_sound("hallo"), Files.readAllBytes(new File(activity.getFilesDir(), "hallo.wav").toPath()));
        assert_playing(activity, "hallo");
        ShadowMediaPlayer first = shadowOf(MainActivity.media_player);

        tap(activity, R.id.grid_sounds, 2);
        // END is the state after release, so the second play released the first player through
        // stop.
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        assert_playing(activity, "tschuess");
        assertEquals("Redsama", bar_text(activity, R.id.tv_sound_maker));
    }

    @Test
    public void a_sound_missing_from_storage_shows_the_error_and_plays_nothing() {
        MainActivity activity = start();
        // Set after start, so only the tap's download sees the empty storage and fails.
        System.setProperty("firebase.storage.dir", empty_storage.getRoot().getPath());
        tap(activity, R.id.grid_sounds, 0);

        assertEquals("Der Sound konnte nicht geladen werden. Prüfe deine Verbindung und versuche es dann erneut!", ShadowToast.getTextOfLatestToast());
        // Still null because play ran stop before the failed download, and start_player never ran.
        assertNull(MainActivity.media_player);
    }

    @Test
    public void every_tenth_tap_asks_for_an_ad_and_plays_only_for_premium() {
        MainActivity activity = start();
        for (int i = 0; i < 9; i++) {
            tap(activity, R.id.grid_sounds, 0);
        }
        tap(activity, R.id.grid_sounds, 1);
        // The tenth tap, on a different sound, only asked for an ad. hallo from the ninth tap is
        // still playing, and the failed show logged once under the Ad tag.
        assert_playing(activity, "hallo");
        assertEquals(1, ShadowLog.getLogsForTag("Ad").size());

        MainActivity.has_premium = true;
        for (int i = 0; i < 9; i++) {
            tap(activity, R.id.grid_sounds, 0);
        }
        tap(activity, R.id.grid_sounds, 1);
        // With premium, the tenth tap plays its own sound, yet an ad is still requested, so the
        // count reaches 2.
        assert_playing(activity, "guten_morgen");
        assertEquals(2, ShadowLog.getLogsForTag("Ad").size());
    }

    @Test
    public void rating_prompt_comes_after_15_taps_opens_the_store_and_never_comes_again() {
        MainActivity activity = start();
        for (int i = 0; i < 14; i++) {
            tap(activity, R.id.grid_sounds, 0);
        }
        // Fourteen taps leave no dialog; the fifteenth opens it.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tap(activity, R.id.grid_sounds, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.galtenor.momode"), store.getData());

        // start resets asked_for_rating to false, but onCreate reads the saved true back. So even
        // with the count forced to 15, no new dialog appears.
        activity = start();
        MainActivity.count_for_rating = 15;
        tap(activity, R.id.grid_sounds, 0);
        // assertSame with the earlier dialog shows that no dialog was built since.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void close_stops_the_sound_and_hides_the_player_bar() {
        MainActivity activity = start();
        tap(activity, R.id.grid_sounds, 0);
        ShadowMediaPlayer player = shadowOf(MainActivity.media_player);

        click(activity, R.id.img_close_bar);
        // Close releases the player and clears the field, as stop does.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertNull(MainActivity.media_player);
        assertEquals(View.GONE, activity.findViewById(R.id.player_bar).getVisibility());
    }

    @Test
    public void share_sends_the_sound_through_the_file_provider() throws Exception {
        MainActivity activity = start();
        tap(activity, R.id.grid_sounds, 3);
        click(activity, R.id.img_share_sound);

        assert_shared(activity, "lachen");
    }

    static void assert_shared(MainActivity activity, String sound_id) throws Exception {
        Intent send = shared(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The app's package name plus the suffix that send_sound appends.
        assertEquals("com.galtenor.momode.my.package.name.provider", uri.getAuthority());
        // Reading through the content resolver goes through the FileProvider, so the URI must
        // resolve to the downloaded file.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(stored_sound(sound_id), in.readAllBytes());
        }
    }

    @Test
    public void premium_user_gets_the_premium_grid_that_plays_and_shares() throws Exception {
        MainActivity activity = start();
        // Saved before a second start, so onCreate loads has_premium as true from preferences.
        activity.getSharedPreferences("premium", 0).edit().putBoolean("is_premium", true).apply();
        activity = start();
        click(activity, R.id.btn_premium);

        GridView grid = activity.findViewById(R.id.grid_sounds_premium);
        // The premium grid holds just the two premium sounds.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Applaus", ((Sound) grid.getAdapter().getItem(0)).get_title());
        assertEquals("Trommelwirbel", ((Sound) grid.getAdapter().getItem(1)).get_title());

        tap(activity, R.id.grid_sounds_premium, 1);
        assertEquals("Trommelwirbel", bar_text(activity, R.id.tv_sound_title));
        assert_playing(activity, "trommelwirbel");
        // Sharing after the premium tap sends trommelwirbel, the sound tapped last.
        click(activity, R.id.img_share_sound);
        assert_shared(activity, "trommelwirbel");
    }
}
