// Stand-in for the Minecraft server and its Bukkit Server, which no registry serves: the one world,
// the players online, the commands, listeners and scheduler, and the loading of one plug-in, as
// shared/standin.md describes. Players' messages and broadcasts are printed.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URLClassLoader;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
  private final File root;
  private final PrintStream out;
  private final PluginManager pluginManager = new PluginManager();
  private final BukkitScheduler scheduler = new BukkitScheduler();
  public final World world = new World("world");
  public final Map<String, Player> players = new LinkedHashMap<String, Player>();
  /** The commands of plugin.yml by lower-case name and alias. */
  public final Map<String, Command> commands = new HashMap<String, Command>();
  public File dataFolder;
  public JavaPlugin plugin;
  private URLClassLoader loader;

  /** A server whose working folder is root, printing to out. */
  public Server(File root, PrintStream out) {
    this.root = root;
    this.out = out;
    Bukkit.server = this;
  }

  public World getWorld(String name) {
    return world.getName().equals(name) ? world : null;
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public BukkitScheduler getScheduler() {
    return scheduler;
  }

  public Collection<Player> getOnlinePlayers() {
    return players.values();
  }

  public void broadcastMessage(String message) {
    print("broadcast", message);
  }

  /** Prints a message that who receives. */
  public void print(String who, String message) {
    say("[" + who + "] " + message);
  }

  /** Prints a line without colour codes. */
  public void say(String line) {
    out.println(line.replaceAll("\u00a7.", ""));
  }

  /** A file of the plug-in's jar. */
  public InputStream resource(String name) throws IOException {
    return loader.findResource(name).openStream();
  }

  /**
   * Loads the plug-in jar (or classes folder) as a server does: reads its plugin.yml, makes
   * plugins/NAME its data folder, creates the main class and enables it.
   */
  @SuppressWarnings("unchecked")
  public void load(File jar) throws Exception {
    loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
    Map<String, Object> description;
    try (InputStream in = resource("plugin.yml")) {
      description = new Yaml().load(in);
    }
    dataFolder = new File(new File(root, "plugins"), (String) description.get("name"));
    Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
    for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
      Command command = new Command();
      commands.put(entry.getKey().toLowerCase(), command);
      for (String alias : (List<String>) entry.getValue().get("aliases")) {
        commands.put(alias.toLowerCase(), command);
      }
    }
    plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
    plugin.onEnable();
  }
}
