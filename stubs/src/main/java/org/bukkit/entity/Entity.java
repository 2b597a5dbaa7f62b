// Stand-in of the Bukkit API.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public interface Entity {
    EntityType getType();

    Vector getVelocity();

    void setVelocity(Vector velocity);
}
