/** Stand-in of AE2's PowerUnit: AE and FE, where 1 AE = 2 FE. */
package appeng.api.config;

public enum PowerUnit {
    AE(1), FE(0.5);

    private final double aePerUnit;

    PowerUnit(double aePerUnit) {
        this.aePerUnit = aePerUnit;
    }

    public double convertTo(PowerUnit target, double value) {
        return value * aePerUnit / target.aePerUnit;
    }
}
