/*
 * Shows a list of favorite packs, each as a card with a title in the asset font and an image
 * loaded by Glide. A tap passes the pack at the holder's current adapter position to
 * FavoriteListener.onItemClick. A long press passes that position and the pack's sort order to
 * onItemLongClick. removeItem drops an entry from the same list the holders read from and animates
 * its removal.
 */
package com.nortalia.newmods.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortalia.newmods.R;
import com.nortalia.newmods.model.Pack;

import java.util.ArrayList;

/**
 Adapter for favorites list
 */

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder> {
    private ArrayList<Pack> favorites;
    private FavoriteListener listener;
    private Typeface typeface;
    private Context context;

    public FavoritesAdapter(ArrayList<Pack> favorites, FavoriteListener listener, Context context) {
        super();

        this.favorites = favorites;    //list of favorites as items of adapter
        this.listener = listener;      //receives item click callbacks
        this.context = context;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "font/title.ttf");
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    @Override
    public FavoritesAdapter.FavoriteViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        // The second parameter is the view type; there is only one layout, so it is not used.
        return createFavoriteViewHolder(viewGroup, index);
    }

    @Override
    public void onBindViewHolder(FavoritesAdapter.FavoriteViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    public void bindItem(FavoriteViewHolder item, int position) {
        // position must be below getItemCount, as it is when RecyclerView calls onBindViewHolder.
        Pack pack = favorites.get(position);
        item.title.setText(pack.getTitle());
        Glide.with(context).load(pack.getImage()).into(item.image);
    }

    public FavoriteViewHolder createFavoriteViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorites, parent, false);
        return new FavoriteViewHolder(view);
    }

    /**
     * The item leaves the list before notifyItemRemoved(position), so getItemCount already
     * returns the new size.
     */
    public void removeItem(int position){
        // remove(int) shifts later entries down by one; removing index 2 from five items leaves
        // indices 0 to 3.
        favorites.remove(position);
        notifyItemRemoved(position);
    }

    /**
     View holder class for favorites list
     */
    class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView image;
        TextView title;
        private CardView card;

        FavoriteViewHolder(View itemView) {
            super(itemView);

            card = (CardView) itemView.findViewById(R.id.cardViewFavorites);
            image = (ImageView) itemView.findViewById(R.id.imageViewItemFavorites);
            title = (TextView) itemView.findViewById(R.id.textViewItemFavorites);
            this.title.setTypeface(typeface);
            card.setOnClickListener(this);
            card.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition follows removals made through removeItem, so a tap reads the pack
            // that currently sits in that row.
            listener.onItemClick(favorites.get(getAdapterPosition()));
        }

        @Override
        public boolean onLongClick(View view) {
            // The pack's sort order is sent as the favoriteId argument, so the caller receives
            // both the row index and that value.
            listener.onItemLongClick(getAdapterPosition(),
                    favorites.get(getAdapterPosition()).getSortOrder());
            // Consumed, so the same touch does not also reach onClick.
            return true;
        }
    }

    public interface FavoriteListener {
        void onItemClick(Pack pack);
        void onItemLongClick(int position, int favoriteId);
    }
}
