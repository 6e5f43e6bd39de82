/*
 * Subclasses call init, which builds the inventory, lets the subclass fill it and bind click and
 * close handlers, then registers this object as a listener and shows the inventory to the player.
 * Each event is matched to this menu by inventory identity, so several menus can be open at once
 * without crossing, and the object stays registered until its own inventory closes.
 */
package net.syvolix.redabilities.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.syvolix.redabilities.RedAbilitiesPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A menu for one player: clicks in its inventory are cancelled and handed to the Clickable of the
 * raw slot; when it closes, its OnClose handlers run and it stops listening.
 */
public abstract class AbstractGUI implements Listener {

    protected Player player;
    protected Inventory inventory;
    /**
     * Maps a raw slot to its handler; registering the same slot again replaces the earlier
     * handler.
     */
    private HashMap<Integer, Clickable> clickables = new HashMap<>();
    private List<OnClose> onCloses = new ArrayList<>();

    public AbstractGUI(Player player) {
        this.player = player;
    }

    protected abstract void constructGUI();

    protected abstract void registerClickables();

    protected abstract void registerOnCloses();

    /**
     * The order matters: the inventory must exist before constructGUI fills it, and all handlers
     * are bound before the listener is registered and the inventory opened, so the first click
     * already finds them.
     */
    protected void init(String title, int size) {
        inventory = Bukkit.createInventory(null, size, title);
        constructGUI();
        registerClickables();
        registerOnCloses();
        Bukkit.getPluginManager().registerEvents(this, RedAbilitiesPlugin.getINSTANCE());
        player.openInventory(inventory);
    }

    /**
     * Sets the name and lore through the item's meta, which changes the given stack itself, then
     * places it in the slot.
     */
    protected void createButton(int slot, ItemStack item, String name, List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        item.setItemMeta(meta);
        inventory.setItem(slot, item);
    }

    protected void createButton(int slot, ItemStack item, String name, String[] lore) {
        createButton(slot, item, name, Arrays.asList(lore));
    }

    protected void createButton(int slot, Material material, String name, List<String> lore) {
        createButton(slot, new ItemStack(material), name, lore);
    }

    protected void registerClickable(int slot, Clickable clickable) {
        clickables.put(slot, clickable);
    }

    protected void registerOnClose(OnClose onClose) {
        onCloses.add(onClose);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (event.getInventory() != inventory) return;
        // Cancelled before the lookup, so even a click on an empty or unbound slot cannot move
        // items in this menu.
        event.setCancelled(true);
        Clickable clickable = clickables.get(event.getRawSlot());
        if (clickable != null) {
            clickable.onClick((Player) event.getWhoClicked(), inventory, event.getCursor(), event.getRawSlot(), event.getClick());
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        if (event.getInventory() != inventory) return;
        for (OnClose onClose : onCloses) {
            onClose.onClose((Player) event.getPlayer(), inventory);
        }
        // Unregistered only after the close handlers have run, so this object stops receiving
        // events; without it every closed menu would go on listening.
        HandlerList.unregisterAll(this);
    }
}
