/*
 * Builds a fixed grid list of five wallpapers by resolving the drawable names "wpN_p" (preview)
 * and "wpN" (full size) to resource IDs at runtime, and flags only wp5 as premium. wallpaper_list
 * is static and rebuilt on each construction. WallpaperFragment indexes it directly by click
 * position, so list order must match grid order. getView shows only the preview image and reuses
 * cells through ViewHolder tags.
 */
package com.galtenor.momode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

class WallpaperAdapter extends BaseAdapter {

    Context context;
    /**
     * Static and shared with WallpaperFragment's click handler; each new adapter replaces its
     * contents.
     */
    static ArrayList<Wallpaper> wallpaper_list;
    static int wallpaper_chosen;

    WallpaperAdapter(Context context) {
        this.context = context;
        wallpaper_list = new ArrayList<>();

        //Add new Wallpapers here
        wallpaper_list.add(new Wallpaper(this.context.getResources().getIdentifier("wp1_p", "drawable", "com.galtenor.momode"), this.context.getResources().getIdentifier("wp1", "drawable", "com.galtenor.momode"), false));

        // getIdentifier looks drawables up by name in the given package and returns 0 when no
        // drawable has that name.
        wallpaper_list.add(new Wallpaper(this.context.getResources().getIdentifier("wp2_p", "drawable", "com.galtenor.momode"), this.context.getResources().getIdentifier("wp2", "drawable", "com.galtenor.momode"), false));

        wallpaper_list.add(new Wallpaper(this.context.getResources().getIdentifier("wp4_p", "drawable", "com.galtenor.momode"), this.context.getResources().getIdentifier("wp4", "drawable", "com.galtenor.momode"), false));

        // The only entry flagged premium; WallpaperFragment opens it only when
        // MainActivity.has_premium is set.
        wallpaper_list.add(new Wallpaper(this.context.getResources().getIdentifier("wp5_p", "drawable", "com.galtenor.momode"), this.context.getResources().getIdentifier("wp5", "drawable", "com.galtenor.momode"), true));

        wallpaper_list.add(new Wallpaper(this.context.getResources().getIdentifier("wp6_p", "drawable", "com.galtenor.momode"), this.context.getResources().getIdentifier("wp6", "drawable", "com.galtenor.momode"), false));

    }


    @Override
    public int getCount() {
        return wallpaper_list.size();
    }

    @Override
    public Object getItem(int position) {
        return wallpaper_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, which holds because the list never changes after
        // construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Only a new cell is inflated and given a holder; recycled cells reuse the holder stored
        // in their tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.single_wallpaper_item, parent,
                    false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Wallpaper tempWp = wallpaper_list.get(position);

        // The grid loads the preview ID; the full-size ID is used only when WallpaperActivity
        // opens.
        Glide.with(context).load(tempWp.get_wallpaper_preview()).into(holder.wallpaper_icon);

        return convertView;
    }

    class ViewHolder {

        ImageView wallpaper_icon;

        ViewHolder(View v) {
            wallpaper_icon = v.findViewById(R.id.wallpaper_icon);
        }
    }


}
