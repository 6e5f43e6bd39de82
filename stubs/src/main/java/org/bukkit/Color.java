// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit;

public final class Color {
    public static final Color BLACK = new Color();
}
