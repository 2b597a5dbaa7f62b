// Stand-in of the Bukkit API.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {

    private final float yaw;
    private final float pitch;

    public Location(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    // Yaw 0 looks along +z, pitch 90 down; + 0.0 prints -0.0 as 0.0.
    public Vector getDirection() {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        return new Vector(-Math.sin(yawRad) * Math.cos(pitchRad) + 0.0, -Math.sin(pitchRad) + 0.0,
                Math.cos(yawRad) * Math.cos(pitchRad));
    }
}
