package io.github.quariro.woolparty;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Timer task that drops up to numberOfItemsEachSpawn random prizes per run and recolours the floor
 * block under each drop. The end is announced on the first run that finds the list empty, one
 * period after the last drop.
 */
public class PrizeSpawner extends BukkitRunnable {

  Main plugin;
  /**
   * Incremented on each run that drops items, so the first batch is tagged with 2.
   */
  int counter = 1;
  int numberOfSpawns;

  public PrizeSpawner(Main passedPlugin) {
    this.plugin = passedPlugin;
  }

  @Override
  public void run() {
    // Run the following code only if it is the first time running
    if (counter == 1) {
      numberOfSpawns = plugin.prizeList.size() / plugin.numberOfItemsEachSpawn;
    }

    // Run the following code as long as the prize list contains items
    if (!plugin.prizeList.isEmpty()) {
      // Increase the counter
      counter++;

      // Spawn items as defined in the settings
      for (int i = 0; i < plugin.numberOfItemsEachSpawn; i++) {

        // Checked again because the list can run out partway through a batch.
        if (!plugin.prizeList.isEmpty()) {

          // Pick a random prize and tag it with a party lore string
          ItemStack drop;
          int prizeIndex = plugin.getRandomNumberFrom(0, plugin.prizeList.size() - 1);
          drop = plugin.prizeList.get(prizeIndex);
          ItemMeta itemMeta = drop.getItemMeta();
          List<String> templore = itemMeta.getLore() != null ? itemMeta.getLore() : new ArrayList<String>();
          // Gives each drop a distinct lore line; counter 3 and i 1 give "partyitem3number1".
          templore.add("partyitem" + Integer.toString(counter) + "number" + Integer.toString(i));
          itemMeta.setLore(templore);
          drop.setItemMeta(itemMeta);

          // Spawn location modification code
          int itemSpawnXPos = plugin.getRandomNumberFrom(plugin.minRegionXPos, plugin.maxRegionXPos);
          int itemSpawnZPos = plugin.getRandomNumberFrom(plugin.minRegionZPos, plugin.maxRegionZPos);
          int itemSpawnYPos = plugin.maxRegionYPos;
          // The floor being recoloured is the bottom layer of the region.
          int woolYPos = plugin.minRegionYPos;
          Location spawnLocation = new Location(Bukkit.getServer().getWorld(plugin.partyWorld), itemSpawnXPos, itemSpawnYPos,
              itemSpawnZPos).add(0.5, 0, 0.5);
          // This will generate block locations for the wool to change colour
          Location woolLocation = new Location(Bukkit.getServer().getWorld(plugin.partyWorld), itemSpawnXPos, woolYPos,
              itemSpawnZPos);
          // Spawns the item at the top of the region without any velocity
          Bukkit.getServer().getWorld(plugin.partyWorld).dropItem(spawnLocation, drop).setVelocity(new Vector(0, 0, 0));
          // Changes the wool colour in accordance to the item above it
          Bukkit.getServer().getWorld(plugin.partyWorld).getBlockAt(woolLocation)
              .setData(plugin.getColourData(drop.getType()));

          // Takes away the item from the prize list
          plugin.prizeList.remove(prizeIndex);
        }

      }
    } else {
      // If there are no items left, stop the task with cancel() and announce the end
      cancel();
      Bukkit.getServer()
          .broadcastMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.GREEN + " The wool party has just ended!");
      // Lets the next filled chest trigger a new party.
      plugin.partyStarted = false;
    }

  }

}
