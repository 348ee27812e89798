/** Stand-in of Modern Industrialization's MachineBlockEntity: an LV-style machine, generator or storage unit. */
package aztech.modern_industrialization.machines;

import aztech.modern_industrialization.api.energy.CableTier;
import aztech.modern_industrialization.api.energy.MIEnergyStorage;
import aztech.modern_industrialization.machines.gui.GuiComponentServer;
import aztech.modern_industrialization.machines.gui.MachineGuiParameters;
import aztech.modern_industrialization.machines.guicomponents.EnergyBar;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.TickingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class MachineBlockEntity extends BlockEntity implements TickingBlockEntity {
    public enum Kind { ELECTRIC_MACHINE, GENERATOR, STORAGE_UNIT }

    public final ComponentStorage<GuiComponentServer<?, ?>> guiComponents = new ComponentStorage<>();
    public final MachineGuiParameters guiParams = new MachineGuiParameters(84);
    public Direction facing = Direction.NORTH;
    public int progress;
    private final Kind kind;
    private final MIEnergyStorage energy;

    public MachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, CableTier tier, Kind kind) {
        super(type, pos, state);
        this.kind = kind;
        energy = new MIEnergyStorage(tier, tier.eu * (kind == Kind.STORAGE_UNIT ? 1000 : 100),
                kind != Kind.GENERATOR, kind != Kind.ELECTRIC_MACHINE);
        guiComponents.register(new EnergyBar(new EnergyBar.Params(18, 30), energy));
    }

    public @Nullable MIEnergyStorage getEnergyStorage() {
        return energy;
    }

    /**
     * In this stub a machine spends a fixed quarter of its tier's EU each tick and a generator
     * makes the same amount from nothing, while Modern Industrialization's machines spend energy
     * on recipes and its generators need fuel.
     */
    @Override
    public void tick() {
        long step = Math.max(1, energy.getTier().eu / 4);
        if (kind == Kind.ELECTRIC_MACHINE && energy.getAmount() >= step) {
            energy.extract(step, false);
            progress++;
        } else if (kind == Kind.GENERATOR) {
            energy.receive(step, false);
        }
    }
}
