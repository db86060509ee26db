/*
 * Binds each addon to an item_map card showing its title and a Glide-loaded image. Tapping the
 * image stores that addon in Map_Activity.selected_addon and opens Download_Activity, first
 * through an interstitial when MainActivity.on_inter is "on".
 */
package com.example.minecraftforaddons.home.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.minecraftforaddons.R;
import com.example.minecraftforaddons.ads.load.AdCloseListener;
import com.example.minecraftforaddons.ads.load.AdsHelp;
import com.example.minecraftforaddons.home.ac.Download_Activity;
import com.example.minecraftforaddons.home.ac.Map_Activity;
import com.example.minecraftforaddons.main.MainActivity;
import com.example.minecraftforaddons.network.Addons;

import java.util.List;

public class Map_Adapter extends RecyclerView.Adapter<Map_Adapter.ViewHolder> {
    /**
     * Held by reference, not copied, so changes Map_Activity makes to this same list show up in
     * getItemCount and binding.
     */
    private List<Addons> addons;

    public Map_Adapter(List<Addons> addons) {
        this.addons = addons;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title_item_map.setText(addons.get(position).getTitle());
        Glide.with(holder.img_item_map.getContext()).load(addons.get(position).getUrlsImg()).into(holder.img_item_map);

        holder.img_item_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped addon is handed over through the static field, since the intent built
                // in Click_item carries no extras.
                Map_Activity.selected_addon = addons.get(position);
                Click_item(holder.itemView.getContext());
            }
        });
    }

    public void Click_item(Context context) {
        String inter = MainActivity.on_inter;
        Intent intent = new Intent(context, Download_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Show an interstitial first only when the remote switch is "on"
        if (inter != null) {

            // Any other value, including a null switch when the ad config never loaded, opens
            // Download_Activity at once without an ad.
            if (inter.equals("on")) {
                AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        context.startActivity(intent);
                    }
                });
            } else
                context.startActivity(intent);
        } else
            context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list; Map_Activity always passes one, substituting an empty list for a
        // null response body.
        return addons.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_item_map;
        private TextView title_item_map;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_item_map = itemView.findViewById(R.id.img_item_map);
            title_item_map = itemView.findViewById(R.id.title_item_map);
        }
    }
}
