package com.alnedor.codexcommander.Model;

/**
 * Receives the name of a downloaded game on the UI thread. A null name means the download failed.
 */
public interface GameNameCallback {
    void onGameNameReceived(String name);
}
