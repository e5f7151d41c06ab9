// Stand-in for the Paper server API: queues tasks that the server runs on its own thread after the current event.
package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public BukkitTask runTask(Plugin plugin, Runnable task) { tasks.add(task); return () -> tasks.remove(task); }
    public void runQueued() { for (Runnable task; (task = tasks.poll()) != null; ) task.run(); }
}
