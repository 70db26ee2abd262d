/*
 * Shows the grid of premium sounds from PremiumSoundAdapter with the same player bar as the home
 * screen, but without ads, rating counts or play counting. Like HomeFragment, it repoints
 * MainActivity's static player bar views at its own layout, so the bar belongs to whichever of the
 * two fragments was created last. A tap fills the bar from PremiumSoundAdapter.sound_list and asks
 * MainActivity to play that id.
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

public class PremiumFragment extends Fragment{
        Context context;

        static GridView grid_sounds;
        static PremiumSoundAdapter main_adapter;
        /**
         * Set on each grid tap and read by this fragment's share button; it is separate from
         * HomeFragment.current_sound_id.
         */
        public static String current_sound_id;

        ImageView img_close_bar;
        ImageView img_share_sound;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.fragment_premium, null);

                img_close_bar = view.findViewById(R.id.img_close_bar);
                img_share_sound = view.findViewById(R.id.img_share_sound);
                img_close_bar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                MainActivity.stop();
                                MainActivity.player_view.setVisibility(View.GONE);
                        }
                });
                // Shares the id of the last tapped premium sound; before any tap the id may still
                // be null.
                img_share_sound.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                MainActivity.share(current_sound_id);
                        }
                });
                // Reassigning these statics takes the player bar away from any HomeFragment view
                // created earlier.
                MainActivity.player_view = view.findViewById(R.id.player_bar);
                MainActivity.tv_sound_title = view.findViewById(R.id.tv_sound_title);
                MainActivity.tv_sound_maker = view.findViewById(R.id.tv_sound_maker);
                MainActivity.player_view.setVisibility(View.GONE);

                context = getContext();
                //Init grid view
                grid_sounds = view.findViewById(R.id.grid_sounds_premium);
                // Building the adapter replaces the static PremiumSoundAdapter.sound_list, which
                // the click handler below reads by position.
                main_adapter = new PremiumSoundAdapter(getContext());
                grid_sounds.setAdapter(main_adapter);
                Log.w("Start", "set main adapter passed");
                grid_sounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // position maps straight to PremiumSoundAdapter.sound_list, which
                                // holds only entries flagged premium.
                                current_sound_id = PremiumSoundAdapter.sound_list.get(position).get_sound_id();
                                //Get sound path
                                try {
                                        String sound_id = PremiumSoundAdapter.sound_list.get(position).get_sound_id();
                                        MainActivity.tv_sound_title.setText(PremiumSoundAdapter.sound_list.get(position).get_title());
                                        MainActivity.tv_sound_maker.setText(PremiumSoundAdapter.sound_list.get(position).get_interpret());
                                        MainActivity.player_view.setVisibility(View.VISIBLE);
                                        MainActivity.play(sound_id);
                                } catch (Exception e) {
                                        Toast.makeText(getContext(), "Ein unerwarteter Fehler ist aufgetreten.", Toast.LENGTH_LONG).show();
                                }
                        }
                });
                return  view;
        }

}
