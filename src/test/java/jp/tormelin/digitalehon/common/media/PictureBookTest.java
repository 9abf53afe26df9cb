/*
 * Checks how PictureBook reads a tab-separated book definition: the shipped raw file, a hand-made
 * three-row book, and a row whose time is not a number.
 */
package jp.tormelin.digitalehon.common.media;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class PictureBookTest {
	/**
	 * Joins the rows with newlines and ends the last row with a newline as well, so every row is
	 * terminated alike.
	 */
	private static InputStream rows(String... rows) {
		return new ByteArrayInputStream((String.join("\n", rows) + "\n").getBytes());
	}

	@Test
	public void shippedDefinitionHoldsTheBook() throws IOException {
		PictureBook book;
		// This is a relative path, so the test must run with the module root as its working
		// directory.
		try (InputStream in = new FileInputStream("src/main/res/raw/definition")) {
			book = new PictureBook(in);
		}
		assertEquals("つるの恩返し", book.getTitle());
		assertEquals("The Grateful Crane", book.getTitleEn());
		assertEquals("日本むかし話", book.getSubTitle());
		assertEquals("A Japanese Folk Tale", book.getSubTitleEn());
		assertEquals(13, book.getSceneSum());
		for (int i = 0; i < 13; i++) {
			Scene scene = book.getScene(i);
			assertEquals(i, scene.getSceneNo());
			// Scene numbers are zero-based, while resource names are one-based and two-digit:
			// scene 0 uses data_01l, and scene 12 uses data_13l.
			assertEquals(String.format("data_%02dl", i + 1), scene.getImageResName());
			assertEquals(String.format("data_%02dj", i + 1), scene.getAudioResName());
			assertEquals(String.format("data_%02de", i + 1), scene.getAudioResNameEn());
			assertEquals(scene.getArrSceneSeqJp().size(), scene.getArrSceneSeqEn().size());
		}
		Scene first = book.getScene(0);
		assertEquals(2500, first.getArrSceneSeqJp().get(0).getTimeLength());
		assertEquals(2000, first.getArrSceneSeqEn().get(0).getTimeLength());
		assertEquals("Long ago, in a snowy mountain village, there lived a poor but kind old man and old woman.\n"
				+ "One cold day, the old man went to town to sell firewood.\n", first.getContentTextEn());
		assertEquals(5, book.getScene(8).getArrSceneSeqJp().size());
	}

	@Test
	public void rowsWithoutImageContinueTheSceneAndEnglishNeedsItsAudio() throws IOException {
		// The first row holds only the two titles. The other rows give image, Japanese audio,
		// English audio, Japanese time, English time, Japanese text and English text. The second
		// row has no image, so it adds a sequence and a line to scene a. Scene a lacks English
		// audio, so it has no English sequences at all.
		PictureBook book = new PictureBook(rows(
				"t\tT",
				"a\taj\t\t100\t\tあ1\t",
				"\t\t\t200\t\tあ2\t",
				"b\tbj\tbe\t300\t400\tい\tI"));
		assertNull(book.getSubTitle());
		assertNull(book.getSubTitleEn());
		assertEquals(2, book.getSceneSum());
		Scene a = book.getScene(0);
		assertEquals("あ1\nあ2\n", a.getContentTextJp());
		assertEquals(200, a.getArrSceneSeqJp().get(1).getTimeLength());
		assertNull(a.getArrSceneSeqEn());
		Scene b = book.getScene(1);
		assertEquals(1, b.getSceneNo());
		assertEquals(400, b.getArrSceneSeqEn().get(0).getTimeLength());
		assertEquals("I\n", b.getContentTextEn());
	}

	@Test(expected = NumberFormatException.class)
	public void aTimeThatIsNoNumberAbortsTheLoad() throws IOException {
		new PictureBook(rows("t\tT", "a\taj\tae\tlong\t1\tあ\tA"));
	}
}
