/*
 * Binds a list of PackRow items to RecyclerView rows of up to three pack cards, each with a title
 * in a font loaded from assets and an image loaded by Glide. Even positions inflate the vertical
 * layout and odd ones the horizontal layout, and the view type also decides how tall the second
 * card is. Each card stores its row position as a tag, and the holder's click handler maps the
 * clicked card id back to the first, second or third pack of that row before handing it to the
 * CardClickListener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortalia.newmods.R;
import com.nortalia.newmods.model.Pack;
import com.nortalia.newmods.model.PackRow;

import java.util.ArrayList;

/**
 Adapter for rows of pack cards
 */

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {
    /**
     * Used for positions 0, 2, 4 and so on, while 1, 3, 5 get viewTypeHorizontal.
     */
    private final int viewTypeVertical = 0;
    private final int viewTypeHorizontal = 1;

    private ArrayList<PackRow> cards;
    private Context context;
    private Typeface typeface;
    /**
     * Pixel height of the second card in a horizontal row, read once from the card_height_large
     * dimension and truncated to int.
     */
    private int cardHeight;
    private CardClickListener listener;

    public CardListAdapter(ArrayList<PackRow> cards, Context context, CardClickListener listener) {
        super();

        this.cards = cards;
        this.context = context;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "font/title.ttf");
        this.cardHeight = (int)context.getResources().getDimension(R.dimen.card_height_large);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Alternates by parity, so row 4 gets viewTypeVertical and row 5 viewTypeHorizontal.
        // bindCard calls this too, so layout choice and second-card height always agree.
        return position % 2 == 0 ? viewTypeVertical : viewTypeHorizontal;
    }

    @Override
    public CardListAdapter.CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createCardViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(CardListAdapter.CardViewHolder viewHolder, int i) {
        bindCard(viewHolder, i);
    }

    public void bindCard(CardViewHolder item, int position) {
        // position must be within cards, which holds when RecyclerView calls with an index below
        // getItemCount.
        PackRow pack = cards.get(position);

        // With no first pack, the first card's title and image are not touched on this bind.
        if (pack.getFirst() != null) {
            item.titleFirst.setText(pack.getFirst().getTitle());
            Glide.with(context).load(pack.getFirst().getImage()).into(item.imageFirst);
        }

        // a missing second pack collapses its card to zero height
        if (pack.getSecond() != null) {
            // In a vertical row the second card fills its parent, and in a horizontal row it gets
            // the fixed cardHeight. Setting the height on every bind also restores a card that an
            // earlier row collapsed to zero.
            item.cardSecond.getLayoutParams().height = getItemViewType(position) == viewTypeVertical ? LinearLayout.LayoutParams.MATCH_PARENT : cardHeight;
            item.titleSecond.setText(pack.getSecond().getTitle());
            Glide.with(context).load(pack.getSecond().getImage()).into(item.imageSecond);
        } else {
            item.cardSecond.getLayoutParams().height = 0;
        }

        if (pack.getThird() != null) {
            // Visibility is set on each bind because holders are recycled between rows with and
            // without a third pack.
            item.cardThird.setVisibility(View.VISIBLE);
            item.titleThird.setText(pack.getThird().getTitle());
            Glide.with(context).load(pack.getThird().getImage()).into(item.imageThird);
        } else {
            item.cardThird.setVisibility(View.GONE);
        }

        // the row position is read back from the tag in onClick
        item.cardFirst.setTag(position);
        item.cardSecond.setTag(position);
        item.cardThird.setTag(position);
    }

    public CardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so 0 inflates item_vertical and any other value
        // inflates item_horizontal.
        if (viewType == viewTypeVertical) {
            return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vertical, parent, false));
        } else {
            return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal, parent, false));
        }
    }

    /**
     View holder class for a row of up to three cards
     */
    class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageFirst;
        ImageView imageSecond;
        ImageView imageThird;
        TextView titleFirst;
        TextView titleSecond;
        TextView titleThird;
        CardView cardFirst;
        CardView cardSecond;
        CardView cardThird;

        CardViewHolder(View itemView) {
            super(itemView);

            imageFirst = (ImageView) itemView.findViewById(R.id.imageViewItemFirst);
            imageSecond = (ImageView) itemView.findViewById(R.id.imageViewItemSecond);
            imageThird = (ImageView) itemView.findViewById(R.id.imageViewItemThird);
            titleFirst = (TextView) itemView.findViewById(R.id.textViewItemFirst);
            titleSecond = (TextView) itemView.findViewById(R.id.textViewItemSecond);
            titleThird = (TextView) itemView.findViewById(R.id.textViewItemThird);
            cardFirst = (CardView) itemView.findViewById(R.id.cardViewFirst);
            cardSecond = (CardView) itemView.findViewById(R.id.cardViewSecond);
            cardThird = (CardView) itemView.findViewById(R.id.cardViewThird);

            // The typeface is applied once per holder, since the same title views are reused for
            // every row it binds.
            titleFirst.setTypeface(typeface);
            titleSecond.setTypeface(typeface);
            titleThird.setTypeface(typeface);

            // One listener instance serves all three cards, and onClick tells them apart by view
            // id.
            cardFirst.setOnClickListener(this);
            cardSecond.setOnClickListener(this);
            cardThird.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tag holds the position from the last bindCard, not a value from
            // getAdapterPosition.
            int index = (int)view.getTag();

            // A view id other than the three cards matches no case, so no callback is made.
            switch (view.getId()) {
                case R.id.cardViewFirst:
                    listener.onCardClick(cards.get(index).getFirst());
                    break;
                case R.id.cardViewSecond:
                    listener.onCardClick(cards.get(index).getSecond());
                    break;
                case R.id.cardViewThird:
                    listener.onCardClick(cards.get(index).getThird());
                    break;
            }
        }
    }

    public interface CardClickListener {
        void onCardClick(Pack pack);
    }
}
