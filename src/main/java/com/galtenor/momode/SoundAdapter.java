/*
 * Turns the pipe-delimited strings in MainActivity.sound_set into Sound objects and serves them to
 * a list, showing a crown icon for premium sounds and a play icon for the rest. sound_list is
 * static, so every instance shares it and each new adapter replaces it. getView reuses row views
 * through ViewHolder tags.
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

class SoundAdapter extends BaseAdapter {

    Context context;
    /**
     * Static, so it is reset whenever a new SoundAdapter is built.
     */
    static ArrayList<Sound> sound_list;
    static int aktuelle_frage = 0;
    static int aktuelle_runde = 0;

    SoundAdapter(Context context) {
        this.context = context;
        sound_list = new ArrayList<>();
        context.getResources();

        List<String> soundarray = new ArrayList<String>();
        // Copies the set into a list so it can be indexed; entries keep the set's iteration order.
        soundarray.addAll(MainActivity.sound_set);


        for (int i = 0; i < MainActivity.sound_set.size(); i++) {
            // "[|]" matches a literal pipe, since a bare | is regex alternation. For example,
            // "a|B|C|true" gives Sound("B", "a", true, "C"); fewer than four fields throws
            // ArrayIndexOutOfBoundsException.
            String id = soundarray.get(i).split("[|]")[0];
            String title = soundarray.get(i).split("[|]")[1];
            String interpret = soundarray.get(i).split("[|]")[2];
            // Any flag text other than exactly "true" counts as not premium.
            boolean is_premium = soundarray.get(i).split("[|]")[3].equals("true");
            sound_list.add(new Sound(title, id, is_premium, interpret));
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Only a new row is inflated and given a holder; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.single_sound_item, parent,
                    false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Sound tempSnd = sound_list.get(position);

        if (tempSnd.is_premium()) {
            Glide.with(context).load(R.drawable.krone_button).into(holder.sound_icon);
        } else {
            Glide.with(context).load(R.drawable.playbutton).into(holder.sound_icon);
        }


        holder.sound_title.setText(tempSnd.get_title());


        return convertView;
    }

    class ViewHolder {

        ImageView sound_icon;
        TextView sound_title;

        ViewHolder(View v) {
            sound_icon = v.findViewById(R.id.sound_icon);
            sound_title = v.findViewById(R.id.tv_sound_title);
        }
    }


}
