/*
 * Sends the command to a new GUIAbilities built with the plugin and the typing player; a sender
 * that is not a player, such as the console, gets nothing and no message.
 */
package net.syvolix.redabilities.command;

import net.syvolix.redabilities.RedAbilitiesPlugin;
import net.syvolix.redabilities.gui.GUIAbilities;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /cubeabilities: opens the abilities menu for the player who typed it.
 */
public class RedAbilitiesCommand implements CommandExecutor {
    private RedAbilitiesPlugin plugin;

    public RedAbilitiesCommand(RedAbilitiesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) new GUIAbilities(plugin, (Player) sender);
        // Returning true on every path keeps Bukkit from printing the command's usage text.
        return true;
    }
}
