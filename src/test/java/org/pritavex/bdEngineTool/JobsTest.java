/*
 * Drives the plugin through StandInServer with scripted player lines and checks its commands, menu
 * clicks, chat prompts and message formats. enable runs once: it deletes config.yml so the start
 * test sees it written again, writes model 7 as a JSON array of two strings that together name
 * three display ids, then enables the plugin. Before each test the world is emptied and a new
 * player joins, so the player is entity 0 and a spawned model's root is entity 1. Most tests begin
 * with edit, which spawns model 7 and then looks down at it from 2 blocks away.
 */
package org.pritavex.bdEngineTool;

import static org.junit.jupiter.api.Assertions.*;
import static org.pritavex.bdEngineTool.utils.TranslateProvider.MessageFormatType.*;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.pritavex.bdEngineTool.utils.TranslateProvider;
import org.pritavex.bdEngineTool.utils.TranslateProvider.MessageFormatType;

class JobsTest {
    private static JavaPlugin plugin;
    private Player player;

    @BeforeAll
    static void enable() throws Exception {
        File folder = new File("plugins/bdEngineTool");
        // Deleted before enabling so that the start test proves saveDefaultConfig wrote it fresh.
        new File(folder, "config.yml").delete();
        new File(folder, "models").mkdirs();
        Files.writeString(new File(folder, "models/7.json").toPath(),
                "[\"[{id:'minecraft:block_display'},{id:'minecraft:text_display'}\", \"{id:'minecraft:item_display'}]\"]");
        // Enabled once for all tests; its listener stays registered in the static PluginManager
        // for every test.
        plugin = StandInServer.enable();
    }

    @BeforeEach
    void join() {
        // The world list is static and shared, so it is emptied before the player joins; the
        // player then sits at index 0 and the next spawn's root at index 1.
        StandInServer.WORLD.entities.clear();
        player = StandInServer.join();
    }

    /**
     * Only the last line's result is returned, so a refusal on an earlier line is not seen.
     */
    private boolean act(String... lines) {
        boolean done = true;
        for (String line : lines) done = StandInServer.act(plugin, player, line);
        return done;
    }

    private void assertSaid(String key, MessageFormatType type) {
        // Compares with the last message sent, so both the text and the format type are checked.
        assertEquals(new TranslateProvider().getMessage(key, type), player.messages.getLast());
    }

    private ItemDisplay model() {
        // The cast fails if the first spawned entity after the player is not an ItemDisplay.
        return (ItemDisplay) StandInServer.WORLD.entities.get(1);
    }

    private void edit() {
        // Spawns at yaw 30 and pitch 10, then stands at x 2 with yaw 90 and pitch 45: the ray from
        // eye height 1.62 meets y 0 after about 2.29 blocks, at x 2 - 1.62 = 0.38 and z 0, next to
        // the model at the origin.
        act("tp 0 0 0 30 10", "/bdengine spawn 7", "tp 2 0 0 90 45", "/bdengine edit");
    }

    @Test
    void startSavesConfigAndRefusesBadArguments() {
        assertTrue(new File("plugins/bdEngineTool/config.yml").exists());
        // No subcommand and a non-numeric id both make onCommand return false.
        assertFalse(act("/bdengine"));
        assertFalse(act("/bdengine spawn x"));
    }

    @Test
    void spawnSplitsChunksIntoDisplaysRidingTaggedRoot() {
        act("tp 0 0 0 30 10", "/bdengine spawn 7");
        // The root carries the model id under the key BDE in the plugin's namespace.
        assertEquals(7, model().getPersistentDataContainer().get(new NamespacedKey(plugin, "BDE"), PersistentDataType.INTEGER));
        // The player stood at pitch 10 when spawning, yet the root is expected at pitch 0.
        assertEquals(0, model().getPitch());
        // Three displays ride the root in file order, each keeping the id from its entry.
        assertEquals(List.of("BlockDisplay minecraft:block_display", "TextDisplay minecraft:text_display", "ItemDisplay minecraft:item_display"),
                model().getPassengers().stream().map(passenger -> passenger.getClass().getSimpleName() + " " + passenger.nbt.getString("id")).toList());

        // No models/99.json exists, so the player is told instead of the command being refused.
        act("/bdengine spawn 99");
        assertSaid("translate.gui_entityIsNull", ERROR);
    }

    @Test
    void editOpensMenuOfModelLookedAt() {
        // At pitch -45 the ray points upward, finds no block within 5, and edit reports no model
        // and opens no menu.
        act("/bdengine spawn 7", "tp 2 0 0 90 -45", "/bdengine edit");
        assertSaid("translate.gui_entityIsNull", ERROR);
        assertNull(player.menu);

        act("tp 2 0 0 90 45", "/bdengine edit");
        // The title ends with the model id, 7.
        assertEquals(Component.text("[✎] ⏵ ").append(Component.text("7")), player.menu.title);
        assertEquals(List.of(Material.ENDER_EYE, Material.ENDER_PEARL, Material.BARRIER),
                List.of(player.menu.getItem(12).type, player.menu.getItem(13).type, player.menu.getItem(14).type));
    }

    @Test
    void deleteRemovesModelAndPassengers() {
        edit();
        // Slot 14 holds the barrier; removal leaves only the player in the world and closes the
        // menu.
        act("click 14");
        assertEquals(List.of(player), StandInServer.WORLD.entities);
        assertNull(player.menu);
        assertSaid("translate.gui_entityRemoved", DEBUG);
    }

    @Test
    void teleportDurationTakesZeroToFiftyNine() {
        edit();
        // Clicking the ender eye then typing 59 is accepted as the upper bound, and a menu is open
        // afterwards.
        act("click 12", "59");
        assertEquals(59, model().getTeleportDuration());
        assertNotNull(player.menu);

        // 60 and non-numeric text get the same error and leave 59 in place.
        act("click 12", "60");
        assertSaid("translate.gui_teleportDurationNumberError", ERROR);
        act("click 12", "abc");
        assertSaid("translate.gui_teleportDurationNumberError", ERROR);
        assertEquals(59, model().getTeleportDuration());
    }

    @Test
    void moveKeepsYawAndPitch() {
        edit();
        // Coordinates come as x,y,z separated by commas; the yaw 30 from spawn and pitch 0 are
        // kept.
        act("click 13", "5,1,5");
        Location at = model().getLocation();
        assertEquals(List.of(5.0, 1.0, 5.0, 30f, 0f), List.of(at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch()));

        // Non-numbers and a wrong number of parts get separate errors.
        act("click 13", "a,b,c");
        assertSaid("translate.gui_moveModelNumberError", ERROR);
        act("click 13", "1,2");
        assertSaid("translate.gui_moveModelFormatError", ERROR);
    }

    @Test
    void panesCancelAndTimeOut() {
        edit();
        int said = player.messages.size();
        // Slot 0 is not one of the three buttons; the click is cancelled, adds no message and
        // keeps the menu open.
        InventoryClickEvent click = new InventoryClickEvent(player, player.menu.getItem(0));
        Bukkit.getPluginManager().callEvent(click);
        assertTrue(click.isCancelled());
        assertEquals(said, player.messages.size());
        assertNotNull(player.menu);

        // The click line takes 1 tick and the wait 298 more, so after 299 ticks the prompt hint is
        // still last; the next tick, the 300th after the click, brings the time-out.
        act("click 12", "wait 298");
        assertSaid("translate.gui_enterCancel", DEFAULT);
        act("wait 1");
        assertSaid("translate.gui_timeIsUp", ERROR);

        // After cancel, chat is no longer cancelled, so the plugin no longer takes this player's
        // chat.
        act("/bdengine edit", "click 13", "cancel");
        assertSaid("translate.gui_cancelEdit", ERROR);
        AsyncChatEvent chat = new AsyncChatEvent(player, Component.text("1,2,3"));
        Bukkit.getPluginManager().callEvent(chat);
        assertFalse(chat.isCancelled());
    }

    @Test
    void messagesTakeTheirFormatAndFallBack() {
        TranslateProvider provider = new TranslateProvider();
        Component text = Component.text("Time is up.", NamedTextColor.WHITE);
        // The same red is expected for both ERROR and DEFAULT_RED.
        TextColor red = TextColor.color(0xFF794D);
        // DEBUG puts an orange tag and a space before the white text.
        assertEquals(Component.text("[BDEngine]", TextColor.color(0xFF9900)).append(Component.text(" ")).append(text),
                provider.getMessage("translate.gui_timeIsUp", DEBUG));
        assertEquals(Component.text("[❌] ", red).append(text), provider.getMessage("translate.gui_timeIsUp", ERROR));
        // DEFAULT and DEFAULT_RED both turn italics off; DEFAULT drops the color and DEFAULT_RED
        // sets the red.
        text = text.decoration(TextDecoration.ITALIC, false);
        assertEquals(text.color(null), provider.getMessage("translate.gui_timeIsUp", DEFAULT));
        assertEquals(text.color(red), provider.getMessage("translate.gui_timeIsUp", DEFAULT_RED));
        // An unknown key falls back to a fixed English error text.
        assertEquals("There was an error translating the message.", ((TextComponent) provider.getMessage("translate.missing", DEFAULT)).content());
    }
}
