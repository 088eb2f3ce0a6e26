/*
 * Callback that reports a change of step and a progress value.
 */
package app.listeners;

public interface ProgressListener {
    void onStepChanged(int step);

    void onProgress(int progress);
}
