package io.github.quariro.woolparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

public class PartyTest extends ServerTest {
  /**
   * Prefix of the lines the server broadcasts to everyone rather than sends to one player.
   */
  private static final String BROADCAST = "[broadcast] [Wool Party] ";

  /** Diamonds with the lore line Rare. */
  private static ItemStack rare(int amount) {
    ItemStack stack = new ItemStack(Material.DIAMOND, amount);
    ItemMeta meta = stack.getItemMeta();
    // The lore keeps these apart from plain diamonds and shows whether a picked-up prize keeps
    // only this line.
    meta.setLore(Arrays.asList("Rare"));
    stack.setItemMeta(meta);
    return stack;
  }

  @Test
  public void theChestInTheRingMarksThePlayerUntilCloseOrQuit() {
    createArea();
    // A chest at -5 65 1 is not the ring chest at -1 65 1, so opening it marks nobody.
    run("setblock -5 65 1 CHEST", "right alice -5 65 1");
    assertEquals("[]", Main.playerInChest.toString());
    run("right alice -1 65 1");
    assertEquals("[alice]", Main.playerInChest.toString());
    run("close alice");
    assertEquals("[]", Main.playerInChest.toString());
    run("right alice -1 65 1", "quit alice");
    assertEquals("[]", Main.playerInChest.toString());
    Main.partyStarted = true;
    // During a party the ring chest stays shut, so bob has no view to close.
    assertEquals("[bob] [Wool Party] You can't open this while a party is already running!\n"
        + "Cannot do 'close bob': bob has no chest open\n", run("join bob", "right bob -1 65 1", "close bob"));
  }

  @Test
  public void theChestFilledFourWaysBecomesThePrizesAndStartsTheParty() {
    createArea();
    // The stacks fill slots in order: 0 diamonds, 1 gold, 2 emeralds, 3 dirt and 4 TNT.
    run("give alice DIAMOND 3", "give alice GOLD_INGOT 10", "give alice EMERALD 2", "give alice DIRT 8",
        "give alice TNT 4", "right alice -1 65 1");
    String refused = "[alice] [Wool Party] This item isn't allowed in a party!\n";
    // The TNT in slot 4 is refused each of the four ways it can enter the chest.
    assertEquals(refused + refused + refused + refused,
        run("shift alice 4", "put alice 4 0", "key alice 0 4", "drag alice 4 0 1"));
    // Diamonds shift in, gold goes to chest slot 5 and emeralds reach chest slot 3 by hotbar key
    // 2. One tick turns the chest's items into prizes in slot order 0, 3, 5 and empties the chest.
    assertEquals("", run("shift alice 0", "put alice 1 5", "key alice 3 2", "tick 1"));
    assertEquals("[DIAMOND x3, EMERALD x2, GOLD_INGOT x10]", Main.prizeList.toString());
    assertEquals(Collections.nCopies(27, null),
        Arrays.asList(console.server.world.getBlockAt(-1, 65, 1).inventory.getContents()));
    assertEquals(3, plugin.itemsLog.getInt("number_Of_Items"));
    // Item2 is the third entry, the gold, so the entries are counted from Item0.
    assertEquals(new ItemStack(Material.GOLD_INGOT, 10), plugin.itemsLog.getItemStack("Item2"));
    // The eight dirt split four and four into chest slots 7 and 8, which leaves only the TNT, and
    // the next tick announces the party.
    assertEquals(BROADCAST + "A wool party is about to start!\n", run("drag alice 3 7 8", "tick 1"));
    assertEquals("alice's inventory: 4=TNT x4\n", run("inv alice"));
  }

  @Test
  public void isPartyTimeNeedsEveryCriterionThatIsOn() {
    // Two players are online, and the prize list below holds two stacks with two diamonds in all.
    run("join alice", "join bob");
    Main.prizeList.add(new ItemStack(Material.DIAMOND, 2));
    Main.prizeList.add(new ItemStack(Material.DIRT));
    plugin.triggerItem = Material.DIAMOND;
    // A criterion of -1 is off, and with all three off there is no party. With these prizes and
    // players, items 2, trigger 2 and players 2 each pass, while items 3, trigger 3 and players 1
    // each fail.
    assertTrue(partyTime(2, 2, 2));
    assertFalse(partyTime(2, 2, 1));
    assertFalse(partyTime(3, 2, -1));
    assertFalse(partyTime(-1, 2, 1));
    assertFalse(partyTime(2, -1, 1));
    assertTrue(partyTime(2, -1, 2));
    assertTrue(partyTime(-1, 2, -1));
    assertFalse(partyTime(-1, 3, -1));
    assertFalse(partyTime(3, -1, -1));
    assertTrue(partyTime(-1, -1, 2));
    assertFalse(partyTime(-1, -1, -1));
  }

  /** Sets the start criteria in the order items, trigger items, online players. */
  private boolean partyTime(int items, int trigger, int players) {
    plugin.numberOfItems = items;
    plugin.numberOfTriggerItem = trigger;
    plugin.numberOfOnlinePlayers = players;
    return plugin.isPartyTime();
  }

  @Test
  public void startCommandNeedsARegionEnoughItemsAndNoRunningPartyAndClearsTheStoredPrizes() throws Exception {
    assertEquals("[alice] [Wool Party] No party region exists! You must create one first!\n",
        run("join alice", "perm alice *", "cmd alice wp start"));
    createArea();
    assertEquals("[alice] [Wool Party] There are not enough items for the party to start!\n", run("cmd alice wp start"));
    // The tick stores the diamond as a prize entry, which the start then clears from ItemsLog.
    run("give alice DIAMOND 1", "right alice -1 65 1", "shift alice 0", "tick 1", "close alice");
    assertEquals(BROADCAST + "A wool party is about to start!\n[alice] [Wool Party] A party is already running!\n",
        run("cmd alice wp start", "cmd alice wp start"));
    assertEquals("number_Of_Items: 0\n", read("plugin_data/ItemsLog.yml"));
  }

  @Test
  public void fewerPrizesThanOneSpawnAllDropAtOnceAndThePartyEnds() {
    createArea();
    // Once the dirt is in the chest there are two prizes, which meets the item criterion, and a
    // spawn size of three covers both. The 222 ticks are one for the chest, 220 for the countdown
    // and one for the drop.
    plugin.numberOfItems = 2;
    plugin.numberOfItemsEachSpawn = 3;
    Main.prizeList.add(new ItemStack(Material.DIAMOND));
    run("give alice DIRT 1", "right alice -1 65 1", "shift alice 0", "tick 222");
    assertEquals(2, console.server.world.entities.size());
    assertEquals(BROADCAST + "The wool party has just ended!\n", run("tick 600"));
  }

  @Test
  public void thePartyCountsDownDropsPrizesOnTheirTierColourAndEnds() {
    createArea();
    Main.prizeList.add(new ItemStack(Material.DIAMOND));
    Main.prizeList.add(new ItemStack(Material.DIRT, 5));
    run("cmd alice wp start");
    // The 220 ticks hold the countdown from 10 down to 1 and the start messages; the first prize
    // drops on the next tick.
    assertEquals(BROADCAST + "10 seconds until the party begins!\n" + BROADCAST + "3 seconds until the party begins!\n"
        + BROADCAST + "2 seconds until the party begins!\n" + BROADCAST + "1 seconds until the party begins!\n"
        + BROADCAST + "A party is starting!\n" + BROADCAST + "Note: dropped items will be destroyed!\n", run("tick 220"));
    run("tick 1");
    firstDrop();
    // Either prize may drop first, so the expected wool follows whichever did: light blue under
    // the diamond, lime under the dirt.
    boolean diamond = prize.getItemStack().getType() == Material.DIAMOND;
    assertEquals("[partyitem2number0]", prize.getItemStack().getItemMeta().getLore().toString());
    assertEquals(under + ": WOOL " + (diamond ? DyeColor.LIGHT_BLUE : DyeColor.LIME).getWoolData() + "\n", run(under));
    // The prize lies at y 65, on the floor whose blocks are at 64.
    assertEquals("item at " + prize.getLocation().getX() + " 65.0 " + prize.getLocation().getZ(), run("items").split(":")[0]);
    // The first prize still lies after 299 more ticks, and the 300th drops the second, which
    // empties the prize list; the party ends 300 ticks after that.
    run("tick 299");
    assertEquals(1, console.server.world.entities.size());
    run("tick 1");
    assertEquals(Arrays.asList(), Main.prizeList);
    assertEquals("", run("tick 299"));
    assertEquals(BROADCAST + "The wool party has just ended!\n", run("tick 1"));
    assertFalse(Main.partyStarted);
  }

  @Test
  public void floorColourIsTheFirstTierListingTheItemElseTheDefault() {
    assertEquals((Byte) DyeColor.YELLOW.getWoolData(), plugin.getColourData(Material.GOLD_INGOT));
    assertEquals((Byte) DyeColor.LIME.getWoolData(), plugin.getColourData(Material.DIRT));
    // Diamond, once also listed in tier 1, still gives light blue.
    plugin.woolItemTiers.get(1).add(Material.DIAMOND);
    assertEquals((Byte) DyeColor.LIGHT_BLUE.getWoolData(), plugin.getColourData(Material.DIAMOND));
  }

  @Test
  public void duringAPartyDropsAreDestroyedOrRefusedAndTheChestClosesOnAClick() {
    createArea();
    // Slot 0 holds the dirt and slot 1 the coal, and alice has the chest open while standing in
    // the area.
    run("give alice DIRT 2", "give alice COAL 1", "right alice -1 65 1", "move alice 1 65 1");
    Main.partyStarted = true;
    // Before destroyDroppedItems is turned off, dirt dropped in the area is destroyed.
    assertEquals("[alice] [Wool Party] Item destroyed!\nalice's inventory: 1=COAL x1\n0 dropped items\n",
        run("drop alice 0", "inv alice", "items"));
    plugin.destroyDroppedItems = false;
    plugin.blockItemDropping = true;
    // With dropping blocked, both the drop and the shift are refused and the coal stays; that
    // click also closes alice's chest, so playerInChest ends empty.
    assertEquals("[alice] [Wool Party] You cannot drop items in the party area!\n"
        + "[alice] [Wool Party] Leave the party area to drop items!\nalice's inventory: 1=COAL x1\n",
        run("drop alice 1", "shift alice 1", "inv alice"));
    assertEquals("[]", Main.playerInChest.toString());
  }

  @Test
  public void aPrizePickedUpInsideLosesItsPartyTagAndItsFloorColour() {
    createArea();
    Main.prizeList.add(rare(2));
    run("cmd alice wp start", "tick 221");
    firstDrop();
    // Walking to within one block of the prize picks it up.
    run("move alice 1.5 65 1.5");
    // Only the Rare line remains in the lore, no item is left on the ground, and the wool under
    // the prize goes back to data 0.
    assertEquals("alice's inventory: 0=DIAMOND x2 [Rare]\n0 dropped items\n" + under + ": WOOL 0\n",
        run("inv alice", "items", under));
  }

  @Test
  public void aPlayerOutsideTheAreaCannotPickUpAnItemLyingInIt() {
    createArea();
    Main.partyStarted = true;
    plugin.destroyDroppedItems = false;
    // The dirt lies at 2.9 65 1.5. Alice walks 2.4 blocks away, beyond the 1-block pickup reach,
    // and bob at x 3.5 is within 0.6 blocks, yet the item stays; at x 2.5 he picks it up.
    run("give alice DIRT 1", "move alice 2.9 65 1.5", "drop alice 0", "move alice 0.5 65 1.5", "join bob 3.6 65 1.5",
        "move bob 3.5 65 1.5");
    assertEquals("item at 2.9 65.0 1.5: DIRT x1\n1 dropped items\n", run("items"));
    run("move bob 2.5 65 1.5");
    assertEquals("bob's inventory: 0=DIRT x1\n", run("inv bob"));
  }

  @Test
  public void withAFullInventoryWalkingOverAPrizeClearsItsPartyTagSoThatItStacks() {
    createArea();
    // Slot 0 gets one Rare diamond and slots 1 to 35 get full coal stacks, so the only room is on
    // that diamond stack.
    console.server.players.get("alice").getInventory().setItem(0, rare(1));
    for (int i = 1; i < 36; i++) {
      run("give alice COAL 64");
    }
    Main.prizeList.add(rare(2));
    run("cmd alice wp start", "tick 221");
    firstDrop();
    Location at = prize.getLocation();
    run("move alice " + at.getX() + " 65 " + at.getZ());
    // The prize joined the slot 0 stack, making three.
    assertTrue(run("inv alice").startsWith("alice's inventory: 0=DIAMOND x3 [Rare] 1=COAL x64"));
    assertEquals("0 dropped items\n", run("items"));
  }

  @Test
  public void clearEmptiesThePrizeEntries() throws Exception {
    createArea();
    run("give alice DIAMOND 1", "right alice -1 65 1", "shift alice 0", "tick 1");
    assertEquals("[alice] [Wool Party] Item data cleared!\n", run("cmd alice wp clear"));
    assertEquals("number_Of_Items: 0\n", read("plugin_data/ItemsLog.yml"));
  }

  @Test
  public void aRestartRestoresTheRegionThePlayersInTheAreaAndThePrizes() throws Exception {
    createArea();
    // The wand lands in slot 0 and the diamonds in slot 1. Holding the diamonds rather than the
    // wand lets the right-click open the chest, both stacks are shifted in and stored as prizes,
    // and alice ends standing in the area.
    run("cmd alice wp wand", "give alice DIAMOND 7", "hold alice 1", "right alice -1 65 1", "shift alice 0",
        "shift alice 1", "tick 1", "move alice 1 65 1");
    restart();
    assertEquals("[alice]", Main.playerRegionStatus.toString());
    assertEquals("[WOOD_PICKAXE x1 'WoolParty Wand' [\u00a75Select the woolparty area], DIAMOND x7]",
        Main.prizeList.toString());
    // Alice rejoins at the same spot, and leaving is still announced because the restart kept her
    // in the status list.
    assertEquals("[alice] [Wool Party] You left the wool party.\n", run("join alice 1 65 1", "move alice -3 65 1"));
  }
}
