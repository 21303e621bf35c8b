// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.event;

import org.bukkit.entity.Player;

/** What every event here has: the player whom it concerns, and whether a listener cancelled it. */
public class Event {
  private final Player player;
  private boolean cancelled;

  public Event(Player player) {
    this.player = player;
  }

  public Player getPlayer() {
    return player;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }
}
