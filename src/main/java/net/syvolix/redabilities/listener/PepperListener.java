/*
 * A player holding Pepper who is hit by any entity uses up the ability and sets the attacker on
 * fire with a burst of flame. The victim's UUID picks the entry in the shared ability map. The
 * MySQL row and the map entry are removed before the damager is affected.
 */
package net.syvolix.redabilities.listener;

import java.util.UUID;

import net.syvolix.redabilities.RedAbilitiesPlugin;
import net.syvolix.redabilities.brain.Ability;
import net.syvolix.redabilities.brain.Pepper;

import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class PepperListener implements Listener {
    private RedAbilitiesPlugin plugin;

    public PepperListener(RedAbilitiesPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void damage(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player)) return;

        Player player = (Player) event.getEntity();
        UUID playerUUID = player.getUniqueId();
        if (!plugin.getAbilities().containsKey(playerUUID)) return;
        Ability ability = plugin.getAbilities().get(playerUUID);
        if (!(ability instanceof Pepper)) return;

        plugin.getMySQL().removePlayer(playerUUID, ability);
        plugin.getAbilities().remove(playerUUID);
        // The damager may be a projectile such as an arrow, in which case the projectile burns,
        // not its shooter.
        Entity entity = event.getDamager();

        entity.getWorld().spawnParticle(Particle.FLAME, entity.getLocation().getX(), entity.getLocation().getY() + 1, entity.getLocation().getZ(), 30, 0.0, 0.0, 0.0, 0.3);
        // 180 ticks is nine seconds of burning at 20 ticks per second.
        entity.setFireTicks(180);
    }
}
