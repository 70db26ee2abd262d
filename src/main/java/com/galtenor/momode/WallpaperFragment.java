/*
 * Shows the wallpaper grid with a banner ad for users without premium. At view creation,
 * MainActivity.has_premium decides whether an ad is requested or the banner is hidden. A failed ad
 * load hides the banner as well. A click on a wallpaper flagged premium opens it only if
 * has_premium is set at that moment. Otherwise it shows a toast and calls
 * MainActivity.load_salespage(). Other wallpapers always open in WallpaperActivity, with the
 * full-size drawable ID as the "id" extra.
 */
package com.galtenor.momode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class WallpaperFragment extends Fragment {

    GridView grid_wallpapers;
    WallpaperAdapter main_adapter;
    Context context;

    private AdView mAdView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper, null);

        mAdView = view.findViewById(R.id.adView_wallpaper);

        // Premium is checked only when the view is created, so buying premium later leaves an ad
        // already loaded in place until the view is rebuilt.
        if (!MainActivity.has_premium) {
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    try {
                        // Hiding the banner on failure stops an empty ad slot from taking up
                        // layout space.
                        mAdView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Log.w("Ad error", e.getMessage());
                    }

                }
            });

            Bundle extras = new Bundle();
            // "T" caps ad content at the teen rating, passed to AdMob as a network extra.
            extras.putString("max_ad_content_rating", "T");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        grid_wallpapers = view.findViewById(R.id.grid_wallpapers);

        context = this.getContext();

        // Building the adapter also rebuilds the static wallpaper_list that the click handler
        // reads.
        main_adapter = new WallpaperAdapter(context);
        grid_wallpapers.setAdapter(main_adapter);

        Log.w("Start", "set main adapter passed");

        grid_wallpapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the static list directly, in the same order the adapter gives
                // the grid.
                if (WallpaperAdapter.wallpaper_list.get(position).get_is_premium()) {
                    if (MainActivity.has_premium) {
                        Intent intent = new Intent(getContext(), WallpaperActivity.class);
                        // The "id" key must match WallpaperActivity's getIntExtra("id", 0).
                        intent.putExtra("id", WallpaperAdapter.wallpaper_list.get(position).get_wallpaper());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), "Dieses exklusive Wallpaper ist nur für Premium-Mitglieder!", Toast.LENGTH_LONG).show();
                        MainActivity.load_salespage();
                    }
                } else {
                    Intent intent = new Intent(getContext(), WallpaperActivity.class);
                    intent.putExtra("id", WallpaperAdapter.wallpaper_list.get(position).get_wallpaper());
                    startActivity(intent);
                }


            }
        });


        return view;
    }
}
