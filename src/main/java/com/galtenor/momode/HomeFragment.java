/*
 * Builds the main sound grid screen: it loads a banner ad for users without premium, wires the
 * shared player bar and fills a grid from SoundAdapter. The fragment publishes itself, its context
 * and its view through static fields. It also points MainActivity's static player_view,
 * tv_sound_title and tv_sound_maker at its own layout, so whichever fragment inflated last owns
 * the player bar. A grid tap counts plays for rating and ads, fills the player bar from
 * SoundAdapter.sound_list and asks MainActivity to play the chosen sound id.
 */
package com.galtenor.momode;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HomeFragment extends Fragment {
        static GridView grid_sounds;
        static SoundAdapter main_adapter;
        /**
         * Set on each grid tap and read by the share button, which shares whatever id was tapped
         * last.
         */
        public static String current_sound_id;
        static View view;
        public static Fragment fragment;
        public  static Context context;
        ImageView img_close_bar;

        ImageView img_share_sound;
        private AdView mAdView;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                view = inflater.inflate(R.layout.fragment_main, null);

                mAdView = view.findViewById(R.id.adView_main);
                // Premium users get no ad request at all, and the ad view is hidden instead.
                if(!MainActivity.has_premium) {
                        mAdView.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                        try{
                                                // Code to be executed when an ad request fails.
                                                mAdView.setVisibility(View.GONE);
                                        }catch(Exception e){
                                                Log.w("Ad error", e.getMessage());
                                        }
                                }

                        });
                        Bundle extras = new Bundle();
                        // Passes a maximum content rating to the AdMob adapter through network
                        // extras on this request.
                        extras.putString("max_ad_content_rating", "T");
                        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                        mAdView.loadAd(adRequest);
                }else {
                        mAdView.setVisibility(View.GONE);
                }

                context = getContext();
                fragment = this;
                img_close_bar = view.findViewById(R.id.img_close_bar);
                img_share_sound = view.findViewById(R.id.img_share_sound);
                img_close_bar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                MainActivity.stop();
                                MainActivity.player_view.setVisibility(View.GONE);
                        }
                });
                img_share_sound.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                MainActivity.share(current_sound_id);
                        }
                });
                // HomeFragment and PremiumFragment both overwrite these statics, so MainActivity
                // drives the bar of whichever view was created last.
                MainActivity.player_view = view.findViewById(R.id.player_bar);
                MainActivity.tv_sound_title = view.findViewById(R.id.tv_sound_title);
                MainActivity.tv_sound_maker = view.findViewById(R.id.tv_sound_maker);
                // The bar starts hidden and is shown when a sound is tapped.
                MainActivity.player_view.setVisibility(View.GONE);
                //Init grid view
                grid_sounds = view.findViewById(R.id.grid_sounds);
                main_adapter = new SoundAdapter(context);
                grid_sounds.setAdapter(main_adapter);
                Log.w("Start", "set main adapter passed");
                grid_sounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Plays count toward the rating prompt only until MainActivity
                                // records that the user has been asked.
                                if(!MainActivity.asked_for_rating){
                                        MainActivity.count_for_rating ++;
                                }

                                // position indexes SoundAdapter.sound_list directly, so the grid
                                // must list sounds in that list's order.
                                boolean is_premium = SoundAdapter.sound_list.get(position).is_premium();
                                current_sound_id = SoundAdapter.sound_list.get(position).get_sound_id();
                                MainActivity.sounds_played ++;

                                // Every tenth tap resets the counter and calls
                                // MainActivity.show_ad. Users without premium then return without
                                // playing, while for premium users the sound still plays after the
                                // ad. Example: taps 1 to 9 play, tap 10 hits this branch, and the
                                // next tap counts as 1 again.
                                if(MainActivity.sounds_played == 10) {
                                        Log.w("10 done", "true");
                                        MainActivity.sounds_played = 0;
                                        if(!MainActivity.has_premium) {
                                                Log.w("Dont has premium", "false");
                                                MainActivity.show_ad();
                                                return;
                                        }else{
                                                MainActivity.show_ad();
                                        }
                                }

                                // Both branches run the same steps: fill the title and interpret
                                // in the player bar, show it, then play by id. Any exception along
                                // the way shows a generic error toast instead of crashing.
                                if(is_premium && MainActivity.has_premium) {

                                        //Get sound path
                                        try {
                                                String sound_id = SoundAdapter.sound_list.get(position).get_sound_id();
                                                MainActivity.tv_sound_title.setText(SoundAdapter.sound_list.get(position).get_title());
                                                MainActivity.tv_sound_maker.setText(SoundAdapter.sound_list.get(position).get_interpret());
                                                MainActivity.player_view.setVisibility(View.VISIBLE);
                                                MainActivity.play(sound_id);
                                        } catch (Exception e) {
                                                Toast.makeText(getContext(), "Ein unerwarteter Fehler ist aufgetreten.", Toast.LENGTH_LONG).show();
                                        }

                                }else{

                                        try {
                                                String sound_id = SoundAdapter.sound_list.get(position).get_sound_id();
                                                MainActivity.tv_sound_title.setText(SoundAdapter.sound_list.get(position).get_title());
                                                MainActivity.tv_sound_maker.setText(SoundAdapter.sound_list.get(position).get_interpret());
                                                MainActivity.player_view.setVisibility(View.VISIBLE);
                                                MainActivity.play(sound_id);



                                        } catch (Exception e) {
                                                Toast.makeText(getContext(), "Ein unerwarteter Fehler ist aufgetreten.", Toast.LENGTH_LONG).show();

                                        }
                                }
                        }
                });
                return  view;
        }
}
