/*
 * Melee hits by a player holding Knockdown use up the ability and leave the living target slowed
 * and blinded. The damager's UUID is looked up in the plugin's shared ability map. Only a
 * Knockdown entry on a living target goes on, and then the MySQL row and the map entry are
 * deleted, so the next hit does nothing.
 */
package net.syvolix.redabilities.listener;

import java.util.UUID;

import net.syvolix.redabilities.RedAbilitiesPlugin;
import net.syvolix.redabilities.brain.Ability;
import net.syvolix.redabilities.brain.Knockdown;

import org.bukkit.Color;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class KnockdownListener implements Listener {
    private RedAbilitiesPlugin plugin;

    public KnockdownListener(RedAbilitiesPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void damage(EntityDamageByEntityEvent event) {
        // An arrow hit reports the arrow as damager, so it fails this check.
        if (!(event.getDamager() instanceof Player)) return;

        Player player = (Player) event.getDamager();
        UUID playerUUID = player.getUniqueId();
        if (!plugin.getAbilities().containsKey(playerUUID)) return;
        Ability ability = plugin.getAbilities().get(playerUUID);
        if (!(ability instanceof Knockdown)) return;
        // A non-living target returns before removal, so the ability stays for a later hit.
        if (!(event.getEntity() instanceof LivingEntity)) return;

        plugin.getMySQL().removePlayer(playerUUID, ability);
        plugin.getAbilities().remove(playerUUID);
        // Both effects last 100 ticks, five seconds, at amplifier 5, which is level 6.
        LivingEntity livingEntity = (LivingEntity) event.getEntity();
        livingEntity.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 5, false, false, Color.BLACK));
        livingEntity.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 5, false, false, Color.BLACK));
    }

}
