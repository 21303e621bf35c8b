// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Item extends Entity {
  private final ItemStack stack;

  public Item(Location location, ItemStack stack) {
    super(EntityType.DROPPED_ITEM, location);
    this.stack = stack;
  }

  public ItemStack getItemStack() {
    return stack;
  }

  public void setVelocity(Vector velocity) {
  }
}
