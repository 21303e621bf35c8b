// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.command;

public interface CommandSender {
  void sendMessage(String message);
}
