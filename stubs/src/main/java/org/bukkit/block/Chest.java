// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

/** The holder of a chest block's inventory. */
public class Chest implements InventoryHolder {
}
