/*
 * Builds a named wooden pickaxe with a purple lore line and listens for block clicks made while
 * holding it. A right click stores the clicked block on the plugin's maxWandSelection and a left
 * click on minWandSelection, each echoed to the player as block coordinates. getWandItem hands out
 * clones, so the template stack is not changed by callers.
 */
package io.github.quariro.woolparty;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SelectionWand extends ItemStack implements Listener {

    // Create the wand item
    private ItemStack selectionWand = new ItemStack(Material.WOOD_PICKAXE);
    private Main plugin;

    public SelectionWand(Main plugin) {
        // Field initialisers run before this body, so selectionWand already exists when its meta
        // is set.
        setWandData();
        this.plugin = plugin;
    }

    // Assign wooden pickaxe with the specified properties
    private void setWandData() {
        ItemMeta meta = selectionWand.getItemMeta();
        meta.setDisplayName("WoolParty Wand");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.DARK_PURPLE + "Select the woolparty area");
        meta.setLore(lore);
        selectionWand.setItemMeta(meta);
    }

    // Detect events that involve the wand
    @EventHandler
    public void selectRegion(PlayerInteractEvent e) {
        // If the player may create parties and is holding the wand,
        // store the clicked block as a corner of the selection
        Player player = e.getPlayer();
        if (player.hasPermission("woolparty.create")
                && player.getInventory().getItemInMainHand().isSimilar(getWandItem())) {
            if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                // Corners are stored as clicked, not sorted, so max may hold smaller coordinates
                // than min.
                plugin.maxWandSelection = e.getClickedBlock().getLocation();
                player.sendMessage(ChatColor.GREEN + "Selected: " + plugin.maxWandSelection.getBlockX() + ","
                        + plugin.maxWandSelection.getBlockY() + "," + plugin.maxWandSelection.getBlockZ());
                // Cancelling stops the wand click from also acting on the block.
                e.setCancelled(true);
            }
            if (e.getAction() == Action.LEFT_CLICK_BLOCK) {
                plugin.minWandSelection = e.getClickedBlock().getLocation();
                player.sendMessage(ChatColor.GREEN + "Selected: " + plugin.minWandSelection.getBlockX() + ","
                        + plugin.minWandSelection.getBlockY() + "," + plugin.minWandSelection.getBlockZ());
                e.setCancelled(true);
            }
        }
    }

    // Return the specified item when requested
    public ItemStack getWandItem() {
        return selectionWand.clone();
    }
}
