// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
  private Material type;
  private int amount;
  private ItemMeta meta = new ItemMeta();

  public ItemStack() {
    this(Material.AIR);
  }

  public ItemStack(Material type) {
    this(type, 1);
  }

  public ItemStack(Material type, int amount) {
    this.type = type;
    this.amount = amount;
  }

  public Material getType() {
    return type;
  }

  public int getAmount() {
    return amount;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public int getMaxStackSize() {
    return type.getMaxStackSize();
  }

  /**
   * Gives a meta even for AIR, where Bukkit's item factory gives null.
   */
  public ItemMeta getItemMeta() {
    return meta.clone();
  }

  public boolean setItemMeta(ItemMeta meta) {
    this.meta = meta.clone();
    return true;
  }

  /** The same but for the amount: such stacks stack. */
  public boolean isSimilar(ItemStack other) {
    return other != null && type == other.type && meta.equals(other.meta);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
  }

  @Override
  public int hashCode() {
    return type.hashCode() + 31 * amount + meta.hashCode();
  }

  @Override
  public ItemStack clone() {
    ItemStack copy = new ItemStack(type, amount);
    copy.meta = meta.clone();
    return copy;
  }

  @Override
  public String toString() {
    return type + " x" + amount + meta;
  }

  /** What a configuration file holds of the stack. */
  public Map<String, Object> serialize() {
    // Writes type, amount, name and lore flat, unlike Bukkit, which stores the meta as its own
    // serialized object.
    Map<String, Object> map = new LinkedHashMap<String, Object>();
    map.put("type", type.name());
    map.put("amount", amount);
    if (meta.getDisplayName() != null) {
      map.put("name", meta.getDisplayName());
    }
    if (meta.getLore() != null) {
      map.put("lore", meta.getLore());
    }
    return map;
  }

  @SuppressWarnings("unchecked")
  public static ItemStack deserialize(Map<String, Object> map) {
    ItemStack stack = new ItemStack(Material.getMaterial((String) map.get("type")), (Integer) map.get("amount"));
    stack.meta.setDisplayName((String) map.get("name"));
    stack.meta.setLore((List<String>) map.get("lore"));
    return stack;
  }
}
