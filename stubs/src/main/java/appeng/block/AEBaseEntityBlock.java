/** Stand-in of AE2's AEBaseEntityBlock: a block with a block entity, keeping the default item use. */
package appeng.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class AEBaseEntityBlock<T extends BlockEntity> extends Block {
    public AEBaseEntityBlock(Properties properties) {
        super(properties);
    }
}
