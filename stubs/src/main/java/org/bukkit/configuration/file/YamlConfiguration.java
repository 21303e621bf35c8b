// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

  /** The file's keys; a missing file gives an empty configuration. */
  public static YamlConfiguration loadConfiguration(File file) {
    YamlConfiguration config = new YamlConfiguration();
    if (file.exists()) {
      try (InputStream in = new FileInputStream(file)) {
        config.values = read(in);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    return config;
  }

  /** Not Bukkit's: sets the defaults from a YAML stream. */
  public void setDefaults(InputStream in) {
    defaults = read(in);
  }

  private static Map<String, Object> read(InputStream in) {
    Map<String, Object> map = new Yaml().load(in);
    return map == null ? new LinkedHashMap<String, Object>() : map;
  }
}
