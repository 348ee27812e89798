/** The stand-in host: loads the mod as NeoForge would, and does the player's part in a level. */
package stubhost;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipFile;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.TickingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.patryk3211.powergrid.PowerGrid;
import org.patryk3211.powergrid.electricity.sim.ElectricWire;
import org.patryk3211.powergrid.electricity.sim.ElectricalNetwork;

import snownee.jade.api.IWailaPlugin;
import snownee.jade.impl.WailaRegistry;

public final class Host {
    public static final Path CONFIG_DIR = Path.of("config");
    public static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
    private static IEventBus modBus;
    private static ModContainer container;

    /** Loads the stand-in mods, then every mod of the classpath, once. */
    public static synchronized ModContainer boot() throws Exception {
        if (container != null) return container;
        PowerGrid.init();
        aztech.modern_industrialization.MI.init();
        appeng.core.AppEng.init();
        // One mod bus is shared by every @Mod class found, whereas NeoForge gives each mod its own
        // bus; container keeps only the last mod's container, so only that mod's configs are
        // loaded below and only it is returned.
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        Map<String, Set<Class<?>>> annotated = scan();
        for (Class<?> mod : annotated.get("Lnet/neoforged/fml/common/Mod;")) {
            container = new ModContainer(mod.getAnnotation(net.neoforged.fml.common.Mod.class).value());
            mod.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        }
        for (Class<?> subscriber : annotated.get("Lnet/neoforged/fml/common/EventBusSubscriber;"))
            if (Arrays.asList(subscriber.getAnnotation(EventBusSubscriber.class).value()).contains(FMLEnvironment.dist))
                subscribe(subscriber);
        BuiltInRegistries.REGISTRIES.forEach(r -> modBus.post(new RegisterEvent(r)));
        for (ModConfig config : container.getConfigs()) config.load(CONFIG_DIR);
        // Only FMLClientSetupEvent is posted as the setup step, while NeoForge also posts
        // FMLCommonSetupEvent before it and further lifecycle events after it.
        modBus.post(new FMLClientSetupEvent()).runQueuedWork();
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        // Each block's baked model here is a placeholder that gives one empty quad per face and
        // none for the null side, not a model baked from the resource pack as the game does.
        for (var id : BuiltInRegistries.BLOCK.keySet())
            Minecraft.getInstance().models.put(new ModelResourceLocation(id, ""),
                    (state, side, data) -> side == null ? List.of() : List.of(new BakedQuad(new float[0], -1, side)));
        modBus.post(new ModelEvent.ModifyBakingResult(Minecraft.getInstance().models));
        for (var id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            var tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            tab.baseItems().forEach(item -> {
                ItemStack stack = new ItemStack(item);
                tab.getDisplayItems().add(stack);
                tab.getSearchTabDisplayItems().add(stack);
            });
            modBus.post(new BuildCreativeModeTabContentsEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB, id), tab));
        }
        for (Class<?> plugin : annotated.get("Lsnownee/jade/api/WailaPlugin;")) {
            IWailaPlugin p = (IWailaPlugin) plugin.getConstructor().newInstance();
            p.register(WailaRegistry.INSTANCE);
            p.registerClient(WailaRegistry.INSTANCE);
        }
        return container;
    }

    /** Routes each static @SubscribeEvent method to the mod bus for an IModBusEvent, else to the game bus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> subscriber) {
        for (Method m : subscriber.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers())) continue;
            Class type = m.getParameterTypes()[0];
            m.setAccessible(true);
            (IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS).addListener(EventPriority.NORMAL, false, type,
                    event -> {
                        try {
                            m.invoke(null, event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
        }
    }

    /** The classes of every root holding a META-INF/neoforge.mods.toml, by the loader's annotations; fills ModList. */
    private static Map<String, Set<Class<?>>> scan() throws Exception {
        Map<String, Set<Class<?>>> found = new LinkedHashMap<>();
        for (String a : List.of("Lnet/neoforged/fml/common/Mod;", "Lnet/neoforged/fml/common/EventBusSubscriber;", "Lsnownee/jade/api/WailaPlugin;"))
            found.put(a, new LinkedHashSet<>());
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                Config toml = new TomlParser().parse(new InputStreamReader(in));
                for (Config mod : toml.<List<Config>>get("mods")) ModList.get().modIds.add(mod.get("modId"));
            }
            String root = url.toString().substring(0, url.toString().length() - "META-INF/neoforge.mods.toml".length());
            List<byte[]> classes = new ArrayList<>();
            if (root.startsWith("jar:")) {
                try (ZipFile zip = new ZipFile(Path.of(new java.net.URI(root.substring(4, root.length() - 2))).toFile())) {
                    for (var e : zip.stream().filter(e -> e.getName().endsWith(".class")).toList())
                        classes.add(zip.getInputStream(e).readAllBytes());
                }
            } else {
                try (Stream<Path> files = Files.walk(Path.of(new java.net.URI(root)))) {
                    for (Path p : files.filter(p -> p.toString().endsWith(".class")).toList()) classes.add(Files.readAllBytes(p));
                }
            }
            for (byte[] bytes : classes) {
                ClassReader reader = new ClassReader(bytes);
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (found.containsKey(descriptor)) {
                            try {
                                found.get(descriptor).add(Class.forName(reader.getClassName().replace('/', '.')));
                            } catch (ClassNotFoundException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
            }
        }
        return found;
    }

    // ---- the level and the player's part ----

    public static Level newLevel() {
        return new Level(false);
    }

    public static BlockEntity place(Level level, BlockPos pos, BlockState state) {
        level.setBlock(pos, state, Block.UPDATE_ALL);
        BlockEntity be = state.getBlock().newBlockEntity(pos, state);
        if (be != null) level.setBlockEntity(be);
        // PowerGrid takes an electric block into the level's circuit as it is placed.
        ElectricalNetwork.behaviourAt(level, pos);
        return be;
    }

    /** One tick: the circuits are solved, block entities tick, then LevelTickEvent.Post is posted. */
    public static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            ElectricalNetwork.of(level).solve();
            for (BlockEntity be : level.blockEntities())
                if (be instanceof TickingBlockEntity t && !be.isRemoved()) t.tick();
            // Only the Post phase is posted, while NeoForge also posts LevelTickEvent.Pre before
            // the level ticks.
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        }
    }

    /** Strings a wire from a terminal of one block to a terminal of another, with the wire items in the stack. */
    public static ElectricWire wire(Level level, BlockPos a, int terminalA, BlockPos b, int terminalB, ItemStack wire) {
        return ElectricalNetwork.of(level).connect(level, a, terminalA, b, terminalB, wire);
    }

    /** Uses an item on a block face at a hit point given in block units. */
    public static ItemInteractionResult use(Level level, BlockPos pos, ItemStack stack, Direction face, double x, double y, double z) {
        return level.getBlockState(pos).useItemOn(stack, level, new Player(), InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pos.getX() + x, pos.getY() + y, pos.getZ() + z), face, pos, false));
    }

    /** Breaks a block and returns its drops. */
    public static List<ItemStack> breakBlock(Level level, BlockPos pos) {
        List<ItemStack> drops = level.getBlockState(pos).getDrops(
                new LootParams.Builder().withParameter(LootContextParams.BLOCK_ENTITY, level.getBlockEntity(pos)));
        level.removeBlock(pos, false);
        return drops;
    }

    /** The text lines Jade shows for the block. */
    public static List<String> lookAt(Level level, BlockPos pos) {
        return WailaRegistry.INSTANCE.energyLines(level, pos);
    }

    /** The quads of the block's baked model, with its block entity's model data. */
    public static List<BakedQuad> model(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        BlockEntity be = level.getBlockEntity(pos);
        var model = Minecraft.getInstance().models.get(new ModelResourceLocation(BuiltInRegistries.BLOCK.getKey(state.getBlock()), ""));
        List<BakedQuad> quads = new ArrayList<>(model.getQuads(state, null, be.getModelData()));
        for (Direction side : Direction.values()) quads.addAll(model.getQuads(state, side, be.getModelData()));
        return quads;
    }

    /** What the block entity's renderer draws, by render type. */
    public static Map<RenderType, BufferBuilder> render(BlockEntity be) {
        Map<RenderType, BufferBuilder> drawn = new LinkedHashMap<>();
        BlockEntityRenderers.create(be.getType()).render(be, 0, new PoseStack(), type -> drawn.computeIfAbsent(type, t -> new BufferBuilder()), 0, 0);
        return drawn;
    }
}
