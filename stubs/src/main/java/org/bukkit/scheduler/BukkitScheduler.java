// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Ticks pass only when the server's tick() is called; tasks due on one tick run in the order scheduled. */
public class BukkitScheduler {
  private final List<Task> tasks = new ArrayList<Task>();
  private long now;

  private static class Task {
    Runnable run;
    long due;
    long period;
  }

  public int scheduleSyncDelayedTask(Plugin plugin, Runnable run, long delay) {
    schedule(run, delay, 0);
    return tasks.size();
  }

  /** Not Bukkit's: runs the task after delay ticks, then every period ticks when period is above 0. */
  public void schedule(Runnable run, long delay, long period) {
    Task task = new Task();
    task.run = run;
    task.due = now + delay;
    task.period = period;
    tasks.add(task);
  }

  /** Not Bukkit's: one tick passes. */
  public void tick() {
    now++;
    for (Task task : new ArrayList<Task>(tasks)) {
      if (task.due <= now) {
        task.due = now + task.period;
        if (task.period <= 0) {
          tasks.remove(task);
        }
        task.run.run();
        if (task.run instanceof BukkitRunnable && ((BukkitRunnable) task.run).isCancelled()) {
          tasks.remove(task);
        }
      }
    }
  }
}
