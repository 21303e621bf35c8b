// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.command;

public interface CommandExecutor {
  boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
