/** Stand-in of Jade's WailaRegistry: the registered providers, and the energy lines shown for a block. */
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.view.ClientViewGroup;
import snownee.jade.api.view.EnergyView;
import snownee.jade.api.view.IClientExtensionProvider;
import snownee.jade.api.view.IServerExtensionProvider;

/**
 * Energy lines come straight from the block entity at the given position. A server provider counts
 * only if that entity is an instance of its class and a client provider is registered under the
 * same uid. Nothing is synced over a network, unlike Jade.
 */
public class WailaRegistry implements IWailaCommonRegistration, IWailaClientRegistration {
    public static final WailaRegistry INSTANCE = new WailaRegistry();
    private final List<Map.Entry<Class<? extends BlockEntity>, IServerExtensionProvider<CompoundTag>>> energy = new ArrayList<>();
    private final Map<ResourceLocation, IClientExtensionProvider<CompoundTag, EnergyView>> energyClient = new HashMap<>();

    @Override
    public void registerEnergyStorage(IServerExtensionProvider<CompoundTag> provider, Class<? extends BlockEntity> blockEntityClass) {
        energy.add(Map.entry(blockEntityClass, provider));
    }

    @Override
    public void registerEnergyStorageClient(IClientExtensionProvider<CompoundTag, EnergyView> provider) {
        energyClient.put(provider.getUid(), provider);
    }

    public List<String> energyLines(Level level, BlockPos pos) {
        List<String> lines = new ArrayList<>();
        BlockEntity be = level.getBlockEntity(pos);
        BlockAccessor accessor = () -> be;
        for (var entry : energy) {
            var client = energyClient.get(entry.getValue().getUid());
            if (be == null || !entry.getKey().isInstance(be) || client == null) continue;
            for (ClientViewGroup<EnergyView> group : client.getClientGroups(accessor, entry.getValue().getGroups(accessor)))
                for (EnergyView view : group.views) lines.add(view.text());
        }
        return lines;
    }
}
