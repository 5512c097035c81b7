/*
 * doInBackground reads the organisation's repository list as JSON through Jackson. It compares
 * each repository's pushed_at time with the download times from AppHelper.getGameDates.
 * onPostExecute then passes the name list to the callback on the UI thread. The API base can be
 * replaced through the codexcommander.githubApi system property.
 */
package com.alnedor.codexcommander.Model;

import android.content.Context;
import android.os.AsyncTask;

import androidx.preference.PreferenceManager;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Lists the data organisation's repositories as game names (hyphens become spaces). Unless the
 * games were checked within the hour, it also stores in "gamesThatNeedUpdating" every downloaded
 * game whose repository was pushed after its download time. The callback gets the names, or an
 * empty list when the list can't be had.
 */
public class RepoListFetcher extends AsyncTask<Void, Void, ArrayList<String>> {

    private RepoListCallback callback;
    private Context context;
    private boolean recentlyChecked;

    public RepoListFetcher(RepoListCallback callback, Context context, boolean recentlyChecked) {
        this.callback = callback;
        this.context = context;
        this.recentlyChecked = recentlyChecked;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected ArrayList<String> doInBackground(Void... params) {
        ArrayList<String> gameNames = new ArrayList<>();
        try {
            // Only one page is requested, so at most 100 repositories are listed.
            URL url = new URL(System.getProperty("codexcommander.githubApi", "https://api.github.com") + "/orgs/ExampleOrg/repos?per_page=100");
            ArrayList<HashMap<String, Object>> repos = new ObjectMapper().readValue(url, ArrayList.class);
            HashMap<String, Long> gameDates = AppHelper.getGameDates(context);
            HashSet<String> gamesToUpdate = new HashSet<>();
            // pushed_at is a UTC timestamp ending in a literal Z. Setting the UTC zone makes
            // getTime give true epoch milliseconds.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            for (HashMap<String, Object> repo : repos) {
                String name = ((String) repo.get("name")).replaceAll("-", " ");
                gameNames.add(name);
                Object downloaded = gameDates.get(name);
                // Push time is turned from milliseconds into seconds before comparing. A push at
                // 1,600,000,100,000 ms becomes 1,600,000,100 s, which is later than a stored
                // 1,600,000,000, so that game is marked. Games with no stored date are skipped.
                if (downloaded != null && format.parse((String) repo.get("pushed_at")).getTime() / 1000 > ((Number) downloaded).longValue()) {
                    gamesToUpdate.add(name);
                }
            }
            // When recentlyChecked is true the names are still returned, and only the preference
            // write is skipped.
            if (!recentlyChecked) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet("gamesThatNeedUpdating", gamesToUpdate).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, even partway through the loop, discards the names already added. The
            // callback then sees an empty list rather than a partial one, and the update set is
            // not stored.
            gameNames.clear();
        }
        return gameNames;
    }

    @Override
    protected void onPostExecute(ArrayList<String> gameNames) {
        callback.onRepoNamesReceived(gameNames);
    }
}
