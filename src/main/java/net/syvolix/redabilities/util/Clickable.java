/*
 * Single-method interface receiving the clicking player, inventory, cursor item, slot index and
 * click type.
 */
package net.syvolix.redabilities.util;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public interface Clickable 
{

	void onClick(Player player, Inventory inventory, ItemStack cursor, int slot, ClickType type);

}
