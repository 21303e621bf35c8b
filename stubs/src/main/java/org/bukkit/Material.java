// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit;

public enum Material {
  AIR, STONE, DIRT, WOOL, CHEST, TNT, BEDROCK, COAL, IRON_INGOT, GOLD_INGOT, DIAMOND, EMERALD, WOOD_PICKAXE(1);

  private final int maxStackSize;

  Material() {
    this(64);
  }

  Material(int maxStackSize) {
    this.maxStackSize = maxStackSize;
  }

  public int getMaxStackSize() {
    return maxStackSize;
  }

  /** The material of that exact name, or null for another name. */
  public static Material getMaterial(String name) {
    try {
      return valueOf(name);
    } catch (RuntimeException e) {
      return null;
    }
  }
}
