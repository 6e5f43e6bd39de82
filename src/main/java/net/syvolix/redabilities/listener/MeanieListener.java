/*
 * When a player who holds Meanie dies, the ability is used up and every dropped item whose
 * material name contains DIAMOND is turned to air. Both the MySQL row and the shared map entry are
 * removed first.
 */
package net.syvolix.redabilities.listener;

import java.util.UUID;

import net.syvolix.redabilities.RedAbilitiesPlugin;
import net.syvolix.redabilities.brain.Ability;
import net.syvolix.redabilities.brain.Meanie;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class MeanieListener implements Listener {
    private RedAbilitiesPlugin plugin;

    public MeanieListener(RedAbilitiesPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void death(PlayerDeathEvent event) {

        Player player = event.getEntity();
        UUID playerUUID = player.getUniqueId();
        if (!plugin.getAbilities().containsKey(playerUUID)) return;
        Ability ability = plugin.getAbilities().get(playerUUID);
        if (!(ability instanceof Meanie)) return;

        plugin.getMySQL().removePlayer(playerUUID, ability);
        plugin.getAbilities().remove(playerUUID);
        // The items are changed in place in the event's drop list. For example, DIAMOND_SWORD and
        // DIAMOND_ORE match and vanish, while GOLD_INGOT stays.
        for (ItemStack item : event.getDrops()) {
            String dropName = item.getType().name();
            if (!dropName.contains("DIAMOND")) continue;
            item.setType(Material.AIR);
        }
    }
}
