// Stand-in for the Forge loader and the game's start (not the real Forge or game): loads the mod and drives it with typed commands.
package net.minecraftforge.fml.loading;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import com.garrezo.akumalib.AkumaLib;
import com.garrezo.inofruits.InoFruitsMod;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;

import xyz.pixelatedw.mineminenomi.ModMain;
import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.enums.Currency;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Does Forge's and the game's part: constructs the mods, registers the mod's event subscribers,
 * fires the loading events, then runs one player in a flat world from typed commands. The mods
 * load once per JVM; each {@link #boot} gives a fresh world and player.
 */
public class ModHost
{
    private static final String MODID = "inofruits";
    /** Attributes first (effects read them when built), then the game's own order. */
    private static final List<String> VANILLA_REGISTRIES = List.of("attribute", "sound_event", "fluid", "mob_effect",
            "block", "entity_type", "item", "particle_type", "creative_mode_tab");
    private static final ResourceLocation DEVIL_FRUITS_TAB = new ResourceLocation("mineminenomi", "devil_fruits");

    private static Dist loadedAs;
    private static String bootReport;
    private static List<ItemStack> devilFruitsTab;
    private static MinecraftServer server;

    private final ServerLevel level;
    private final ServerPlayer player;

    private ModHost()
    {
        this.level = new ServerLevel(server);
        this.player = new ServerPlayer(server, this.level, new GameProfile(UUID.randomUUID(), "Player"));
        // The flat ground's top is just below y 0: the player stands on it.
        this.player.m_6034_(0.5D, 0.0D, 0.5D);
        this.player.m_6853_(true);
        // Joining reads the player's saved data, which Forge announces even for a new player.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.LoadFromFile(this.player, new File("playerdata"), this.player.m_20148_().toString()));
        // This constructor posts no logged-in event, whereas Forge posts PlayerLoggedInEvent once
        // a player joins.
        this.level.m_7967_(this.player);
    }

    public static void main(String[] args) throws IOException
    {
        ModHost host = boot(Arrays.asList(args).contains("--client"));
        System.out.print(host.report());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine())
        {
            System.out.print(host.run(line));
        }
    }

    /**
     * Loads the mods (once per JVM) and makes a new flat world with one player. A client also
     * runs the server side, so a server session may follow a client load, not the reverse.
     */
    public static synchronized ModHost boot(boolean client)
    {
        if (loadedAs == null)
        {
            load(client ? Dist.CLIENT : Dist.DEDICATED_SERVER);
        }
        else if (client && loadedAs != Dist.CLIENT)
        {
            throw new IllegalStateException("The mods are already loaded as a dedicated server in this JVM");
        }
        return new ModHost();
    }

    /** What loading printed: the mod id, the registered counts and what was logged meanwhile. */
    public String report()
    {
        return bootReport;
    }

    public ServerLevel level()
    {
        return this.level;
    }

    public ServerPlayer player()
    {
        return this.player;
    }

    private static void load(Dist dist)
    {
        loadedAs = dist;
        FMLEnvironment.dist = dist;
        // Every mod constructed below shares this one mod bus. Forge gives each mod its own bus
        // and posts the loading events to each in turn.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The mods log through slf4j to System.err: kept and printed after the counts, or on the
        // error stream when loading fails.
        PrintStream err = System.err;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        System.setErr(new PrintStream(logged, true, StandardCharsets.UTF_8));
        try
        {
            Bootstrap.m_135870_();
            // Mods are built one after another, in this fixed order, on the calling thread. Forge
            // sorts them by their declared dependencies and makes each mod's loading context
            // active before constructing it.
            construct(ForgeMod::new, ForgeMod.class);
            construct(ModMain::new, ModMain.class);
            construct(AkumaLib::new, AkumaLib.class);
            long before = handlers();
            construct(InoFruitsMod::new, InoFruitsMod.class);
            registerSubscribers(InoFruitsMod.class, dist);
            long handlers = handlers() - before;

            List<IForgeRegistry<?>> registries = RegistryManager.ACTIVE.getRegistries();
            registries.sort(Comparator.comparingInt(ModHost::registryRank).thenComparing(r -> r.getRegistryName().toString()));
            registries.forEach(registry -> modBus.post(new RegisterEvent(registry)));
            modBus.post(new EntityAttributeCreationEvent(new HashMap<>()));
            modBus.post(new EntityAttributeModificationEvent(ForgeRegistries.ENTITY_TYPES.getValues().stream()
                    .filter(DefaultAttributes::m_22301_).<EntityType<? extends LivingEntity>>map(ModHost::asLiving).toList()));
            // Every registered config is read here, SERVER ones included. Forge loads those per
            // world, from the world's serverconfig folder, only when a server starts.
            for (ModConfig config : ModLoadingContext.get().getConfigs())
            {
                config.getSpec().load(Paths.get("config", config.getFileName()));
            }
            // Common setup is the only lifecycle event fired here. Forge also fires a client or
            // dedicated-server setup, the inter-mod enqueue and process events, and load-complete.
            modBus.post(new FMLCommonSetupEvent());
            String clientReport = dist == Dist.CLIENT ? loadClient(modBus) : "";
            buildCreativeTabs(modBus);
            server = new MinecraftServer();
            // Forge fires the about-to-start and starting server events before this one; only the
            // started event is posted here.
            MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));

            bootReport = "Loaded mod " + MODID + " as " + (dist == Dist.CLIENT ? "client" : "server") + "\n"
                    + "Registered: " + count(RegistryManager.ACTIVE.getRegistry(WyRegistry.Keys.ABILITIES)) + " abilities, "
                    + ForgeRegistries.ITEMS.getValues().stream().filter(i -> i instanceof AkumaNoMiItem && ForgeRegistries.ITEMS.getKey(i).m_135827_().equals(MODID)).count() + " fruits, "
                    + count(ForgeRegistries.ITEMS) + " items, "
                    + count(ForgeRegistries.MOB_EFFECTS) + " effects, "
                    + count(ForgeRegistries.ENTITY_TYPES) + " entity types, "
                    + count(RegistryManager.ACTIVE.getRegistry(WyRegistry.Keys.MORPHS)) + " morphs, "
                    + count(ForgeRegistries.PARTICLE_TYPES) + " particle types, "
                    + count(ForgeRegistries.SOUND_EVENTS) + " sounds, "
                    + handlers + " event handlers\n"
                    + clientReport
                    + (logged.size() > 0 ? "Logged while loading:\n" + logged.toString(StandardCharsets.UTF_8) : "");
        }
        finally
        {
            System.setErr(err);
            if (bootReport == null)
            {
                err.print(logged.toString(StandardCharsets.UTF_8));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static EntityType<? extends LivingEntity> asLiving(EntityType<?> type)
    {
        return (EntityType<? extends LivingEntity>) type;
    }

    private static int registryRank(IForgeRegistry<?> registry)
    {
        ResourceLocation name = registry.getRegistryName();
        int i = name.m_135827_().equals("minecraft") ? VANILLA_REGISTRIES.indexOf(name.m_135815_()) : -1;
        return i < 0 ? VANILLA_REGISTRIES.size() : i;
    }

    /** The event handlers on both buses, leaving out the registry hooks of deferred registers. */
    private static long handlers()
    {
        return ((EventBus) FMLJavaModLoadingContext.get().getModEventBus()).listenerCount(type -> type != RegisterEvent.class)
                + ((EventBus) MinecraftForge.EVENT_BUS).listenerCount(type -> type != RegisterEvent.class);
    }

    private static void construct(Supplier<?> constructor, Class<?> modClass)
    {
        ModList.get().add(modClass.getAnnotation(Mod.class).value());
        constructor.get();
    }

    private static long count(IForgeRegistry<?> registry)
    {
        return registry.getKeys().stream().filter(id -> MODID.equals(id.m_135827_())).count();
    }

    /** Registers every @Mod.EventBusSubscriber class of the mod's package (client-only ones only on the client). */
    private static void registerSubscribers(Class<?> modClass, Dist dist)
    {
        try
        {
            Path root = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            List<String> names;
            // Subscribers are found by walking the class files under the mod's package folder. The
            // classes must therefore sit in a directory, and classes outside that package are not
            // found, whereas Forge reads the annotation scan of the whole mod file.
            try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().replace('.', '/'))))
            {
                names = files.map(p -> root.relativize(p).toString().replace('\\', '/')).filter(n -> n.endsWith(".class")).sorted().toList();
            }
            for (String name : names)
            {
                Class<?> cls = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, modClass.getClassLoader());
                Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(MODID)) && Arrays.asList(sub.value()).contains(dist))
                {
                    sub.bus().bus().get().register(cls);
                }
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Cannot scan " + modClass.getPackageName() + " for event subscribers", e);
        }
    }

    private static void buildCreativeTabs(IEventBus modBus)
    {
        ResourceKey<Registry<CreativeModeTab>> tabs = ResourceKey.m_135788_(new ResourceLocation("creative_mode_tab"));
        Set<ResourceLocation> ids = new LinkedHashSet<>(RegistryManager.ACTIVE.getRegistry(tabs).getKeys());
        ids.add(DEVIL_FRUITS_TAB);
        for (ResourceLocation id : ids)
        {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(ResourceKey.m_135785_(tabs, id));
            modBus.post(event);
            if (id.equals(DEVIL_FRUITS_TAB))
            {
                devilFruitsTab = List.copyOf(event.getEntries());
            }
        }
    }

    /** The client's part: bakes every model layer, builds every renderer, adds the layers, registers particle providers. */
    private static String loadClient(IEventBus modBus)
    {
        Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        Minecraft minecraft = Minecraft.m_91087_();
        layers.forEach((location, definition) -> minecraft.m_167973_().register(location, definition.get()));
        layers.keySet().forEach(minecraft.m_167973_()::m_171103_);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(minecraft.m_167973_());

        Map<EntityType<?>, EntityRendererProvider<?>> renderers = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(renderers));
        renderers.forEach((type, provider) -> minecraft.m_91290_().register(type, provider.m_174009_(context)));

        Map<String, EntityRenderer<? extends Player>> skins = new LinkedHashMap<>();
        skins.put("default", new PlayerRenderer(context, false));
        skins.put("slim", new PlayerRenderer(context, true));
        modBus.post(new EntityRenderersEvent.AddLayers(skins, context));

        Map<ParticleType<?>, ParticleProvider<?>> particles = new HashMap<>();
        modBus.post(new RegisterParticleProvidersEvent(particles));
        return "Client: baked " + layers.size() + " model layers, built " + renderers.size() + " entity renderers, "
                + particles.size() + " particle providers\n";
    }

    /** Runs one typed command and returns what it printed, then the messages the player was shown. */
    public String run(String commandLine)
    {
        String[] args = commandLine.trim().split("\\s+");
        StringBuilder out = new StringBuilder();
        try
        {
            switch (args[0])
            {
                case "fruits" -> devilFruitsTab.forEach(stack -> out.append(ForgeRegistries.ITEMS.getKey(stack.m_41720_())).append('\n'));
                case "eat" -> {
                    if (!(lookup(ForgeRegistries.ITEMS, args, 1) instanceof AkumaNoMiItem fruit))
                    {
                        throw new IllegalArgumentException(args[1] + " is not a devil fruit");
                    }
                    // The item's finish-use step is called at once. The game calls it only after a
                    // right-click has held the item in use for its whole use time.
                    fruit.m_5922_(new ItemStack(fruit), this.level, this.player);
                    out.append("Ate ").append(args[1]).append('\n');
                }
                case "abilities" -> abilities().forEach(a -> out.append(abilityId(a)).append(" - ").append(a.describeState()).append('\n'));
                case "use", "release", "mode" -> {
                    ResourceLocation id = new ResourceLocation(arg(args, 1));
                    IAbility ability = abilities().stream().filter(a -> id.equals(abilityId(a))).findFirst()
                            .orElseThrow(() -> new IllegalArgumentException("the player has no ability " + id));
                    if (args[0].equals("use"))
                    {
                        ability.use(this.player);
                    }
                    else if (args[0].equals("release"))
                    {
                        ability.releaseKey(this.player);
                    }
                    else
                    {
                        changeMode(ability.getComponents().stream().filter(c -> c instanceof AltModeComponent).map(c -> (AltModeComponent<?>) c).findFirst()
                                .orElseThrow(() -> new IllegalArgumentException(id + " has no modes")), args.length > 2 ? args[2] : null);
                    }
                    out.append(id).append(" - ").append(ability.describeState()).append('\n');
                }
                case "inventory" -> {
                    Inventory inventory = this.player.m_150109_();
                    for (int slot = 0; slot < inventory.m_6643_(); slot++)
                    {
                        ItemStack stack = inventory.m_8020_(slot);
                        if (!stack.m_41619_())
                        {
                            out.append(slot).append(' ').append(ForgeRegistries.ITEMS.getKey(stack.m_41720_())).append(' ').append(stack.m_41613_())
                                    .append(stack.m_41782_() ? " " + stack.m_41783_() : "").append('\n');
                        }
                    }
                }
                case "give" -> {
                    ItemStack stack = new ItemStack(lookup(ForgeRegistries.ITEMS, args, 1), args.length > 2 ? Integer.parseInt(args[2]) : 1);
                    if (args.length > 4)
                    {
                        BlockPos pos = BlockPos.m_274561_(num(args, 3), num(args, 4), num(args, 5));
                        if (!(this.level.m_7702_(pos) instanceof Container container))
                        {
                            throw new IllegalArgumentException("no container at " + args[3] + " " + args[4] + " " + args[5]);
                        }
                        int slot = IntStream.range(0, container.m_6643_()).filter(i -> container.m_8020_(i).m_41619_()).findFirst()
                                .orElseThrow(() -> new IllegalStateException("the container is full"));
                        container.m_6836_(slot, stack);
                        container.m_6596_();
                        out.append("Gave ").append(args[1]).append(" into the container's slot ").append(slot).append('\n');
                    }
                    else if (args.length > 3)
                    {
                        if (!(entity(args, 3) instanceof LivingEntity living))
                        {
                            throw new IllegalArgumentException("entity " + args[3] + " has no hands");
                        }
                        living.m_21008_(InteractionHand.MAIN_HAND, stack);
                        out.append("Gave ").append(args[1]).append(" into the hand of entity ").append(args[3]).append('\n');
                    }
                    else
                    {
                        // When the inventory is full, the stack is simply not given, whereas the
                        // game's give command drops what does not fit at the player's feet.
                        boolean added = this.player.m_150109_().m_36054_(stack);
                        out.append(added ? "Gave " : "Inventory full, not given: ").append(args[1]).append('\n');
                    }
                }
                case "spawn" -> {
                    // The entity is only created, placed and added. The game's summon command also
                    // runs a mob's spawn finalization, which is skipped here.
                    Entity entity = lookup(ForgeRegistries.ENTITY_TYPES, args, 1).m_20615_(this.level);
                    if (entity == null)
                    {
                        throw new IllegalArgumentException("Unable to summon " + args[1]);
                    }
                    entity.m_6034_(num(args, 2), num(args, 3), num(args, 4));
                    out.append(this.level.m_7967_(entity) ? "Spawned entity " + entity.m_19879_() : "The level refused it").append('\n');
                }
                case "tp" -> this.player.m_7678_(num(args, 1), num(args, 2), num(args, 3),
                        args.length > 5 ? (float) num(args, 4) : this.player.m_146908_(), args.length > 5 ? (float) num(args, 5) : this.player.m_146909_());
                case "tick" -> {
                    for (int i = (int) num(args, 1); i > 0; i--)
                    {
                        this.level.m_8793_(() -> true);
                    }
                    out.append("Game time ").append(this.level.m_46467_()).append('\n');
                }
                case "entities" -> this.level.m_8583_().forEach(entity -> describe(out, entity));
                case "block" -> {
                    BlockPos pos = BlockPos.m_274561_(num(args, 1), num(args, 2), num(args, 3));
                    if (args.length > 4)
                    {
                        this.level.m_7731_(pos, lookup(ForgeRegistries.BLOCKS, args, 4).m_49966_(), 3);
                    }
                    out.append(ForgeRegistries.BLOCKS.getKey(this.level.m_8055_(pos).m_60734_())).append('\n');
                }
                case "hurt" -> {
                    Entity target = entity(args, 1);
                    ResourceKey<DamageType> type = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("damage_type")), new ResourceLocation(arg(args, 2)));
                    out.append(target.m_6469_(this.level.m_269111_().m_269079_(type), (float) num(args, 3)) ? "Hurt" : "Not hurt").append('\n');
                }
                case "attack" -> {
                    Entity target = entity(args, 1);
                    this.player.m_5706_(target);
                    describe(out, target);
                }
                case "jump" -> {
                    if (!this.player.m_20096_())
                    {
                        throw new IllegalStateException("the player is not on the ground");
                    }
                    this.player.m_6135_();
                    Vec3 motion = this.player.m_20184_();
                    out.append(String.format("Jumped, motion %.2f %.2f %.2f%n", motion.f_82479_, motion.f_82480_, motion.f_82481_));
                }
                case "mine" -> {
                    BlockPos pos = BlockPos.m_274561_(num(args, 1), num(args, 2), num(args, 3));
                    BlockState state = this.level.m_8055_(pos);
                    // As survival mining: the drops only when the held tool may harvest the block.
                    this.level.m_7740_(pos, this.player.m_36298_(state), this.player, 512);
                    out.append(ForgeRegistries.BLOCKS.getKey(state.m_60734_())).append(" -> ")
                            .append(ForgeRegistries.BLOCKS.getKey(this.level.m_8055_(pos).m_60734_())).append('\n');
                }
                case "effect" -> {
                    if (!(entity(args, 1) instanceof LivingEntity living))
                    {
                        throw new IllegalArgumentException("entity " + args[1] + " takes no effects");
                    }
                    MobEffectInstance effect = new MobEffectInstance(lookup(ForgeRegistries.MOB_EFFECTS, args, 2), (int) num(args, 3), args.length > 4 ? (int) num(args, 4) : 0);
                    out.append(living.m_147207_(effect, this.player) ? "Applied " : "Not applied: ").append(args[2]).append('\n');
                }
                case "belly" -> {
                    EntityStatsCapability.Stats stats = EntityStatsCapability.get(this.player).orElseThrow();
                    long before = stats.getCurrency(Currency.BELLY);
                    stats.setCurrency(Currency.BELLY, (long) num(args, 1));
                    out.append("Belly ").append(before).append(" -> ").append(stats.getCurrency(Currency.BELLY)).append('\n');
                }
                case "", "quit" -> { }
                default -> out.append("Unknown command; commands: fruits, eat, abilities, use, release, mode, inventory, give, spawn, tp, tick, entities, block, "
                        + "mine, hurt, attack, jump, effect, belly, quit\n");
            }
        }
        catch (IllegalArgumentException | IllegalStateException e)
        {
            out.append("Error: ").append(e.getMessage()).append('\n');
        }
        catch (RuntimeException e)
        {
            // As the game's command system does: the command fails, the session goes on.
            out.append("Error: unexpected ").append(e).append('\n');
            e.printStackTrace();
        }
        this.player.drainMessages().forEach(message -> out.append("[to player] ").append(message.getString()).append('\n'));
        return out.toString();
    }

    private static String arg(String[] args, int i)
    {
        if (i >= args.length)
        {
            throw new IllegalArgumentException(args[0] + ": missing argument " + i);
        }
        return args[i];
    }

    private static double num(String[] args, int i)
    {
        return Double.parseDouble(arg(args, i));
    }

    private static <T> T lookup(IForgeRegistry<T> registry, String[] args, int i)
    {
        T value = registry.getValue(new ResourceLocation(arg(args, i)));
        if (value == null)
        {
            throw new IllegalArgumentException("no " + registry.getRegistryName().m_135815_() + " " + args[i]);
        }
        return value;
    }

    private Entity entity(String[] args, int i)
    {
        Entity entity = this.level.m_6815_((int) num(args, i));
        if (entity == null)
        {
            throw new IllegalArgumentException("no entity " + args[i]);
        }
        return entity;
    }

    /** The alt-mode key: the mode after the current one, or the named one. */
    private <E extends Enum<E>> void changeMode(AltModeComponent<E> modes, String name)
    {
        Class<E> type = modes.getCurrentMode().getDeclaringClass();
        E[] all = type.getEnumConstants();
        modes.setMode(this.player, name == null ? all[(modes.getCurrentMode().ordinal() + 1) % all.length] : Enum.valueOf(type, name.toUpperCase(Locale.ROOT)));
    }

    private List<IAbility> abilities()
    {
        IAbilityData data = AbilityCapability.get(this.player).orElseThrow();
        List<IAbility> all = new ArrayList<>(data.getEquippedAbilities());
        all.addAll(data.getPassiveAbilities());
        return all;
    }

    private static ResourceLocation abilityId(IAbility ability)
    {
        return RegistryManager.ACTIVE.getRegistry(WyRegistry.Keys.ABILITIES).getKey(ability.getCore());
    }

    /** One line of `entities`: id, type, position, health and effects. */
    private static void describe(StringBuilder out, Entity entity)
    {
        out.append(entity.m_19879_()).append(' ').append(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()))
                .append(String.format(" at %.2f %.2f %.2f", entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
        if (entity instanceof LivingEntity living)
        {
            out.append(String.format(" health %.1f/%.1f", living.m_21223_(), living.m_21233_()));
            for (MobEffectInstance effect : living.m_21220_())
            {
                out.append(' ').append(ForgeRegistries.MOB_EFFECTS.getKey(effect.m_19544_())).append(' ')
                        .append(effect.m_19564_() + 1).append(' ').append(effect.m_19557_()).append('t');
            }
        }
        out.append('\n');
    }
}
