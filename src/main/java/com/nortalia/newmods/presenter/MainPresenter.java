/*
 * Drives the main screen. On load it applies the item font, shows the mods section, shows any
 * pending update alert once, and then loads the database, asking for storage permission first when
 * needed. The steps form a chain: permission result, then loadDatabase, then onLoaded, which
 * starts the update check. Navigation switches between the mods and favorites fragments, and
 * currentSection stops the same section from being shown twice in a row.
 */
package com.nortalia.newmods.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.nortalia.newmods.R;
import com.nortalia.newmods.fragments.FavoritesFragment;
import com.nortalia.newmods.fragments.ItemsFragment;
import com.nortalia.newmods.install.Checker;
import com.nortalia.newmods.install.Loader;
import com.nortalia.newmods.install.LoaderFactory;
import com.nortalia.newmods.install.UpdateChecker;
import com.nortalia.newmods.sections.Section;
import com.nortalia.newmods.storage.AppPreferences;
import com.nortalia.newmods.views.MainView;

public class MainPresenter extends BasePresenter implements Loader.LoaderCallback,
        Checker.CheckerCallback, MainScreenView {

    private MainView view;
    private AppPreferences prefs;
    private Loader installChecker;
    private Checker updateChecker;

    /**
     * Stays null until a section is first shown, so the showModsSection call inside load always
     * goes through.
     */
    private Section currentSection;

    /**
     * Requested together. onPermissionResult expects a result for each one, in this order.
     */
    private final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public MainPresenter(Context context, MainView view) {
        super(context);

        this.view = view;

        prefs = AppPreferences.getInstance(context);

        installChecker = LoaderFactory.create("Db", context, this);
        updateChecker = new UpdateChecker(context, this);
    }

    /**
     * Shows the alert only while the "is_alert" preference is true, then sets it to false, so each
     * stored alert appears once. If "market_package" is non-empty, the positive button opens that
     * package in a store app. When no activity handles the market scheme, it falls back to the web
     * store page. Otherwise the dialog offers only an OK button. The title and message come from
     * preferences.
     */
    private void showUpdateAlert() {
        if (prefs.getBoolean("is_alert")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final String marketPackage = prefs.getString("market_package");
            if (marketPackage != null && !marketPackage.equals("")) {
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.setPositiveButton(getString(R.string.get_now), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + marketPackage)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                            + marketPackage)));
                        }

                    }
                });
            } else {
                builder.setNegativeButton(getString(R.string.ok), null);
            }

            builder.setTitle(prefs.getString("update_title"));
            builder.setMessage(prefs.getString("update_message"));
            builder.create().show();

            prefs.putBoolean("is_alert", false);
        }
        // Written on every call, whether or not the alert was shown.
        prefs.putString("extras_prefs_key", "xcv-90");
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onLoaded() {
        // The update check waits until the database has loaded.
        updateChecker.check();
    }

    @Override
    public void onPermissionResult(int requestCode, int[] grantResults) {
        // 350 is the request code that load passes to the view. Both grants must be present before
        // the database is loaded.
        if (requestCode == 350) {
            if (grantResults.length > 1 &&
                    (grantResults[0] == PackageManager.PERMISSION_GRANTED) &&
                    (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                loadDatabase();
            }
        }
    }

    @Override
    public void onLoadFailed() {
        Toast.makeText(context, "Error loading data...", Toast.LENGTH_SHORT).show();
    }

    private void showModsSection() {
        if (currentSection != Section.MODS) {
            currentSection = Section.MODS;
            view.selectSection(Section.MODS);
            view.showFragment(ItemsFragment.newInstance());
        }
    }

    private void showFavoritesSection() {
        if (currentSection != Section.FAVORITES) {
            currentSection = Section.FAVORITES;
            view.selectSection(Section.FAVORITES);
            view.showFragment(FavoritesFragment.newInstance());
        }
    }

    private void loadDatabase() {
        // The path comes from the "db_path" preference. This presenter was registered as the
        // loader's callback in the constructor.
        installChecker.load(prefs.getString("db_path"));
    }

    @Override
    public void onNavSelected(int id) {
        // Ids other than the two navigation layouts are ignored.
        switch (id) {
            case R.id.linearLayoutMods:
                showModsSection();
                break;
            case R.id.linearLayoutFavorites:
                showFavoritesSection();
                break;
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void load() {
        if (view != null) {
            view.applyTypeface(Typeface.createFromAsset(context.getAssets(), "font/items.ttf"));
            showModsSection();
            showUpdateAlert();
            // From API 23 on, the database loads only after runtime permission is granted, and the
            // answer returns through onPermissionResult. Older versions load it at once.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                view.requestPermissions(permissions, 350);
            } else {
                loadDatabase();
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.exit));
        builder.setPositiveButton(getString(R.string.yes), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                // Ends the whole process instead of just finishing the activity.
                System.exit(0);
            }
        });
        builder.setNegativeButton(getString(R.string.no), null);
        builder.setMessage(getString(R.string.are_you_sure));
        builder.create().show();
    }
}
