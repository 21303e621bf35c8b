package io.github.quariro.woolparty;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.ItemMeta;

public class ListenerClass implements Listener {

	Main plugin;

	//Constructor to get reference to main class
	public ListenerClass(Main passedPlugin) {
		plugin = passedPlugin;
	}
	
	//Player quit event
	@EventHandler
	public void playerQuitEvent(PlayerQuitEvent e) { //Player quit
		Player player = e.getPlayer();
		//Remove player from chest list if they're in there
		if(Main.playerInChest.contains(player.getName())) {
			Main.playerInChest.remove(player.getName());
		}
	}
	
	//Event for item drop
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent e) { //Item dropped

		Player player = e.getPlayer();
		//If items are destroyed when dropped
		if(plugin.destroyDroppedItems && Main.partyStarted && Main.playerRegionStatus.contains(player.getName())) {
			//Remove item
			e.getItemDrop().remove();
			//Inform player
			player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED + " Item destroyed!");
		}
		//If player tries to drop an item in the area before there's a party
		if(!Main.partyStarted && Main.playerRegionStatus.contains(player.getName())) {
			//Cancel event and inform player
			e.setCancelled(true);
			player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED + " You cannot drop items in this area before a party!");
		}
		//If item dropping is blocked
		if(plugin.blockItemDropping && Main.partyStarted && Main.playerRegionStatus.contains(player.getName())) {
			//Cancel event and inform player
			e.setCancelled(true);
			player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED + " You cannot drop items in the party area!");
		}
	}

	//Event for when a block is broken
	@EventHandler
	public void blockBreakEvent(BlockBreakEvent e) {

		Player player = e.getPlayer();
		//If player doesn't have the build permission
		if(!player.hasPermission("woolparty.build")) {
			//If player is in party location
			if(Main.playerRegionStatus.contains(player.getName())) {
				//Cancel event and inform player
				e.setCancelled(true);
				player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED + " You cannot do that here!");
			}
		}
	}

	//Block place event
	@EventHandler
	public void blockPlaceEvent(BlockPlaceEvent e) {

		Player player = e.getPlayer();
		//If player doesn't have the build permission
		if(!player.hasPermission("woolparty.build")) {
			//If player is in party location
			if(Main.playerRegionStatus.contains(player.getName())) {
				//Cancel event and inform player
				e.setCancelled(true);
				player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED + " You cannot do that here!");
			}
		}
	}

	//Pick up item event
	@EventHandler
	public void pickupItem(PlayerPickupItemEvent e) {
		Player player = e.getPlayer();
		Item item = e.getItem();
		ItemMeta itemMeta = e.getItem().getItemStack().getItemMeta();
		List<String> templore;

		if(Main.partyWorld != null) {

			if(Main.playerRegionStatus.contains(player.getName()) && plugin.inArea(plugin.minPartyLocation, plugin.maxPartyLocation, item.getLocation())) {

				//Remove item lore if it exists
				templore = new ArrayList<String>();

				if(itemMeta.getLore() != null) {

					templore = itemMeta.getLore();

					for(int i = 0; i < templore.size(); i++) {
						if(templore.get(i).startsWith("partyitem")) {
							templore.remove(i);
						}
					}
				}
				//Set lore (without the partyitem value)
				itemMeta.setLore(templore);
				e.getItem().getItemStack().setItemMeta(itemMeta);

				//Get position of the item
				int xPos = item.getLocation().getBlockX();
				int zPos = item.getLocation().getBlockZ();
				int yPos = item.getLocation().getBlockY();

				//If the whole stack was picked up, reset the floor colour below it
				if(e.getRemaining() == 0) {

					// This is the block directly under the item, one below its block Y.
					Location location = new Location(Bukkit.getServer().getWorld(Main.partyWorld), xPos, yPos -1, zPos);

					//If block is wool, set colour
					if(Bukkit.getServer().getWorld(Main.partyWorld).getBlockAt(location).getType().equals(Material.WOOL)) {

						Bukkit.getServer().getWorld(Main.partyWorld).getBlockAt(location).setData(plugin.floorWoolColour);
					}
				}
			}
			//Make sure player not in party region but trying to pick up item can't
			if(!Main.playerRegionStatus.contains(player.getName()) && plugin.inArea(plugin.minPartyLocation, plugin.maxPartyLocation, item.getLocation())) {
				e.setCancelled(true);
			}
		}
	}

	//Player move event
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e){

		Player player = e.getPlayer();
		List<String> tempLoreList;

		//Player movement details
		int fromX = (int) e.getFrom().getX();
		int fromY = (int) e.getFrom().getY();
		int fromZ = (int) e.getFrom().getZ();
		int toX = (int) e.getTo().getX();
		int toY = (int) e.getTo().getY();
		int toZ = (int) e.getTo().getZ();

		if(Main.partyWorld != null) {

			Location playerLocation = player.getLocation();

			//If player in party area
			if(plugin.inArea(plugin.minPartyLocation, plugin.maxPartyLocation, playerLocation)) {
				// The (int) cast truncates toward zero, so x = 0.5 and x = -0.5 both give 0.
				// Turning the head alone leaves all six values equal and skips the item scan.
				if(fromX != toX || fromZ != toZ || fromY != toY) {

					// Only dropped items within half a block of the player on each axis are
					// checked.
					List<Entity> entityList = player.getNearbyEntities(0.5,0.5,0.5);

					for(Entity droppedItem : entityList) {

						if(droppedItem.getType() == EntityType.DROPPED_ITEM) {

							Item item = (Item) droppedItem;

							//If player inventory full
							if(e.getPlayer().getInventory().firstEmpty() == -1) {
								//If player has any items that are the same as a dropped item
								if(player.getInventory().contains(item.getItemStack().getType())) { 
									//Go through inventory and find a non-full stack of the same item
									for(int i = 0; i <= 35; i++) {
										if(player.getInventory().getItem(i).getType() == item.getItemStack().getType()) {
											if(player.getInventory().getItem(i).getAmount() < player.getInventory().getItem(i).getMaxStackSize()) {

												tempLoreList = new ArrayList<String>();
												ItemMeta itemMeta = item.getItemStack().getItemMeta();

												//Remove item lore if it exists
												if(itemMeta.getLore() != null) {

													tempLoreList = itemMeta.getLore();

													for(String tempLore : new ArrayList<String>(tempLoreList)) {

														if(tempLore.startsWith("partyitem")) {
															tempLoreList.remove(tempLore);
														}
													}
												}
												//Set lore (without the partyitem value)
												itemMeta.setLore(tempLoreList);
												item.getItemStack().setItemMeta(itemMeta);
											}
										}
									}
								}
							}
						}
					}
				}
				//If player isn't in the list, add them
				if(!Main.playerRegionStatus.contains(player.getName())) {
					//Add player to playerRegionStatus
					plugin.updateRegionList(false, player.getName());
					//Inform player
					if(!plugin.partyEnterMessage.equalsIgnoreCase("none")) {
						player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.WHITE + " " + plugin.partyEnterMessage);
					}
				}
			}
			else {
				//If player in playerList, take them out
				if(Main.playerRegionStatus.contains(player.getName())) {
					//Remove player from playerRegionStatus
					plugin.updateRegionList(true, player.getName());
					//Inform player
					if(!plugin.partyLeaveMessage.equalsIgnoreCase("none")) {
						player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.WHITE + " " + plugin.partyLeaveMessage);
					}
				}
			}
		}
	}

	//Track players opening the prize chest
	@EventHandler
	public void blockChestInterract(PlayerInteractEvent e) {
		Player player = e.getPlayer();

		//Check if player is clicking on a chest in the chest area
		if((e.getAction() == Action.RIGHT_CLICK_BLOCK) && (Main.partyWorld != null) && 
				(e.getClickedBlock().getType().equals(Material.CHEST)) && 
				!plugin.inArea(plugin.minPartyLocation, plugin.maxPartyLocation, e.getClickedBlock().getLocation()) && 
				plugin.inArea(plugin.minChestLocation, plugin.maxChestLocation, e.getClickedBlock().getLocation()))  {
			//If party is already running, close the chest and prevent opening
			if(Main.partyStarted) {
				e.setCancelled(true);
				player.sendMessage(ChatColor.GOLD + "[Wool Party] " + ChatColor.RED + "You can't open this while a party is already running!");
			} else {
				// Tracked only when the chest opens, as only then does a close event follow
				//Player opens the chest
				Main.playerInChest.add(player.getName());
			}
		}
	}

	//Close inventory event
	@EventHandler
	public void inventoryCloseEvent(InventoryCloseEvent e) {
		// The closer is a HumanEntity and is cast to Player to read the name.
		Player player = (Player) e.getPlayer();

		if(Main.playerInChest.contains(player.getName())) {
			Main.playerInChest.remove(player.getName());
		}
	}

	//Chest drag event
	@EventHandler
	public final void onChestDrag(InventoryDragEvent e) { 

		Player player = (Player) e.getWhoClicked();
		final Inventory chest = e.getView().getTopInventory();

		if(Main.playerInChest.contains(player.getName())) {
			// Only a holder that is a Chest passes; a double chest's holder is a DoubleChest.
			if(chest.getHolder() instanceof Chest) {

				//If party not running
				if(!Main.partyStarted) {
					//Drag event not allowed on banned items
					if(plugin.bannedItems.contains(e.getOldCursor().getType())) {
						e.setCancelled(true);
						player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED + " This item isn't allowed in a party!");

					}
					//Update reward list for party start
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						@Override
						public void run() {
							//Update prize list
							plugin.updatePrizeList(player, chest);
						}
					}, 1L); 
				}
				//If party is running drag not available
				else {
					e.setCancelled(true);
					e.getView().close();
				}
			}
		}
	}

	//Inventory click event
	@EventHandler
	public final void onChestMove(InventoryClickEvent e) {

		Player player = (Player) e.getWhoClicked();
		final Inventory chest = e.getView().getTopInventory();

		//If party not running and player is in the party area
		if(!Main.partyStarted && Main.playerRegionStatus.contains(player.getName())) {
			// This cancels every inventory click by a player in the region before a party, not
			// only clicks in the prize chest.
			e.setCancelled(true);
			player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED + " You cannot drop items in this area before a party!");
		}

		if(plugin.blockItemDropping && Main.partyStarted && Main.playerRegionStatus.contains(player.getName())) {
			e.setCancelled(true);
			player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED + " Leave the party area to drop items!");
		}


		if(Main.playerInChest.contains(player.getName())) {
			if(chest.getHolder() instanceof Chest) {

				//If party not running
				if(!Main.partyStarted) {

					//If hot-bar move
					if(e.getClick().equals(ClickType.NUMBER_KEY)) {
						//If clicked inventory is the chest
						if(e.getClickedInventory() == chest) {
							//If player's hotbar is not empty
							if(e.getWhoClicked().getInventory().getItem(e.getHotbarButton()) != null) {
								Material itemMoved = e.getWhoClicked().getInventory().getItem(e.getHotbarButton()).getType();
								//Move item event not allowed on banned items
								if(plugin.bannedItems.contains(itemMoved)) {
									e.setCancelled(true);
									player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED + " This item isn't allowed in a party!");
								} 
							}
						}
					}

					// A shift-click moves the clicked stack to the other inventory. It is checked
					// whichever side was clicked.
					if(e.getAction().equals(InventoryAction.MOVE_TO_OTHER_INVENTORY)) {
						//Move item event not allowed on banned items
						if(plugin.bannedItems.contains(e.getCurrentItem().getType())) {
							e.setCancelled(true);
							player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED + " This item isn't allowed in a party!");
						} 
					}

					//	Banned items can't be moved into the chest using the cursor
					if(e.getClickedInventory() == chest) {
						//Move item event not allowed on banned items
						if(plugin.bannedItems.contains(e.getCursor().getType())) {
							e.setCancelled(true);
							player.sendMessage(ChatColor.GOLD + "[Wool Party]" + ChatColor.RED + " This item isn't allowed in a party!");
						} 
					}

					// One tick later the click has been applied to the chest, so updatePrizeList
					// sees the result. It also runs for clicks that were cancelled above.
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						@Override
						public void run() {
							//Update prize list
							plugin.updatePrizeList(player, chest);
						}
					}, 1L); 
				}
				//Party running
				else {
					//You cannot move items in/out of the chest while a party is running
					e.setCancelled(true);
					// Closing the view as well as cancelling ends the player's session with the
					// chest, and the close event then drops them from playerInChest.
					e.getView().close();
				}
			}
		}
	}
}
