/*
 * Tests CsvParser on small UTF-8 inputs, StringUtil2.split on its default separator and on given
 * separators, and the two-byte frame numbers and message-name helper of GameProgress. Each check
 * feeds a literal and compares the exact result.
 */
package com.elvano.core.handler;

import static org.junit.Assert.*;

import com.elvano.data.StringUtil2;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

public class CsvParserTest {
	static List<String[]> parse(String text) throws Exception {
		// The text is encoded as UTF-8 bytes, so the parser reads the same kind of byte stream a
		// file would give it.
		return CsvParser.getInstance().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void quotedCellsKeepCommasQuotesAndLineBreaks() throws Exception {
		// Inside quotes, a doubled quote becomes one quote, and a comma or a newline stays inside
		// the cell instead of ending it.
		List<String[]> rows = parse("k1,\"a,b\",\"say \"\"hi\"\"\"\nk2,\"two\nlines\",x\n");
		assertEquals(2, rows.size());
		assertArrayEquals(new String[] {"k1", "a,b", "say \"hi\""}, rows.get(0));
		assertArrayEquals(new String[] {"k2", "two\nlines", "x"}, rows.get(1));
	}

	@Test
	public void emptyCellsStayAndBlankLinesBomAndCrlfDoNot() throws Exception {
		// The leading BOM is not part of cell "1", CRLF ends a row like LF, the blank lines give
		// no rows, and a trailing comma gives a last empty cell.
		List<String[]> rows = parse("\uFEFF1,,3,\r\n\r\n\n2,\"\",中文\r\n");
		assertEquals(2, rows.size());
		assertArrayEquals(new String[] {"1", "", "3", ""}, rows.get(0));
		assertArrayEquals(new String[] {"2", "", "中文"}, rows.get(1));
		assertEquals(0, parse("").size());
	}

	@Test
	public void splitDropsOnlyTheTrailingEmptyItem() {
		// The default separator is ';': "a;;c;" keeps the inner empty item and drops only the one
		// after the last ';'.
		assertArrayEquals(new String[] {"a", "b"}, StringUtil2.split("a;b;"));
		assertArrayEquals(new String[] {"a", "", "c"}, StringUtil2.split("a;;c;"));
		assertArrayEquals(new String[] {"a", ""}, StringUtil2.split("a;;"));
		assertArrayEquals(new String[] {"loading_z", "kaishi"}, StringUtil2.split("loading_z/kaishi", "/"));
		assertArrayEquals(new String[] {"a", "b"}, StringUtil2.split("a.b", "."));
		assertEquals(0, StringUtil2.split("").length);
	}

	@Test
	public void frameNumbersAreTwoBytesBigEndian() {
		// 10001 is 0x2711, so the high byte 0x27 comes first.
		assertArrayEquals(new byte[] {0x27, 0x11}, GameProgress.toBytes((short) 10001));
		// 0x9C40 does not fit in a positive short, so this round trip also covers negative shorts.
		assertEquals((short) 0x9C40, GameProgress.toShort(GameProgress.toBytes((short) 0x9C40)));
		assertEquals(255, GameProgress.toShort(new byte[] {0, (byte) 0xff}));
		// The name kept is the part between the two '$' signs of the nested builder class name.
		assertEquals("oCLIENT_MATCH_GAME_REQ", GameProgress.getMessageName("renvotra.Game$oCLIENT_MATCH_GAME_REQ$Builder"));
	}
}
