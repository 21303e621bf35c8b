/*
 * Handles each /woolparty subcommand for a player by reading and writing state held on the Main
 * plugin object and its static fields. Reload copies the config values into plugin fields. Wand
 * gives or takes the selection wand, and create turns its two corners into a sorted region saved
 * to the data log. Start, clear and remove act on that region, the prize list and the items log.
 * The "partyWorld" key in the data log marks whether a region exists, so create, start and remove
 * all test it first.
 */
package io.github.quariro.woolparty;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SubCommands {
	
	/**
	 * Shared plugin instance; every config, selection and log value these commands touch is read
	 * from or written to it.
	 */
	Main plugin;
	
	 public SubCommands(Main passedPlugin) {
		 plugin = passedPlugin;
	 }
	
	/**
	 * Re-reads the config file and overwrites the cached plugin fields so changes apply without a
	 * restart; the success reply is sent only after every step below completes.
	 */
	public void executeReloadCommand(Player player) {

		plugin.reloadConfig();
		plugin.numberOfItems = plugin.getConfig().getInt("Number_Of_Items");
		plugin.numberOfTriggerItem = plugin.getConfig().getInt("Number_Of_Trigger_Item");
		plugin.numberOfOnlinePlayers = plugin.getConfig().getInt("Number_Of_Online_Players");
		// Material.getMaterial returns null when the name matches no material, so triggerItem can
		// end up null here.
		plugin.triggerItem = Material.getMaterial(plugin.getConfig().getString("Trigger_Item"));

		//get banned items list from config file
		plugin.bannedItems.clear();
		// Clearing first means a reload replaces the banned list instead of appending to the
		// entries already loaded.
		for (int i = 0; i < plugin.getConfig().getStringList("Banned_Items").size(); i++) {
			plugin.bannedItems.add(Material.getMaterial(plugin.getConfig().getStringList("Banned_Items").get(i)));
		}
		plugin.partyEnterMessage = plugin.getConfig().getString("Party_Enter_Message");
		plugin.partyLeaveMessage = plugin.getConfig().getString("Party_Leave_Message");

		plugin.totalPartyTime = plugin.getConfig().getInt("Total_Party_Time");
		plugin.numberOfItemsEachSpawn = plugin.getConfig().getInt("Number_Of_Items_Each_Spawn");

		// DyeColor.valueOf throws IllegalArgumentException for a name that is not one of its
		// constants, which ends the reload here without the success message while fields set above
		// keep their new values.
		plugin.defaultWoolColour = DyeColor.valueOf(plugin.getConfig().getString("Default_Wool_Colour")).getWoolData();
		plugin.floorWoolColour = DyeColor.valueOf(plugin.getConfig().getString("Floor_Wool_Colour")).getWoolData();

		plugin.numberOfTiers = plugin.getConfig().getInt("Number_Of_Tiers");

		plugin.destroyDroppedItems = plugin.getConfig().getBoolean("Destroy_Dropped_Items");
		plugin.blockItemDropping = plugin.getConfig().getBoolean("Block_Item_Dropping");

		//get colour of the tiers
		plugin.woolColourTiers.clear();
		// Tier keys are numbered from 1, so with Number_Of_Tiers 3 this reads Tier_1_Colour,
		// Tier_2_Colour and Tier_3_Colour into indexes 0 to 2.
		for (int i = 0; i < plugin.numberOfTiers; i++) {
			plugin.woolColourTiers.add(DyeColor.valueOf(plugin.getConfig().getString("Tier_" + Integer.toString(i + 1) + "_Colour")).getWoolData());
		}

		//get the items of the tiers
		plugin.woolItemTiers.clear();
		// Tier item lists are read in the same 1-based order, so woolItemTiers index i lines up
		// with woolColourTiers index i; a tier count of zero or less leaves both lists empty.
		if (plugin.numberOfTiers > 0) {

			List<List<String>> woolItemsTiersStrings = new ArrayList<List<String>>();

			for (int i = 0; i <= plugin.numberOfTiers - 1; i++) {
				woolItemsTiersStrings.add(plugin.getConfig().getStringList("Tier_" + Integer.toString(i + 1) + "_Items"));
			}

			// Each tier's material names become a list of Material, with any name that matches
			// nothing stored as null.
			for (List<String> list : woolItemsTiersStrings) {

				List<Material> tempList = new ArrayList<Material>();

				for (String materialString : list) {
					tempList.add(Material.getMaterial(materialString));
				}

				plugin.woolItemTiers.add(tempList);
			}
		}

		player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.GREEN + " Config file successfully reloaded!");
	}
	
	/**
	 * Needs both wand corners set and no saved region; otherwise it only tells the player which
	 * condition failed.
	 */
	public void executeCreateCommand(Player player) {
		
		ItemStack wand = plugin.getSelectionWandClass().getWandItem();
		Inventory invent = player.getInventory();
		
		if ((plugin.minWandSelection != null) && (plugin.maxWandSelection != null)) {
			
			if (plugin.dataLog.contains("partyWorld") == false) {

				//remove wand, if it exists
				if (invent.contains(wand)) {
					// The wand is taken back once a region is being created from it.
					invent.remove(wand);
				}

				//from these two corners, store min and max party location
				if (plugin.minWandSelection.getBlockX() <= plugin.maxWandSelection.getBlockX()) {
					Main.minRegionXPos = plugin.minWandSelection.getBlockX();
					Main.maxRegionXPos = plugin.maxWandSelection.getBlockX();
				} else {
					Main.minRegionXPos = plugin.maxWandSelection.getBlockX();
					Main.maxRegionXPos = plugin.minWandSelection.getBlockX();
				}

				if (plugin.minWandSelection.getBlockZ() <= plugin.maxWandSelection.getBlockZ()) {
					Main.minRegionZPos = plugin.minWandSelection.getBlockZ();
					Main.maxRegionZPos = plugin.maxWandSelection.getBlockZ();
				} else {
					Main.minRegionZPos = plugin.maxWandSelection.getBlockZ();
					Main.maxRegionZPos = plugin.minWandSelection.getBlockZ();
				}

				if (plugin.minWandSelection.getBlockY()	<= plugin.maxWandSelection.getBlockY()) {
					Main.minRegionYPos = plugin.minWandSelection.getBlockY();
					Main.maxRegionYPos = plugin.maxWandSelection.getBlockY();
				} else {
					Main.minRegionYPos = plugin.maxWandSelection.getBlockY();
					Main.maxRegionYPos = plugin.minWandSelection.getBlockY();
				}

				//set the world
				Main.partyWorld = player.getWorld().getName();

				//set the locations for the party and chest areas
				plugin.minPartyLocation = new Location(Bukkit.getServer().getWorld(Main.partyWorld), Main.minRegionXPos, Main.minRegionYPos, Main.minRegionZPos);
				plugin.maxPartyLocation = new Location(Bukkit.getServer().getWorld(Main.partyWorld), Main.maxRegionXPos, Main.maxRegionYPos, Main.maxRegionZPos);

				// The chest area reaches one block past the party area on X and Z at the same
				// heights, so a party X range of 4 to 10 gives chest bounds 3 to 11.
				plugin.minChestLocation = new Location(Bukkit.getServer().getWorld(Main.partyWorld), Main.minRegionXPos - 1, Main.minRegionYPos, Main.minRegionZPos - 1);
				plugin.maxChestLocation = new Location(Bukkit.getServer().getWorld(Main.partyWorld), Main.maxRegionXPos + 1, Main.maxRegionYPos, Main.maxRegionZPos + 1);

				//save to data log
				plugin.dataLog.set("minRegionXPos", Main.minRegionXPos);
				plugin.dataLog.set("maxRegionXPos", Main.maxRegionXPos);
				plugin.dataLog.set("minRegionZPos", Main.minRegionZPos);
				plugin.dataLog.set("maxRegionZPos", Main.maxRegionZPos);
				plugin.dataLog.set("minRegionYPos", Main.minRegionYPos);
				plugin.dataLog.set("maxRegionYPos", Main.maxRegionYPos);
				// Writing partyWorld is what later create, start and remove calls test to decide
				// that a region exists.
				plugin.dataLog.set("partyWorld", Main.partyWorld);

				// Saving here keeps the region in the data log file.
				plugin.saveDataLog();
				
				player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.GREEN + " Created wool party region!");

			} else {
				player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED + " A party already exists! You must remove it before creating a new one!");
			}
		} else {
			player.sendMessage(ChatColor.RED + "You must select a region first! Use /wp wand");
		}
		
	}
	
	/**
	 * Toggles the wand: if the player holds it, it is removed; otherwise it is given when a slot
	 * is free.
	 */
	public void executeWandCommand(Player player) {
		
		ItemStack wand = plugin.getSelectionWandClass().getWandItem();
		Inventory invent = player.getInventory();
		
		if (invent.contains(wand)) {

			invent.remove(wand);
			player.sendMessage(ChatColor.GREEN + "Wand Removed!");

		} else if (player.getInventory().firstEmpty() == -1) {

			// firstEmpty returns -1 when no slot is empty, so the wand is never added to a full
			// inventory.
			player.sendMessage(ChatColor.RED + "To summon a wand you must have at least one inventory slot free!");

		} else {

			invent.addItem(wand);
		   
			player.sendMessage(ChatColor.LIGHT_PURPLE + "Left click wand to select pos #1; Right click wand to select pos #2;");
			player.sendMessage(ChatColor.GREEN + "Once selected, type /wp create to setup party area");
		}
	}

	/**
	 * Starts only when no party runs, a region is saved and the prize list holds at least one
	 * spawn's worth of items; with Number_Of_Items_Each_Spawn 5 and four prizes it refuses.
	 */
	public void executeStartCommand(Player player) {
		
		if (Main.partyStarted == false) {
			if (plugin.dataLog.contains("partyWorld") == true) {
				
				if (Main.prizeList.size() >= plugin.numberOfItemsEachSpawn) {
					plugin.commandForceStartParty();
				} else {
					player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED + " There are not enough items for the party to start!");
				}

			} else {
				player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED + " No party region exists! You must create one first!");
			}
		} else {
			player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED + " A party is already running!");
		}
	}
	
	/**
	 * Deletes Item0 through ItemN from the items log, N being the saved count, then resets the
	 * count to zero and saves; the bound is inclusive, so a count of 3 clears four keys.
	 */
	public void executeClearCommand(Player player) {
		
		int numberOfItemsInLog = plugin.itemsLog.getInt("number_Of_Items");
		
		for (int i = 0; i <= numberOfItemsInLog; i++) {
			plugin.itemsLog.set("Item" + Integer.toString(i), null);
		}
		
		plugin.itemsLog.set("number_Of_Items", 0);
		plugin.saveItemsLog();
		
		player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.GREEN + " Item data cleared!");
	}
	
	public void executeRemoveCommand(Player player) {
		
		// -1 and null are the values this code uses for no region. The data log keys are deleted
		// by setting them to null. A running party's tasks read the region, so it stays until the end.
		if (Main.partyStarted == true) {
			player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED + " A party is already running!");
		} else if (plugin.dataLog.contains("partyWorld") == true) {
			//reset all the variables to default value
			Main.minRegionXPos = -1;
			Main.maxRegionXPos = -1;
			Main.minRegionZPos = -1;
			Main.maxRegionZPos = -1;
			Main.minRegionYPos = -1;
			Main.maxRegionYPos = -1;
			Main.partyWorld = null;

			//save to data log

			plugin.dataLog.set("minRegionXPos", null);
			plugin.dataLog.set("maxRegionXPos", null);
			plugin.dataLog.set("minRegionZPos", null);
			plugin.dataLog.set("maxRegionZPos", null);
			plugin.dataLog.set("minRegionYPos", null);
			plugin.dataLog.set("maxRegionYPos", null);
			plugin.dataLog.set("partyWorld", null);

			plugin.saveDataLog();
			
			//remove all the items from item log
			for (int i = 0; i < Main.prizeList.size(); i++) {
				// The Item keys cleared here are counted by the in-memory prize list size rather
				// than by the saved number_Of_Items.
				plugin.itemsLog.set("Item" + Integer.toString(i), null);
			}
			
			//reset the number of items and save
			plugin.itemsLog.set("number_Of_Items", 0);
			// Resetting the count and saving leaves an empty items log alongside the removed
			// region.
			plugin.saveItemsLog();


			player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.GREEN + " Wool party region removed!");

		} else {
			player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED + " No wool party region exists!");
		}
	}
}
