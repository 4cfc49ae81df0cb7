// Stand-in for Bukkit's org.bukkit.util.Vector, as ElteRen calls it.
package org.bukkit.util;

/** A mutable 3D vector; multiply() changes it and returns it. */
public class Vector implements Cloneable {
	private static final double EPSILON = 0.000001;
	private double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public double length() { return Math.sqrt(x * x + y * y + z * z); }
	@Override
	public Vector clone() { return new Vector(x, y, z); }

	@Override
	public boolean equals(Object o) {
		return o instanceof Vector v && Math.abs(x - v.x) < EPSILON && Math.abs(y - v.y) < EPSILON && Math.abs(z - v.z) < EPSILON;
	}

	@Override
	public int hashCode() { return java.util.Objects.hash(x, y, z); }
	@Override
	public String toString() { return x + "," + y + "," + z; }
}
