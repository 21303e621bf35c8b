// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/** The server that loads the plug-in has set its data folder before the constructor runs. */
public class JavaPlugin implements Plugin {
  private final Server server = Bukkit.getServer();
  private final File dataFolder = server.dataFolder;
  private final File configFile = new File(dataFolder, "config.yml");
  private YamlConfiguration config;

  public File getDataFolder() {
    return dataFolder;
  }

  /** config.yml in the data folder, with the jar's config.yml as defaults. */
  public FileConfiguration getConfig() {
    if (config == null) {
      reloadConfig();
    }
    return config;
  }

  public void reloadConfig() {
    config = YamlConfiguration.loadConfiguration(configFile);
    try (InputStream in = server.resource("config.yml")) {
      config.setDefaults(in);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** Copies the jar's config.yml into the data folder when none is there. */
  public void saveDefaultConfig() {
    if (!configFile.exists()) {
      dataFolder.mkdirs();
      try (InputStream in = server.resource("config.yml")) {
        Files.copy(in, configFile.toPath());
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }

  public Command getCommand(String name) {
    return server.commands.get(name);
  }

  public void onEnable() {
  }

  public void onDisable() {
  }
}
