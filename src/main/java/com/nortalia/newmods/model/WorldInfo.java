package com.nortalia.newmods.model;

/**
 * A game world on storage: its name from levelname.txt, its date, and its folder name as path.
 */
public class WorldInfo {

    private String name;
    private String date;
    private String path;

    public WorldInfo(String name, String date, String path) {
        this.name = name;
        this.date = date;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }
}
