/** Stand-in of Modern Industrialization's MIEnergyStorage: an EU buffer of one cable tier. */
package aztech.modern_industrialization.api.energy;

public class MIEnergyStorage {
    private final CableTier tier;
    private final long capacity;
    private final boolean canReceive;
    private final boolean canExtract;
    private long amount;

    public MIEnergyStorage(CableTier tier, long capacity, boolean canReceive, boolean canExtract) {
        this.tier = tier;
        this.capacity = capacity;
        this.canReceive = canReceive;
        this.canExtract = canExtract;
    }

    public CableTier getTier() {
        return tier;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getCapacity() {
        return capacity;
    }

    public boolean canReceive() {
        return canReceive;
    }

    public boolean canExtract() {
        return canExtract;
    }

    public long receive(long maxAmount, boolean simulate) {
        long moved = Math.max(0, Math.min(maxAmount, capacity - amount));
        if (!simulate) amount += moved;
        return moved;
    }

    public long extract(long maxAmount, boolean simulate) {
        long moved = Math.max(0, Math.min(maxAmount, amount));
        if (!simulate) amount -= moved;
        return moved;
    }
}
