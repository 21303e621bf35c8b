package io.github.quariro.woolparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AreaTest extends ServerTest {

  @Test
  public void wandIsGivenTakenBackAndRefusedWithoutAFreeSlot() {
    assertTrue(run("join alice", "perm alice woolparty.create", "cmd alice wp wand", "inv alice")
        .contains("alice's inventory: 0=WOOD_PICKAXE x1 'WoolParty Wand' [Select the woolparty area]"));
    assertEquals("[alice] Wand Removed!\nalice's inventory:\n", run("cmd alice wp wand", "inv alice"));
    // Thirty-six single dirt stacks fill slots 0 to 35, which are all the slots the inv line
    // lists, so no slot is free.
    for (int i = 0; i < 36; i++) {
      run("give alice DIRT 1");
    }
    assertEquals("[alice] To summon a wand you must have at least one inventory slot free!\n", run("cmd alice wp wand"));
  }

  @Test
  public void wandInTheMainHandSelectsCornersAndCancelsTheClick() {
    // Left-clicking with dirt in hand selects nothing and prints nothing.
    assertEquals("", run("setblock -1 65 1 CHEST", "join alice", "perm alice *", "give alice DIRT 1", "left alice 2 66 2"));
    // Slot 0 holds the dirt, so the wand goes to slot 1, and hold 1 puts it in the main hand.
    run("cmd alice wp wand", "hold alice 1");
    // The right-click on the chest is cancelled, so no chest view opens and the shift line fails.
    assertEquals("[alice] Selected: 2,66,2\n[alice] Selected: -1,65,1\nCannot do 'shift alice 0': alice has no chest open\n",
        run("left alice 2 66 2", "right alice -1 65 1", "shift alice 0"));
  }

  @Test
  public void createOrdersTheCornersSavesTheRegionAndTakesTheWand() throws Exception {
    assertTrue(run("join alice", "perm alice *", "cmd alice wp create").contains("You must select a region first!"));
    run("cmd alice wp wand", "left alice 4 70 9", "right alice 2 64 5");
    // The corners 4 70 9 and 2 64 5 are saved as the minimum and maximum of each axis: x 2 to 4, z
    // 5 to 9 and y 64 to 70.
    assertEquals("[alice] [Wool Party] Created wool party region!\nalice's inventory:\n", run("cmd alice wp create", "inv alice"));
    assertEquals("minRegionXPos: 2\nmaxRegionXPos: 4\nminRegionZPos: 5\nmaxRegionZPos: 9\nminRegionYPos: 64\n"
        + "maxRegionYPos: 70\npartyWorld: world\n", read("plugin_data/PartyData.yml"));
    // The chest bounds reach one block past the region: at z 10, x 1 is inside and x 0 is not.
    assertTrue(plugin.inArea(plugin.minChestLocation, plugin.maxChestLocation, at(1, 64, 10)));
    assertFalse(plugin.inArea(plugin.minChestLocation, plugin.maxChestLocation, at(0, 64, 10)));
    assertTrue(run("cmd alice wp create").contains("A party already exists!"));
  }

  @Test
  public void inAreaTakesTheCornersInEitherOrder() {
    // With corners (5,0,5) and (2,3,2), y 3 on the edge is inside and y 4 is not, while z 3.9 is
    // inside and z 1.9 is not.
    assertTrue(plugin.inArea(at(5, 0, 5), at(2, 3, 2), at(3, 3, 2)));
    assertTrue(plugin.inArea(at(2, 3, 2), at(5, 0, 5), at(5, 0, 3.9)));
    assertFalse(plugin.inArea(at(5, 0, 5), at(2, 3, 2), at(3, 4, 3)));
    assertFalse(plugin.inArea(at(2, 3, 2), at(5, 0, 5), at(3, 1, 1.9)));
  }

  @Test
  public void enteringAndLeavingTheAreaIsTrackedAndAnnounced() {
    createArea();
    // Two moves inside the area give a single welcome.
    assertEquals("[alice] [Wool Party] Welcome to the wool party!\n", run("move alice 1 65 1", "move alice 2 66 2"));
    assertEquals("[alice]", Main.playerRegionStatus.toString());
    assertEquals("[alice] [Wool Party] You left the wool party.\n", run("move alice -3 65 1"));
    // With the leave message set to none, walking out to 1 65 3 prints nothing but still removes
    // alice from the status list.
    plugin.partyLeaveMessage = "none";
    assertEquals("[alice] [Wool Party] Welcome to the wool party!\n", run("move alice 1 65 1", "move alice 1 65 3"));
    assertEquals("[]", Main.playerRegionStatus.toString());
  }

  @Test
  public void insideTheAreaBuildingDroppingAndClickingNeedAParty() {
    createArea();
    // Bob stands in the area and opens the ring chest while no party runs.
    run("join bob 1 65 1", "give bob DIRT 3", "right bob -1 65 1", "move bob 1 65 2");
    // The shift into the chest gets the same refusal as the drop, and afterwards the floor, bob's
    // dirt and the dropped-item count are all unchanged.
    assertEquals("[bob] [Wool Party] You cannot do that here!\n[bob] [Wool Party] You cannot do that here!\n"
        + "[bob] [Wool Party] You cannot drop items in this area before a party!\n"
        + "[bob] [Wool Party] You cannot drop items in this area before a party!\n"
        + "block 1 64 1: WOOL 0\nbob's inventory: 0=DIRT x3\n0 dropped items\n",
        run("break bob 1 64 1", "place bob 1 65 1 STONE", "drop bob 0", "shift bob 0", "block 1 64 1", "inv bob", "items"));
    // Once bob stands at 5 65 5, he may place and break there and his drop stays on the ground,
    // and alice may break the floor at 1 64 1.
    run("move alice 1 65 1", "move bob 5 65 5");
    assertEquals("block 1 64 1: AIR 0\nblock 5 64 5: AIR 0\nitem at 5.0 0.0 5.0: DIRT x3\n1 dropped items\n",
        run("break alice 1 64 1", "place bob 5 64 5 STONE", "break bob 5 64 5", "block 1 64 1", "block 5 64 5",
            "drop bob 0", "items"));
  }

  @Test
  public void removeWaitsForThePartyThenDeletesTheRegionAndThePrizeEntries() throws Exception {
    createArea();
    // The tick lets the plug-in take the diamond from the chest into ItemsLog, so remove has a
    // prize entry to delete.
    run("give alice DIAMOND 1", "right alice -1 65 1", "shift alice 0", "tick 1");
    Main.partyStarted = true;
    assertEquals("[alice] [Wool Party] A party is already running!\n", run("cmd alice wp remove"));
    Main.partyStarted = false;
    assertEquals("[alice] [Wool Party] Wool party region removed!\n[alice] [Wool Party] No wool party region exists!\n",
        run("cmd alice wp remove", "cmd alice wp remove"));
    assertEquals("{}\n", read("plugin_data/PartyData.yml"));
    assertEquals("number_Of_Items: 0\n", read("plugin_data/ItemsLog.yml"));
  }

  @Test
  public void eachSubcommandNeedsItsPermission() {
    String refused = "[bob] You don't have permission for that!\n";
    // Bob has no permissions, so each of the six subcommands prints one refusal.
    assertEquals(refused + refused + refused + refused + refused + refused,
        run("join bob", "cmd bob wp reload", "cmd bob wp create", "cmd bob wp wand", "cmd bob wp start",
            "cmd bob wp clear", "cmd bob wp remove"));
  }
}
