// Stand-in server: a short example that plays the Minecraft host, not a server. Started in a
// folder with plugins/, it enables each plug-in jar there, reads one player action a line from
// standard input and prints what the players would see.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

import ru.galaxy773.structure.utils.EconomyUtil;

public class StandInServer implements Server, PluginManager {
    static final String USAGE = "usage: NAME /COMMAND ARGS... | NAME click SLOT | NAME hit OTHER DAMAGE"
            + " | NAME shoot OTHER DAMAGE | NAME fall DAMAGE | NAME die MATERIAL... | NAME money AMOUNT";

    /** Every line shown, in order. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Human> players = new LinkedHashMap<>();
    private final Map<String, String> shown = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final World world = (particle, x, y, z, count, dx, dy, dz, extra) ->
            show(count + " " + particle + " particles at " + x + " " + y + " " + z);

    public StandInServer() {
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars != null ? jars : new File[0]) {
            server.enable(new URLClassLoader(new URL[]{jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            server.handle(line);
        }
        server.disable();
        System.exit(0);
    }

    /** Reads plugin.yml from the loader, creates its main class there and enables it. */
    public JavaPlugin enable(ClassLoader loader) throws ReflectiveOperationException {
        Map<?, ?> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        BukkitRunnable.awaitTasks();
        plugins.add(plugin);
        show("enabled " + description.get("name") + " " + description.get("version"));
        return plugin;
    }

    public void disable() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
            HandlerList.unregisterAll(plugin);
        }
        BukkitRunnable.awaitTasks();
        plugins.clear();
    }

    public Human player(String name) {
        return players.computeIfAbsent(name, n -> new Human(n));
    }

    /** One player action; waits for the asynchronous tasks it started and shows what changed. */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            String action = words[1];
            Human player = player(words[0]);
            if (action.startsWith("/")) {
                command(player, action.substring(1), Arrays.copyOfRange(words, 2, words.length));
            } else if (action.equals("click") && words.length == 3) {
                player.click(Integer.parseInt(words[2]));
            } else if (action.equals("hit") && words.length == 4) {
                damage(new EntityDamageByEntityEvent(player, player(words[2]), Double.parseDouble(words[3])));
            } else if (action.equals("shoot") && words.length == 4) {
                Shot arrow = new Shot("arrow of " + player.getName(), player);
                damage(new EntityDamageByEntityEvent(arrow, player(words[2]), Double.parseDouble(words[3])));
            } else if (action.equals("fall") && words.length == 3) {
                damage(new EntityDamageEvent(player, Double.parseDouble(words[2])));
            } else if (action.equals("die")) {
                List<ItemStack> drops = new ArrayList<>();
                for (String material : Arrays.copyOfRange(words, 2, words.length)) {
                    drops.add(new ItemStack(Material.valueOf(material)));
                }
                callEvent(new PlayerDeathEvent(player, drops));
                show(player.getName() + " drops " + drops);
            } else if (action.equals("money") && words.length == 3) {
                EconomyUtil.deposit(player.getName(), Integer.parseInt(words[2]));
            } else {
                show(USAGE);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            show(USAGE);
        }
        BukkitRunnable.awaitTasks();
        showChange("ServerTreasury balance", String.valueOf(EconomyUtil.getBalance("ServerTreasury")), "0");
        for (Human player : players.values()) {
            showChange(player.getName() + " balance", String.valueOf(EconomyUtil.getBalance(player)), "0");
            showChange(player.getName() + " sees menu", player.open != null ? player.open.toString() : "", "");
        }
    }

    private void command(Human player, String name, String[] args) {
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(name);
            if (command != null) {
                command.execute(player, name, args);
                return;
            }
        }
        show("Unknown command /" + name);
    }

    /** Calls the event; when it ends not cancelled, the damage is taken off the entity's health. */
    public void damage(EntityDamageEvent event) {
        callEvent(event);
        if (!event.isCancelled()) {
            LivingEntity entity = (LivingEntity) event.getEntity();
            // The raw damage comes off health, without the armor and effect reductions a Bukkit
            // server applies.
            entity.setHealth(Math.max(0, entity.getHealth() - event.getDamage()));
        }
    }

    private void showChange(String key, String value, String unseen) {
        String old = shown.put(key, value);
        if (!value.equals(old != null ? old : unseen) && !value.isEmpty()) show(key + ": " + value);
    }

    void show(String line) {
        line = line.replaceAll("\u00A7.", "");
        log.add(line);
        System.out.println(line);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is dropped and any size is accepted, while Bukkit keeps the holder and rejects
        // a size that is not a multiple of 9.
        return new Menu(size, title);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        HandlerList.register(listener, plugin);
    }

    @Override
    public void callEvent(Event event) {
        HandlerList.call(event);
    }

    static class Menu implements Inventory {
        private final ItemStack[] items;
        private final String title;

        Menu(int size, String title) {
            this.items = new ItemStack[size];
            this.title = title;
        }

        @Override
        public ItemStack getItem(int index) {
            return items[index];
        }

        @Override
        public void setItem(int index, ItemStack item) {
            items[index] = item;
        }

        @Override
        public int getSize() {
            return items.length;
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder('"' + title + "\", " + items.length + " slots");
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) text.append("\n  ").append(i).append(": ").append(items[i]);
            }
            return text.toString();
        }
    }

    /** An entity; one of this class alone is not living, such as an end crystal. */
    public class Thing implements Entity {
        final String name;
        final UUID uuid;
        public int fireTicks;

        public Thing(String name, UUID uuid) {
            this.name = name;
            this.uuid = uuid;
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }

        @Override
        public World getWorld() {
            return world;
        }

        @Override
        public Location getLocation() {
            // Every entity reports this one fixed location.
            return new Location(0, 64, 0);
        }

        @Override
        public void setFireTicks(int ticks) {
            fireTicks = ticks;
            show(name + " burns for " + ticks + " ticks");
        }

        @Override
        public void playEffect(EntityEffect type) {
            show(name + " shows " + type);
        }
    }

    /** An arrow in flight; its shooter need not be a player. */
    public class Shot extends Thing implements Arrow {
        private final ProjectileSource shooter;

        public Shot(String name, ProjectileSource shooter) {
            super(name, UUID.randomUUID());
            this.shooter = shooter;
        }

        @Override
        public ProjectileSource getShooter() {
            return shooter;
        }
    }

    /** A player with 20 health and the offline-mode UUID of the name. */
    public class Human extends Thing implements Player {
        private double health = 20;
        private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
        public Inventory open;

        Human(String name) {
            super(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        }

        void click(int slot) {
            if (open == null) show(name + " has no menu open");
            else callEvent(new InventoryClickEvent(open, this, slot, ClickType.LEFT));
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void sendMessage(String message) {
            show(name + " reads: " + message);
        }

        @Override
        public void playSound(Location location, Sound sound, float volume, float pitch) {
            show(name + " hears " + sound);
        }

        @Override
        public void openInventory(Inventory inventory) {
            closeInventory();
            // No InventoryOpenEvent is called here, so a listener cannot cancel the opening as it
            // can on Bukkit.
            open = inventory;
        }

        @Override
        public void closeInventory() {
            Inventory closed = open;
            if (closed == null) return;
            // The menu is cleared before the close event, whereas on Bukkit the closing view is
            // still open while InventoryCloseEvent runs.
            open = null;
            callEvent(new InventoryCloseEvent(closed, this));
        }

        /**
         * Does nothing here; Bukkit resends the inventory to the client.
         */
        @Override
        public void updateInventory() {
        }

        @Override
        public boolean addPotionEffect(PotionEffect effect) {
            // Replaces any effect of the same type and returns true, while Bukkit 1.12 keeps the
            // old effect and returns false unless forced.
            effects.put(effect.getType(), effect);
            show(name + " gets " + effect);
            return true;
        }

        @Override
        public Collection<PotionEffect> getActivePotionEffects() {
            return new ArrayList<>(effects.values());
        }

        @Override
        public void removePotionEffect(PotionEffectType type) {
            if (effects.remove(type) != null) show(name + " loses " + type);
        }

        @Override
        public double getHealth() {
            return health;
        }

        @Override
        public void setHealth(double health) {
            // Any value is kept and 0 calls no death event; Bukkit rejects health outside 0 to the
            // maximum and kills the player at 0.
            this.health = health;
            show(name + " has " + health + " health");
        }
    }
}
