// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.inventory;

import org.bukkit.Material;

/** 36 slots, 0-8 the hotbar. */
public class PlayerInventory extends Inventory {
  /** The hotbar slot in the main hand. */
  public int held;

  public PlayerInventory() {
    super(36, null);
  }

  public ItemStack getItemInMainHand() {
    ItemStack stack = getItem(held);
    return stack == null ? new ItemStack(Material.AIR) : stack;
  }
}
