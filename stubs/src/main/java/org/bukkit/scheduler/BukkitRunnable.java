// Stand-in for the Bukkit 1.12.2 API: asynchronous tasks run on a pool of daemon threads; the host
// waits for them with awaitTasks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "Craft Scheduler Thread");
        thread.setDaemon(true);
        return thread;
    });
    private static final List<Future<?>> TASKS = Collections.synchronizedList(new ArrayList<>());

    /**
     * Here a runnable can be submitted again; Bukkit throws IllegalStateException when it is
     * already scheduled.
     */
    public void runTaskAsynchronously(Plugin plugin) {
        TASKS.add(POOL.submit(this));
    }

    public static void awaitTasks() {
        while (!TASKS.isEmpty()) {
            try {
                TASKS.remove(0).get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
    }
}
