/** The start example: loads the mod in the stand-in host, runs a few ticks of a level and prints what the mod registered. */
package stubhost;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.fml.config.ModConfig;

public final class Start {
    public static void main(String[] args) throws Exception {
        var container = Host.boot();
        Host.tick(Host.newLevel(), 5);
        String mod = container.getModId();
        BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals(mod)).forEach(id -> System.out.println("item " + id));
        BuiltInRegistries.BLOCK_ENTITY_TYPE.keySet().stream().filter(id -> id.getNamespace().equals(mod))
                .forEach(id -> System.out.println("block entity type " + id));
        for (ModConfig config : container.getConfigs())
            System.out.println("config " + Host.CONFIG_DIR.resolve(config.getFileName()).toAbsolutePath());
    }
}
