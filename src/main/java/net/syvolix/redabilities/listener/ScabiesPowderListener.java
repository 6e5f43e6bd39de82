/*
 * A player holding ScabiesPowder who hits a living entity uses up the ability and strips every
 * active potion effect from the target. The attacker's UUID picks the entry in the plugin's shared
 * map. The MySQL row and the map entry are removed first, and then the target's effects are walked
 * and removed by type.
 */
package net.syvolix.redabilities.listener;

import java.util.Iterator;
import java.util.UUID;

import net.syvolix.redabilities.RedAbilitiesPlugin;
import net.syvolix.redabilities.brain.Ability;
import net.syvolix.redabilities.brain.ScabiesPowder;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;

public class ScabiesPowderListener implements Listener {
    private RedAbilitiesPlugin plugin;

    public ScabiesPowderListener(RedAbilitiesPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void damage(EntityDamageByEntityEvent event) {
        // A projectile hit names the projectile as damager, so it never triggers this.
        if (!(event.getDamager() instanceof Player)) return;

        Player player = (Player) event.getDamager();
        UUID playerUUID = player.getUniqueId();
        if (!plugin.getAbilities().containsKey(playerUUID)) return;
        Ability ability = plugin.getAbilities().get(playerUUID);
        if (!(ability instanceof ScabiesPowder)) return;
        if (!(event.getEntity() instanceof LivingEntity)) return;

        plugin.getMySQL().removePlayer(playerUUID, ability);
        plugin.getAbilities().remove(playerUUID);
        // The target was checked above to be a LivingEntity.
        LivingEntity entity = (LivingEntity) event.getEntity();
        // Effects are removed through the entity by type rather than through the iterator, and
        // helpful ones such as regeneration are cleared along with harmful ones.
        Iterator<PotionEffect> iterator = entity.getActivePotionEffects().iterator();
        while (iterator.hasNext()) {
            PotionEffect effect = iterator.next();
            entity.removePotionEffect(effect.getType());
        }
    }

}
