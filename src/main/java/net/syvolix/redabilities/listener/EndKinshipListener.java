/*
 * A player holding EndKinship who hits a living entity uses up the ability and lifts the target
 * with levitation. The damager is looked up in the plugin's shared UUID map. On a match, the MySQL
 * row and the map entry are removed before the effect is applied.
 */
package net.syvolix.redabilities.listener;

import java.util.UUID;

import net.syvolix.redabilities.RedAbilitiesPlugin;
import net.syvolix.redabilities.brain.Ability;
import net.syvolix.redabilities.brain.EndKinship;

import org.bukkit.Color;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EndKinshipListener implements Listener {
    private RedAbilitiesPlugin plugin;

    public EndKinshipListener(RedAbilitiesPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * LOWEST priority runs this ahead of handlers that may cancel the hit, and the ability is
     * still spent in that case.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void damage(EntityDamageByEntityEvent event) {
        // Only melee counts, because for a projectile hit the damager is the projectile, not the
        // player who shot it.
        if (!(event.getDamager() instanceof Player)) return;

        Player player = (Player) event.getDamager();
        UUID playerUUID = player.getUniqueId();
        if (!plugin.getAbilities().containsKey(playerUUID)) return;
        Ability ability = plugin.getAbilities().get(playerUUID);
        if (!(ability instanceof EndKinship)) return;
        if (!(event.getEntity() instanceof LivingEntity)) return;

        plugin.getMySQL().removePlayer(playerUUID, ability);
        plugin.getAbilities().remove(playerUUID);
        // The target was checked above to be a LivingEntity.
        ((LivingEntity) event.getEntity()).addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 100, 1, false, false, Color.BLACK));
    }
}
