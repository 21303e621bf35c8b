// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.event.inventory;

public enum InventoryAction {
  PICKUP_ALL, PLACE_ALL, MOVE_TO_OTHER_INVENTORY, HOTBAR_SWAP
}
