/** Stand-in of Modern Industrialization's Jade plugin: registers the machine energy provider. */
package aztech.modern_industrialization.compat.jade;

import aztech.modern_industrialization.compat.jade.server.MachineComponentProvider;
import aztech.modern_industrialization.machines.MachineBlockEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin
public class MIJadePlugin implements IWailaPlugin {
    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerEnergyStorage(new MachineComponentProvider.Energy(), MachineBlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerEnergyStorageClient(new MachineComponentProvider.Energy());
    }
}
