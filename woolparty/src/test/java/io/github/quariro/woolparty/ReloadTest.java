/*
 * Rewrites config.yml on disk, reloads it with the wp reload command, and checks that the new tier
 * colour, floor colour and banned list take effect in lookups, the prize chest and a running
 * party.
 */
package io.github.quariro.woolparty;

import static org.junit.Assert.assertEquals;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.junit.Test;

public class ReloadTest extends ServerTest {

  @Test
  public void reloadTakesTheNewWoolColoursTiersAndBannedItems() throws Exception {
    createArea();
    config("Tier_1_Colour: LIGHT_BLUE", "Tier_1_Colour: RED");
    config("Floor_Wool_Colour: WHITE", "Floor_Wool_Colour: BLACK");
    // Dropping the TNT entry unbans it, so the chest below accepts it.
    config("- TNT\n", "");
    config("- GOLD_INGOT", "- DIRT");
    assertEquals("[alice] [Wool Party] Config file successfully reloaded!\n", run("cmd alice wp reload"));
    assertEquals((Byte) DyeColor.RED.getWoolData(), plugin.getColourData(Material.DIAMOND));
    assertEquals((Byte) DyeColor.YELLOW.getWoolData(), plugin.getColourData(Material.DIRT));
    assertEquals("", run("give alice TNT 1", "give alice DIAMOND 1", "right alice -1 65 1", "shift alice 0",
        "shift alice 1", "tick 1", "close alice"));
    assertEquals("[TNT x1, DIAMOND x1]", Main.prizeList.toString());
    run("cmd alice wp start", "tick 221");
    firstDrop();
    // Which wool colour the prize shows depends on which of the two prizes dropped first.
    DyeColor colour = prize.getItemStack().getType() == Material.DIAMOND ? DyeColor.RED : DyeColor.LIME;
    assertEquals(under + ": WOOL " + colour.getWoolData() + "\n", run(under));
    run("move alice 1.5 65 1.5");
    // Once alice walks onto the centre, the block shows the reloaded floor colour, black.
    assertEquals(under + ": WOOL " + DyeColor.BLACK.getWoolData() + "\n", run(under));
  }
}
