/** Stand-in of PowerGrid's ThermalBehaviour: takes the heat power a block applies each tick. */
package org.patryk3211.powergrid.electricity.base;

public class ThermalBehaviour {
    private double lastTickPower;

    public void applyTickPower(double power) {
        lastTickPower = power;
    }

    public double getLastTickPower() {
        return lastTickPower;
    }
}
