/*
 * A plain holder for update details read from JSON: market id, message, title and version, all
 * kept as strings. UpdateParser fills every field, using empty strings for keys the JSON lacks,
 * and then hands the object to its listener.
 */
package com.nortalia.newmods.model;

public class UpdateInfo {

    private String marketId;
    private String updateMessage;
    private String updateTitle;
    private String version;

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
