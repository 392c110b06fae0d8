/*
 * Runs the pack detail screen. showPack stores the pack, load fills the view from it, and
 * onPackSelected downloads the chosen button's URL if the game is installed. A finished download
 * lists the game's worlds in a dialog. Picking one installs the file into that world, and on
 * installer success the prebuilt completion dialog is shown. The URL and file path are kept in
 * fields because the work is split across the permission, download and dialog callbacks.
 */
package com.nortalia.newmods.presenter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.nortalia.newmods.R;
import com.nortalia.newmods.adapters.WorldListAdapter;
import com.nortalia.newmods.install.Downloader;
import com.nortalia.newmods.install.InstallController;
import com.nortalia.newmods.install.Installer;
import com.nortalia.newmods.install.PackDownloader;
import com.nortalia.newmods.model.DownloadButton;
import com.nortalia.newmods.model.Pack;
import com.nortalia.newmods.model.WorldInfo;
import com.nortalia.newmods.storage.FavoritesDao;
import com.nortalia.newmods.storage.FavoritesDaoImpl;
import com.nortalia.newmods.views.DetailView;
import com.nortalia.newmods.util.ActivityUtils;
import com.nortalia.newmods.util.WorldLister;

import java.util.ArrayList;

public class PackPresenter extends BasePresenter implements android.content.DialogInterface.OnClickListener,
        Installer.InstallCallback, Downloader.DownloaderCallback, PackListView {

    /**
     * The downloaded file, set in onSuccess(String) and read when a world is picked.
     */
    private String destinationPath;
    /**
     * Set before the permission request, so onPermissionResult can start the download with the
     * same URL.
     */
    private String downloadUrl;

    /**
     * The worlds shown in the last selection dialog; the dialog's row indices map into this list.
     */
    private ArrayList<WorldInfo> worlds = null;
    private AlertDialog dialog;
    /**
     * -1 means the pack is not a favorite. Any other value is the store id used to delete it.
     */
    private int favoriteId = -1;

    private final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private DetailView view;

    private Typeface titleFont;
    private Typeface itemFont;

    private Downloader downloader;
    private Installer installer;
    private FavoritesDao favorites;

    private Pack pack;

    public PackPresenter(Context context, DetailView view) {
        super(context);

        this.view = view;

        titleFont = Typeface.createFromAsset(context.getAssets(), "font/title.ttf");
        itemFont = Typeface.createFromAsset(context.getAssets(), "font/items.ttf");

        downloader = new PackDownloader(context);
        installer = new InstallController(context, this);
        favorites = new FavoritesDaoImpl(context);

        // The completion dialog is built once here and reused on every onSuccess call.
        buildInstallDialog();
    }

    /**
     * The loop index becomes the button's id, matching the index onPackSelected uses to read the
     * URL back from the pack.
     */
    private void showButtons(ArrayList<DownloadButton> buttons) {
        for (int index = 0; index < buttons.size(); index++) {
            view.addButton(buttons.get(index).getButtonText(), index, titleFont);
        }
    }

    /**
     * From API 23 on, the argument is not used here. The download starts later from the
     * downloadUrl field, once onPermissionResult sees both grants.
     */
    private void startDownload(String downloadURL) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            view.requestPermissions(permissions, 350);
        } else {
            downloader.download(downloadURL, this);
        }
    }

    /**
     * which is the tapped row of the world list adapter, so it indexes worlds directly. The file
     * at destinationPath is installed into that world's path.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (worlds != null && worlds.size() > 0) {
            installer.install(destinationPath, worlds.get(which).getPath());
        }
    }

    private void buildInstallDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(context.getString(R.string.installed))
                .setNegativeButton(context.getString(R.string.close), null);
        dialog.setPositiveButton(context.getString(R.string.open_game), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ActivityUtils.launchApp(context, getString(R.string.minecraft_id));
            }
        });
        this.dialog = dialog.create();
    }

    @Override
    public void onSuccess() {
        dialog.show();
    }

    @Override
    public void onPermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == 350) {
            if (grantResults.length > 1 &&
                    (grantResults[0] == PackageManager.PERMISSION_GRANTED) &&
                    (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                downloader.download(downloadUrl, this);
            }
        }
    }

    @Override
    public void showPack(Pack pack) {
        this.pack = pack;
    }

    @Override
    public void onError(String worldPath) {
        Toast.makeText(context, getString(R.string.error_installing), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure() {
        Toast.makeText(context, getString(R.string.error_download), Toast.LENGTH_SHORT).show();
    }

    /**
     * The worlds are listed again after each download, so the dialog shows the current ones. Taps
     * on a world are handled by this presenter's onClick.
     */
    @Override
    public void onSuccess(String filePath) {
        destinationPath = filePath;
        worlds = WorldLister.listWorlds();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setAdapter(new WorldListAdapter(worlds, context), this);
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setTitle(getString(R.string.select_world_message));
        builder.create().show();
    }

    @Override
    public void onPackSelected(int index) {
        // The game must be installed before anything downloads; otherwise the dialog offers its
        // store page. index must be a valid button index for the current pack.
        if (ActivityUtils.isAppInstalled(getString(R.string.minecraft_id), context)) {
            downloadUrl = pack.getDownloadButtons().get(index).getDownloadUrl();
            startDownload(downloadUrl);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(getString(R.string.game_not_found)).setTitle(getString(R.string.attention));
            builder.setNegativeButton(getString(R.string.close), null);
            builder.setPositiveButton(getString(R.string.play_store), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ActivityUtils.openMarket(context, getString(R.string.minecraft_id));
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onCancelled() {
        Toast.makeText(context, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
    }

    /**
     * Toggles the favorite. If the pack is absent, it is inserted and the returned id is kept. If
     * present, it is deleted, and favoriteId resets to -1 only when the delete succeeds. The icon
     * follows favoriteId, so a failed delete still shows the pack as a favorite.
     */
    @Override
    public void refreshFavorite() {
        if (view != null) {
            if (favoriteId == -1) {
                favoriteId = (int) favorites.insert(pack);
            } else if (favorites.deleteById(favoriteId)) {
                favoriteId = -1;
            }
            view.updateFavoriteIcon(favoriteId != -1);
        }
    }

    /**
     * showPack must have been called first, because every step reads pack. The navigation arrows
     * are hidden when there are zero or one preview images. The favorite id is looked up by the
     * pack's title.
     */
    @Override
    public void load() {
        if (view != null) {
            view.setTitleText(pack.getTitle());
            ArrayList<String> images = pack.getPreviewImages();
            if (images != null) {
                view.showImages(images);
                if (images.size() < 2) {
                    view.hideNavigationArrows();
                }
            }
            view.showDescription(itemFont, pack.getDescription());
            showButtons(pack.getDownloadButtons());
            favoriteId = favorites.getIdByName(pack.getTitle());
            view.updateFavoriteIcon(favoriteId != -1);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

}
