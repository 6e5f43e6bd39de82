/*
 * Cold arrow ability with a fixed chat name, the permission redabilities.coldarrow and a price of
 * 45000. Its menu text is read from abilities.coldarrow on each call.
 */
package net.syvolix.redabilities.brain;

import java.util.ArrayList;

import net.syvolix.redabilities.RedAbilitiesPlugin;

public class ColdArrow implements Ability {
    @Override
    public String getName() {
        return "Холодная стрела";
    }

    @Override
    public String getPermission() {
        return "redabilities.coldarrow";
    }

    @Override
    public int getCost() {
        // A GUI refund returns 22500, and 11250 goes to the service account.
        return 45000;
    }

    @Override
    public String getDisplayName() {
        return RedAbilitiesPlugin.getString("abilities.coldarrow.displayname");
    }

    @Override
    public ArrayList<String> getLore() {
        return RedAbilitiesPlugin.getStringList("abilities.coldarrow.lore");
    }
}
