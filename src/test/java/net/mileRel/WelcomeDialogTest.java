/*
 * Starts the program through `startMain`, works the welcome dialog (info text, create, open,
 * recent list) and checks the main window and the SQLite tables of the file it opens. Tests that
 * need a file already on disk make it with `newFile`, then call `resetProgram` so the next
 * `startMain` begins a fresh session that still sees that file and the recent list. `exits`
 * records exit codes, so a test that ends the program waits for a 0 to appear there.
 */
package net.mileRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLDocument;

import org.junit.Test;

/** The welcome dialog, creating a file and opening one. */
public class WelcomeDialogTest extends GuiTestSupport {

	@Test
	public void welcomeShowsTextLinksRecentFilesAndButtonsAndCancelExits() throws Exception {
		startMain();
		InitDialog dialog = awaitWindow(InitDialog.class);
		JEditorPane info = find(dialog, JEditorPane.class, p -> true);
		// A valid iterator over `A` tags means the info text holds at least one link.
		assertTrue(((HTMLDocument) info.getDocument()).getIterator(javax.swing.text.html.HTML.Tag.A).isValid());
		// Index 0 is the heading; recent paths start at index 1.
		assertEquals("Recent files", dialog.openLastEdited.getItemAt(0));
		// The next two calls only look the buttons up.
		button(dialog, "+ Create");
		button(dialog, "Open");
		// Cancel ends the program, so it is clicked through `later` and the test waits for exit
		// code 0.
		later(button(dialog, "Cancel")::doClick);
		await(() -> exits.contains(0));
	}

	@Test
	public void createOpensMainWindowOnNewFileWithSchemaMarkerUsersAndFirstCard() throws Exception {
		File f = new File(tmp.getRoot(), "Biology");
		startMain();
		later(button(awaitWindow(InitDialog.class), "+ Create")::doClick);
		choose(f);
		WriterFrame frame = awaitMainWindow();

		File saved = new File(f.getPath() + ".notes");
		assertEquals(saved.getAbsolutePath(), WriterFrame.fileName);
		assertEquals("Biology", rootTitle(frame));
		// The `test` table holds `writer` as the marker for this kind of file.
		assertEquals("writer", text(saved, "select test from test"));
		assertEquals("Biology", text(saved, "select text from section where parent_section_id = -1"));
		assertEquals("Author", text(saved, "select name from users where id = 1"));
		assertEquals(40, number(saved, "select recall_factor from users where id = 2"));
		assertTrue(text(saved, "select text from content where id = 1 and section_id = 1").contains("first card"));
		assertEquals(0, number(saved, "select count(*) from images"));
	}

	@Test
	public void createOnExistingNameAsksAndOverwriteStartsAfresh() throws Exception {
		File old = new File(tmp.getRoot(), "Old.notes");
		WriterFrame first = newFile("Old");
		onEdt(() -> {
			WriterFrame.addNode(first);
			return null;
		});
		// Root plus the added topic gives 2 sections; after Overwrite only the new root's 1
		// remains.
		assertEquals(2, number(old, "select count(*) from section"));
		resetProgram();

		startMain();
		later(button(awaitWindow(InitDialog.class), "+ Create")::doClick);
		choose(old);
		answer(awaitPane("already exists"), "Overwrite ( delete and create new file )");
		awaitMainWindow();
		assertEquals(1, number(old, "select count(*) from section"));
	}

	@Test
	public void closingTheExistingNamePromptChoosesNoFileAndTheProgramExits() throws Exception {
		File old = new File(tmp.getRoot(), "Old.notes");
		newFile("Old");
		resetProgram();

		startMain();
		later(button(awaitWindow(InitDialog.class), "+ Create")::doClick);
		choose(old);
		Window prompt = SwingUtilities.getWindowAncestor(awaitPane("already exists"));
		// Closing the prompt window answers nothing, which counts as choosing no file, so the
		// program exits with 0 and the main window stays hidden.
		later(() -> prompt.dispatchEvent(new WindowEvent(prompt, WindowEvent.WINDOW_CLOSING)));
		await(() -> exits.contains(0));
		assertFalse(WriterFrame.instance.isShowing());
	}

	@Test
	public void openWithChooserOpensTheChosenFile() throws Exception {
		File f = new File(tmp.getRoot(), "Chosen.notes");
		newFile("Chosen");
		resetProgram();

		startMain();
		later(button(awaitWindow(InitDialog.class), "Open")::doClick);
		choose(f);
		WriterFrame frame = awaitMainWindow();
		assertEquals("Chosen", rootTitle(frame));
	}

	@Test
	public void recentListShowsOpenedFilesNewestFirstAndOpensThePickedOne() throws Exception {
		newFile("One");
		resetProgram();
		newFile("Two");
		resetProgram();

		startMain();
		InitDialog dialog = awaitWindow(InitDialog.class);
		String one = new File(tmp.getRoot(), "One.notes").getAbsolutePath();
		String two = new File(tmp.getRoot(), "Two.notes").getAbsolutePath();
		// Two was opened last, so it comes first after the heading, One after it.
		assertEquals(two, dialog.openLastEdited.getItemAt(1));
		assertEquals(one, dialog.openLastEdited.getItemAt(2));
		later(() -> {
			dialog.openLastEdited.setSelectedIndex(2);
			button(dialog, "Open").doClick();
		});
		WriterFrame frame = awaitMainWindow();
		assertEquals("One", rootTitle(frame));
		// Opening One moves it to the front, ahead of Two.
		assertEquals(one, WriterFrame.ri.get(0));
		assertEquals(two, WriterFrame.ri.get(1));
	}

	@Test
	public void enterInRecentListOpensTheShownFile() throws Exception {
		newFile("Keyed");
		resetProgram();

		startMain();
		InitDialog dialog = awaitWindow(InitDialog.class);
		onEdt(() -> {
			dialog.openLastEdited.setSelectedIndex(1);
			return null;
		});
		// Enter on the list opens the entry at index 1, the only recent file.
		key(dialog.openLastEdited, 0, KeyEvent.VK_ENTER);
		WriterFrame frame = awaitMainWindow();
		assertEquals("Keyed", rootTitle(frame));
	}

	@Test
	public void recentItemsKeepsAtMostMaxWithoutRepeatsAcrossRuns() throws Exception {
		// A separate, cleared preferences node keeps this test apart from the program's list and
		// from earlier runs.
		java.util.prefs.Preferences node = java.util.prefs.Preferences.userRoot().node("recent-items-test");
		node.clear();
		RecentItems items = new RecentItems(3, node);
		// With room for 3 and repeats moved to the front, pushing a, b, c, a, d gives c,b,a then
		// a,c,b then d,a,c, dropping b.
		for (String p : Arrays.asList("a", "b", "c", "a", "d"))
			items.push(p);
		// A second instance on the same node reads back what the first stored, as a later run
		// would.
		RecentItems again = new RecentItems(3, node);
		assertEquals(3, again.size());
		assertEquals(Arrays.asList("d", "a", "c"), Arrays.asList(again.get(0), again.get(1), again.get(2)));
	}
}
