// Stand-in for CraftBukkit's scheduler: tasks due by tick; sync ones run on the ticking thread, async ones on a pool.
package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {

    private static final class Task implements BukkitTask {
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private final boolean async;
        private long due;

        private Task(Plugin plugin, Runnable runnable, long due, long period, boolean async) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
            this.async = async;
        }

        private void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                Logger.getLogger("Minecraft").log(Level.WARNING, "Plugin " + plugin.getDescription().getName()
                        + " generated an exception while executing task", t);
            }
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Scheduler Thread");
        thread.setDaemon(true);
        return thread;
    });
    private long currentTick;

    private synchronized BukkitTask schedule(Plugin plugin, Runnable runnable, long delay, long period, boolean async) {
        Task task = new Task(plugin, runnable, currentTick + Math.max(1, delay), period, async);
        tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 0, 0, false);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 0, 0, true);
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0, true);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, period, true);
    }

    private synchronized List<Task> takeDue() {
        currentTick++;
        List<Task> due = new ArrayList<>();
        for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
            Task task = it.next();
            if (task.due <= currentTick) {
                due.add(task);
                // A period of 0 runs the task once and then drops it. The real scheduler turns a
                // timer period of 0 into 1, so there such a task repeats every tick.
                if (task.period > 0) {
                    task.due += task.period;
                } else {
                    it.remove();
                }
            }
        }
        return due;
    }

    /**
     * One tick. Unlike the real server it waits for the async tasks it started, so what they do
     * is seen by the end of the tick.
     */
    void tick() {
        List<Future<?>> started = new ArrayList<>();
        for (Task task : takeDue()) {
            if (task.async) {
                started.add(pool.submit(task::run));
            } else {
                task.run();
            }
        }
        for (Future<?> future : started) {
            try {
                future.get(10, TimeUnit.SECONDS);
            } catch (Exception e) {
                Logger.getLogger("Minecraft").warning("An async task did not finish: " + e);
            }
        }
    }
}
