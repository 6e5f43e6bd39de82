/*
 * Meanie ability with a fixed chat name, the permission redabilities.meanie and a price of 30000.
 * Its menu text is read from abilities.meanie on each call.
 */
package net.syvolix.redabilities.brain;

import java.util.ArrayList;

import net.syvolix.redabilities.RedAbilitiesPlugin;

public class Meanie implements Ability {
    @Override
    public String getName() {
        return "Скупердяй";
    }

    @Override
    public String getPermission() {
        return "redabilities.meanie";
    }

    @Override
    public int getCost() {
        // A GUI refund returns 15000, and 7500 goes to the service account.
        return 30000;
    }

    @Override
    public String getDisplayName() {
        return RedAbilitiesPlugin.getString("abilities.meanie.displayname");
    }

    @Override
    public ArrayList<String> getLore() {
        return RedAbilitiesPlugin.getStringList("abilities.meanie.lore");
    }
}
