/*
 * Contract for installing an archive into a worlds directory, reporting success or an error with a
 * directory path.
 */
package com.nortalia.newmods.install;

public interface Installer {

    void install(String archivePath, String worldsDir);

    public interface InstallCallback {
        void onSuccess();
        void onError(String worldsDir);
    }
}
