/** Stand-in of Modern Industrialization's EnergyBar: syncs a machine's stored and maximum EU. */
package aztech.modern_industrialization.machines.guicomponents;

import aztech.modern_industrialization.api.energy.MIEnergyStorage;
import aztech.modern_industrialization.machines.gui.GuiComponentServer;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public class EnergyBar implements GuiComponentServer<EnergyBar.Params, EnergyBar.Data> {
    public static final Type<Params, Data> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("modern_industrialization", "energy_bar"),
            Params.STREAM_CODEC, Data.STREAM_CODEC);

    public final Params params;
    private final MIEnergyStorage storage;

    public EnergyBar(Params params, MIEnergyStorage storage) {
        this.params = params;
        this.storage = storage;
    }

    @Override
    public Params getParams() {
        return params;
    }

    @Override
    public Data extractData() {
        return new Data(storage.getAmount(), storage.getCapacity());
    }

    @Override
    public Type<Params, Data> getType() {
        return TYPE;
    }

    public record Params(int renderX, int renderY) {
        public static final StreamCodec<ByteBuf, Params> STREAM_CODEC = new StreamCodec<>() {
            @Override
            public Params decode(ByteBuf buf) {
                return new Params(buf.readInt(), buf.readInt());
            }

            @Override
            public void encode(ByteBuf buf, Params value) {
                buf.writeInt(value.renderX).writeInt(value.renderY);
            }
        };
    }

    public record Data(long eu, long maxEu) {
        public static final StreamCodec<ByteBuf, Data> STREAM_CODEC = new StreamCodec<>() {
            @Override
            public Data decode(ByteBuf buf) {
                return new Data(buf.readLong(), buf.readLong());
            }

            @Override
            public void encode(ByteBuf buf, Data value) {
                buf.writeLong(value.eu).writeLong(value.maxEu);
            }
        };
    }
}
