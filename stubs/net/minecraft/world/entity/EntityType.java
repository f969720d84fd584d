// Stand-in for Minecraft's entity types: the horse family.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.horse.*;

/**
 * Only six types exist in this stub, with no factory, while Minecraft registers many more.
 */
public record EntityType<T extends Entity>(String id, Class<T> type) {
    public static final EntityType<Horse> HORSE = new EntityType<>("horse", Horse.class);
    public static final EntityType<Donkey> DONKEY = new EntityType<>("donkey", Donkey.class);
    public static final EntityType<Llama> LLAMA = new EntityType<>("llama", Llama.class);
    public static final EntityType<Camel> CAMEL = new EntityType<>("camel", Camel.class);
    public static final EntityType<SkeletonHorse> SKELETON_HORSE = new EntityType<>("skeleton_horse", SkeletonHorse.class);
    public static final EntityType<ZombieHorse> ZOMBIE_HORSE = new EntityType<>("zombie_horse", ZombieHorse.class);
}
