// Stand-in for NeoForge's baby spawn event.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.Event;

/**
 * Unlike NeoForge's, not cancellable and has no causing player.
 */
public class BabyEntitySpawnEvent extends Event {
    private final Mob parentA, parentB;
    private final AgeableMob child;

    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, AgeableMob child) { this.parentA = parentA; this.parentB = parentB; this.child = child; }

    public Mob getParentA() { return parentA; }
    public Mob getParentB() { return parentB; }
    public AgeableMob getChild() { return child; }
}
