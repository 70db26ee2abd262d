package com.galtenor.momode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void start_shows_every_sound_and_hides_the_banner_after_its_failed_load() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = activity.findViewById(R.id.grid_sounds);
        assertEquals(activity.getResources().getStringArray(R.array.sounds).length, grid.getAdapter().getCount());
        assertEquals(6, grid.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.adView_main).getVisibility());
    }
}
