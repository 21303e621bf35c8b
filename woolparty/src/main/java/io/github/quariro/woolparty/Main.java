package io.github.quariro.woolparty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Wool Party Main class
 */
public class Main extends JavaPlugin {

  /*
   * General variable definitions
   */
  public static List<String> playerInChest = new ArrayList<String>();
  /**
   * Names of players currently inside the party area. It is persisted in PartyData.yml across
   * restarts.
   */
  public static List<String> playerRegionStatus = new ArrayList<String>();
  /**
   * Prize stacks waiting to be dropped. They are mirrored into ItemsLog.yml as Item0..ItemN.
   */
  public static List<ItemStack> prizeList = new ArrayList<ItemStack>();

  public static int maxRegionXPos;
  public static int minRegionXPos;
  public static int maxRegionZPos;
  public static int maxRegionYPos;
  public static int minRegionYPos;
  public static int minRegionZPos;
  public static Boolean partyStarted = false;
  public static String partyWorld;

  // File locations
  File dir = new File(getDataFolder(), "plugin_data");
  public File dataLogFile;
  public FileConfiguration dataLog;
  public File itemsLogFile;
  public FileConfiguration itemsLog;

  // Listener and selection wand class initialisation
  ListenerClass listenerClass = new ListenerClass(this);
  SelectionWand selectionWand = new SelectionWand(this);

  // Configuration variable definitions
  String partyEnterMessage;
  String partyLeaveMessage;
  int numberOfItems;
  int numberOfOnlinePlayers;
  int numberOfTriggerItem;
  Material triggerItem;
  public List<Material> bannedItems = new ArrayList<Material>();
  int totalPartyTime;
  int numberOfItemsEachSpawn;
  Byte defaultWoolColour;
  Byte floorWoolColour;
  int numberOfTiers;
  Boolean destroyDroppedItems;
  Boolean blockItemDropping;
  List<List<Material>> woolItemTiers = new ArrayList<List<Material>>();
  List<Byte> woolColourTiers = new ArrayList<Byte>();

  // Region Location definitions
  Location maxPartyLocation;
  Location minPartyLocation;
  Location maxChestLocation;
  Location minChestLocation;

  // Wand selection location definitions
  Location maxWandSelection = null;
  Location minWandSelection = null;

  // Prize logic definition
  PrizeSpawner prizeSpawner;

  // Remaining seconds while scheduling the countdown messages
  private int countdown;

  @Override
  public void onEnable() {
    // Register the various events
    registerEvents(this, listenerClass, selectionWand);
    // Register command
    getCommand("woolparty").setExecutor(new WoolPartyCommand(this));

    // Create and load data and items files if they need creating
    if (!dir.exists()) {
      dir.mkdir();
      System.out.println("[Wool Party] plugin_data created!");
    } else {
      System.out.println("[Wool Party] plugin_data found and loaded!");
    }
    dataLogFile = new File(dir, "PartyData.yml");
    dataLog = YamlConfiguration.loadConfiguration(dataLogFile);
    itemsLogFile = new File(dir, "ItemsLog.yml");
    itemsLog = YamlConfiguration.loadConfiguration(itemsLogFile);

    // Load configuration file if it needs creating
    saveDefaultConfig();
    // Create configuration variables
    numberOfItems = getConfig().getInt("Number_Of_Items");
    numberOfOnlinePlayers = getConfig().getInt("Number_Of_Online_Players");
    numberOfTriggerItem = getConfig().getInt("Number_Of_Trigger_Item");
    // Unknown material names give null.
    triggerItem = Material.getMaterial(getConfig().getString("Trigger_Item"));
    for (int i = 0; i < getConfig().getStringList("Banned_Items").size(); i++) {
      bannedItems.add(Material.getMaterial(getConfig().getStringList("Banned_Items").get(i)));
    }
    partyEnterMessage = getConfig().getString("Party_Enter_Message");
    partyLeaveMessage = getConfig().getString("Party_Leave_Message");
    totalPartyTime = getConfig().getInt("Total_Party_Time");
    numberOfItemsEachSpawn = getConfig().getInt("Number_Of_Items_Each_Spawn");
    // An unknown or missing colour name makes valueOf throw, which stops onEnable.
    defaultWoolColour = DyeColor.valueOf(getConfig().getString("Default_Wool_Colour")).getWoolData();
    floorWoolColour = DyeColor.valueOf(getConfig().getString("Floor_Wool_Colour")).getWoolData();
    numberOfTiers = getConfig().getInt("Number_Of_Tiers");
    destroyDroppedItems = getConfig().getBoolean("Destroy_Dropped_Items");
    blockItemDropping = getConfig().getBoolean("Block_Item_Dropping");

    // Load the wool colour tiers as bytes
    for (int i = 0; i < numberOfTiers; i++) {
      // Keys are 1-based: Tier_1_Colour .. Tier_N_Colour.
      woolColourTiers.add(DyeColor.valueOf(getConfig().getString("Tier_" + Integer.toString(i + 1) + "_Colour"))
          .getWoolData());
    }

    // Load the tier items
    if (numberOfTiers > 0) {
      // Load the wool item tiers as strings
      List<List<String>> woolItemsTiersStrings = new ArrayList<List<String>>();
      for (int i = 0; i <= numberOfTiers - 1; i++) {
        woolItemsTiersStrings.add(getConfig().getStringList("Tier_" + Integer.toString(i + 1) + "_Items"));
      }
      // Convert the strings into item materials and place them in the 'woolItemTiers' list
      for (List<String> list : woolItemsTiersStrings) {
        List<Material> tempList = new ArrayList<Material>();
        for (String materialString : list) {
          tempList.add(Material.getMaterial(materialString));
        }
        woolItemTiers.add(tempList);
      }
    }

    // Restore the prizeList if there are items stored within the file
    if (itemsLog.contains("Item0")) {
      // Entries are stored as Item0..Item(n-1), with n under number_Of_Items. After clearPrizeLog,
      // Item0 is gone and nothing is restored.
      for (int i = 0; i < itemsLog.getInt("number_Of_Items"); i++) {
        prizeList.add(itemsLog.getItemStack("Item" + Integer.toString(i)));
      }
    }

    // Load party variables if needed
    if (dataLog.contains("partyWorld") && dataLog.getString("partyWorld") != null) {
      // Load position variables
      minRegionXPos = dataLog.getInt("minRegionXPos");
      maxRegionXPos = dataLog.getInt("maxRegionXPos");
      minRegionZPos = dataLog.getInt("minRegionZPos");
      maxRegionZPos = dataLog.getInt("maxRegionZPos");
      minRegionYPos = dataLog.getInt("minRegionYPos");
      maxRegionYPos = dataLog.getInt("maxRegionYPos");
      partyWorld = dataLog.getString("partyWorld");
      // Locations are also generated
      minPartyLocation = new Location(Bukkit.getServer().getWorld(partyWorld), minRegionXPos, minRegionYPos,
          minRegionZPos);
      maxPartyLocation = new Location(Bukkit.getServer().getWorld(partyWorld), maxRegionXPos, maxRegionYPos,
          maxRegionZPos);
      // Also the locations for the chest region surrounding the party room
      minChestLocation = new Location(Bukkit.getServer().getWorld(partyWorld), minRegionXPos - 1, minRegionYPos,
          minRegionZPos - 1);
      maxChestLocation = new Location(Bukkit.getServer().getWorld(partyWorld), maxRegionXPos + 1, maxRegionYPos,
          maxRegionZPos + 1);
      // Restore which players are in or out of the party area
      playerRegionStatus = dataLog.getStringList("Player_Region_Status");
    }
  }

  @Override
  public void onDisable() {
    // Disable process for updating the player location file
    dataLog.set("Player_Region_Status", playerRegionStatus);
    saveDataLog();
    saveItemsLog();
  }

  // Provide a method for registering listeners
  public static void registerEvents(Plugin plugin, Listener... listeners) {
    for (Listener listener : listeners) {
      Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
    }
  }

  /**
   * Method to check whether a location is within an area
   *
   * @param loc1           - The first corner of the region
   * @param loc2           - The second corner of the region
   * @param playerLocation - The location of the player
   * @return A boolean value based on whether the player is in the region
   */
  public boolean inArea(Location loc1, Location loc2, Location playerLocation) {
    // Each axis is inclusive and accepts the corners in either order. With corner X values 5 and
    // 2, X = 3 passes through the second clause.
    if (((playerLocation.getBlockX() >= loc1.getBlockX() && playerLocation.getBlockX() <= loc2.getBlockX()) || (playerLocation.getBlockX() <= loc1.getBlockX() && playerLocation.getBlockX() >= loc2.getBlockX()))
        && ((playerLocation.getBlockZ() >= loc1.getBlockZ() && playerLocation.getBlockZ() <= loc2.getBlockZ()) || (playerLocation.getBlockZ() <= loc1.getBlockZ() && playerLocation.getBlockZ() >= loc2.getBlockZ()))
        && ((playerLocation.getBlockY() >= loc1.getBlockY() && playerLocation.getBlockY() <= loc2.getBlockY()) || (playerLocation.getBlockY() <= loc1.getBlockY() && playerLocation.getBlockY() >= loc2.getBlockY()))) {
      return true;
    }
    return false;
  }

  // Save the items that have been collected during the 'collection mode'
  public void saveItemsLog() {
    // Write errors are ignored and produce no message.
    try {
      itemsLog.save(itemsLogFile);
    } catch (Exception e) {
    }
  }

  /**
   * Save the data log and confirm that the prize logs were cleared
   *
   * @param player - The player that entered the command which told this method
   *               to execute
   */
  public void deleteItemsLog(Player player) {
    saveDataLog();
    player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.GREEN + " Prize logs cleared!");
  }

  // Save the data log
  public void saveDataLog() {
    try {
      dataLog.save(dataLogFile);
    } catch (Exception e) {
    }
  }

  /**
   * Save the data log and confirm that the party was removed
   *
   * @param player - The player that entered the command which told this method
   *               to execute
   */
  public void deletePartyData(Player player) {
    saveDataLog();
    player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.GREEN + " Party successfully removed!");
  }

  /**
   * Method to update player status when they go in and out of the party room
   * Only needs to be run whenever the status of a player changes
   *
   * @param leaving    - Boolean value of whether the player is leaving the party
   *                   room
   * @param playerName - The player that will have their status updated
   */
  public void updateRegionList(Boolean leaving, String playerName) {
    // Add the player to the list if the player is entering, and remove
    // the player from the list if the player is leaving
    if (!leaving) {
      // No duplicate check. Entering twice adds the name twice, and a single leave removes only
      // one copy.
      playerRegionStatus.add(playerName);
    } else {
      playerRegionStatus.remove(playerName);
    }
  }

  /**
   * Generate a random number within a specific range
   *
   * @param num1 - First number in the range
   * @param num2 - Other number in the range
   * @return A random number within the specified range
   */
  public static int getRandomNumberFrom(int num1, int num2) {
    // Returns a whole number between the two arguments, inclusive at both ends, in either order.
    // With 3 and 7 the span is 4, so the rounded value lands in 0..4, each with about equal
    // chance, giving 3..7.
    return Math.min(num1, num2) + (int) Math.round(-0.5 + (1 + Math.abs(num1 - num2)) * Math.random());
  }

  /**
   * Method to check whether the item is in a predefined tier list of colours
   *
   * @param itemToCheck - The item that will be checked for
   * @return the wool colour of the tier containing the item, or the default
   * wool colour
   */
  public Byte getColourData(Material itemToCheck) {

    // Check if the item is in a wool tier
    for (int i = 0; i < numberOfTiers; i++) {
      // The first tier containing the item wins. Both tier lists must hold numberOfTiers entries.
      if (woolItemTiers.get(i).contains(itemToCheck)) {
        return woolColourTiers.get(i);
      }
    }

    // If the item isn't in a wool colour tier, return the default colour
    return defaultWoolColour;
  }

  /**
   * Method to check if party should start, called after the prize list is updated
   *
   * @return true or false based on whether the conditions to start the party
   * are met
   */
  public Boolean isPartyTime() {
    // Get number of the trigger item in the prize list, if needed
    int numberOfTrigger = 0;
    // A negative setting turns that criterion off. The trigger count adds up stack amounts, while
    // numberOfItems is compared against the number of stacks. For example, two stacks of 32 of the
    // trigger item count as 64 triggers but 2 items.
    if (numberOfTriggerItem > -1) {
      for (int i = 0; i < prizeList.size(); i++) {
        if (prizeList.get(i).getType().equals(triggerItem)) {
          numberOfTrigger = numberOfTrigger + prizeList.get(i).getAmount();
        }
      }
    }

    // Check what criteria is needed in order to start the party and start the
    // party if the criteria has been met
    if (numberOfTriggerItem > -1 && numberOfItems > -1 && numberOfOnlinePlayers > -1) {
      // The player condition passes while the online count is at most the configured number.
      if (prizeList.size() >= numberOfItems && numberOfTrigger >= numberOfTriggerItem
          && numberOfOnlinePlayers >= Bukkit.getOnlinePlayers().size()) {
        // Only the file entries are cleared; prizeList keeps the items for the spawner.
        if (clearPrizeLog()) {
          return true;
        }
      }
    } else if (numberOfTriggerItem > -1 && numberOfItems > -1) {
      if (prizeList.size() >= numberOfItems && numberOfTrigger >= numberOfTriggerItem) {
        if (clearPrizeLog()) {
          return true;
        }
      }
    } else if (numberOfTriggerItem > -1 && numberOfOnlinePlayers > -1) {
      if (numberOfTrigger >= numberOfTriggerItem && numberOfOnlinePlayers >= Bukkit.getOnlinePlayers().size()) {
        if (clearPrizeLog()) {
          return true;
        }
      }
    } else if (numberOfItems > -1 && numberOfOnlinePlayers > -1) {
      if (prizeList.size() >= numberOfItems && numberOfOnlinePlayers >= Bukkit.getOnlinePlayers().size()) {
        if (clearPrizeLog())
          return true;
      }
    } else if (numberOfTriggerItem > -1) {
      if (numberOfTrigger >= numberOfTriggerItem) {
        if (clearPrizeLog()) {
          return true;
        }
      }
    } else if (numberOfItems > -1) {
      if (prizeList.size() >= numberOfItems) {
        if (clearPrizeLog()) {
          return true;
        }
      }
    } else if (numberOfOnlinePlayers > -1) {
      if (numberOfOnlinePlayers >= Bukkit.getOnlinePlayers().size()) {
        if (clearPrizeLog()) {
          return true;
        }
      }
    }

    // If none of the criteria is met, return false
    return false;
  }

  // Clear the stored prize entries from the items log
  private boolean clearPrizeLog() {
    // Relies on file keys Item0..Item(n-1) matching prizeList indices. Setting a key to null
    // removes it.
    for (int i = 0; i < prizeList.size(); i++) {
      itemsLog.set("Item" + Integer.toString(i), null);
    }
    itemsLog.set("number_Of_Items", 0);
    saveItemsLog();
    return true;
  }

  // Method that will update the prize list
  public void updatePrizeList(Player player, Inventory chest) {

    // Run through all items in the chest
    for (int i = 0; i < chest.getContents().length; i++) {

      // Check if item is null, if not, add it to the prize list
      if (chest.getContents()[i] != null) {
        // Every stored entry is rewritten after each addition so the file indices match prizeList.
        // The entries reach disk only via saveItemsLog.
        prizeList.add(chest.getContents()[i]);
        // Update the prize list in the file
        for (int ii = 0; ii < prizeList.size(); ii++) {
          itemsLog.set("Item" + Integer.toString(ii), prizeList.get(ii));
        }
        itemsLog.set("number_Of_Items", prizeList.size());
      }
      // If run through all the items, empty the chest
      if (i == chest.getContents().length - 1) {
        // Runs on the last slot; an inventory with no slots is never cleared.
        chest.clear();
      }
    }
    // Check if conditions are met in order to start the party
    if (isPartyTime()) {
      // Enable partyStarted
      partyStarted = true;
      // Announce the start of the party
      Bukkit.getServer().broadcastMessage(ChatColor.GOLD + "[Wool Party]"
          + ChatColor.GREEN + " A wool party is about to start!");
      // Start timer until party start
      partyStartCountDown();
    }
  }

  // Method to start a party forcefully after using a command
  public void commandForceStartParty() {
    // Clear the stored prize entries, as an automatic start does
    clearPrizeLog();
    // Enable partyStarted
    partyStarted = true;
    // Announce the start of the party
    Bukkit.getServer()
        .broadcastMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.GREEN + " A wool party is about to start!");
    // Start timer until party start
    partyStartCountDown();
  }

  // The time until the party officially starts as defined by the configuration
  // file
  private final int startTime = getConfig().getInt("Starter_Count_Down");

  /**
   * Method to give players time before the party officially starts
   */
  public void partyStartCountDown() {

    // Schedules one task per second for c = startTime down to 1, each firing after c*20 ticks. The
    // message shows startTime + 1 - c, the seconds left before the start task at (startTime +
    // 1)*20 ticks. With startTime 30, the task at 1 s shows 30 and the task at 30 s shows 1.
    // startTime is read once when the plugin object is constructed. If it is 0 or less, no
    // countdown is scheduled and the party starts after 1 s.
    countdown = startTime;

    // Schedule delayed executions designed to inform when the party will start
    for (;;) {
      if (countdown > 0) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
          // Copied because the loop keeps decrementing the countdown field before these tasks run;
          // reading the field in run() would see its final value.
          public final int c = countdown;

          public void run() {
            if ((startTime + 1) - c == 60 || (startTime + 1) - c == 30 || (startTime + 1) - c == 10
                || (startTime + 1) - c == 3 || (startTime + 1) - c == 2 || (startTime + 1) - c == 1) {
              Bukkit.getServer().broadcastMessage(ChatColor.GOLD + "[Wool Party] " + ChatColor.WHITE
                  + ((startTime + 1) - c) + " seconds until the party begins!");
            }
          }
        }, countdown * 20);
        countdown--;
      } else {
        break;
      }
    }

    // Schedule starting of the party
    Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
      public void run() {
        Bukkit.getServer().broadcastMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.GREEN + " A party is starting!");
        if (destroyDroppedItems) {
          Bukkit.getServer().broadcastMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED
              + " Note: dropped items will be destroyed!");
        }

        startPrizeSpawner();
      }
    }, (startTime + 1) * 20);
  }

  // Prize spawner initiation
  public void startPrizeSpawner() {
    // The timer period in ticks is totalPartyTime*20 divided by the number of spawns. With 60 s,
    // 30 prizes and 3 per spawn: 1200 / 10 = 120 ticks. The division is integer division; fewer
    // prizes than items per spawn count as one spawn.
    prizeSpawner = new PrizeSpawner(this);
    // Runs the prize spawner with respect to the inputted configuration
    // settings and the current size of the prize list
    prizeSpawner.runTaskTimer(this, 0, (totalPartyTime * 20) / Math.max(1, prizeList.size() / numberOfItemsEachSpawn));
  }

  /**
   * Same instance that was registered as a listener in onEnable.
   */
  public SelectionWand getSelectionWandClass() {
    return selectionWand;
  }
}
