/*
 * Checks that loading copies the bundled config.yml unchanged into the data folder, and that the
 * help lists only permitted subcommands and refuses the console.
 */
package io.github.quariro.woolparty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class StartTest extends ServerTest {

  @Test
  public void loadsFromPluginYmlAndListsTheSubcommandsThatPermissionsAllow() throws Exception {
    assertArrayEquals(Files.readAllBytes(Paths.get("target/classes/config.yml")),
        Files.readAllBytes(data("config.yml").toPath()));
    // alice holds only woolparty.start, so just that subcommand is listed.
    assertEquals("[alice] WoolParty Commands:\n[alice] /woolparty start\n[console] Only players can execute this command!\n",
        run("join alice", "perm alice woolparty.start", "cmd alice wp", "cmd console woolparty start"));
  }
}
