// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
  private final String name;
  private final PlayerInventory inventory = new PlayerInventory();
  /** Granted by the console's perm; "*" grants every one. */
  public final Set<String> permissions = new HashSet<String>();
  public ItemStack cursor = new ItemStack(Material.AIR);
  /** The open chest view, or null. */
  public InventoryView view;

  public Player(String name, Location location) {
    super(EntityType.PLAYER, location);
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public boolean hasPermission(String permission) {
    return permissions.contains("*") || permissions.contains(permission);
  }

  @Override
  public void sendMessage(String message) {
    Bukkit.getServer().print(name, message);
  }

  public PlayerInventory getInventory() {
    return inventory;
  }

  /** Closes the open view, if any, and fires InventoryCloseEvent. */
  public void closeView() {
    if (view != null) {
      view = null;
      Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this));
    }
  }
}
