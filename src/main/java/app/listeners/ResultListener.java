/*
 * Callback interface through which an AudioModel result is handed back.
 */
package app.listeners;

import model.AudioModel;

public interface ResultListener {
    void onResult(AudioModel audioModel);
}
