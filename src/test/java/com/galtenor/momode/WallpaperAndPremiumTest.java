/*
 * Checks the wallpaper grid and WallpaperActivity, the premium gates, the salespage and a
 * purchase, the ad banners and the push service registration, all through the launched
 * MainActivity. The billing client here never sells, so the purchase test calls the salespage's
 * onPurchasesUpdated itself with a hand-made Purchase. The tests then read the effects from
 * MainActivity.has_premium, the premium preferences, toasts, logs and started intents.
 */
package com.galtenor.momode;

import static com.galtenor.momode.MainActivityTest.click;
import static com.galtenor.momode.MainActivityTest.idle;
import static com.galtenor.momode.MainActivityTest.start;
import static com.galtenor.momode.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

// Wallpaper grid: 0 wp1, 1 wp2, 2 wp4, 3 wp5 (premium), 4 wp6.
@RunWith(RobolectricTestRunner.class)
public class WallpaperAndPremiumTest {

    static Fragment shown(MainActivity activity) {
        // Uses getFragmentManager, because getSupportFragmentManager hands back this same
        // framework manager.
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void wallpaper_grid_shows_five_previews_and_a_free_one_opens_in_full_size() {
        MainActivity activity = start();
        click(activity, R.id.btn_wallpaper);

        GridView grid = activity.findViewById(R.id.grid_wallpapers);
        assertEquals(5, grid.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            // Each preview is a nonzero drawable resource id.
            assertNotEquals(0, ((Wallpaper) grid.getAdapter().getItem(i)).get_wallpaper_preview());
        }
        tap(activity, R.id.grid_wallpapers, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), intent.getComponent().getClassName());
        // The full-size view gets the drawable id as the int extra "id".
        assertEquals(R.drawable.wp2, intent.getIntExtra("id", 0));
    }

    @Test
    public void premium_wallpaper_needs_premium_and_sends_others_to_the_salespage() {
        MainActivity activity = start();
        click(activity, R.id.btn_wallpaper);
        tap(activity, R.id.grid_wallpapers, 3);
        assertTrue(ShadowToast.showedToast("Dieses exklusive Wallpaper ist nur für Premium-Mitglieder!"));
        // A free user gets a toast, the salespage in place of the grid, and no started activity.
        assertTrue(shown(activity) instanceof SalespageFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());

        MainActivity.has_premium = true;
        // The salespage replaced the grid, so the wallpaper fragment must be shown again before
        // tapping.
        click(activity, R.id.btn_wallpaper);
        tap(activity, R.id.grid_wallpapers, 3);
        assertEquals(R.drawable.wp5, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void wallpaper_activity_shows_the_wallpaper_and_shares_it_as_jpeg() throws Exception {
        MainActivity activity = start();
        click(activity, R.id.btn_wallpaper);
        tap(activity, R.id.grid_wallpapers, 0);
        WallpaperActivity wallpaper_activity = Robolectric.buildActivity(WallpaperActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();

        ImageView detail = wallpaper_activity.findViewById(R.id.wallpaper_detail);
        // The image loads off the main thread, so the test polls up to 100 times at 50 ms, about 5
        // s in all, idling the looper each time.
        for (int i = 0; i < 100 && detail.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(detail.getDrawable());

        wallpaper_activity.findViewById(R.id.btn_use_wallpaper).performClick();
        // The shared image is written to share.jpg in the files folder.
        byte[] jpeg = Files.readAllBytes(new File(activity.getFilesDir(), "share.jpg").toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the bitmap was saved as JPEG.
        assertEquals((byte) 0xD8, jpeg[1]);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Bild teilen", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // The URI is the file's path below the files folder, under the app's provider authority.
        assertEquals(Uri.parse("content://com.galtenor.momode.my.package.name.provider/share.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void salespage_finds_no_premium_package_and_the_store_sells_nothing() {
        MainActivity activity = start();
        click(activity, R.id.btn_premium);
        // The SKU query answers ITEM_UNAVAILABLE, which the salespage shows as this toast.
        assertEquals("Premium-Paket konnte nicht geladen werden. Prüfe deine Verbindung und versuche es dann erneut!", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.btn_get_premium);
        // The billing flow for the premium SKU only logs and reports the item as unavailable.
        assertEquals("Billing flow for premium: item unavailable", ShadowLog.getLogsForTag("BillingClient").get(0).msg);
        assertFalse(MainActivity.has_premium);
        // With no purchase, the preference key was never written at all, not even as false.
        assertFalse(activity.getSharedPreferences("premium", 0).contains("is_premium"));
    }

    @Test
    public void purchase_makes_the_user_premium_also_after_a_new_start() throws Exception {
        MainActivity activity = start();
        click(activity, R.id.btn_premium);
        // The JSON holds just the two fields that Purchase reads: productId and purchaseToken.
        Purchase purchase = new Purchase("{\"productId\":\"premium\",\"purchaseToken\":\"token-7\"}", "signature");
        ((SalespageFragment) shown(activity)).onPurchasesUpdated(BillingClient.BillingResponse.OK, Collections.singletonList(purchase));

        assertTrue(MainActivity.has_premium);
        assertTrue(activity.getSharedPreferences("premium", 0).getBoolean("is_premium", false));
        // The salespage consumed the purchase by its token; premium stays set despite the
        // ITEM_NOT_OWNED answer.
        assertEquals("Consume token-7: item not owned", ShadowLog.getLogsForTag("BillingClient").get(0).msg);
        assertEquals("Herzlichen Glückwunsch!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Cleared so that the AdView check below counts only logs from the new start.
        ShadowLog.clear();
        activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.adView_main).getVisibility());
        click(activity, R.id.btn_wallpaper);
        assertEquals(View.GONE, activity.findViewById(R.id.adView_wallpaper).getVisibility());
        // No AdView log means neither banner asked for an ad.
        assertTrue(ShadowLog.getLogsForTag("AdView").isEmpty());
        click(activity, R.id.btn_premium);
        assertTrue(shown(activity) instanceof PremiumFragment);
    }

    @Test
    public void banners_ask_for_an_ad_and_hide_after_its_failure() {
        MainActivity activity = start();
        // One AdView log per banner load: the main banner first, then the wallpaper one.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        click(activity, R.id.btn_wallpaper);
        assertEquals(2, ShadowLog.getLogsForTag("AdView").size());
        assertEquals(View.GONE, activity.findViewById(R.id.adView_wallpaper).getVisibility());
    }

    @Test
    public void push_service_is_registered_for_messages_and_starts() {
        MainActivity activity = start();
        // setPackage limits the query to this app's services.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(activity.getPackageName());
        List<ResolveInfo> services = activity.getPackageManager().queryIntentServices(message, 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);
        // startCommand runs onStartCommand; a non-null result means the service was built and
        // started.
        assertNotNull(Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1).get());
    }
}
