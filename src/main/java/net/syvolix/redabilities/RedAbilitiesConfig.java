/*
 * Wraps a FileConfiguration and looks up each connection value on every call, so a change to that
 * wrapped object shows up here without building a new instance.
 */
package net.syvolix.redabilities;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The database settings under mysql.* in config.yml.
 */
public class RedAbilitiesConfig {
    private FileConfiguration config;

    public RedAbilitiesConfig(FileConfiguration config) {
        this.config = config;
    }

    public String getAddress() {
        return config.getString("mysql.address");
    }

    public String getPort() {
        // The port comes back as text, so a numeric YAML value arrives in its string form.
        return config.getString("mysql.port");
    }

    public String getDatabase() {
        return config.getString("mysql.database");
    }

    public String getUser() {
        return config.getString("mysql.user");
    }

    public String getPassword() {
        return config.getString("mysql.password");
    }
}
