/*
 * A label and URL pair for one download option of a pack, set only in the constructor. It must be
 * Serializable so that a Pack holding a list of them can be serialized.
 */
package com.nortalia.newmods.model;

import java.io.Serializable;

public class DownloadButton implements Serializable {

    private String buttonText;
    private String downloadUrl;

    public DownloadButton(String buttonText, String downloadUrl) {
        this.buttonText = buttonText;
        this.downloadUrl = downloadUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

}
