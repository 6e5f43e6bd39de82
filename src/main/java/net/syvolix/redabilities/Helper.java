package net.syvolix.redabilities;

import java.util.List;

import net.syvolix.redabilities.brain.Ability;

import org.bukkit.ChatColor;

public class Helper {

    /**
     * Turns '&' colour codes into chat colours.
     */
    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * The ability's id in the RedAbilities table: its class's position in the abilities list,
     * plus one, the reverse of loadAbilities.
     */
    public static int getIdOfAbility(Ability ability) {
        List<Ability> abilitiesList = RedAbilitiesPlugin.getINSTANCE().getAbilitiesList();
        for (int i = 0; i < abilitiesList.size(); i++) {
            if (abilitiesList.get(i).getClass() == ability.getClass()) return i + 1;
        }
        // Returns 0 when no listed ability has the same class. Classes must match exactly, so a
        // subclass never takes its parent's id.
        return 0;
    }
}
