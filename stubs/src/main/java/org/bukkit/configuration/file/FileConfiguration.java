// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Top-level keys and their values; a key that is not set is looked up in the defaults. */
public class FileConfiguration {
  /**
   * Keys are top-level only: a dot in a key names no nested section here, unlike Bukkit, where it
   * is a path separator.
   */
  Map<String, Object> values = new LinkedHashMap<String, Object>();
  Map<String, Object> defaults = new HashMap<String, Object>();

  private Object get(String key) {
    return values.containsKey(key) ? values.get(key) : defaults.get(key);
  }

  public boolean contains(String key) {
    return get(key) != null;
  }

  public int getInt(String key) {
    Object value = get(key);
    return value instanceof Number ? ((Number) value).intValue() : 0;
  }

  public boolean getBoolean(String key) {
    return Boolean.TRUE.equals(get(key));
  }

  public String getString(String key) {
    Object value = get(key);
    return value == null ? null : value.toString();
  }

  public List<String> getStringList(String key) {
    List<String> list = new ArrayList<String>();
    if (get(key) instanceof List) {
      for (Object item : (List<?>) get(key)) {
        list.add(String.valueOf(item));
      }
    }
    return list;
  }

  @SuppressWarnings("unchecked")
  public ItemStack getItemStack(String key) {
    // Reads only the plain map of ItemStack.serialize here, not Bukkit's tagged form.
    Object value = get(key);
    return value instanceof Map ? ItemStack.deserialize((Map<String, Object>) value) : (ItemStack) value;
  }

  /** A null value removes the key. */
  public void set(String key, Object value) {
    if (value == null) {
      values.remove(key);
    } else {
      values.put(key, value);
    }
  }

  public void save(File file) throws IOException {
    Map<String, Object> out = new LinkedHashMap<String, Object>();
    for (Map.Entry<String, Object> entry : values.entrySet()) {
      Object value = entry.getValue();
      out.put(entry.getKey(), value instanceof ItemStack ? ((ItemStack) value).serialize() : value);
    }
    file.getAbsoluteFile().getParentFile().mkdirs();
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    Files.write(file.toPath(), new Yaml(options).dump(out).getBytes(StandardCharsets.UTF_8));
  }
}
