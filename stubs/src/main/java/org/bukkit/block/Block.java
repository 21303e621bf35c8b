// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Block {
  private final Location location;
  private Material type = Material.AIR;
  private byte data;
  /** A chest's 27 slots; null for any other block. */
  public Inventory inventory;

  public Block(Location location) {
    this.location = location;
  }

  public Location getLocation() {
    return location;
  }

  public Material getType() {
    return type;
  }

  public void setType(Material type) {
    this.type = type;
    data = 0;
    inventory = type == Material.CHEST ? new Inventory(27, new Chest()) : null;
  }

  public byte getData() {
    return data;
  }

  public void setData(byte data) {
    this.data = data;
  }
}
