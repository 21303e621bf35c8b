// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.command;

/** A command that plugin.yml declares, run by the executor that the plug-in sets. */
public class Command {
  public CommandExecutor executor;

  public void setExecutor(CommandExecutor executor) {
    this.executor = executor;
  }
}
