// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit;

/** The 16 colours in the order of their wool data values 0..15; dye data runs the other way. */
public enum DyeColor {
  WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

  public byte getWoolData() {
    return (byte) ordinal();
  }

  public byte getDyeData() {
    return (byte) (15 - ordinal());
  }
}
