/*
 * Builds a minimal unit-cube vehicle, Box, whose init call also makes its BoxEstimator. main sets
 * the vehicle's true time and position, calls the estimator's synch, and prints the estimator's
 * name, ID, child count and state. Box returns empty arrays or defaults for thrusters, cameras,
 * thrust maps and names, plus a unit mass and plain materials, so only face geometry and the
 * estimator come into play. BoxEstimator does nothing for image navigation.
 */
package examples;

import java.awt.image.BufferedImage;

import javax.media.j3d.Bounds;
import javax.media.j3d.Material;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

import mas.spacecraft.SensorControlPanel;
import mas.spacecraft.SpacecraftTransformGroup;
import mas.spacecraft.StatePacket;
import mas.spacecraft.StgEstimator;
import mas.spacecraft.Thruster;
import mas.spacecraft.relnav.StgCommandPanel;
import mas.swing.MessageWindow;

/**
 * EstimatorExample builds a box vehicle with its estimator and synchs the estimate.
 */
public class EstimatorExample {

	/** Box is a unit cube vehicle. */
	static class Box extends SpacecraftTransformGroup {
		/**
		 * Assigned inside buildEstimator, which init calls. This field has no initializer, so
		 * nothing resets it after init.
		 */
		StgEstimator est;
		Box() {
			super(new Transform3D());
			// Must be set before init, because init passes scName to setName.
			scName = "Box";
			// Builds with an estimator, vehicle ID 7, opaque faces and orbit angular velocity
			// 0.001.
			init(true, 7, true, 0.001);
		}
		protected Point3d[] buildFaceCenters() {
			// Six face centres half a unit along each axis, which gives a unit cube centred on the
			// origin.
			return new Point3d[] { new Point3d(.5, 0, 0), new Point3d(-.5, 0, 0), new Point3d(0, .5, 0),
				new Point3d(0, -.5, 0), new Point3d(0, 0, .5), new Point3d(0, 0, -.5) };
		}
		// A face axis is the centre with its components rotated
		protected Point3d[] buildFace1Axes(Point3d[] c) {
			Point3d[] a = new Point3d[c.length];
			// (x, y, z) becomes (z, x, y): the +x centre (0.5, 0, 0) gives (0, 0.5, 0).
			for (int i = 0; i < c.length; i++) a[i] = new Point3d(c[i].z, c[i].x, c[i].y);
			return a;
		}
		protected Point3d[] buildFace2Axes(Point3d[] c) {
			// Rotating twice gives (y, z, x): (0.5, 0, 0) becomes (0, 0, 0.5). A face's two axes
			// are then perpendicular to each other and to its centre.
			return buildFace1Axes(buildFace1Axes(c));
		}
		protected Material[] buildTransparentFaceMaterials() { return buildOpaqueFaceMaterials(); }
		protected Material[] buildOpaqueFaceMaterials() {
			return new Material[] { new Material(), new Material(), new Material(), new Material(), new Material(), new Material() };
		}
		public Thruster[] buildThrusters() { return new Thruster[0]; }
		public Quat4d[] defaultPOVsetup() { return new Quat4d[0]; }
		public Vector3d[] defaultCameraLocationSetup() { return new Vector3d[0]; }
		public boolean detectCollide(StatePacket s1, Bounds s2) { return false; }
		public int[] getThrustMap(int cardinalDirection) { return new int[0]; }
		/**
		 * Sets the given inertia matrix to identity in place and returns mass 1.
		 */
		protected double buildMassModel(Matrix3d m) { m.setIdentity(); return 1; }
		/**
		 * Storing into est here is what lets main reach the estimator through box.est.
		 */
		protected StgEstimator buildEstimator() { return est = new BoxEstimator(this); }
		public SensorControlPanel buildSensorPanel() { return new SensorControlPanel(); }
		public StgCommandPanel initCommandPanel(MessageWindow w, boolean s, int n) { return new StgCommandPanel(); }
		public String[] getPOVnames() { return new String[0]; }
	}

	/** BoxEstimator tracks a Box and has no image navigation. */
	static class BoxEstimator extends StgEstimator {
		BoxEstimator(SpacecraftTransformGroup parent) { super(parent); }
		public void initImageNav(Vector3d[] refPoints) {}
		public void runImageNav(BufferedImage image, double fov, Color3f nav, Color3f ref, int lineWidth) {}
		public BufferedImage getImageFromImageNav() { return null; }
	}

	public static void main(String[] args) {
		Box box = new Box();
		// Edits the vehicle's own StatePacket in place, because getState returns the shared
		// object.
		box.getState().time = 12.5;
		box.getState().position.set(1, 2, 3);
		box.est.synch();
		StatePacket s = box.est.getState();
		System.out.println(box.est.getName() + ", ID " + box.est.getID() + ", " + box.est.numChildren() + " faces");
		System.out.println("state: vehicle " + s.getVehicleID() + ", t " + s.time + ", position " + s.position);
	}
}
