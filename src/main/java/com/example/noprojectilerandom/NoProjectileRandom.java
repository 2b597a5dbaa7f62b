/*
 * Entry point of the plugin. On enable it builds and loads one ConfigManager and hands that same
 * instance to the launch listener and the /pr command, so all of them see the same state. On
 * disable it writes that state back to disk.
 */
package com.example.noprojectilerandom;

import org.bukkit.plugin.java.JavaPlugin;

public final class NoProjectileRandom extends JavaPlugin {

    private ConfigManager configManager;

    @Override
    public void onEnable() {
        this.configManager = new ConfigManager(this);
        configManager.load();

        getServer().getPluginManager().registerEvents(
                new ProjectileListener(configManager, getLogger()), this);

        // One object serves as both the executor and the tab completer.
        PrCommand prCommand = new PrCommand(configManager);
        getCommand("pr").setExecutor(prCommand);
        getCommand("pr").setTabCompleter(prCommand);

        getLogger().info("NoProjectileRandom enabled. Server-wide disabled: "
                + configManager.isServerWideDisabled());
    }

    @Override
    public void onDisable() {
        // The null check covers a disable that happens before onEnable assigned the manager.
        if (configManager != null) {
            configManager.save();
        }
        getLogger().info("NoProjectileRandom disabled.");
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
