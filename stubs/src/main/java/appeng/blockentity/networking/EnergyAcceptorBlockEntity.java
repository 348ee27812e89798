/** Stand-in of AE2's EnergyAcceptorBlockEntity: takes outside power into a 16000 AE buffer. */
package appeng.blockentity.networking;

import appeng.blockentity.grid.AENetworkedPoweredBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class EnergyAcceptorBlockEntity extends AENetworkedPoweredBlockEntity {
    public EnergyAcceptorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        internalMaxPower = 16000;
    }
}
