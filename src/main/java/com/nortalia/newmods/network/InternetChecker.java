/*
 * Checks connectivity off the main thread by making a single HTTP request to a public web server,
 * then reports the outcome to a listener on the UI thread. doInBackground delegates to
 * checkConnection. Its boolean comes back through onPostExecute to handleResult, which calls
 * either onConnected or onDisconnected.
 */
package com.nortalia.newmods.network;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class InternetChecker extends AsyncTask<Void, Void, Boolean> {

    public interface ConnectionListener {

        void onConnected();

        void onDisconnected();

    }

    private ConnectionListener listener;

    public InternetChecker(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Sets a connect limit of 1.5 seconds and asks the server to close the connection after
     * replying; params are ignored. Any IOException, including a timeout or an unknown host,
     * yields false.
     */
    protected Boolean checkConnection(Void... params) {

        Boolean result = false;

        try {

            final URL url = new URL("http://www.google.com");
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.setRequestProperty("User-Agent", "Test");
            connection.setRequestProperty("Connection", "close");
            connection.setConnectTimeout(1500);
            connection.connect();

            // Any status other than HTTP_OK counts as disconnected.
            result = (connection.getResponseCode() == HttpURLConnection.HTTP_OK);

        } catch (IOException e) {
            result = false;
        }

        return result;
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            listener.onConnected();
        } else {
            listener.onDisconnected();
        }
    }

    @Override
    protected Boolean doInBackground(Void[] params) {
        return checkConnection(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

}
