/*
 * Fetch-and-activate of Firebase Remote Config, wrapped as a Runnable, which the scheduler hands
 * to the thread pool shared with UpdateTask, off the main thread.
 */
package app.live.wallpaper.engine.config;

import app.repository.remote.UpdateTask;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Refreshes the remote config off the main thread.
 */
public class ConfigSource {
    public final Scheduler scheduler = new Scheduler();
    public final Runnable task = () -> FirebaseRemoteConfig.getInstance().fetchAndActivate();

    public static class Scheduler {
        public void schedule(Runnable task) {
            UpdateTask.EXECUTOR.execute(task);
        }
    }
}
