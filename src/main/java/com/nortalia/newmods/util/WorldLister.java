package com.nortalia.newmods.util;

import android.os.Environment;

import com.nortalia.newmods.model.WorldInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Finds the game's worlds under games/com.mojang/minecraftWorlds on external storage.
 */
public class WorldLister {

    /**
     * The game's folder, ending in a separator. listWorlds reads it again, in case the storage
     * has moved.
     */
    public static String minecraftPath = gamePath();

    private static String gamePath() {
        return Environment.getExternalStorageDirectory() + File.separator + "games"
                + File.separator + "com.mojang" + File.separator;
    }

    /**
     * One entry per world folder, the most recently changed first. The name comes from
     * levelname.txt, or is the folder name when that file is missing.
     */
    public static ArrayList<WorldInfo> listWorlds() {
        minecraftPath = gamePath();
        ArrayList<WorldInfo> worlds = new ArrayList<>();
        File[] folders = new File(minecraftPath + "minecraftWorlds").listFiles(File::isDirectory);
        if (folders == null) {
            return worlds;
        }
        Arrays.sort(folders, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        for (File folder : folders) {
            String name = folder.getName();
            try {
                name = ActivityUtils.readStream(
                        new FileInputStream(new File(folder, "levelname.txt"))).trim();
            } catch (FileNotFoundException e) {
                // keeps the folder name
            }
            worlds.add(new WorldInfo(name, format.format(new Date(folder.lastModified())),
                    folder.getName()));
        }
        return worlds;
    }
}
