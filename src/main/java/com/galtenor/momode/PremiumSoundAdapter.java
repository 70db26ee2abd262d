/*
 * Feeds a GridView with the premium subset of MainActivity.sound_set. The constructor parses each
 * '|'-separated entry and keeps the ones whose premium field equals "true" in the static
 * sound_list. PremiumFragment also reads that list by grid position, and each new adapter replaces
 * it. getView reuses recycled item views through a ViewHolder stored in the view's tag, then binds
 * the icon and title.
 */
package com.galtenor.momode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

class PremiumSoundAdapter extends BaseAdapter{

        Context context;
        /**
         * The list is static, so every reader sees the one built by the newest adapter, and each
         * construction rebuilds it from scratch.
         */
        static ArrayList<Sound> sound_list;

        static int aktuelle_frage;
        static int aktuelle_runde;

        PremiumSoundAdapter(Context context){
                this.context = context;
                sound_list  = new ArrayList<>();

                List<String>  sound_list_tmp = new ArrayList<>();
                // Copied into a list so entries can be read by index; the loop bound uses
                // sound_set's size, which matches the copy.
                sound_list_tmp.addAll(MainActivity.sound_set);
                for (int i = 0; i < MainActivity.sound_set.size(); i++) {
                        // Each entry must hold at least four '|'-separated fields: id, title,
                        // interpret and premium flag. With fewer fields an
                        // ArrayIndexOutOfBoundsException is thrown. Example: "7|A|B|true" gives
                        // id 7, title A, interpret B, premium.
                        String sound_id = sound_list_tmp.get(i).split("[|]")[0];
                        String sound_title = sound_list_tmp.get(i).split("[|]")[1];
                        String sound_interpret = sound_list_tmp.get(i).split("[|]")[2];
                        String sound_is_premium = sound_list_tmp.get(i).split("[|]")[3];

                        boolean is_putler = false;
                        if (sound_interpret.equals("Redsama")) {
                                is_putler = true;
                        }

                        // This is an exact, case-sensitive match, so a field such as "True" or
                        // "true " leaves the sound out. Entries not kept here never reach the
                        // grid.
                        if(sound_is_premium.equals("true")) {

                                Sound mSound = new Sound(sound_title,
                                        sound_id,
                                        true,
                                        sound_interpret);
                                sound_list.add(mSound);
                        }
                }



        }

        @Override
        public int getCount() {
                return sound_list.size();
        }

        @Override
        public Object getItem(int position) {
                return sound_list.get(position);
        }

        @Override
        public long getItemId(int position) {
                // The id is just the position, so ids are not stable if sound_list is rebuilt with
                // different content.
                return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                //Set view
                if(convertView == null){
                        // Get single sound item layout
                        LayoutInflater inflater =
                                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        convertView = inflater.inflate(R.layout.single_sound_item, parent, false);

                        // The holder caches the child views once per inflated item; recycled views
                        // skip inflation and findViewById and reuse it through the tag.
                        convertView.setTag(new ViewHolder(convertView));
                }
                viewHolder = (ViewHolder) convertView.getTag();

                Sound sound_obj = sound_list.get(position);

                // Picks the crown icon for premium sounds and the play icon otherwise. Glide loads
                // it into the reused ImageView, replacing whatever a recycled view showed before.
                if(sound_obj.is_premium()){
                        Glide.with(context).load(R.drawable.krone_button ).into(viewHolder.sound_icon);
                }else{
                        Glide.with(context).load(R.drawable.playbutton).into(viewHolder.sound_icon);
                }

                viewHolder.sound_title.setText(sound_obj.get_title());

                return convertView;
        }

        class ViewHolder{
                ImageView sound_icon;
                TextView sound_title;

                ViewHolder(View item_view){
                        sound_icon = item_view.findViewById(R.id.sound_icon);
                        sound_title = item_view.findViewById(R.id.tv_sound_title);
                }
        }
}
