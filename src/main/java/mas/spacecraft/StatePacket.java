/*
 * A mutable record of one vehicle's time, position, velocity, attitude quaternion and rate. The
 * fields are public and edited in place.
 */
package mas.spacecraft;

import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

/**
 * StatePacket is the state of one vehicle at one time.
 */
public class StatePacket {

	protected int vehicleID;
	public double time;
	public Vector3d position = new Vector3d();
	public Vector3d velocity = new Vector3d();
	/**
	 * (0,0,0,1), with w last, is the identity rotation.
	 */
	public Quat4d attitude = new Quat4d(0, 0, 0, 1);
	public Vector3d rate = new Vector3d();

	public StatePacket(int vehicleID) {
		this.vehicleID = vehicleID;
	}

	/**
	 * Copies every field of the other packet, the vehicle ID too.
	 */
	public void copy(StatePacket other) {
		vehicleID = other.vehicleID;
		time = other.time;
		// set copies values into the existing vectors, so after copy the two packets share no
		// vector objects.
		position.set(other.position);
		velocity.set(other.velocity);
		attitude.set(other.attitude);
		rate.set(other.rate);
	}

	public int getVehicleID() {
		return vehicleID;
	}
	public void setVehicleID(int vehicleID) {
		this.vehicleID = vehicleID;
	}
}
