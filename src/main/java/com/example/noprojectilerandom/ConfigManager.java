/*
 * Stores the plugin's settings in config.yml inside the data folder: one server-wide flag and a
 * map of per-player overrides. load reads the file into memory, or first writes a file with
 * defaults if none exists. Every setter updates the in-memory fields and then rewrites the whole
 * file through save. Player names are lowercased both when stored and when looked up, so matching
 * ignores case. load must run before save or any setter, because config stays null until then.
 */
package com.example.noprojectilerandom;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    private final NoProjectileRandom plugin;
    private final File configFile;
    /**
     * Null until load runs; save and every setter dereference it.
     */
    private FileConfiguration config;

    private boolean serverWideDisabled;
    /**
     * Keys are lowercased player names, and true means randomness is removed for that player
     * whatever the server-wide flag says.
     */
    private final Map<String, Boolean> playerOverrides = new HashMap<>();

    public ConfigManager(NoProjectileRandom plugin) {
        this.plugin = plugin;
        this.configFile = new File(plugin.getDataFolder(), "config.yml");
    }

    public void load() {
        if (!plugin.getDataFolder().exists()) {
            plugin.getDataFolder().mkdirs();
        }

        if (!configFile.exists()) {
            config = new YamlConfiguration();
            config.set("server-wide-disabled", false);
            config.createSection("player-overrides");
            saveInternal();
        } else {
            config = YamlConfiguration.loadConfiguration(configFile);
        }

        serverWideDisabled = config.getBoolean("server-wide-disabled", false);

        // Cleared first so that a reload drops overrides that are no longer in the file.
        playerOverrides.clear();
        if (config.isConfigurationSection("player-overrides")) {
            for (String key : config.getConfigurationSection("player-overrides").getKeys(false)) {
                boolean disabled = config.getBoolean("player-overrides." + key);
                // Lowercasing merges keys that differ only in case, such as "Steve" and "steve",
                // so only one of their values survives.
                playerOverrides.put(key.toLowerCase(), disabled);
            }
        }
    }

    public void save() {
        config.set("server-wide-disabled", serverWideDisabled);

        // Removing the whole section first means overrides cleared from the map also disappear
        // from the file instead of staying behind.
        config.set("player-overrides", null);
        for (Map.Entry<String, Boolean> entry : playerOverrides.entrySet()) {
            config.set("player-overrides." + entry.getKey(), entry.getValue());
        }

        saveInternal();
    }

    private void saveInternal() {
        try {
            config.save(configFile);
        } catch (IOException e) {
            // Failures are logged, not thrown, so the in-memory change stands even when the file
            // was not written.
            plugin.getLogger().log(Level.SEVERE, "Could not save config.yml", e);
        }
    }

    public boolean isServerWideDisabled() {
        return serverWideDisabled;
    }

    public void setServerWideDisabled(boolean disabled) {
        this.serverWideDisabled = disabled;
        save();
    }

    public void setPlayerOverride(String playerName, boolean disabled) {
        playerOverrides.put(playerName.toLowerCase(), disabled);
        save();
    }

    public void clearPlayerOverride(String playerName) {
        playerOverrides.remove(playerName.toLowerCase());
        save();
    }

    public List<String> getOverriddenPlayerNames() {
        // Returns a copy so callers cannot change the map, and the names come back lowercased.
        return new ArrayList<>(playerOverrides.keySet());
    }

    /**
     * Example: overrides {steve=false} with the server flag true gives false for "Steve" from the
     * override and true for "alex" from the server flag.
     */
    public boolean shouldRemoveRandomness(String playerName) {
        Boolean override = playerOverrides.get(playerName.toLowerCase());
        if (override != null) {
            return override;
        }
        return serverWideDisabled;
    }
}
