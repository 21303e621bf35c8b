// Stand-in for the Minecraft server's console, which no registry serves: loads the plug-in jar named
// on the command line into a server on the working folder, then carries out the console lines of
// shared/standin.md read from standard input, until `stop` or their end.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The block becomes air and nothing drops, whereas a survival-mode server would drop most broken
 * blocks as an item.
 */
public class Console {
  public final Server server;
  private final CommandSender console = new CommandSender() {
    @Override
    public void sendMessage(String message) {
      server.print("console", message);
    }
  };

  public Console(File root, PrintStream out) {
    server = new Server(root, out);
  }

  public static void main(String[] args) throws Exception {
    Console console = new Console(new File("."), System.out);
    console.server.load(new File(args[0]));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    String line;
    while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
      console.line(line);
    }
    console.server.plugin.onDisable();
  }

  /** Carries out one console line; one that can't be carried out prints why and changes nothing. */
  public void line(String line) {
    try {
      if (!run(line.trim().split("\\s+"))) {
        server.say("Unknown console line: " + line);
      }
    } catch (RuntimeException e) {
      server.say("Cannot do '" + line + "': " + e.getMessage());
    }
  }

  private boolean run(String[] w) {
    String needsPlayer = "perm|hold|give|left|right|move|shift|put|key|drag|close|drop|break|place|quit|inv";
    Player player = w[0].matches(needsPlayer) ? player(w[1]) : null;
    switch (w[0]) {
      case "join":
        server.players.put(w[1], new Player(w[1], w.length > 2 ? at(w, 2) : new Location(server.world, 0, 64, 0)));
        return true;
      case "perm":
        player.permissions.add(w[2]);
        return true;
      case "cmd": {
        CommandSender sender = w[1].equals("console") ? console : player(w[1]);
        Command command = server.commands.get(w[2].toLowerCase());
        if (command == null) {
          throw new IllegalArgumentException("no command /" + w[2]);
        }
        command.executor.onCommand(sender, command, w[2], Arrays.copyOfRange(w, 3, w.length));
        return true;
      }
      case "hold":
        player.getInventory().held = hotbar(w[2]);
        return true;
      case "give": {
        ItemStack stack = new ItemStack(material(w[2]), Integer.parseInt(w[3]));
        int slot = player.getInventory().firstEmpty();
        if (slot < 0) {
          throw new IllegalArgumentException(w[1] + "'s inventory is full");
        }
        player.getInventory().setItem(slot, stack);
        return true;
      }
      case "setblock":
        block(w, 1).setType(material(w[4]));
        return true;
      case "left":
      case "right": {
        Block block = block(w, 2);
        Action action = w[0].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
        if (!call(new PlayerInteractEvent(player, action, block)).isCancelled() && action == Action.RIGHT_CLICK_BLOCK
            && block.inventory != null) {
          player.view = new InventoryView(player, block.inventory);
        }
        return true;
      }
      case "move":
        move(player, at(w, 2));
        return true;
      case "shift":
        shift(player, Integer.parseInt(w[2]));
        return true;
      case "put":
        put(player, Integer.parseInt(w[2]), Integer.parseInt(w[3]));
        return true;
      case "key": {
        Inventory chest = chest(player);
        int slot = Integer.parseInt(w[2]);
        int key = hotbar(w[3]);
        ItemStack old = chest.getItem(slot);
        if (!click(player, ClickType.NUMBER_KEY, InventoryAction.HOTBAR_SWAP, chest, slot, key)) {
          chest.setItem(slot, player.getInventory().getItem(key));
          player.getInventory().setItem(key, old);
        }
        return true;
      }
      case "drag":
        drag(player, Integer.parseInt(w[2]), Arrays.copyOfRange(w, 3, w.length));
        return true;
      case "close":
        chest(player);
        player.closeView();
        return true;
      case "drop": {
        int slot = Integer.parseInt(w[2]);
        ItemStack stack = stack(player, slot);
        player.getInventory().setItem(slot, null);
        Item item = server.world.dropItem(player.getLocation(), stack);
        if (call(new PlayerDropItemEvent(player, item)).isCancelled()) {
          item.remove();
          player.getInventory().setItem(slot, stack);
        }
        return true;
      }
      case "break": {
        Block block = block(w, 2);
        if (!call(new BlockBreakEvent(player)).isCancelled()) {
          block.setType(Material.AIR);
        }
        return true;
      }
      case "place": {
        Block block = block(w, 2);
        Material type = material(w[5]);
        if (!call(new BlockPlaceEvent(player)).isCancelled()) {
          block.setType(type);
        }
        return true;
      }
      case "quit":
        call(new PlayerQuitEvent(player));
        server.players.remove(w[1]);
        return true;
      // A Minecraft server ticks by itself about twenty times a second; here time moves only on a
      // tick line, N ticks at a time, so scheduled plug-in tasks run only then.
      case "tick":
        for (int i = Integer.parseInt(w[1]); i > 0; i--) {
          server.getScheduler().tick();
        }
        return true;
      case "block": {
        Block block = block(w, 1);
        server.say("block " + w[1] + " " + w[2] + " " + w[3] + ": " + block.getType() + " " + block.getData());
        return true;
      }
      case "inv": {
        StringBuilder line = new StringBuilder(w[1] + "'s inventory:");
        for (int i = 0; i < 36; i++) {
          if (player.getInventory().getItem(i) != null) {
            line.append(" ").append(i).append("=").append(player.getInventory().getItem(i));
          }
        }
        server.say(line.toString());
        return true;
      }
      case "items":
        for (Entity entity : server.world.entities) {
          Location at = entity.getLocation();
          server.say("item at " + at.getX() + " " + at.getY() + " " + at.getZ() + ": " + ((Item) entity).getItemStack());
        }
        server.say(server.world.entities.size() + " dropped items");
        return true;
      default:
        return false;
    }
  }

  /** The move event, then each dropped item within 1 block is offered to be picked up. */
  private void move(Player player, Location to) {
    Location from = player.getLocation();
    player.location = to;
    if (call(new PlayerMoveEvent(player, from, to)).isCancelled()) {
      player.location = from;
    }
    PlayerInventory inventory = player.getInventory();
    for (Entity entity : player.getNearbyEntities(1, 1, 1)) {
      ItemStack stack = ((Item) entity).getItemStack();
      int remaining = inventory.fit(stack, false);
      // As on a server, an item none of which fits is not offered.
      if (remaining < stack.getAmount() && !call(new PlayerPickupItemEvent(player, (Item) entity, remaining)).isCancelled()) {
        stack.setAmount(inventory.addItem(stack));
        if (stack.getAmount() == 0) {
          entity.remove();
        }
      }
    }
  }

  /** Shift-click on the player's slot: the stack moves into the chest. */
  private void shift(Player player, int slot) {
    Inventory chest = chest(player);
    ItemStack stack = stack(player, slot);
    if (!click(player, ClickType.SHIFT_LEFT, InventoryAction.MOVE_TO_OTHER_INVENTORY, player.getInventory(), slot, -1)) {
      stack.setAmount(chest.addItem(stack));
      if (stack.getAmount() == 0) {
        player.getInventory().setItem(slot, null);
      }
    }
  }

  /** One click takes the slot onto the cursor, a second places it in the chest slot. */
  private void put(Player player, int slot, int chestSlot) {
    Inventory chest = chest(player);
    ItemStack stack = stack(player, slot);
    chest.getItem(chestSlot); // a slot out of range throws here, before anything changes
    if (click(player, ClickType.LEFT, InventoryAction.PICKUP_ALL, player.getInventory(), slot, -1)) {
      return;
    }
    player.cursor = stack;
    player.getInventory().setItem(slot, null);
    if (player.view != null && !click(player, ClickType.LEFT, InventoryAction.PLACE_ALL, chest, chestSlot, -1)) {
      player.cursor = chest.getItem(chestSlot) == null ? new ItemStack(Material.AIR) : chest.getItem(chestSlot);
      chest.setItem(chestSlot, stack);
    }
    putBack(player, slot);
  }

  /** The slot's stack, on the cursor, is shared out among the empty chest slots. */
  private void drag(Player player, int slot, String[] chestSlots) {
    Inventory chest = chest(player);
    ItemStack stack = stack(player, slot);
    int[] into = new int[chestSlots.length];
    for (int i = 0; i < into.length; i++) {
      into[i] = Integer.parseInt(chestSlots[i]);
      chest.getItem(into[i]); // as in put
    }
    player.cursor = stack;
    player.getInventory().setItem(slot, null);
    if (!call(new InventoryDragEvent(player, stack)).isCancelled()) {
      int share = stack.getAmount() / into.length;
      for (int chestSlot : into) {
        // Only empty chest slots take a share, whereas a client's drag also adds to slots already
        // holding the same item. For example, 8 items over 3 empty slots gives each slot 8 / 3 =
        // 2, and the 2 left over go back to the origin slot.
        if (share > 0 && chest.getItem(chestSlot) == null) {
          ItemStack part = stack.clone();
          part.setAmount(share);
          chest.setItem(chestSlot, part);
          stack.setAmount(stack.getAmount() - share);
        }
      }
    }
    if (stack.getAmount() == 0) {
      player.cursor = new ItemStack(Material.AIR);
    }
    putBack(player, slot);
  }

  /** What is left on the cursor goes back to the slot it came from. */
  private void putBack(Player player, int slot) {
    // A client keeps what is left on the cursor until the next click or until the view closes;
    // here the leftover goes straight back to its slot.
    if (player.cursor.getType() != Material.AIR) {
      player.getInventory().setItem(slot, player.cursor);
      player.cursor = new ItemStack(Material.AIR);
    }
  }

  private boolean click(Player player, ClickType type, InventoryAction action, Inventory clicked, int slot, int key) {
    return call(new InventoryClickEvent(player, type, action, clicked, slot, key)).isCancelled();
  }

  private <E extends Event> E call(E event) {
    server.getPluginManager().callEvent(event);
    return event;
  }

  private Player player(String name) {
    Player player = server.players.get(name);
    if (player == null) {
      throw new IllegalArgumentException(name + " is not online");
    }
    return player;
  }

  private Inventory chest(Player player) {
    if (player.view == null) {
      throw new IllegalArgumentException(player.getName() + " has no chest open");
    }
    return player.view.getTopInventory();
  }

  private ItemStack stack(Player player, int slot) {
    ItemStack stack = player.getInventory().getItem(slot);
    if (stack == null) {
      throw new IllegalArgumentException(player.getName() + "'s slot " + slot + " is empty");
    }
    return stack;
  }

  private int hotbar(String slot) {
    int hotbar = Integer.parseInt(slot);
    if (hotbar < 0 || hotbar > 8) {
      throw new IllegalArgumentException("hotbar slots are 0-8");
    }
    return hotbar;
  }

  private Material material(String name) {
    Material type = Material.getMaterial(name.toUpperCase());
    if (type == null) {
      throw new IllegalArgumentException("no material " + name);
    }
    return type;
  }

  private Location at(String[] w, int i) {
    return new Location(server.world, Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]));
  }

  private Block block(String[] w, int i) {
    return server.world.getBlockAt(at(w, i));
  }
}
