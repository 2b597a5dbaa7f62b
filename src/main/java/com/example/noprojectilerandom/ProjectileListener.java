/*
 * On each projectile launch, it checks for arrows and tridents fired by a player whose setting
 * says randomness should be removed. For those, it replaces the launch velocity with one of the
 * same magnitude that points exactly where the shooter is looking. Each step writes a debug line
 * to the plugin logger.
 */
package com.example.noprojectilerandom;

import java.util.logging.Logger;

import org.bukkit.entity.AbstractArrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Trident;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public class ProjectileListener implements Listener {

    private final ConfigManager configManager;
    private final Logger logger;

    public ProjectileListener(ConfigManager configManager, Logger logger) {
        this.configManager = configManager;
        this.logger = logger;
    }

    /**
     * HIGHEST priority makes this handler run after the lower-priority ones have adjusted the
     * event, and launches that are already cancelled are skipped.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onProjectileLaunch(ProjectileLaunchEvent event) {

        final Projectile projectile = event.getEntity();
        logger.info("[DEBUG] ProjectileLaunchEvent fired for: " + projectile.getType());

        // Snowballs, eggs, potions and other projectiles leave here with their velocity unchanged.
        if (!(projectile instanceof AbstractArrow) && !(projectile instanceof Trident)) {
            logger.info("[DEBUG] Not an AbstractArrow or Trident, skipping.");
            return;
        }

        final ProjectileSource source = projectile.getShooter();
        logger.info("[DEBUG] Shooter source class: " + (source == null ? "null" : source.getClass().getName()));
        // Dispensers, mobs and ownerless projectiles are excluded, and the pattern binds shooter
        // for the name lookup.
        if (!(source instanceof Player shooter)) {
            logger.info("[DEBUG] Shooter is not a Player, skipping.");
            return;
        }

        final boolean shouldRemove = configManager.shouldRemoveRandomness(shooter.getName());
        logger.info("[DEBUG] shouldRemoveRandomness for " + shooter.getName() + ": " + shouldRemove);
        if (!shouldRemove) {
            return;
        }

        // Cloned so that the logged "before" value keeps the original velocity.
        final Vector before = projectile.getVelocity().clone();
        straightenVelocity(projectile, shooter);
        final Vector after = projectile.getVelocity();
        logger.info("[DEBUG] Velocity before: " + before + " | after: " + after);
    }

    // Points the projectile exactly along the shooter's look direction, keeping its speed.
    private void straightenVelocity(Projectile projectile, LivingEntity shooter) {
        Vector currentVelocity = projectile.getVelocity();
        double speed = currentVelocity.length();
        // A zero speed has nothing to redirect, so the velocity is left as it is.
        if (speed == 0) return;

        Vector lookDirection = shooter.getEyeLocation().getDirection();
        // A zero look vector cannot be normalised, because that would divide by zero.
        if (lookDirection.lengthSquared() == 0) return;

        // Example: velocity (0,0,3) has length 3, and a look direction of (1,0,0) gives (3,0,0),
        // which keeps the same speed along the line of sight.
        Vector corrected = lookDirection.normalize().multiply(speed);
        projectile.setVelocity(corrected);
    }
}
