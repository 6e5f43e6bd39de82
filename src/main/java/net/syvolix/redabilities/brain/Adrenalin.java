/*
 * Adrenalin ability with a fixed chat name, the permission redabilities.adrenalin and a price of
 * 30000. Its menu name and lore are read from abilities.adrenalin in the config on every call.
 */
package net.syvolix.redabilities.brain;

import java.util.ArrayList;

import net.syvolix.redabilities.RedAbilitiesPlugin;

public class Adrenalin implements Ability {
    @Override
    public String getName() {
        return "Адреналин";
    }

    @Override
    public String getPermission() {
        return "redabilities.adrenalin";
    }

    @Override
    public int getCost() {
        // A GUI refund pays back half of this, 15000.
        return 30000;
    }

    @Override
    public String getDisplayName() {
        return RedAbilitiesPlugin.getString("abilities.adrenalin.displayname");
    }

    @Override
    public ArrayList<String> getLore() {
        return RedAbilitiesPlugin.getStringList("abilities.adrenalin.lore");
    }
}
