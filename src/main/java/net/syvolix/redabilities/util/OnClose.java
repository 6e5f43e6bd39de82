/*
 * Single-method interface that hands a player and an inventory to its implementer.
 */
package net.syvolix.redabilities.util;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public interface OnClose 
{
	
	void onClose(Player player, Inventory inventory);
	
}
