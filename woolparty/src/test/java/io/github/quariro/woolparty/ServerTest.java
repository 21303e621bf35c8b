package io.github.quariro.woolparty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Console;

/** Loads the built plug-in into the server stand-in, in a fresh working folder, as the start command does. */
public abstract class ServerTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
  Console console;
  Main plugin;

  /** Starts the server; Main's static state is reset as a new server process would have it. */
  @Before
  public void start() throws Exception {
    Main.playerInChest.clear();
    Main.playerRegionStatus.clear();
    Main.prizeList.clear();
    Main.partyStarted = false;
    Main.partyWorld = null;
    console = new Console(folder.getRoot(), new PrintStream(printed, true));
    console.server.load(new File("target/classes"));
    plugin = (Main) console.server.plugin;
  }

  void restart() throws Exception {
    plugin.onDisable();
    start();
  }

  /** Runs console lines and gives what they printed. */
  String run(String... lines) {
    printed.reset();
    for (String line : lines) {
      console.line(line);
    }
    return new String(printed.toByteArray(), StandardCharsets.UTF_8);
  }

  /**
   * A 3x3 white wool floor at y 64 under a party area up to y 66, a chest in its ring at -1 65 1,
   * and alice, with every permission, outside at -3 65 1.
   */
  void createArea() {
    for (int i = 0; i < 9; i++) {
      run("setblock " + i / 3 + " 64 " + i % 3 + " WOOL");
    }
    run("setblock -1 65 1 CHEST", "join alice -3 65 1", "perm alice *", "cmd alice wp wand", "left alice 2 66 2",
        "right alice 0 64 0", "cmd alice wp create");
  }

  /** The first dropped item, and the console line that prints the floor block under it. */
  Item prize;
  String under;

  void firstDrop() {
    prize = (Item) console.server.world.entities.get(0);
    under = "block " + prize.getLocation().getBlockX() + " 64 " + prize.getLocation().getBlockZ();
  }

  File data(String name) {
    return new File(folder.getRoot(), "plugins/WoolParty/" + name);
  }

  String read(String name) throws IOException {
    return new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8);
  }

  void config(String from, String to) throws IOException {
    Files.write(data("config.yml").toPath(), read("config.yml").replace(from, to).getBytes(StandardCharsets.UTF_8));
  }

  Location at(double x, double y, double z) {
    return new Location(console.server.world, x, y, z);
  }
}
