/*
 * Second chance ability with a fixed chat name, the permission redabilities.secondchance and a
 * price of 50000. Its menu text is read from abilities.secondchance on each call.
 */
package net.syvolix.redabilities.brain;

import java.util.ArrayList;

import net.syvolix.redabilities.RedAbilitiesPlugin;

public class SecondChance implements Ability {
    @Override
    public String getName() {
        return "Второй шанс";
    }

    @Override
    public String getPermission() {
        return "redabilities.secondchance";
    }

    @Override
    public int getCost() {
        // A GUI refund returns 25000. A purchase also credits 25000 to the service account.
        return 50000;
    }

    @Override
    public String getDisplayName() {
        return RedAbilitiesPlugin.getString("abilities.secondchance.displayname");
    }

    @Override
    public ArrayList<String> getLore() {
        return RedAbilitiesPlugin.getStringList("abilities.secondchance.lore");
    }
}
