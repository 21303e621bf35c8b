// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit;

public enum ChatColor {
  DARK_PURPLE('5'), GOLD('6'), GREEN('a'), RED('c'), LIGHT_PURPLE('d'), WHITE('f');

  private final char code;

  ChatColor(char code) {
    this.code = code;
  }

  @Override
  public String toString() {
    return "\u00a7" + code;
  }
}
