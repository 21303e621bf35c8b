// Stand-in for the Bukkit API, which no registry serves: only what WoolParty calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
  private final EntityType type;
  public Location location;

  public Entity(EntityType type, Location location) {
    this.type = type;
    this.location = location;
  }

  public EntityType getType() {
    return type;
  }

  public Location getLocation() {
    return location;
  }

  public World getWorld() {
    return location.getWorld();
  }

  public void remove() {
    getWorld().entities.remove(this);
  }

  /** The entities at most x, y and z away on each axis. */
  public List<Entity> getNearbyEntities(double x, double y, double z) {
    List<Entity> near = new ArrayList<Entity>();
    for (Entity entity : getWorld().entities) {
      Location at = entity.getLocation();
      if (entity != this && Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
          && Math.abs(at.getZ() - location.getZ()) <= z) {
        near.add(entity);
      }
    }
    return near;
  }
}
