// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
  static Server server;

  private Bukkit() {
  }

  public static Server getServer() {
    return server;
  }

  public static BukkitScheduler getScheduler() {
    return server.getScheduler();
  }

  public static Collection<Player> getOnlinePlayers() {
    return server.getOnlinePlayers();
  }
}
