/*
 * Gives a player holding SecondChance a coin flip to survive a blow that would kill them. Every
 * damage event to a player is checked against current health. On a lethal hit with the ability
 * present, the ability is used up whatever the outcome. A win cancels the damage and revives the
 * player with the totem animation, regeneration and absorption.
 */
package net.syvolix.redabilities.listener;

import java.util.UUID;

import net.syvolix.redabilities.Helper;
import net.syvolix.redabilities.RedAbilitiesPlugin;
import net.syvolix.redabilities.brain.Ability;
import net.syvolix.redabilities.brain.SecondChance;

import org.bukkit.Color;
import org.bukkit.EntityEffect;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SecondChanceListener implements Listener {
    private RedAbilitiesPlugin plugin;

    public SecondChanceListener(RedAbilitiesPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void damage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        // Raw damage at least equal to health counts as lethal. For example, health 4.0 and damage
        // 6.0 goes on, while health 8.0 and damage 6.0 returns here.
        if (player.getHealth() > event.getDamage()) return;

        UUID playerUUID = player.getUniqueId();
        if (!plugin.getAbilities().containsKey(playerUUID)) return;
        Ability ability = plugin.getAbilities().get(playerUUID);
        if (!(ability instanceof SecondChance)) return;

        // 50% chance that the ability saves the player
        int rand = (int) (Math.random() * 2.0 + 1);
        // Math.random() lies in [0,1), so times 2 plus 1 lies in [1,3), and the cast gives 1 or 2.
        // Only 1 saves the player.
        if (rand != 1) {
            // On a failed roll the ability is spent too: the stored row and the in-memory entry
            // are both cleared.
            plugin.getMySQL().removePlayer(playerUUID, ability);
            plugin.getAbilities().remove(playerUUID);
            player.sendMessage(Helper.color("&cЭх, не повезло! Способность &f" + ability.getName() + "&c утратила себя"));
            return;
        }

        plugin.getMySQL().removePlayer(playerUUID, ability);
        plugin.getAbilities().remove(playerUUID);
        // After the damage is cancelled, health is set to 2, which is one heart. Regeneration
        // lasts 800 ticks (40 seconds) and absorption 100 ticks, both at amplifier 2, which is
        // level 3.
        event.setCancelled(true);
        player.setHealth(2);
        player.playEffect(EntityEffect.TOTEM_RESURRECT);
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 800, 2, false, false, Color.BLACK));
        player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 100, 2, false, false, Color.BLACK));
    }
}
