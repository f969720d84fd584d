// Stand-in for Minecraft's entity, with NeoForge's data attachments.
package net.minecraft.world.entity;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class Entity {
    private static int counter;
    private int id = ++counter;
    private UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO;
    public boolean hasImpulse;
    public float fallDistance;
    private boolean onGround, inWater, invisible, shiftKeyDown;
    private float yRot, xRot;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Entity(Level level) { this.level = level; }

    /**
     * Builds a new type from the class name on each call, so SkeletonHorse gives skeleton_horse;
     * Minecraft returns the entity's one registered type.
     */
    public EntityType<?> getType() { return new EntityType<>(getClass().getSimpleName().replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT), getClass()); }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ())); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isInWater() { return inWater; }
    public void setInWater(boolean inWater) { this.inWater = inWater; }
    public boolean isInvisible() { return invisible; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean isSpectator() { return false; }
    public float getYRot() { return yRot; }
    public void setYRot(float rot) { yRot = rot; }
    public float getXRot() { return xRot; }
    public void setXRot(float rot) { xRot = rot; }
    /**
     * Fixed width; Minecraft takes it from the entity's dimensions.
     */
    public float getBbWidth() { return 0.6f; }
    public void resetFallDistance() { fallDistance = 0; }
    public void gameEvent(Holder<GameEvent> event) {}
    /**
     * Adds the offset with no collision, unlike Minecraft.
     */
    public void move(MoverType type, Vec3 by) { position = position.add(by); }

    public Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public LivingEntity getControllingPassenger() { return null; }

    /**
     * Skips Minecraft's mount checks and events; it refuses only riding itself or riding while
     * already mounted.
     */
    public boolean startRiding(Entity target) {
        if (target == this || vehicle != null) return false;
        vehicle = target;
        target.passengers.add(this);
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) { return (T) attachments.computeIfAbsent(type, t -> t.defaultValue().get()); }

    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T value) { return (T) attachments.put(type, value); }

    @SuppressWarnings("unchecked")
    public JsonObject saveWithoutId() {
        JsonObject json = new JsonObject();
        attachments.forEach((type, value) -> {
            if (type.codec() != null) json.add(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), ((Codec<Object>) type.codec()).encode(value));
        });
        return json;
    }

    public void load(JsonObject json) {
        json.entrySet().forEach(entry -> {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(entry.getKey()));
            if (type != null && type.codec() != null) attachments.put(type, type.codec().decode(entry.getValue()));
        });
    }
}
