/*
 * Checks two storage formats: the Serializer round trip of a per-level stars array, and
 * ArrayReader's text tables, where each line is one level picked by a zero-based index and
 * readIntMatrix splits that line into rows at semicolons. It also checks that each bundled table
 * reaches a thirtieth line. For that last level, the wave table's row count must equal the number
 * of incoming times.
 */
package com.garlevel.Box;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

import com.garlevel.Box.Utility.ArrayReader;
import com.garlevel.Box.Utility.Serializer;

/** The stars record and the level tables. */
public class StorageFormatsTest {

	private static ByteArrayInputStream text(String s) {
		return new ByteArrayInputStream(s.getBytes());
	}

	@Test
	public void starsSurviveARoundTrip() throws IOException {
		int[] stars = { 3, 0, 2, 1 };
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Serializer.serialize(stars, out);
		// The input stream is built from the bytes just written, so the read sees exactly what
		// serialize produced; the result comes back as Object and needs the cast.
		assertArrayEquals(stars, (int[]) Serializer.deserialize(new ByteArrayInputStream(out.toByteArray()), null));
	}

	@Test
	public void aLevelIsItsOwnLineAndWavesSplitAtSemicolons() throws IOException {
		// Index 2 picks the third line, "5, 6", so lines count from zero, CRLF endings are
		// accepted and the space after the comma is tolerated.
		assertArrayEquals(new int[] { 5, 6 }, ArrayReader.readIntArray(text("1,2\r\n3,4\r\n5, 6\r\n"), 2));
		// Index 1 picks the second line, whose two semicolon-separated groups become two rows of
		// five.
		int[][] waves = ArrayReader.readIntMatrix(text("1,0,0,0,0\n1,2,0,0,0;0,1,1,0,0\n"), 1);
		assertEquals(2, waves.length);
		assertArrayEquals(new int[] { 1, 2, 0, 0, 0 }, waves[0]);
		assertArrayEquals(new int[] { 0, 1, 1, 0, 0 }, waves[1]);
	}

	@Test(expected = IOException.class)
	public void aMissingLevelIsAnError() throws IOException {
		// The text has one line, so index 3 raises an IOException rather than returning null.
		ArrayReader.readIntArray(text("1,2\n"), 3);
	}

	@Test
	public void everyTableHasThirtyLevels() throws IOException {
		String[] tables = { "/waveIncomingTime.array", "/dodgable.array", "/enemyJump.array", "/enemySpeed.array" };
		for (int t = 0; t < tables.length; t++) {
			// Index 29 is the thirtieth line, so a non-null result shows the table holds thirty
			// levels.
			assertNotNull(tables[t], ArrayReader.readIntArray(getClass().getResourceAsStream(tables[t]), 29));
		}
		int[][] last = ArrayReader.readIntMatrix(getClass().getResourceAsStream("/l1.array"), 29);
		assertEquals("a time for each wave", last.length,
				ArrayReader.readIntArray(getClass().getResourceAsStream("/waveIncomingTime.array"), 29).length);
	}
}
