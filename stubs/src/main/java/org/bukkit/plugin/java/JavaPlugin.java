// Stand-in for the Bukkit 1.12.2 API: a plug-in reads its plugin.yml and config.yml from its own jar,
// keeps its data in plugins/<name>/, and may call getConfig in a field initializer.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    /**
     * Field initializers read plugin.yml through the class loader, so any subclass can be built
     * with new; Bukkit's JavaPlugin instead requires its own plugin class loader and throws
     * otherwise.
     */
    private final Map<?, ?> description = load(getResource("plugin.yml"));
    private final File dataFolder = new File("plugins", (String) description.get("name"));
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    public JavaPlugin() {
        Map<?, ?> declared = (Map<?, ?>) description.get("commands");
        if (declared != null) {
            for (Object name : declared.keySet()) commands.put((String) name, new PluginCommand((String) name));
        }
    }

    private static Map<?, ?> load(InputStream in) {
        try (InputStream stream = in) {
            Map<?, ?> map = new Yaml().load(stream);
            return map != null ? map : new HashMap<>();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            File file = new File(dataFolder, "config.yml");
            try {
                Map<?, ?> values = file.exists() ? load(new FileInputStream(file)) : new HashMap<>();
                config = new FileConfiguration(values, load(getResource("config.yml")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = getResource("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
