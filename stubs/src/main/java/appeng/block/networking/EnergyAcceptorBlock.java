/** Stand-in of AE2's EnergyAcceptorBlock: places an energy acceptor. */
package appeng.block.networking;

import appeng.block.AEBaseEntityBlock;
import appeng.blockentity.networking.EnergyAcceptorBlockEntity;
import appeng.core.AppEng;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class EnergyAcceptorBlock extends AEBaseEntityBlock<EnergyAcceptorBlockEntity> {
    public EnergyAcceptorBlock() {
        // The stub builds the block with default properties, while AE2 builds its energy acceptor
        // with metal block properties.
        super(Properties.of());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return AppEng.ENERGY_ACCEPTOR_BE.create(pos, state);
    }
}
