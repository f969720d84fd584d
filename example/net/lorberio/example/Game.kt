package net.lorberio.example

import java.util.UUID
import net.lorberio.TransportUnleashed
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.player.LocalPlayer
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.BusBuilder
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.loading.FMLEnvironment
import net.neoforged.neoforge.client.event.EntityRenderersEvent
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent
import net.neoforged.neoforge.event.level.LevelEvent
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import net.neoforged.neoforge.registries.RegisterEvent
import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext

/** The loader's part: the mod is constructed once per process, as in the game. */
object Game {
    /**
     * Lazy, so the mod boots once per process however many worlds are made; tests touch it first
     * for that reason.
     */
    val modBus: IEventBus by lazy {
        // A single-player game runs both sides, so the client dist is the one that loads everything.
        FMLEnvironment.dist = Dist.CLIENT
        val bus = BusBuilder.builder().build()
        // The context is set before the mod class loads, so the mod's init registers its listeners
        // on this bus.
        KotlinModLoadingContext.set(KotlinModLoadingContext(bus))
        // Loading the @Mod class constructs the object, as Kotlin for Forge does.
        Class.forName(TransportUnleashed::class.java.name)
        // The registration events are posted only after the mod has subscribed, or its handlers
        // would miss them.
        bus.post(RegisterEvent())
        bus.post(RegisterPayloadHandlersEvent())
        bus.post(EntityRenderersEvent.AddLayers(Minecraft.getInstance().entityRenderers))
        bus
    }
}

/** A single-player world: a server and the client, each with its level and the same player. */
class World {
    val server = MinecraftServer()
    val level = server.overworld()
    val clientLevel = ClientLevel(Level.OVERWORLD)
    /**
     * The client player takes the server player's UUID, so both sides stand for the same player.
     */
    val player = ServerPlayer(level, UUID.randomUUID())
    val localPlayer = LocalPlayer(clientLevel, player.uuid)

    init {
        // Touching the bus boots the mod before this world posts any event the mod listens to.
        Game.modBus
        // Joining a world leaves the last one: its integrated server stops and its client level unloads.
        val minecraft = Minecraft.getInstance()
        minecraft.singleplayerServer?.stopServer()
        minecraft.level?.let { NeoForge.EVENT_BUS.post(LevelEvent.Unload(it)) }
        // The player joins the new server before it becomes the current single-player server.
        server.playerList.placeNewPlayer(player)
        clientLevel.addFreshEntity(localPlayer)
        minecraft.singleplayerServer = server
        minecraft.level = clientLevel
        minecraft.player = localPlayer
    }

    /** The game sends the world to the client, so both levels hold the same blocks. */
    fun setBlock(pos: BlockPos, state: BlockState) {
        level.setBlockAndUpdate(pos, state)
        clientLevel.setBlockAndUpdate(pos, state)
    }

    /** Puts a stack in a slot on both sides; each side keeps its own copy. */
    fun give(slot: Int, stack: ItemStack) {
        player.inventory.setItem(slot, stack)
        // A new stack on the client, so taking items on one side never changes the count on the
        // other.
        localPlayer.inventory.setItem(slot, ItemStack(stack.item, stack.count))
    }

    /** A right click on a block face: the client posts it for its player, then the server for its. */
    fun click(pos: BlockPos, face: Direction, hand: InteractionHand = InteractionHand.MAIN_HAND) {
        // Each side reacts to its own copy of the click, so client-only state and server state
        // both update.
        for (side: Player in listOf(localPlayer, player)) {
            NeoForge.EVENT_BUS.post(PlayerInteractEvent.RightClickBlock(side, hand, pos, BlockHitResult(Vec3.ZERO, face, pos, false)))
        }
    }

    /**
     * Each step ticks the server before the client.
     */
    fun tick(times: Int = 1) = repeat(times) {
        server.tickServer()
        Minecraft.getInstance().tick()
    }
}
