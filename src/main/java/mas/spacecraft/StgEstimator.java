/*
 * Defines an abstract virtual sensor that mirrors a parent spacecraft transform group. It starts
 * from the parent's transform, takes the parent's name with an "Estimated " prefix, and gets an ID
 * offset from the parent's ID. Geometry, thruster, camera, command-panel and mass-model queries
 * are forwarded unchanged to the parent. State reaches the estimator only through synch(), which
 * copies the parent's state packet and stamps it with the estimator's own ID. Subclasses supply
 * image navigation through the abstract initImageNav, runImageNav and getImageFromImageNav, and
 * the short runImageNav reuses the colors stored by the three-argument initImageNav.
 */
package mas.spacecraft;

import java.awt.image.BufferedImage;

import javax.media.j3d.Bounds;
import javax.media.j3d.Material;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

import mas.spacecraft.relnav.StgCommandPanel;
import mas.swing.MessageWindow;

/**
 * StgEstimator is the typical interface for any sensor model.
 */
public abstract class StgEstimator extends SpacecraftTransformGroup {

	// This is a link to the object that contains the truth dynamics
	// for this virtual sensor. This is the only way to communicate
	// with the parent transform group.
	protected SpacecraftTransformGroup parent;

	// Offset to get the estimator ID
	public static final int ESTIMATOR_ID_OFFSET = 1000;
	
	/**
	 * The estimator starts with the parent's current transform and is given the ID parent ID plus
	 * ESTIMATOR_ID_OFFSET, so a parent with ID 3 yields an estimator with ID 1003.
	 */
	public StgEstimator(SpacecraftTransformGroup stgParent) {
		super (stgParent.getTransform());
		parent = stgParent;
		scName = "Estimated " + parent.getName();
		int estimatorID = (parent.getID() + ESTIMATOR_ID_OFFSET);
		init(false, estimatorID, false, stgParent.getOrbitAngularVelocity());

	}
	
	//-- Direct copy methods
	protected Point3d[] buildFaceCenters() {
		// Each method in this group returns exactly what the parent returns, so the estimator
		// shares the parent's geometry, thrusters, camera setup and collision test.
		return parent.buildFaceCenters();
	}
	protected Point3d[] buildFace1Axes(Point3d[] pts) {
		return parent.buildFace1Axes(pts);
	}
	protected Point3d[] buildFace2Axes(Point3d[] pts) {
		return parent.buildFace2Axes(pts);
	}
	protected Material[] buildTransparentFaceMaterials() {
		return parent.buildTransparentFaceMaterials();
	}
	protected Material[] buildOpaqueFaceMaterials() {
		return parent.buildOpaqueFaceMaterials();
	}
	public Thruster[] buildThrusters(){
		return parent.buildThrusters();
	}
	public Quat4d[] defaultPOVsetup() {
		return parent.defaultPOVsetup();
	}
	public Vector3d[] defaultCameraLocationSetup() {
		return parent.defaultCameraLocationSetup();
	}
	public boolean detectCollide(StatePacket s1, Bounds s2) {
		return parent.detectCollide(s1,s2);
	}
	public int[] getThrustMap(int cardinalDirection) {
		return parent.getThrustMap(cardinalDirection);
	}
	
	//-- Disabling Methods
	protected final StgEstimator buildEstimator() {
		System.err.println("Estimators should not call StgEstimator.buildEstimator()");
		return null;
	}
	public final int getEstimatorID() {
		System.err.println("Estimators should not call StgEstimator.getEstimatorID()");
		return -1;
	}
	public final StatePacket getEstimatedState() {
		System.err.println("Estimators should not call StgEstimator.getEstimatedState()");
		return null;
	}
	
	//-- Override methods
	public final SensorControlPanel buildSensorPanel() {
		// Reads the parent's sensorPanel field directly, so the estimator shows the parent's panel
		// instead of building its own.
		return parent.sensorPanel;
	}
	
	//-- Estimator building methods and static final variables
	protected double buildMassModel(Matrix3d massMatrix_body) {
		return parent.buildMassModel(massMatrix_body);
	}
	public StgCommandPanel initCommandPanel(MessageWindow messageSender, boolean activeSocket, int numVehicles) {
		return parent.initCommandPanel(messageSender, activeSocket, numVehicles);
	}
	
	public Quat4d[] getCameraPOVbody() {
		return parent.getCameraPOVbody();
	}
	public Vector3d[] getCameraSpotBody() {
		return parent.getCameraSpotBody();
	}
	public String[] getPOVnames() {
		return parent.getPOVnames();
	}
	
	/**
	 * The estimator must copy state stuff from the parent
	 */
	public void synch() {
		// The vehicle ID is set after the copy, so the packet ends up holding the estimator's ID
		// rather than the parent's, while every other value comes from the parent's latest state.
		sp.copy(parent.getState());
		sp.setVehicleID(this.getID());
	}
	
	/**
	 * Protected objects created once per estimator for subclasses to use; this class itself never
	 * reads them.
	 */
	protected Quat4d q 						= new Quat4d();
	protected Transform3D transform_O_from_A = new Transform3D();
	protected Transform3D transform_A_from_C = new Transform3D();
	protected Transform3D transform_O_from_C = new Transform3D();
	protected Transform3D transform_C_from_N = new Transform3D();
	protected Transform3D transform_O_from_B = new Transform3D();
	protected Transform3D transform_O_from_N = new Transform3D();
	protected Transform3D transform_N_from_B = new Transform3D();
	protected Color3f navColor;
	protected Color3f refColor;

	/**
	 * Stores both colors before delegating, because the two-argument runImageNav reads them later;
	 * if only the one-argument initImageNav runs, both colors stay null.
	 */
	public void initImageNav (Vector3d[] refPoints, Color3f navColor, Color3f refColor) {
		this.navColor = navColor;
		this.refColor = refColor;
		initImageNav (refPoints);
	}
	public abstract void initImageNav (Vector3d[] refPoints);
	public void runImageNav (BufferedImage image, double fov) {
		// Uses the stored colors and a fixed line width of 100.
		runImageNav (image, fov, navColor, refColor, 100);
	}
	public abstract void runImageNav (BufferedImage image, double fov, Color3f navColor, Color3f refColor, int lineWidth);
	public abstract BufferedImage getImageFromImageNav ();

}
