/*
 * Turns the next arrow that a ColdArrow holder lands on a living target into a strong slow. The
 * shooter, not the hit entity, is looked up in the plugin's UUID-to-ability map. On a match the
 * ability is removed from MySQL and from the map, and then the target gets the effect, so each
 * grant works once.
 */
package net.syvolix.redabilities.listener;

import java.util.UUID;

import net.syvolix.redabilities.RedAbilitiesPlugin;
import net.syvolix.redabilities.brain.Ability;
import net.syvolix.redabilities.brain.ColdArrow;

import org.bukkit.Color;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ColdArrowListener implements Listener {
    private RedAbilitiesPlugin plugin;

    public ColdArrowListener(RedAbilitiesPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void damage(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Arrow)) return;

        Arrow arrow = (Arrow) event.getDamager();
        // Arrows shot by dispensers or mobs have a non-player shooter and are ignored.
        if (!(arrow.getShooter() instanceof Player)) return;

        Player player = (Player) arrow.getShooter();
        UUID playerUUID = player.getUniqueId();
        if (!plugin.getAbilities().containsKey(playerUUID)) return;
        Ability ability = plugin.getAbilities().get(playerUUID);
        if (!(ability instanceof ColdArrow)) return;
        // This check sits after the ability lookup but before removal, so hitting a non-living
        // target keeps the ability unspent.
        if (!(event.getEntity() instanceof LivingEntity)) return;

        plugin.getMySQL().removePlayer(playerUUID, ability);
        plugin.getAbilities().remove(playerUUID);
        ((LivingEntity) event.getEntity()).addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 10, false, false, Color.BLACK));
    }

}
