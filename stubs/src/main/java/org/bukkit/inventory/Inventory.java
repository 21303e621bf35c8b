// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

/** Numbered slots; an empty slot is null. */
public class Inventory {
  private final ItemStack[] slots;
  private final InventoryHolder holder;

  public Inventory(int size, InventoryHolder holder) {
    slots = new ItemStack[size];
    this.holder = holder;
  }

  public InventoryHolder getHolder() {
    return holder;
  }

  public ItemStack[] getContents() {
    return slots.clone();
  }

  public ItemStack getItem(int slot) {
    return slots[slot];
  }

  public void setItem(int slot, ItemStack stack) {
    slots[slot] = stack;
  }

  public int firstEmpty() {
    return Arrays.asList(slots).indexOf(null);
  }

  public boolean contains(Material type) {
    for (ItemStack slot : slots) {
      if (slot != null && slot.getType() == type) {
        return true;
      }
    }
    return false;
  }

  /** Whether a slot holds an equal stack, amount included. */
  public boolean contains(ItemStack stack) {
    return Arrays.asList(slots).contains(stack);
  }

  /** Empties every slot that holds an equal stack, amount included. */
  public void remove(ItemStack stack) {
    for (int i = 0; i < slots.length; i++) {
      if (stack.equals(slots[i])) {
        slots[i] = null;
      }
    }
  }

  public void clear() {
    Arrays.fill(slots, null);
  }

  /** Tops up similar stacks, then fills free slots; gives the amount that did not fit. */
  public int addItem(ItemStack stack) {
    return fit(stack, true);
  }

  /** The amount of the stack that would not fit, or with put, did not fit once put in. */
  public int fit(ItemStack stack, boolean put) {
    int left = stack.getAmount();
    for (int pass = 0; pass < 2; pass++) {
      for (int i = 0; i < slots.length && left > 0; i++) {
        ItemStack slot = slots[i];
        if (pass == 0 ? !stack.isSimilar(slot) : slot != null) {
          continue;
        }
        int room = stack.getMaxStackSize() - (slot == null ? 0 : slot.getAmount());
        int moved = Math.min(left, room);
        if (moved > 0 && put) {
          if (slot == null) {
            slots[i] = slot = stack.clone();
            slot.setAmount(0);
          }
          slot.setAmount(slot.getAmount() + moved);
        }
        left -= Math.max(moved, 0);
      }
    }
    return left;
  }
}
