// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
  private boolean cancelled;

  /** Runs after delay ticks, then every period ticks, until cancel(). */
  public void runTaskTimer(Plugin plugin, long delay, long period) {
    Bukkit.getScheduler().schedule(this, delay, Math.max(1, period));
  }

  public void cancel() {
    cancelled = true;
  }

  public boolean isCancelled() {
    return cancelled;
  }
}
