/** Stand-in of Jade's IWailaPlugin: registers providers on the common and client side. */
package snownee.jade.api;

public interface IWailaPlugin {
    default void register(IWailaCommonRegistration registration) {
    }

    default void registerClient(IWailaClientRegistration registration) {
    }
}
