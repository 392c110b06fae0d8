/*
 * Feeds the pack grid. It takes the main section from the repository returned by ActivityUtils and
 * shows that section's packs to the view, three per row. getTitle returns the same section's
 * title.
 */
package com.nortalia.newmods.presenter;

import android.content.Context;

import com.nortalia.newmods.model.Pack;
import com.nortalia.newmods.model.PackRow;
import com.nortalia.newmods.views.ClickHandler;
import com.nortalia.newmods.util.ActivityUtils;

import java.util.ArrayList;

public class TitleListPresenter extends BasePresenter implements TitleView {

    private ClickHandler view;

    public TitleListPresenter(Context context, ClickHandler view) {
        super(context);
        this.view = view;
    }

    // Groups the packs into rows of three.
    private ArrayList<PackRow> groupPacks(ArrayList<Pack> packs) {
        // columnIndex cycles 0, 1, 2, and rowIndex moves forward after the third slot. Five packs
        // p0 to p4 give the rows [p0,p1,p2] and [p3,p4,null]. A null or empty list gives no rows.
        ArrayList<PackRow> rows = new ArrayList<>();
        if (packs != null && packs.size() > 0) {
            int rowIndex = 0;
            int columnIndex = 0;
            for (int index = 0; index < packs.size(); index++) {
                if (columnIndex == 0) {
                    PackRow row = new PackRow();
                    row.setFirst(packs.get(index));
                    rows.add(row);
                    columnIndex++;
                } else if (columnIndex == 1) {
                    rows.get(rowIndex).setSecond(packs.get(index));
                    columnIndex++;
                } else {
                    rows.get(rowIndex).setThird(packs.get(index));
                    rowIndex++;
                    columnIndex = 0;
                }
            }
        }
        return rows;
    }

    @Override
    public String getTitle() {
        return ActivityUtils.getRepository(context).getMain().getTitle();
    }

    @Override
    public void load() {
        if (view != null) {
            view.showItems(groupPacks(ActivityUtils.getRepository(context).getMain().getItems()));
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

}
