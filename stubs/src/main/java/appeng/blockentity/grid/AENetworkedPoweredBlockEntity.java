/** Stand-in of AE2's AENetworkedPoweredBlockEntity: a block entity with an internal AE buffer fed from outside. */
package appeng.blockentity.grid;

import appeng.api.config.Actionable;
import appeng.api.config.PowerUnit;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class AENetworkedPoweredBlockEntity extends BlockEntity {
    protected double internalMaxPower = 10000;
    private double internalCurrentPower;

    public AENetworkedPoweredBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public double getExternalPowerDemand(PowerUnit unit, double maxPowerRequired) {
        return Math.min(maxPowerRequired, PowerUnit.AE.convertTo(unit, internalMaxPower - internalCurrentPower));
    }

    public double injectExternalPower(PowerUnit unit, double amount, Actionable mode) {
        double ae = unit.convertTo(PowerUnit.AE, amount);
        double stored = Math.min(ae, internalMaxPower - internalCurrentPower);
        // Injected power stays in this block entity's own buffer in this stub; in AE2, a powered
        // block entity on a grid hands injected power on to the grid's energy storage.
        if (mode == Actionable.MODULATE) internalCurrentPower += stored;
        return PowerUnit.AE.convertTo(unit, ae - stored);
    }

    public double getAECurrentPower() {
        return internalCurrentPower;
    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putDouble("internalCurrentPower", internalCurrentPower);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        loadTag(tag, registries);
    }

    public void loadTag(CompoundTag tag, HolderLookup.Provider registries) {
        internalCurrentPower = tag.getDouble("internalCurrentPower");
    }
}
