/*
 * Runs the plugin's startup and holds its shared state. On enable it stores itself as the static
 * instance and writes the default config. It then fills the ability catalogue in a fixed order and
 * builds the database wrapper from config values, asking it to check its table. Last, it binds the
 * command and registers one listener per ability. The static getString and getStringList helpers
 * read the config through that instance, so they only work after onEnable has set it. The GUI and
 * listeners share two collections: the ordered catalogue and the map from a player's UUID to the
 * one ability that player holds.
 */
package net.syvolix.redabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.syvolix.redabilities.brain.Ability;
import net.syvolix.redabilities.brain.Adrenalin;
import net.syvolix.redabilities.brain.ColdArrow;
import net.syvolix.redabilities.brain.EndKinship;
import net.syvolix.redabilities.brain.Knockdown;
import net.syvolix.redabilities.brain.Meanie;
import net.syvolix.redabilities.brain.Pepper;
import net.syvolix.redabilities.brain.ScabiesPowder;
import net.syvolix.redabilities.brain.SecondChance;
import net.syvolix.redabilities.command.RedAbilitiesCommand;
import net.syvolix.redabilities.listener.AdrenalinListener;
import net.syvolix.redabilities.listener.ColdArrowListener;
import net.syvolix.redabilities.listener.EndKinshipListener;
import net.syvolix.redabilities.listener.KnockdownListener;
import net.syvolix.redabilities.listener.MeanieListener;
import net.syvolix.redabilities.listener.PepperListener;
import net.syvolix.redabilities.listener.ScabiesPowderListener;
import net.syvolix.redabilities.listener.SecondChanceListener;
import net.syvolix.redabilities.util.MySQL;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class RedAbilitiesPlugin extends JavaPlugin {

    /**
     * Null until onEnable calls setINSTANCE, and both static helpers dereference it.
     */
    private static RedAbilitiesPlugin INSTANCE;

    /**
     * Wraps the config object that getConfig returns while the plugin object is being constructed;
     * the database settings in onEnable are read through it.
     */
    private RedAbilitiesConfig redAbilitiesConfig = new RedAbilitiesConfig(getConfig());

    /**
     * At most one ability per player UUID. A key being present means the player holds an ability:
     * GUIAbilities adds entries on purchase and removes them on refund.
     */
    private HashMap<UUID, Ability> abilities = new HashMap<>();
    /**
     * Order matters: GUIAbilities reads entries 0 to 7 by index for its buttons, so reordering the
     * add calls changes which icon shows which ability's name and lore.
     */
    private List<Ability> abilitiesList = new ArrayList<>();

    private MySQL mySQL;

    public static RedAbilitiesPlugin getINSTANCE() {
        return INSTANCE;
    }

    public static void setINSTANCE(RedAbilitiesPlugin INSTANCE) {
        RedAbilitiesPlugin.INSTANCE = INSTANCE;
    }

    public static String getString(String key) {
        // Looks the key up in the live config and turns '&'-prefixed codes into chat colour codes,
        // so "&cHi" becomes red "Hi".
        return ChatColor.translateAlternateColorCodes('&',getINSTANCE().getConfig().getString(key));
    }


    /**
     * Builds a fresh list on every call, translating the colour codes of each line; a key with no
     * list yields an empty result.
     */
    public static ArrayList<String> getStringList(String key, String... replaced) {
        final ArrayList<String> newStringList = new ArrayList<>();

        for (String word : getINSTANCE().getConfig().getStringList(key)) {
            newStringList.add(ChatColor.translateAlternateColorCodes('&', word));
        }

        return newStringList;
    }

    public void onEnable() {
        // Set before anything else, because ability display names and the GUI reach the config
        // through this static instance.
        setINSTANCE(this);
        saveDefaultConfig();

        // Catalogue order: Adrenalin is index 0 and ScabiesPowder is index 7, matching the GUI
        // slots 11, 12, 13, 14, 15, 21, 22, 23 in that order.
        abilitiesList.add(new Adrenalin());
        abilitiesList.add(new Pepper());
        abilitiesList.add(new Knockdown());
        abilitiesList.add(new SecondChance());
        abilitiesList.add(new ColdArrow());
        abilitiesList.add(new EndKinship());
        abilitiesList.add(new Meanie());
        abilitiesList.add(new ScabiesPowder());

        // The connection details come from the config wrapper. checkTable runs before the command
        // and listeners are registered, so the table is checked before they are hooked up.
        setMySQL(new MySQL(redAbilitiesConfig.getAddress(), redAbilitiesConfig.getPort(), redAbilitiesConfig.getDatabase(), redAbilitiesConfig.getUser(), redAbilitiesConfig.getPassword()));
        mySQL.checkTable();

        // getCommand returns null if plugin.yml does not declare "cubeabilities", and then
        // setExecutor fails and startup stops here.
        getCommand("cubeabilities").setExecutor(new RedAbilitiesCommand(this));

        //Listeners
        getServer().getPluginManager().registerEvents(new AdrenalinListener(this), this);
        // Each listener receives the plugin instance, which gives it access to the shared ability
        // map and the database wrapper.
        getServer().getPluginManager().registerEvents(new PepperListener(this), this);
        getServer().getPluginManager().registerEvents(new KnockdownListener(this), this);
        getServer().getPluginManager().registerEvents(new SecondChanceListener(this), this);
        getServer().getPluginManager().registerEvents(new ColdArrowListener(this), this);
        getServer().getPluginManager().registerEvents(new EndKinshipListener(this), this);
        getServer().getPluginManager().registerEvents(new MeanieListener(this), this);
        getServer().getPluginManager().registerEvents(new ScabiesPowderListener(this), this);
    }

    /**
     * Returns the live map rather than a copy, so callers change the shared state directly.
     */
    public HashMap<UUID, Ability> getAbilities() {
        return abilities;
    }

    public RedAbilitiesConfig getRedAbilitiesConfig() {
        return redAbilitiesConfig;
    }

    public MySQL getMySQL() {
        return mySQL;
    }

    public void setMySQL(MySQL mySQL) {
        this.mySQL = mySQL;
    }

    public List<Ability> getAbilitiesList() {
        return abilitiesList;
    }
}
