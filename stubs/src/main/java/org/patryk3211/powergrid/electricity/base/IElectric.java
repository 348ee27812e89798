/** Stand-in of PowerGrid's IElectric: a block's terminals and its electric behaviour. */
package org.patryk3211.powergrid.electricity.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface IElectric {
    int terminalCount();

    ITerminalPlacement terminal(BlockState state, int index);

    ElectricBehaviour getBehaviour(Level level, BlockPos pos, BlockState state);
}
