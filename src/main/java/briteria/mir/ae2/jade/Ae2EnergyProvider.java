/*
 * Jade energy-bar provider for AE2 energy acceptors that carry the holder interface. On the
 * server, getGroups builds a single EnergyView tag; its current value is the companion's input
 * watts and its maximum is the configured AE2 output power, both rounded to whole watts. On the
 * client, getClientGroups reads these tags back with a localised watt unit. Accessors that are not
 * blocks, and block entities without the holder, yield no groups.
 */
package briteria.mir.ae2.jade;

import java.util.List;

import briteria.mir.Config;
import briteria.mir.Mir;
import briteria.mir.ae2.Ae2ElectricCompanion;
import briteria.mir.ae2.Ae2ElectricHolder;

import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.Accessor;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.view.ClientViewGroup;
import snownee.jade.api.view.EnergyView;
import snownee.jade.api.view.IClientExtensionProvider;
import snownee.jade.api.view.IServerExtensionProvider;
import snownee.jade.api.view.ViewGroup;

public final class Ae2EnergyProvider implements IServerExtensionProvider<CompoundTag>,
        IClientExtensionProvider<CompoundTag, EnergyView> {

    public static final Ae2EnergyProvider INSTANCE = new Ae2EnergyProvider();

    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath(Mir.MODID, "ae2_connector_energy");

    private Ae2EnergyProvider() {}

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public List<ViewGroup<CompoundTag>> getGroups(Accessor<?> accessor) {
        if (!(accessor instanceof BlockAccessor blockAccessor)) {
            return List.of();
        }
        BlockEntity be = blockAccessor.getBlockEntity();
        if (!(be instanceof Ae2ElectricHolder holder)) {
            return List.of();
        }
        Ae2ElectricCompanion companion = holder.mir$peekCompanion();
        // The provider peeks rather than creating a companion, so a tooltip never makes one. When
        // no companion exists yet, the bar shows 0 W.
        long currentWatts = companion != null ? Math.round(companion.inputWatts()) : 0L;
        // The configured output power sets the bar's full scale. The companion uses the same value
        // as the power in its nominal resistance.
        long maxWatts = Math.round(Config.AE2_OUTPUT_POWER.get());
        CompoundTag tag = EnergyView.of(currentWatts, maxWatts);
        return List.of(new ViewGroup<>(List.of(tag)));
    }

    @Override
    public List<ClientViewGroup<EnergyView>> getClientGroups(Accessor<?> accessor,
                                                             List<ViewGroup<CompoundTag>> groups) {
        // The client reads each tag back with the watt unit and adds no extra group styling.
        return ClientViewGroup.map(groups,
                tag -> EnergyView.read(tag, " " + Language.getInstance().getOrDefault("mir.gui.unit.watt")),
                (group, clientGroup) -> {});
    }
}
