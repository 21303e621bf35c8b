// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.event.inventory;

public enum ClickType {
  LEFT, SHIFT_LEFT, NUMBER_KEY
}
