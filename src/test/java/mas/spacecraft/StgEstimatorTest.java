/*
 * Checks how an estimator built by a spacecraft transform group mirrors its parent. Vehicle
 * supplies two faces and separate opaque and clear material arrays, and it keeps the estimator
 * that buildEstimator returns in est. The tests then check the estimator's transform, name, ID,
 * sensor panel and see-through faces, that synch copies the vehicle state into the estimated
 * state, and that estimator-only methods are disabled or forward the stored image-nav settings.
 */
package mas.spacecraft;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;

import javax.media.j3d.Bounds;
import javax.media.j3d.Material;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

import mas.spacecraft.relnav.StgCommandPanel;
import mas.swing.MessageWindow;

/**
 * StgEstimatorTest checks that an estimator copies, draws and synchs like its vehicle.
 */
class StgEstimatorTest {

	/** Vehicle is a two-face test vehicle with its estimator. */
	static class Vehicle extends SpacecraftTransformGroup {
		/**
		 * Separate material arrays let the tests check by identity that the vehicle draws opaque
		 * faces and the estimator clear ones.
		 */
		Material[] opaque = { new Material(), new Material() };
		Material[] clear = { new Material(), new Material() };
		SensorControlPanel panel = new SensorControlPanel();
		Est est;
		Vehicle(Transform3D t) {
			super(t);
			scName = "Probe";
			init(true, 3, true, 0.002);
		}
		/**
		 * Two faces centred at x = 1 and x = -1, both spanned by the y and z axes.
		 */
		protected Point3d[] buildFaceCenters() { return new Point3d[] { new Point3d(1, 0, 0), new Point3d(-1, 0, 0) }; }
		protected Point3d[] buildFace1Axes(Point3d[] p) { return new Point3d[] { new Point3d(0, 1, 0), new Point3d(0, 1, 0) }; }
		protected Point3d[] buildFace2Axes(Point3d[] p) { return new Point3d[] { new Point3d(0, 0, 1), new Point3d(0, 0, 1) }; }
		protected Material[] buildTransparentFaceMaterials() { return clear; }
		protected Material[] buildOpaqueFaceMaterials() { return opaque; }
		public Thruster[] buildThrusters() { return null; }
		public Quat4d[] defaultPOVsetup() { return null; }
		public Vector3d[] defaultCameraLocationSetup() { return null; }
		public boolean detectCollide(StatePacket s1, Bounds s2) { return false; }
		public int[] getThrustMap(int d) { return null; }
		protected double buildMassModel(Matrix3d m) { return 1; }
		/**
		 * Keeps the estimator so the tests can reach it through the vehicle.
		 */
		protected StgEstimator buildEstimator() { return est = new Est(this); }
		public SensorControlPanel buildSensorPanel() { return panel; }
		public StgCommandPanel initCommandPanel(MessageWindow w, boolean a, int n) { return null; }
		public String[] getPOVnames() { return null; }
	}

	/** Est is an estimator that records the image-nav arguments. */
	static class Est extends StgEstimator {
		Color3f nav, ref;
		int lineWidth;
		Est(SpacecraftTransformGroup p) { super(p); }
		public void initImageNav(Vector3d[] refPoints) {}
		/**
		 * Only records its arguments, so a test can see what the two-argument runImageNav passes
		 * on.
		 */
		public void runImageNav(BufferedImage image, double fov, Color3f nav, Color3f ref, int lineWidth) {
			this.nav = nav;
			this.ref = ref;
			this.lineWidth = lineWidth;
		}
		public BufferedImage getImageFromImageNav() { return null; }
	}

	Vehicle vehicle() {
		Transform3D t = new Transform3D();
		t.setTranslation(new Vector3d(1, 2, 3));
		return new Vehicle(t);
	}

	@Test
	void estimatorCopiesParentAndDrawsSeeThrough() {
		Vehicle v = vehicle();
		Est e = v.est;
		assertEquals(v.getTransform(), e.getTransform());
		assertEquals("Estimated Probe", e.getName());
		// Vehicle and estimator agree on 1003 as the estimator's ID.
		assertEquals(1003, e.getID());
		assertEquals(1003, v.getEstimatorID());
		assertSame(v.panel, e.sensorPanel);
		assertEquals(2, e.numChildren());
		for (int i = 0; i < 2; i++) {
			Shape3D face = (Shape3D) e.getChild(i);
			assertSame(v.clear[i], face.getAppearance().getMaterial());
			assertNotNull(face.getAppearance().getTransparencyAttributes());
			assertSame(v.opaque[i], ((Shape3D) v.getChild(i)).getAppearance().getMaterial());
		}
		// Face 1 spans its centre plus and minus both axes
		QuadArray quad = (QuadArray) ((Shape3D) e.getChild(1)).getGeometry();
		Point3d corner = new Point3d();
		quad.getCoordinate(0, corner);
		// Corner 0 is the centre (-1,0,0) plus both axes, and corner 2 is the centre minus both.
		assertEquals(new Point3d(-1, 1, 1), corner);
		quad.getCoordinate(2, corner);
		assertEquals(new Point3d(-1, -1, -1), corner);
	}

	@Test
	void synchCopiesStateAndKeepsOwnID() {
		Vehicle v = vehicle();
		StatePacket s = v.getState();
		s.time = 4;
		s.position.set(1, 2, 3);
		s.velocity.set(4, 5, 6);
		// A unit quaternion, since 0.6 squared plus 0.8 squared is 1.
		s.attitude.set(0, 0.6, 0, 0.8);
		s.rate.set(7, 8, 9);
		// synch copies time and all four state vectors, while the copy keeps the estimator's ID of
		// 1003.
		v.est.synch();
		StatePacket c = v.getEstimatedState();
		assertEquals(1003, c.getVehicleID());
		assertEquals(4, c.time);
		assertEquals(s.position, c.position);
		assertEquals(s.velocity, c.velocity);
		assertEquals(s.attitude, c.attitude);
		assertEquals(s.rate, c.rate);
	}

	@Test
	void disabledMethodsAndImageNavColours() {
		Est e = vehicle().est;
		// An estimator builds no estimator of its own, has ID -1 and no estimated state.
		assertNull(e.buildEstimator());
		assertEquals(-1, e.getEstimatorID());
		assertNull(e.getEstimatedState());
		Color3f nav = new Color3f(1, 0, 0), ref = new Color3f(0, 1, 0);
		e.initImageNav(null, nav, ref);
		// The two-argument call passes on the colours stored by initImageNav, with a line width of
		// 100.
		e.runImageNav(null, 0.5);
		assertSame(nav, e.nav);
		assertSame(ref, e.ref);
		assertEquals(100, e.lineWidth);
	}
}
