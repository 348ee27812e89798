/** Stand-in of Modern Industrialization's MachineBlock: places a machine block entity of its tier and kind. */
package aztech.modern_industrialization.machines;

import java.util.function.Supplier;

import aztech.modern_industrialization.api.energy.CableTier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class MachineBlock extends Block {
    private final Supplier<BlockEntityType<MachineBlockEntity>> type;
    private final CableTier tier;
    private final MachineBlockEntity.Kind kind;

    public MachineBlock(Properties properties, Supplier<BlockEntityType<MachineBlockEntity>> type, CableTier tier,
                        MachineBlockEntity.Kind kind) {
        super(properties);
        this.type = type;
        this.tier = tier;
        this.kind = kind;
    }

    @Override
    public MachineBlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MachineBlockEntity(type.get(), pos, state, tier, kind);
    }
}
