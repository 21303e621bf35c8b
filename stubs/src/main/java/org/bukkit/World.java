// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** Every block is AIR with data 0 until set; the entities are the dropped items. */
public class World {
  private final String name;
  private final Map<String, Block> blocks = new HashMap<String, Block>();
  public final List<Entity> entities = new ArrayList<Entity>();

  public World(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public Block getBlockAt(int x, int y, int z) {
    String key = x + "," + y + "," + z;
    Block block = blocks.get(key);
    if (block == null) {
      block = new Block(new Location(this, x, y, z));
      blocks.put(key, block);
    }
    return block;
  }

  public Block getBlockAt(Location location) {
    return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
  }

  /** The item falls straight down to rest on the first block below it that is not AIR. */
  public Item dropItem(Location location, ItemStack stack) {
    int y = location.getBlockY();
    while (y > 0 && getBlockAt(location.getBlockX(), y - 1, location.getBlockZ()).getType() == Material.AIR) {
      y--;
    }
    Item item = new Item(new Location(this, location.getX(), y, location.getZ()), stack);
    entities.add(item);
    return item;
  }
}
