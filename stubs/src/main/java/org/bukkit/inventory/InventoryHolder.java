// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.inventory;

public interface InventoryHolder {
}
