/*
 * Presents the favorites list. load pushes every stored favorite to the view, and onItemAction
 * shows a dialog whose choice deletes one favorite by id. The view only loses a row when the store
 * reports a successful delete. Sharing is inherited from BasePresenter.
 */
package com.nortalia.newmods.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;

import com.nortalia.newmods.R;
import com.nortalia.newmods.storage.FavoritesDao;
import com.nortalia.newmods.storage.FavoritesDaoImpl;
import com.nortalia.newmods.views.FavoritesView;

public class ActionPresenter extends BasePresenter implements ActionView {

    private FavoritesView view;

    private Vibrator vibrator;
    private FavoritesDao favorites;

    public ActionPresenter(Context context, FavoritesView view) {
        super(context);
        this.view = view;
        favorites = new FavoritesDaoImpl(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Every entry in the actions array triggers the same delete, because which is ignored.
     * position indexes the view's list and favoriteId indexes the store, so both must point at the
     * same entry. The device vibrates for 20 ms after the dialog is shown.
     */
    @Override
    public void onItemAction(final int position, final int favoriteId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.actions));
        builder.setItems(R.array.actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (view != null && favorites.deleteById(favoriteId)) {
                    view.removeItem(position);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.create().show();
        vibrator.vibrate(20);
    }


    @Override
    public void load() {
        if (view != null) {
            view.showMods(favorites.getAll());
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
