/** Stand-in of Modern Industrialization's GuiComponentServer: a machine GUI part synced to the client. */
package aztech.modern_industrialization.machines.gui;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public interface GuiComponentServer<P, D> {
    P getParams();

    D extractData();

    Type<P, D> getType();

    record Type<P, D>(ResourceLocation id, StreamCodec<? super FriendlyByteBuf, P> paramsCodec,
                      StreamCodec<? super FriendlyByteBuf, D> dataCodec) {
    }
}
