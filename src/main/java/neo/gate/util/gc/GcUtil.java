package neo.gate.util.gc;

import java.util.Vector;

public class GcUtil {

	public static void main(String[] args) {
		final int SIZE = 4000;

		for (int i = 0; i < SIZE; i++) {
			StringBuffer s = new StringBuffer(50);
			Vector v = new Vector(30);

			s.append(i).append(i + 1).append(i + 2).append(i + 3);
		}

		StringBuffer s = null;
		Vector v = null;

		System.out.println("Staring explicit Garbage Collection.");

		long time = System.currentTimeMillis();
		System.gc();

		System.out.println("Garbage Collection took "
				+ (System.currentTimeMillis() - time) + " ms");

		int arr[] = new int[SIZE * 10];
		time = System.currentTimeMillis();

		arr = null;

		System.out.println("Staring explicit Garbage Collection.");

		System.gc();
		System.out.println("Garbage Collection took "
				+ (System.currentTimeMillis() - time) + " ms");

	}
}
