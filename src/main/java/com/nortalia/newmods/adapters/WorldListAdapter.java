/*
 * ListView adapter that shows each WorldInfo's name and date in an item_world row. It reuses
 * recycled row views through a holder kept in each view's tag.
 */
package com.nortalia.newmods.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalia.newmods.R;
import com.nortalia.newmods.model.WorldInfo;

import java.util.ArrayList;

public class WorldListAdapter extends BaseAdapter {
    private ArrayList<WorldInfo> worlds;
    private LayoutInflater inflater;

    public WorldListAdapter(ArrayList<WorldInfo> worlds, Context context) {
        this.worlds = worlds;

        // With a null context, no inflater is obtained and the field stays null.
        if (context != null) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public int getCount() {
        return worlds.size();
    }

    @Override
    public Object getItem(int i) {
        return worlds.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WorldViewHolder viewHolder;
        // A null view means there is nothing to recycle, so a row is inflated and its holder
        // stored as the tag. Otherwise the stored holder is read back, which skips the
        // findViewById lookups.
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_world, null);
            viewHolder = new WorldViewHolder(view);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (WorldViewHolder) view.getTag();
        }
        // Both texts are set on every call because a recycled row still shows the world it held
        // before.
        viewHolder.nameView.setText(worlds.get(i).getName());
        viewHolder.dateView.setText(worlds.get(i).getDate());
        return view;
    }

    /**
     * Caches the name and date views of one row so they are looked up only once.
     */
    private class WorldViewHolder {
        TextView nameView;
        TextView dateView;

        WorldViewHolder(View itemView) {
            this.nameView = (TextView) itemView.findViewById(R.id.textViewWorldName);
            this.dateView = (TextView) itemView.findViewById(R.id.textViewWorldDate);
        }
    }
}
