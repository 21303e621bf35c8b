// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Display name and lore; an empty lore is no lore. */
public class ItemMeta implements Cloneable {
  /**
   * A class here, whereas in Bukkit ItemMeta is an interface that the server implements.
   */
  private String displayName;
  private List<String> lore;

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public List<String> getLore() {
    return lore == null ? null : new ArrayList<String>(lore);
  }

  public void setLore(List<String> lore) {
    this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<String>(lore);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) other).displayName)
        && Objects.equals(lore, ((ItemMeta) other).lore);
  }

  @Override
  public int hashCode() {
    return Objects.hash(displayName, lore);
  }

  @Override
  public ItemMeta clone() {
    ItemMeta copy = new ItemMeta();
    copy.displayName = displayName;
    copy.setLore(lore);
    return copy;
  }

  @Override
  public String toString() {
    return (displayName == null ? "" : " '" + displayName + "'") + (lore == null ? "" : " " + lore);
  }
}
