/*
 * Handles /pr <true|false> <server|name>. The first argument says whether randomness stays on, so
 * it is inverted before being stored as ConfigManager's "disabled" flag. A target of "server", in
 * any case, sets the global flag, and any other target sets a per-player override. Tab completion
 * suggests the two boolean words, then "server" and the names of matching online players.
 */
package com.example.noprojectilerandom;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class PrCommand implements CommandExecutor, TabCompleter {

    private static final String USAGE = "Usage: /pr <true|false> <server|playerName>";

    private final ConfigManager configManager;

    public PrCommand(ConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command,
                             String label, String[] args) {
        // Every path returns true, so Bukkit never prints its own usage text, and errors are
        // reported here instead.
        if (args.length != 2) {
            sender.sendMessage(ChatColor.RED + USAGE);
            return true;
        }

        Boolean enableRandomness = parseBoolean(args[0]);
        if (enableRandomness == null) {
            sender.sendMessage(ChatColor.RED + "First argument must be 'true' or 'false'.");
            sender.sendMessage(ChatColor.RED + USAGE);
            return true;
        }

        // Example: "/pr false server" gives enableRandomness false, so disableRandomness is true
        // and randomness is removed server-wide.
        boolean disableRandomness = !enableRandomness;
        String target = args[1];

        // This check comes first, so a player whose name is "server" can only be reached as the
        // server-wide flag.
        if (target.equalsIgnoreCase("server")) {
            configManager.setServerWideDisabled(disableRandomness);
            String state = disableRandomness ? "disabled" : "enabled";
            sender.sendMessage(ChatColor.GREEN + "Projectile randomness "
                    + state + " server-wide.");
            return true;
        }

        Player targetPlayer = Bukkit.getPlayerExact(target);
        // An online match supplies the account's own spelling; otherwise the typed text is stored
        // as given, which still matches later because ConfigManager lowercases it.
        String resolvedName = (targetPlayer != null) ? targetPlayer.getName() : target;

        configManager.setPlayerOverride(resolvedName, disableRandomness);
        String state = disableRandomness ? "disabled" : "enabled";
        sender.sendMessage(ChatColor.GREEN + "Projectile randomness "
                + state + " for player " + resolvedName + ".");

        if (targetPlayer == null) {
            sender.sendMessage(ChatColor.YELLOW
                    + "Note: that player is not currently online; "
                    + "the name was not verified against a real account.");
        }

        return true;
    }

    /**
     * Returns null for anything except true or false in any case, such as "yes" or "1", and
     * onCommand treats that as an error.
     */
    private Boolean parseBoolean(String arg) {
        if (arg.equalsIgnoreCase("true")) return Boolean.TRUE;
        if (arg.equalsIgnoreCase("false")) return Boolean.FALSE;
        return null;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command,
                                      String alias, String[] args) {
        List<String> suggestions = new ArrayList<>();

        if (args.length == 1) {
            // Lowercased so that "TR" still suggests "true".
            String partial = args[0].toLowerCase();
            for (String option : new String[]{"true", "false"}) {
                if (option.startsWith(partial)) {
                    suggestions.add(option);
                }
            }
        } else if (args.length == 2) {
            String partial = args[1].toLowerCase();

            if ("server".startsWith(partial)) {
                suggestions.add("server");
            }

            // Online names are compared ignoring case, but each suggestion keeps the player's own
            // capitalisation.
            suggestions.addAll(Bukkit.getOnlinePlayers().stream()
                    .map(Player::getName)
                    .filter(name -> name.toLowerCase().startsWith(partial))
                    .collect(Collectors.toList()));
        }

        return suggestions;
    }
}
