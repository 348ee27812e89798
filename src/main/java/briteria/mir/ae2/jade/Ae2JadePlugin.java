/*
 * Jade plugin that attaches the energy provider to AE2's energy acceptor block entity, on both the
 * common side and the client side.
 */
package briteria.mir.ae2.jade;

import appeng.blockentity.networking.EnergyAcceptorBlockEntity;

import briteria.mir.Mir;

import net.neoforged.fml.ModList;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin(Mir.MODID)
public final class Ae2JadePlugin implements IWailaPlugin {

    @Override
    public void register(IWailaCommonRegistration registration) {
        // Each registration is skipped when AE2 is not loaded, so the AE2 class literal below is
        // never reached without that mod present.
        if (!ModList.get().isLoaded("ae2")) {
            return;
        }
        registration.registerEnergyStorage(Ae2EnergyProvider.INSTANCE, EnergyAcceptorBlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        if (!ModList.get().isLoaded("ae2")) {
            return;
        }
        registration.registerEnergyStorageClient(Ae2EnergyProvider.INSTANCE);
    }
}
