// Stand-in for the server's economy library: an in-memory ledger of balances by account name,
// where a player's account is the player's name.
package ru.galaxy773.structure.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public final class EconomyUtil {
    private static final Map<String, Integer> BALANCES = new ConcurrentHashMap<>();

    public static int getBalance(String account) {
        return BALANCES.getOrDefault(account, 0);
    }

    public static int getBalance(Player player) {
        return getBalance(player.getName());
    }

    public static void deposit(String account, int amount) {
        BALANCES.merge(account, amount, Integer::sum);
    }

    public static void deposit(Player player, int amount) {
        deposit(player.getName(), amount);
    }

    public static void withdraw(Player player, int amount) {
        deposit(player.getName(), -amount);
    }
}
