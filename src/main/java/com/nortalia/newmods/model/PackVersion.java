package com.nortalia.newmods.model;

/**
 * A pack's pack_id and packs_version, read from its pack_manifest.json header.
 */
public class PackVersion {

    private String packId;
    private String version;

    public PackVersion(String packId, String version) {
        this.packId = packId;
        this.version = version;
    }

    public String getPackId() {
        return packId;
    }

    public String getVersion() {
        return version;
    }
}
