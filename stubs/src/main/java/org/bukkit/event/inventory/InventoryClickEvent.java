// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click on a slot of the open view; hotbarButton is -1 unless a number key was pressed. */
public class InventoryClickEvent extends Event {
  private final InventoryView view;
  private final ClickType click;
  private final InventoryAction action;
  private final Inventory clickedInventory;
  private final int slot;
  private final int hotbarButton;

  public InventoryClickEvent(Player player, ClickType click, InventoryAction action, Inventory clickedInventory,
      int slot, int hotbarButton) {
    super(player);
    view = player.view;
    this.click = click;
    this.action = action;
    this.clickedInventory = clickedInventory;
    this.slot = slot;
    this.hotbarButton = hotbarButton;
  }

  public Player getWhoClicked() {
    return getPlayer();
  }

  public InventoryView getView() {
    return view;
  }

  public ClickType getClick() {
    return click;
  }

  public InventoryAction getAction() {
    return action;
  }

  public Inventory getClickedInventory() {
    return clickedInventory;
  }

  public int getHotbarButton() {
    return hotbarButton;
  }

  public ItemStack getCurrentItem() {
    return clickedInventory.getItem(slot);
  }

  public ItemStack getCursor() {
    return getPlayer().cursor;
  }
}
