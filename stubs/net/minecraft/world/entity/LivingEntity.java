// Stand-in for Minecraft's living entity: attributes, health and equipment.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LadderBlock;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;

    protected LivingEntity(Level level) {
        super(level);
        for (Holder<Attribute> attribute : List.of(Attributes.MAX_HEALTH, Attributes.MOVEMENT_SPEED, Attributes.JUMP_STRENGTH))
            setBase(attribute, attribute.value().defaultValue());
        health = getMaxHealth();
    }

    protected void setBase(Holder<Attribute> attribute, double value) { attributes.put(attribute, new AttributeInstance(value)); }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.get(attribute).getValue(); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float value) { health = Math.max(0, Math.min(value, getMaxHealth())); }
    /**
     * Unlike NeoForge, no heal event is posted here, so the amount cannot be changed or cancelled.
     */
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public boolean isBaby() { return false; }
    /**
     * Only ladders count in this stub, while Minecraft checks the climbable block tag.
     */
    public boolean onClimbable() { return level().getBlockState(blockPosition()).getBlock() instanceof LadderBlock; }
    /**
     * Leaves out Minecraft's block jump factor and jump-boost effect.
     */
    public float getJumpPower(float multiplier) { return (float) getAttributeValue(Attributes.JUMP_STRENGTH) * multiplier; }
}
