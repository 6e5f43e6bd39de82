/*
 * When a player holding the Adrenalin ability is hit by another entity, the ability is used up and
 * the player gets a short speed and dig-speed boost. The ability is kept both in the plugin's
 * shared UUID-to-ability map and in the MySQL store. Both are cleared before the effects are
 * given, so one grant triggers once.
 */
package net.syvolix.redabilities.listener;

import java.util.UUID;

import net.syvolix.redabilities.Helper;
import net.syvolix.redabilities.RedAbilitiesPlugin;
import net.syvolix.redabilities.brain.Ability;
import net.syvolix.redabilities.brain.Adrenalin;

import org.bukkit.Color;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class AdrenalinListener implements Listener {
    private RedAbilitiesPlugin plugin;

    public AdrenalinListener(RedAbilitiesPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * LOWEST priority runs this before higher-priority handlers, so the ability is spent even if a
     * later handler cancels the hit.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void damage(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player)) return;

        Player player = (Player) event.getEntity();
        UUID playerUUID = player.getUniqueId();
        if (!plugin.getAbilities().containsKey(playerUUID)) return;
        Ability ability = plugin.getAbilities().get(playerUUID);
        if (!(ability instanceof Adrenalin)) return;

        plugin.getMySQL().removePlayer(playerUUID, ability);
        plugin.getAbilities().remove(playerUUID);
        player.sendMessage(Helper.color("&cАдреналин сработал"));
        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 5, false, false, Color.BLACK));
        player.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 100, 5, false, false, Color.BLACK));
    }
}
