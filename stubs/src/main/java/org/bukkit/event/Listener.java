// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.event;

public interface Listener {
}
