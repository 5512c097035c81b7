package com.alnedor.codexcommander.Model;

import java.util.ArrayList;

/**
 * Receives the game names of the data organisation's repositories on the UI thread. An empty list
 * means the connection failed.
 */
public interface RepoListCallback {
    void onRepoNamesReceived(ArrayList<String> gameNames);
}
