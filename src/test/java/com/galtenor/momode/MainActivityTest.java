/*
 * Helpers the other tests share for starting the app, driving the main looper and reading what was
 * shared, plus a check of the home grid and the main banner.
 */
package com.galtenor.momode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app from its launcher, as a new process would, with fresh counters. */
    static MainActivity start() {
        // The statics outlive an activity within one test run, so a second start would otherwise
        // inherit the first one's counters.
        MainActivity.has_premium = false;
        MainActivity.asked_for_rating = false;
        MainActivity.count_for_rating = 0;
        MainActivity.sounds_played = 0;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs the tasks pending on the main looper, such as fragment commits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void tap(MainActivity activity, int grid_id, int position) {
        GridView grid = activity.findViewById(grid_id);
        // Passes the position as the item id too.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    /** The intent inside the chooser that the app started last. */
    static Intent shared(MainActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static byte[] stored_sound(String sound_id) throws Exception {
        // The path is relative to the working directory, where the stored sound files sit.
        return Files.readAllBytes(new File("stubs/storage/sounds/" + sound_id + ".wav").toPath());
    }

    @Test
    public void start_shows_every_sound_and_hides_the_banner_after_its_failed_load() {
        MainActivity activity = start();

        GridView grid = activity.findViewById(R.id.grid_sounds);
        assertEquals(activity.getResources().getStringArray(R.array.sounds).length, grid.getAdapter().getCount());
        // The banner ends GONE because its ad load fails in tests.
        assertEquals(View.GONE, activity.findViewById(R.id.adView_main).getVisibility());
    }
}
