/*
 * Runs as an AsyncTask. doInBackground opens the URL, reads the zip stream off the UI thread,
 * collects the text of each .json entry, passes the list to GameDataManager.mergeGameJson and
 * saves the result with the held context. onPostExecute then hands the returned name to the
 * callback on the UI thread.
 */
package com.alnedor.codexcommander.Model;

import android.content.Context;
import android.os.AsyncTask;

import org.apache.commons.io.IOUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a repository zipball (params[0]), merges its JSON files into one game and saves it
 * under the name params[1]. The callback receives that name, or null when nothing was saved.
 */
public class GameDownloader extends AsyncTask<String, String, String> {

    private GameNameCallback callback;
    private Context context;

    public GameDownloader(GameNameCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            ArrayList<String> jsonFiles = new ArrayList<>();
            // IOUtils.toString stops at the end of the current zip entry, so each string added is
            // exactly one file. Directory entries and files without a .json suffix are skipped.
            try (ZipInputStream zip = new ZipInputStream(connection.getInputStream())) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (!entry.isDirectory() && entry.getName().endsWith(".json")) {
                        jsonFiles.add(IOUtils.toString(zip, StandardCharsets.UTF_8));
                    }
                }
            }
            HashMap<String, Object> game = GameDataManager.mergeGameJson(jsonFiles);
            // A null merge result falls through to return null, as does any exception from the
            // connection, the zip read or saveGame.
            if (game != null) {
                GameDataManager.saveGame(game, params[1], context);
                return params[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onGameNameReceived(result);
    }
}
