/*
 * Reads one line (one level) of an .array text resource as ints, or as ';'-separated waves of ints.
 */
package com.garlevel.Box.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class ArrayReader {

	private ArrayReader() {
	}

	/** The comma-separated ints on line row (0-based) of the stream. */
	public static int[] readIntArray(InputStream in, int row) throws IOException {
		return parseInts(readLine(in, row));
	}

	/** Line row split by ';' into waves, each a comma-separated list of ints. */
	public static int[][] readIntMatrix(InputStream in, int row) throws IOException {
		Vector parts = split(readLine(in, row), ';');
		Vector waves = new Vector();
		for (int i = 0; i < parts.size(); i++) {
			String part = (String) parts.elementAt(i);
			if (part.length() > 0) {
				waves.addElement(parseInts(part));
			}
		}
		int[][] result = new int[waves.size()][];
		for (int i = 0; i < result.length; i++) {
			result[i] = (int[]) waves.elementAt(i);
		}
		return result;
	}

	/** Reads the whole stream (closing it) and returns line row without its line ending. */
	private static String readLine(InputStream in, int row) throws IOException {
		if (in == null) {
			throw new IOException("ArrayReader: missing resource");
		}
		StringBuffer line = new StringBuffer();
		int current = 0;
		try {
			int c;
			while ((c = in.read()) != -1) {
				if (c == '\n') {
					if (current == row) {
						break;
					}
					current++;
				} else if (c != '\r' && current == row) {
					line.append((char) c);
				}
			}
		} finally {
			in.close();
		}
		if (current != row || row < 0) {
			throw new IOException("ArrayReader: no line " + row);
		}
		return line.toString();
	}

	private static int[] parseInts(String s) throws IOException {
		Vector parts = split(s, ',');
		Vector values = new Vector();
		for (int i = 0; i < parts.size(); i++) {
			String part = (String) parts.elementAt(i);
			if (part.length() > 0) {
				values.addElement(part);
			}
		}
		int[] result = new int[values.size()];
		try {
			for (int i = 0; i < result.length; i++) {
				result[i] = Integer.parseInt((String) values.elementAt(i));
			}
		} catch (NumberFormatException e) {
			throw new IOException("ArrayReader: bad number in \"" + s + "\"");
		}
		return result;
	}

	/** Splits s at every separator, trimming each part (CLDC has no String.split). */
	private static Vector split(String s, char separator) {
		Vector parts = new Vector();
		int start = 0;
		while (true) {
			int end = s.indexOf(separator, start);
			if (end < 0) {
				parts.addElement(s.substring(start).trim());
				return parts;
			}
			parts.addElement(s.substring(start, end).trim());
			start = end + 1;
		}
	}
}
