/*
 * Called by ProgressHandler when the user cancels its dialog.
 */
package com.dratavex.lib_network;

public interface CancelListener {

    void cancelRequest();
}
