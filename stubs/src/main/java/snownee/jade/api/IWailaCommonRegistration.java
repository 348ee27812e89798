/** Stand-in of Jade's IWailaCommonRegistration: server-side energy providers by block entity class. */
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import snownee.jade.api.view.IServerExtensionProvider;

public interface IWailaCommonRegistration {
    void registerEnergyStorage(IServerExtensionProvider<CompoundTag> provider, Class<? extends BlockEntity> blockEntityClass);
}
