// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** A chest open on top of the player's own inventory. */
public class InventoryView {
  private final Player player;
  private final Inventory top;

  public InventoryView(Player player, Inventory top) {
    this.player = player;
    this.top = top;
  }

  public Inventory getTopInventory() {
    return top;
  }

  public void close() {
    player.closeView();
  }
}
