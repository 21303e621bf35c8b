// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends Event {
  private final InventoryView view;
  private final ItemStack oldCursor;

  public InventoryDragEvent(Player player, ItemStack oldCursor) {
    super(player);
    view = player.view;
    this.oldCursor = oldCursor;
  }

  public Player getWhoClicked() {
    return getPlayer();
  }

  public InventoryView getView() {
    return view;
  }

  public ItemStack getOldCursor() {
    return oldCursor;
  }
}
