/** Stand-in of PowerGrid's ThermalBehaviour: a temperature that the power applied each tick raises and cooling lowers. */
package org.patryk3211.powergrid.electricity.base;

public class ThermalBehaviour {
    private final double heatCapacity;
    private final double dissipation;
    private double temperature;
    private double lastTickPower;

    public ThermalBehaviour(double heatCapacity, double dissipation) {
        this.heatCapacity = heatCapacity;
        this.dissipation = dissipation;
    }

    public void applyTickPower(double power) {
        lastTickPower = power;
        temperature += (power - temperature * dissipation) / 20 / heatCapacity;
    }

    /** Degrees above ambient. */
    public double getTemperature() {
        return temperature;
    }

    public double getLastTickPower() {
        return lastTickPower;
    }
}
