/*
 * Gathers static helpers that the screens call directly. getRepository and setRepository keep the
 * loaded feed on the App object, readStream turns a stream into text, and the rest rename files or
 * start, look up and inspect other apps through the package and activity managers. None of the
 * helpers keeps state of its own.
 */
package com.nortalia.newmods.util;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.nortalia.newmods.App;
import com.nortalia.newmods.R;
import com.nortalia.newmods.model.AppComponent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Helpers shared by the screens: the loaded feed kept in App, streams, files and other apps.
 */
public class ActivityUtils {

    /**
     * The cast requires the context to belong to this application, whose application object is
     * App.
     */
    public static void setRepository(Context context, AppComponent component) {
        ((App) context.getApplicationContext()).setComponent(component);
    }

    public static AppComponent getRepository(Context context) {
        return ((App) context.getApplicationContext()).getComponent();
    }

    /**
     * Reads the stream to its end as UTF-8 and closes it. A read error ends the text early.
     */
    public static String readStream(InputStream stream) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int read;
            // read returns -1 at the end of the stream; each pass copies only the count just read,
            // so a partly filled buffer adds no stale bytes.
            while ((read = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    public static boolean renameFile(String from, String to) {
        // renameTo reports failure as false rather than throwing, so callers must check the
        // result.
        return new File(from).renameTo(new File(to));
    }

    public static void launchApp(Context context, String packageName) {
        // The launch intent is null when the package is not installed or has no launcher activity,
        // and then nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            // Flag 0 asks for no extra details; only whether the lookup succeeds matters, and
            // NameNotFoundException means the package is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the store app's page, or the web store page when no app handles market: links.
     */
    public static void openMarket(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // The fallback appends the package name to the market_url string resource.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.market_url) + packageName)));
        }
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager manager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, and then the app counts as not in the
        // foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only a foreground process whose name equals the package name counts, so
                // processes of the app with a suffixed name are ignored.
                if (process.importance
                        == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
