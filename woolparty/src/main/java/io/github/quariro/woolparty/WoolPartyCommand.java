/*
 * Routes the /woolparty command: non-player senders are rejected, no argument lists the
 * subcommands the player may use, and otherwise the first argument is matched without regard to
 * case and the player is passed to the matching SubCommands method after a permission check.
 * Returning false on denial, no argument or an unknown argument lets Bukkit show the command's
 * usage message.
 */
package io.github.quariro.woolparty;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WoolPartyCommand implements CommandExecutor {
	
	/**
	 * Built once in the constructor and reused for every command, sharing the same plugin
	 * instance.
	 */
	SubCommands subCmds;
	Main plugin;
		
	public WoolPartyCommand(Main passedPlugin) {
		subCmds = new SubCommands(passedPlugin);
		plugin = passedPlugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		// Each subcommand needs a Player for its inventory, world or chat replies, so other
		// senders are turned away.
		if (!(sender instanceof Player)) {
			sender.sendMessage("Only players can execute this command!");
			return false;
		}

		Player player = (Player) sender;

		//if no args are specified
		if (args.length <= 0) {

			//show all the commands in chat
			player.sendMessage(ChatColor.RED + "WoolParty Commands:");

			// Each line is shown only when the player holds that subcommand's permission.
			if (player.hasPermission("woolparty.reload"))
				player.sendMessage(ChatColor.RED + "/woolparty reload");
			if (player.hasPermission("woolparty.create"))
				player.sendMessage(ChatColor.RED + "/woolparty create");
			if (player.hasPermission("woolparty.clear"))
				player.sendMessage(ChatColor.RED + "/woolparty clear");
			if (player.hasPermission("woolparty.remove"))
				player.sendMessage(ChatColor.RED + "/woolparty remove");
			if (player.hasPermission("woolparty.start"))
				player.sendMessage(ChatColor.RED + "/woolparty start");
			// Wand has no permission of its own; it is gated by woolparty.create, matching the
			// check on the wand branch below.
			if (player.hasPermission("woolparty.create"))
				player.sendMessage(ChatColor.RED + "/woolparty wand");

			return false;

		//reload
		} else if (args[0].equalsIgnoreCase("Reload")) {
			if (player.hasPermission("woolparty.reload")) {
				
				subCmds.executeReloadCommand(player);
				return true;
			} else {
				player.sendMessage(ChatColor.RED + "You don't have permission for that!");
				return false;
			}

		//create
		} else if (args[0].equalsIgnoreCase("Create")) {
			if (player.hasPermission("woolparty.create")) {
				subCmds.executeCreateCommand(player);
				return true;
			} else {
				player.sendMessage(ChatColor.RED + "You don't have permission for that!");
				return false;
			}

		//wand
		} else if (args[0].equalsIgnoreCase("Wand")) {
			if (player.hasPermission("woolparty.create")) {
				subCmds.executeWandCommand(player);
				return true;
			} else {
				player.sendMessage(ChatColor.RED + "You don't have permission for that!");
				return false;
			}

		//start
		} else if (args[0].equalsIgnoreCase("Start")) {
			if (player.hasPermission("woolparty.start")) {
				subCmds.executeStartCommand(player);
				return true;
			} else {
				player.sendMessage(ChatColor.RED + "You don't have permission for that!");
				return false;
			}

		//clear
		} else if (args[0].equalsIgnoreCase("Clear")) {
			if (player.hasPermission("woolparty.clear")) {
				subCmds.executeClearCommand(player);
				return true;
			} else {
				player.sendMessage(ChatColor.RED + "You don't have permission for that!");
				return false;
			}
			
		//remove
		} else if (args[0].equalsIgnoreCase("Remove")) {
			if (player.hasPermission("woolparty.remove")) {
				subCmds.executeRemoveCommand(player);
				return true;
			} else {
				player.sendMessage(ChatColor.RED + "You don't have permission for that!");
				return false;
			}

		} else {
			// An unknown subcommand sends no message here and only returns false.
			return false;
		}
	}
}
