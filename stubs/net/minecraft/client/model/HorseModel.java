// Stand-in for Minecraft's horse model (horse, donkey, skeleton and zombie horse).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

public class HorseModel<T extends AbstractHorse> extends EntityModel<T> {
    public final ModelPart body, leftFrontLeg, rightFrontLeg, leftHindLeg, rightHindLeg;

    public HorseModel(ModelPart root) {
        body = root.getChild("body");
        leftFrontLeg = root.getChild("left_front_leg");
        rightFrontLeg = root.getChild("right_front_leg");
        leftHindLeg = root.getChild("left_hind_leg");
        rightHindLeg = root.getChild("right_hind_leg");
    }
}
