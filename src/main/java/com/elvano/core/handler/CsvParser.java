/*
 * Parses a whole UTF-8 CSV stream into rows of cell strings with a single-character state machine.
 * It tracks whether it is inside quotes and whether the current line has started, so that empty
 * lines are dropped. Quoted cells may hold commas, doubled quotes and line breaks. The stream is
 * always closed after reading.
 */
package com.elvano.core.handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads a UTF-8 CSV table: comma-separated, "quoted" cells ("" is a quote), no header row; blank lines are skipped. */
public class CsvParser {
	/**
	 * Holds no state between calls, so one shared instance serves every caller.
	 */
	private static final CsvParser INSTANCE = new CsvParser();

	public static CsvParser getInstance() {
		return INSTANCE;
	}

	public List<String[]> parse(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		try {
			// The whole input is buffered first so the parser can look one character ahead when it
			// meets a quote.
			for (int n; (n = in.read(b)) != -1;) buf.write(b, 0, n);
		} finally {
			in.close();
		}
		String s = new String(buf.toByteArray(), StandardCharsets.UTF_8);
		// A leading byte-order mark is dropped so it does not end up in the first cell.
		if (s.startsWith("\uFEFF")) s = s.substring(1);

		List<String[]> rows = new ArrayList<String[]>();
		List<String> row = new ArrayList<String>();
		StringBuilder cell = new StringBuilder();
		// started marks that the current line produced content; a line of only "\r" or nothing
		// never sets it, so no row is added.
		boolean quoted = false, started = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (quoted) {
				// Inside quotes every character, commas and newlines included, goes into the cell.
				// A doubled quote yields one quote, while a single quote ends the quoted part.
				if (c != '"') cell.append(c);
				else if (i + 1 < s.length() && s.charAt(i + 1) == '"') { cell.append('"'); i++; }
				else quoted = false;
			} else if (c == '"') { quoted = true; started = true; }
			else if (c == ',') { row.add(cell.toString()); cell.setLength(0); started = true; }
			else if (c == '\n') {
				// A '\n' ends a row only when the line started, and '\r' is dropped everywhere
				// outside quotes, so CRLF files parse the same as LF files.
				if (started) addRow(rows, row, cell);
				started = false;
			} else if (c != '\r') { cell.append(c); started = true; }
		}
		// Emits the last row when the input does not end with a newline.
		if (started) addRow(rows, row, cell);
		return rows;
	}

	/**
	 * The pending cell becomes the last column, then both buffers are cleared for reuse by the
	 * next row.
	 */
	private static void addRow(List<String[]> rows, List<String> row, StringBuilder cell) {
		row.add(cell.toString());
		cell.setLength(0);
		rows.add(row.toArray(new String[0]));
		row.clear();
	}
}
