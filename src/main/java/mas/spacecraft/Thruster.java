package mas.spacecraft;

/**
 * Thruster is one thruster of a vehicle.
 */
public class Thruster {
}
