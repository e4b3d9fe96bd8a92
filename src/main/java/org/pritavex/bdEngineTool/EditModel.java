/*
 * Lets a player edit a model whose root ItemDisplay carries the integer "BDE" tag, through a
 * three-row chest menu and follow-up chat input. getModelOnCursor finds such a root near a hit
 * point, and openGUI shows a menu of buttons tagged under "button". onMenuClick cancels clicks on
 * tagged items and acts on the model whose UUID is stored under the player's "edit_model" key.
 * Deletion happens at once. The teleport-duration and move actions set a "chat_input" tag, and
 * onPlayerChat consumes the player's next chat message on the main thread, applies it, clears the
 * tag and reopens the menu. giveChatInputTag drops an unanswered prompt after 300 ticks.
 */
package org.pritavex.bdEngineTool;

import io.papermc.paper.entity.TeleportFlag;
import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.sound.Sound;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;
import org.pritavex.bdEngineTool.utils.TranslateProvider;

public class EditModel implements Listener {
    public Entity getModelOnCursor(Vector hitPos, Player player) {
        Location blockFront = new Location(player.getWorld(), hitPos.getX(), hitPos.getY(), hitPos.getZ());

        // The half-sizes of 0.5 give a one-block cube centred on the hit point; only ItemDisplays
        // with the integer "BDE" tag pass the filter.
        Collection<Entity> entities = player.getWorld().getNearbyEntities(blockFront, 0.5, 0.5, 0.5, (entity) -> {
            if (entity instanceof ItemDisplay item) {
                NamespacedKey key = new NamespacedKey(Main.getPlugin(), "BDE");
                PersistentDataContainer pdc = item.getPersistentDataContainer();

                return pdc.has(key, PersistentDataType.INTEGER);
            }
            return false;
        });

        // When several tagged roots fall in the cube, whichever the collection yields first is
        // used, with no ordering by distance.
        if (entities.isEmpty()) return null;
        else return entities.stream().toList().getFirst();
    }

    public void openGUI(Entity model, Player player) {
        NamespacedKey bdeKey = new NamespacedKey(Main.getPlugin(), "BDE");
        PersistentDataContainer pdc = model.getPersistentDataContainer();
        Integer id = pdc.get(bdeKey, PersistentDataType.INTEGER);

        // An entity without the tag opens nothing.
        if (id != null) {
            Component guiName = Component.text("[✎] ⏵ ").append(Component.text(id.toString()));
            // The null holder makes this a plain inventory; 27 slots are three rows of nine, and
            // the id in the title names the model.
            Inventory gui = Bukkit.createInventory(null, 27, guiName);

            fillGuiContent(gui);
            player.openInventory(gui);
        }
    }

    private void fillGuiContent(Inventory gui) {
        TranslateProvider translateProvider = new TranslateProvider();
        NamespacedKey commandsKey = new NamespacedKey(Main.getPlugin(), "button");

        ItemStack deleteButton = new ItemStack(Material.BARRIER);

        ItemMeta deleteButtonMeta = deleteButton.getItemMeta();
        deleteButtonMeta.displayName(translateProvider.getMessage("translate.gui_deleteModel", TranslateProvider.MessageFormatType.DEFAULT_RED));
        // The action string stored under "button" is what onMenuClick reads to decide what to do.
        deleteButtonMeta.getPersistentDataContainer().set(commandsKey, PersistentDataType.STRING, "delete_model");

        deleteButton.setItemMeta(deleteButtonMeta);

        ItemStack teleportDuration = new ItemStack(Material.ENDER_EYE);
        ItemMeta teleportDurationMeta = teleportDuration.getItemMeta();
        teleportDurationMeta.displayName(translateProvider.getMessage("translate.gui_teleportDuration", TranslateProvider.MessageFormatType.DEFAULT));
        teleportDurationMeta.getPersistentDataContainer().set(commandsKey, PersistentDataType.STRING, "teleport_duration");
        teleportDuration.setItemMeta(teleportDurationMeta);

        ItemStack moveModel = new ItemStack(Material.ENDER_PEARL);
        ItemMeta moveModelMeta = moveModel.getItemMeta();
        moveModelMeta.displayName(translateProvider.getMessage("translate.gui_moveButton", TranslateProvider.MessageFormatType.DEFAULT));
        moveModelMeta.getPersistentDataContainer().set(commandsKey, PersistentDataType.STRING, "move_model");
        moveModel.setItemMeta(moveModelMeta);

        // Slots 12 to 14 are the middle three of the middle row.
        gui.setItem(12, teleportDuration);
        gui.setItem(13, moveModel);
        gui.setItem(14, deleteButton);

        //Gui colors
        ItemStack guiPanel = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta guiPanelMeta = guiPanel.getItemMeta();
        guiPanelMeta.setHideTooltip(true);
        // Panes are tagged too, so clicks on them are cancelled like buttons but then ignored.
        guiPanelMeta.getPersistentDataContainer().set(commandsKey, PersistentDataType.STRING, "gui_panel");
        guiPanel.setItemMeta(guiPanelMeta);

        //color filling
        List<Integer> colorGui = List.of(
                0, 1, 2, 3, 4, 5, 6, 7, 8,
                9, 10, 11,             15, 16, 17,
                18, 19, 20, 21, 22, 23, 24, 25, 26
        );

        for (int i : colorGui) {
            gui.setItem(i, guiPanel);
        }
    }

    @EventHandler
    public void onMenuClick(InventoryClickEvent event) {
        ItemStack clickedItem = event.getCurrentItem();

        // Empty slots give null or an item without meta; both are ignored.
        if (clickedItem == null || !clickedItem.hasItemMeta()) return;

        ItemMeta meta = clickedItem.getItemMeta();
        NamespacedKey buttonKey = new NamespacedKey(Main.getPlugin(), "button");

        // Any click on an item with the "button" tag is cancelled, whichever inventory holds it.
        if (meta.getPersistentDataContainer().has(buttonKey, PersistentDataType.STRING)) {
            event.setCancelled(true);

            String buttonName = meta.getPersistentDataContainer().get(buttonKey, PersistentDataType.STRING);

            // Panes end here, before the click sound plays.
            if (Objects.equals(buttonName, "gui_panel")) return;
            if (buttonName == null) return;

            Player player = (Player) event.getWhoClicked();
            Sound clickSound = Sound.sound(Key.key("ui.button.click"), Sound.Source.MUSIC, 1, 1);

            player.playSound(clickSound);

            // With no stored or loaded model, the sound plays but no action runs.
            Entity entity = getEntityPersistentData(player);
            TranslateProvider translateProvider = new TranslateProvider();


            if (entity != null) {
                switch (buttonName) {
                    case "delete_model" -> {
                        // Passengers are separate entities, so each is removed before the root.
                        for (Entity passenger : entity.getPassengers()) {
                            passenger.remove();
                        }
                        entity.remove();
                        player.closeInventory();
                        player.sendMessage(translateProvider.getMessage("translate.gui_entityRemoved", TranslateProvider.MessageFormatType.DEBUG));
                    }

                    case "teleport_duration" -> {
                        player.sendMessage(translateProvider.getMessage("translate.gui_teleportDurationInput", TranslateProvider.MessageFormatType.DEBUG));
                        player.sendMessage(translateProvider.getMessage("translate.gui_enterCancel", TranslateProvider.MessageFormatType.DEFAULT));

                        // The tag is set before the menu closes, so the player's next chat line is
                        // captured as input.
                        giveChatInputTag(player, "teleport_duration");
                        player.closeInventory();
                    }

                    case "move_model" -> {
                        player.sendMessage(translateProvider.getMessage("translate.gui_moveModelInput", TranslateProvider.MessageFormatType.DEBUG));
                        player.sendMessage(translateProvider.getMessage("translate.gui_enterCancel", TranslateProvider.MessageFormatType.DEFAULT));

                        giveChatInputTag(player, "move_model");
                        player.closeInventory();
                    }
                }
            }
        }
    }


    @EventHandler
    public void onPlayerChat(AsyncChatEvent event) {
        Player player = event.getPlayer();
        TranslateProvider translateProvider = new TranslateProvider();
        NamespacedKey chatTagKey = new NamespacedKey(Main.getPlugin(), "chat_input");

        // Only players with a pending prompt are handled; other chat passes through untouched.
        if (player.getPersistentDataContainer().has(chatTagKey, PersistentDataType.STRING)) {
            String buttonAction = player.getPersistentDataContainer().get(chatTagKey, PersistentDataType.STRING);
            // Cancelling keeps the typed value out of public chat.
            event.setCancelled(true);

            // The text is read on the chat thread, and the entity work is moved to the main server
            // thread with runTask, as the Bukkit entity API requires.
            String plainMessage = PlainTextComponentSerializer.plainText().serialize(event.message());
            Bukkit.getScheduler().runTask(Main.getPlugin(), () -> {
                // This is a substring test, so any message containing "cancel", such as "cancel
                // 5", ends the prompt.
                if (plainMessage.contains("cancel")) {
                    player.sendMessage(translateProvider.getMessage("translate.gui_cancelEdit", TranslateProvider.MessageFormatType.ERROR));
                    player.getPersistentDataContainer().remove(chatTagKey);
                    return;
                }

                ItemDisplay entity = (ItemDisplay) getEntityPersistentData(player);

                // The tag is cleared before the input is checked, so one message uses up the
                // prompt even when it is invalid; the "input_uuid" entry is left in place.
                player.getPersistentDataContainer().remove(chatTagKey);
                if (entity == null || entity.isDead()) {
                    player.sendMessage(translateProvider.getMessage("translate.gui_entityIsNull", TranslateProvider.MessageFormatType.ERROR));
                    return;
                }

                switch (buttonAction) {
                    // A null action does nothing and falls through to reopening the menu.
                    case null -> {
                    }
                    case "teleport_duration" -> {
                        try {
                            int delay = Integer.parseInt(plainMessage);

                            // Accepts whole numbers 0 to 59 inclusive: "20" is applied and "60" is
                            // rejected; non-numeric text goes to the catch below.
                            if (delay < 0 || delay > 59) {
                                player.sendMessage(translateProvider.getMessage("translate.gui_teleportDurationNumberError", TranslateProvider.MessageFormatType.ERROR));
                                player.closeInventory();
                            } else {
                                entity.setTeleportDuration(delay);
                                player.sendMessage(translateProvider.getMessage("translate.gui_teleportDurationSet", TranslateProvider.MessageFormatType.DEBUG));
                            }
                        } catch (NumberFormatException e) {
                            player.sendMessage(translateProvider.getMessage("translate.gui_teleportDurationNumberError", TranslateProvider.MessageFormatType.ERROR));
                            player.closeInventory();
                        }
                    }

                    case "move_model" -> {
                        // Expects "x,y,z", such as "10,64,-5", which splits into three parts;
                        // Double.parseDouble ignores spaces around each part. The new location
                        // uses the player's world, not the model's.
                        String[] locationData = plainMessage.split(",");
                        if (locationData.length != 3) {
                            player.sendMessage(translateProvider.getMessage("translate.gui_moveModelFormatError", TranslateProvider.MessageFormatType.ERROR));
                            // This early return skips reopening the menu, unlike the number errors
                            // below.
                            return;
                        }
                        try {
                            double x = Double.parseDouble(locationData[0]);
                            double y = Double.parseDouble(locationData[1]);
                            double z = Double.parseDouble(locationData[2]);

                            Location newLoc = new Location(player.getWorld(), x, y, z);
                            newLoc.setPitch(entity.getPitch());
                            newLoc.setYaw(entity.getYaw());

                            // RETAIN_PASSENGERS keeps the mounted displays on the root during the
                            // teleport; without it the passengers would not move with it.
                            entity.teleport(newLoc, TeleportFlag.EntityState.RETAIN_PASSENGERS);

                            player.sendMessage(translateProvider.getMessage("translate.gui_moveModelSuccess", TranslateProvider.MessageFormatType.ERROR));

                        } catch (NumberFormatException e) {
                            player.sendMessage(translateProvider.getMessage("translate.gui_moveModelNumberError", TranslateProvider.MessageFormatType.ERROR));
                            player.closeInventory();
                        }
                    }
                    // Only tag values other than the two actions reach here; the exception is
                    // thrown inside the scheduled task.
                    default -> throw new IllegalStateException("Unexpected value: " + buttonAction);
                }
                // Paths that returned early (cancel, a missing model, the wrong part count) do not
                // reopen the menu.
                openGUI(entity, player);
            });
        }
    }

    /**
     * Returns null when no UUID is stored or the entity is not loaded; a malformed stored string
     * makes UUID.fromString throw.
     */
    private Entity getEntityPersistentData(Player player) {
        NamespacedKey key = new NamespacedKey(Main.getPlugin(), "edit_model");
        String entityUUIDString = player.getPersistentDataContainer().get(key, PersistentDataType.STRING);

        if (entityUUIDString != null) {
            UUID entityUUID = UUID.fromString(entityUUIDString);
            return Bukkit.getEntity(entityUUID);
        }

        return null;
    }

    /**
     * Each prompt stores a fresh random session id next to the action. The timer clears the tag
     * only if that id is still current. For example, a prompt at 0 s followed by another at 10 s
     * leaves the second prompt in place when the first timer fires at 15 s.
     */
    private void giveChatInputTag(Player player, String tagValue) {
        TranslateProvider translateProvider = new TranslateProvider();
        NamespacedKey chatTagKey = new NamespacedKey(Main.getPlugin(), "chat_input");
        NamespacedKey chatTagUUID = new NamespacedKey(Main.getPlugin(), "input_uuid");
        String uuidSession = UUID.randomUUID().toString();

        player.getPersistentDataContainer().set(chatTagKey, PersistentDataType.STRING, tagValue);
        player.getPersistentDataContainer().set(chatTagUUID, PersistentDataType.STRING, uuidSession);

        //time is up++++
        Bukkit.getScheduler().runTaskLater(Main.getPlugin(), () -> {
            // If the player already answered, the tag is gone and the timer does nothing.
            if (player.getPersistentDataContainer().has(chatTagKey, PersistentDataType.STRING)) {
                String storedUUID = player.getPersistentDataContainer().get(chatTagUUID, PersistentDataType.STRING);
                if (Objects.equals(storedUUID, uuidSession)) {
                    player.getPersistentDataContainer().remove(chatTagKey);
                    if (player.isOnline()) player.sendMessage(translateProvider.getMessage("translate.gui_timeIsUp", TranslateProvider.MessageFormatType.ERROR));
                }
            }
        }, 300L);
    }
}
