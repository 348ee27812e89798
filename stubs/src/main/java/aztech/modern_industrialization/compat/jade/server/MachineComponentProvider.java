/** Stand-in of Modern Industrialization's MachineComponentProvider: Jade's energy view of machines. */
package aztech.modern_industrialization.compat.jade.server;

import java.util.List;

import aztech.modern_industrialization.api.energy.MIEnergyStorage;
import aztech.modern_industrialization.machines.MachineBlockEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import snownee.jade.api.Accessor;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.view.ClientViewGroup;
import snownee.jade.api.view.EnergyView;
import snownee.jade.api.view.IClientExtensionProvider;
import snownee.jade.api.view.IServerExtensionProvider;
import snownee.jade.api.view.ViewGroup;

public class MachineComponentProvider {
    public static class Energy implements IServerExtensionProvider<CompoundTag>, IClientExtensionProvider<CompoundTag, EnergyView> {
        @Override
        public List<ClientViewGroup<EnergyView>> getClientGroups(Accessor<?> accessor, List<ViewGroup<CompoundTag>> groups) {
            return ClientViewGroup.map(groups, tag -> EnergyView.read(tag, " EU"), (group, clientGroup) -> {});
        }

        @Override
        public List<ViewGroup<CompoundTag>> getGroups(Accessor<?> accessor) {
            if (accessor instanceof BlockAccessor block && block.getBlockEntity() instanceof MachineBlockEntity machine
                    && machine.getEnergyStorage() != null) {
                MIEnergyStorage storage = machine.getEnergyStorage();
                return List.of(new ViewGroup<>(List.of(EnergyView.of(storage.getAmount(), storage.getCapacity()))));
            }
            return List.of();
        }

        @Override
        public ResourceLocation getUid() {
            return ResourceLocation.fromNamespaceAndPath("modern_industrialization", "energy");
        }
    }
}
