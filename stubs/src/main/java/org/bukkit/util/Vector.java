// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.util;

/** Dropped items only fall straight down here, so a velocity is taken and not used. */
public class Vector {
  public Vector(double x, double y, double z) {
  }
}
