/*
 * Receives the upload task's result string, normally the paste link or "fail".
 */
package com.alnedor.codexcommander.Model;

public interface PasteCallback {
    public void onPasteResult(String response);
}
