/*
 * Writes and reads an int[] as its length followed by its values (DataOutputStream format).
 */
package com.garlevel.Box.Utility;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Serializer {

	private Serializer() {
	}

	public static void serialize(Object o, OutputStream out) throws IOException {
		if (!(o instanceof int[])) {
			throw new IOException("Serializer: only int[] is supported");
		}
		int[] values = (int[]) o;
		DataOutputStream data = new DataOutputStream(out);
		data.writeInt(values.length);
		for (int i = 0; i < values.length; i++) {
			data.writeInt(values[i]);
		}
		data.flush();
	}

	/** Reads an int[] written by serialize; s is unused (callers pass null). */
	public static Object deserialize(InputStream in, Serializer s) throws IOException {
		DataInputStream data = new DataInputStream(in);
		int length = data.readInt();
		if (length < 0) {
			throw new IOException("Serializer: bad length " + length);
		}
		int[] values = new int[length];
		for (int i = 0; i < length; i++) {
			values[i] = data.readInt();
		}
		return values;
	}
}
