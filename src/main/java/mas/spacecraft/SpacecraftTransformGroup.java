/*
 * Base for a vehicle in a Java 3D scene. A subclass sets scName and then calls init. init asks the
 * subclass's build methods for face geometry, materials, thrusters, mass model, cameras, sensor
 * panel and, optionally, an estimator, and stores the results. Each face becomes one quad Shape3D
 * child, built from a centre and two half-edge axes. The StatePacket made in init holds the true
 * state and is handed out by reference through getState; getEstimatedState reads the estimator's
 * state.
 */
package mas.spacecraft;

import javax.media.j3d.Appearance;
import javax.media.j3d.Bounds;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Material;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import mas.spacecraft.relnav.StgCommandPanel;
import mas.swing.MessageWindow;

/**
 * SpacecraftTransformGroup is the abstract base of a vehicle drawn in the 3D scene.
 */
public abstract class SpacecraftTransformGroup extends TransformGroup {

	/**
	 * init uses this for the node name, so a subclass sets it before calling init.
	 */
	protected String scName;
	protected int vehicleID;
	protected double orbitAngularVelocity;
	/**
	 * Created in init with the vehicle ID before any build call; getState returns this same
	 * object.
	 */
	protected StatePacket sp;
	protected Thruster[] thrusters;
	protected Matrix3d inertia = new Matrix3d();
	protected double mass;
	protected Quat4d[] cameraPOVbody;
	protected Vector3d[] cameraSpotBody;
	protected SensorControlPanel sensorPanel;
	/**
	 * Null when init was asked for no estimator; getEstimatorID and getEstimatedState then throw
	 * NullPointerException.
	 */
	protected StgEstimator estimator;

	/**
	 * Only stores the transform; the subclass calls init once its own fields are set.
	 */
	public SpacecraftTransformGroup(Transform3D t) {
		super(t);
	}

	/**
	 * Builds the faces, thrusters, mass, cameras and sensor panel, and the estimator when asked.
	 */
	protected void init(boolean withEstimator, int vehicleID, boolean opaque, double orbitAngularVelocity) {
		setName(scName);
		this.vehicleID = vehicleID;
		this.orbitAngularVelocity = orbitAngularVelocity;
		sp = new StatePacket(vehicleID);

		// The arrays are indexed together: face i uses centers[i], axes1[i], axes2[i] and
		// materials[i]. Each array therefore needs at least as many entries as centers.
		Point3d[] centers = buildFaceCenters();
		Point3d[] axes1 = buildFace1Axes(centers);
		Point3d[] axes2 = buildFace2Axes(centers);
		Material[] materials = opaque ? buildOpaqueFaceMaterials() : buildTransparentFaceMaterials();
		for (int i = 0; i < centers.length; i++) {
			Point3d c = centers[i], a1 = axes1[i], a2 = axes2[i];
			Vector3d n = new Vector3d();
			// The normal is axis1 × axis2. For Box's +x face, (0,0.5,0) × (0,0,0.5) = (0.25,0,0),
			// which normalizes to (1,0,0). Swapping the axes flips the normal.
			n.cross(new Vector3d(a1), new Vector3d(a2));
			n.normalize();
			Vector3f normal = new Vector3f(n);
			QuadArray quad = new QuadArray(4, GeometryArray.COORDINATES | GeometryArray.NORMALS);
			// Corners are c ± a1 ± a2 in the order (+,+), (-,+), (-,-), (+,-), so the axes are
			// half-edges. For Box's +x face they span y and z from -0.5 to 0.5 at x = 0.5.
			quad.setCoordinates(0, new Point3d[] {
				new Point3d(c.x + a1.x + a2.x, c.y + a1.y + a2.y, c.z + a1.z + a2.z),
				new Point3d(c.x - a1.x + a2.x, c.y - a1.y + a2.y, c.z - a1.z + a2.z),
				new Point3d(c.x - a1.x - a2.x, c.y - a1.y - a2.y, c.z - a1.z - a2.z),
				new Point3d(c.x + a1.x - a2.x, c.y + a1.y - a2.y, c.z + a1.z - a2.z)});
			// Every vertex shares the face normal, so each face shades flat.
			for (int v = 0; v < 4; v++)
				quad.setNormal(v, normal);
			Appearance app = new Appearance();
			app.setMaterial(materials[i]);
			// See-through faces mark an estimate
			if (!opaque)
				app.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.BLENDED, 0.5f));
			addChild(new Shape3D(quad, app));
		}

		thrusters = buildThrusters();
		// buildMassModel fills inertia in place and returns the mass.
		mass = buildMassModel(inertia);
		cameraPOVbody = defaultPOVsetup();
		cameraSpotBody = defaultCameraLocationSetup();
		sensorPanel = buildSensorPanel();
		// After the sensor panel, since the estimator shares it
		if (withEstimator)
			estimator = buildEstimator();
	}

	/**
	 * A copy of this group's transform.
	 */
	public Transform3D getTransform() {
		// Fills a new Transform3D, so changing the result leaves this group's transform unchanged.
		Transform3D t = new Transform3D();
		getTransform(t);
		return t;
	}

	public int getID() {
		return vehicleID;
	}
	public double getOrbitAngularVelocity() {
		return orbitAngularVelocity;
	}
	public StatePacket getState() {
		return sp;
	}
	public Quat4d[] getCameraPOVbody() {
		return cameraPOVbody;
	}
	public Vector3d[] getCameraSpotBody() {
		return cameraSpotBody;
	}
	public int getEstimatorID() {
		return estimator.getID();
	}
	public StatePacket getEstimatedState() {
		return estimator.getState();
	}

	//-- Given by each vehicle
	protected abstract Point3d[] buildFaceCenters();
	/**
	 * Takes the face centres and returns one first half-edge axis per face; buildFace2Axes gives
	 * the second axis.
	 */
	protected abstract Point3d[] buildFace1Axes(Point3d[] pts);
	protected abstract Point3d[] buildFace2Axes(Point3d[] pts);
	protected abstract Material[] buildTransparentFaceMaterials();
	protected abstract Material[] buildOpaqueFaceMaterials();
	public abstract Thruster[] buildThrusters();
	public abstract Quat4d[] defaultPOVsetup();
	public abstract Vector3d[] defaultCameraLocationSetup();
	public abstract boolean detectCollide(StatePacket s1, Bounds s2);
	public abstract int[] getThrustMap(int cardinalDirection);
	/**
	 * Fills the given matrix with the body-frame inertia and returns the mass.
	 */
	protected abstract double buildMassModel(Matrix3d massMatrix_body);
	protected abstract StgEstimator buildEstimator();
	public abstract SensorControlPanel buildSensorPanel();
	public abstract StgCommandPanel initCommandPanel(MessageWindow messageSender, boolean activeSocket, int numVehicles);
	public abstract String[] getPOVnames();
}
