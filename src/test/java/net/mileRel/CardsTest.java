/*
 * Drives the running main window of a new file through the support helpers, on the event thread,
 * the way an author would: adding, editing, formatting, deleting and illustrating cards. Each test
 * then checks the outcome by querying the SQLite file directly and decrypting the stored text.
 * This shows what was saved, not only what is shown.
 */
package net.mileRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.RenderedImage;
import java.io.File;
import java.net.URL;
import java.util.Dictionary;

import javax.imageio.ImageIO;
import javax.swing.text.StyleConstants;

import org.junit.Test;

/** The cards of the selected topic. */
public class CardsTest extends GuiTestSupport {

	/** The selection, both as shown and as kept by the editor while focus is elsewhere. */
	private static void select(EditableContentBox card, int start, int end) {
		card.m_monitor.select(start, end);
		card.m_xStart = start;
		card.m_xFinish = end;
	}

	@Test
	public void cardAddedWithTheHintIsEditedAndSavedWhenLeftAndReloaded() throws Exception {
		WriterFrame frame = newFile("Bio");
		File f = file();
		onEdt(() -> {
			click(WriterFrame.getHintPane(frame));
			return null;
		});
		// A new file starts with one card, and the hint click adds a second, which the edit below
		// reaches at index 1 and which is stored as content id 2.
		assertEquals(2, number(f, "select count(*) from content where section_id = 1"));

		EditableContentBox card = editCard(frame, 1);
		onEdt(() -> {
			card.m_monitor.setText("Mitochondria make energy");
			return null;
		});
		// The text is saved only once focus leaves the card, so the file is read after leaveCard.
		leaveCard();
		assertTrue(text(f, "select text from content where id = 2").contains("Mitochondria make energy"));
		// Editing again reloads the cards from the file, so the text shown proves the round trip.
		editCard(frame, 1);
		assertTrue(onEdt(() -> WriterFrame.aliveCard.m_monitor.getText()).contains("Mitochondria make energy"));
	}

	@Test
	public void formatsFromToolbarAndCtrlKeysWithUndoRedoAndLineBreakAreSaved() throws Exception {
		WriterFrame frame = newFile("Bio");
		EditableContentBox card = editCard(frame, 0);
		onEdt(() -> {
			card.m_monitor.setText("alpha beta gamma");
			// The selection the editor keeps while its toolbar has focus: "alpha".
			select(card, 1, 6);
			button(card, "Toggle Bold font(Ctrl-B)").doClick();
			button(card, "Toggle Underline(Ctrl-U)").doClick();
			// Text starts at offset 1, so with single spaces "beta" spans 7 to 11 and "gamma" 12
			// to 17.
			select(card, 7, 11);
			button(card, "Toggle Subscript(Ctrl - Down Arrow key)").doClick();
			select(card, 12, 17);
			return null;
		});
		// Ctrl-Up and Ctrl-I make "gamma" superscript and italic; Ctrl-Z then undoes only the
		// italic, so offset 14, inside "gamma", loses it until Ctrl-Y brings it back.
		key(card.m_monitor, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_UP);
		key(card.m_monitor, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_I);
		key(card.m_monitor, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_Z);
		assertFalse(onEdt(() -> StyleConstants.isItalic(card.m_doc.getCharacterElement(14).getAttributes())));
		key(card.m_monitor, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_Y);
		assertTrue(onEdt(() -> StyleConstants.isItalic(card.m_doc.getCharacterElement(14).getAttributes())));
		onEdt(() -> {
			// Caret 6 is just after "alpha", so Enter breaks the line there, which gives the <br>
			// between alpha and beta checked below.
			card.m_monitor.setCaretPosition(6);
			return null;
		});
		key(card.m_monitor, 0, KeyEvent.VK_ENTER);
		leaveCard();
		String saved = text(file(), "select text from content where id = 1");
		assertTrue(saved, saved.matches("(?s).*<b>.*<u>.*alpha.*</u>.*</b>.*<br>.*<sub>.*beta.*</sub>.*"));
		// Both nestings of <sup> and <i> around gamma are accepted.
		assertTrue(saved, saved.matches("(?s).*<sup>.*<i>.*gamma.*</i>.*</sup>.*|(?s).*<i>.*<sup>.*gamma.*</sup>.*</i>.*"));
	}

	@Test
	public void deleteButtonAndCtrlDeleteRemoveTheCardWithItsQuestionsAndImages() throws Exception {
		WriterFrame frame = newFile("Bio");
		File f = file();
		onEdt(() -> {
			click(WriterFrame.getHintPane(frame));
			return null;
		});
		// A question and an image tied to card 1 are stored encrypted, as the program stores them,
		// so the test can check that deleting the card removes them too.
		update(f, "insert into question_titles (text, question_type, content_id, section_id) values (?, 3, 1, 1)",
				Crypt4Writer.encrypt("q"));
		update(f, "insert into images (image, content_id) values (?, 1)", Crypt4Writer.encrypt(new byte[] { 1 }));

		EditableContentBox card = editCard(frame, 0);
		onEdt(() -> {
			button(card, "Delete this card(Ctrl-Delete).").doClick();
			return null;
		});
		assertEquals(0, number(f, "select count(*) from content where id = 1"));
		assertEquals(0, number(f, "select count(*) from question_titles"));
		assertEquals(0, number(f, "select count(*) from images"));

		// The hint's card is now at index 0, and Ctrl-Delete removes it, leaving no cards at all.
		EditableContentBox second = editCard(frame, 0);
		key(second.m_monitor, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_DELETE);
		assertEquals(0, number(f, "select count(*) from content"));
	}

	@Test
	public void attachedImageIsShownInTheCardAndAfterReopening() throws Exception {
		WriterFrame frame = newFile("Bio");
		File f = file();
		File png = tmp.newFile("red.png");
		ImageIO.write((RenderedImage) HTMLLocalImages.createImage(Color.red), "png", png);

		EditableContentBox card = editCard(frame, 0);
		// Run with later, not onEdt: the button opens a modal chooser, which would block a waiting
		// call.
		later(() -> button(card, "Attach an Image to this card.").doClick());
		// Folders are shown, so that images in other folders can be reached.
		assertTrue(awaitChooser().getFileFilter().accept(tmp.getRoot()));
		choose(png);
		// The image row is written on the program's own thread, so the count is polled before the
		// id is read.
		awaitNumber(f, 1, "select count(*) from images");
		settle();
		long id = number(f, "select id from images");
		// The card refers to the image as "http:\" followed by its id, and the same URL keys the
		// document's image cache.
		URL key = new URL("http:\\" + id);
		assertTrue(onEdt(() -> card.m_monitor.getText()).contains("http:\\" + id));
		assertNotNull(((Dictionary<?, ?>) card.m_monitor.getDocument().getProperty("imageCache")).get(key));
		leaveCard();
		String saved = text(f, "select text from content where id = 1");
		assertTrue(saved, saved.contains("http:\\" + id));

		// Reopening the database and reloading the topics makes the image come back from the file
		// alone.
		WriterFrame.reopenDatabase(frame);
		WriterFrame.reloadNodes(frame);
		UneditableContentBox shown = onEdt(() -> {
			button(frame, "Reload the cards of the selected topic").doClick();
			return (UneditableContentBox) WriterFrame.rightPanel.cbs.get(0);
		});
		Dictionary<?, ?> cache = (Dictionary<?, ?>) shown.m_monitor.getDocument().getProperty("imageCache");
		assertEquals(100, ((Image) cache.get(key)).getWidth(null));
	}
}
