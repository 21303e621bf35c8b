// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerPickupItemEvent extends Event {
  private final Item item;
  private final int remaining;

  public PlayerPickupItemEvent(Player player, Item item, int remaining) {
    super(player);
    this.item = item;
    this.remaining = remaining;
  }

  public Item getItem() {
    return item;
  }

  /** The amount that will not fit into the inventory. */
  public int getRemaining() {
    return remaining;
  }
}
