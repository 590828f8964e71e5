/*
 * Drives the writer window through its File, Help and Tools menus, toolbar buttons and close
 * button, then checks the results in the SQLite file behind it. Modal dialogs are opened through
 * later, so the test thread stays free to answer the chooser, option pane or dialog that follows.
 * Shared program state such as WriterFrame.fileName and rootNode is read after each step, and the
 * exits collection records refused exits. Browsing is checked only on a desktop that cannot
 * browse, where the refusal proves a page was asked for.
 */
package net.mileRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

import java.awt.Desktop;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.tree.TreePath;

import org.junit.Test;

import unnamed.NodeTree;

/** The File, Help and Tools menus, the toolbar, and closing the window. */
public class MainWindowTest extends GuiTestSupport {

	@Test
	public void newFromTheFileMenuMakesAndOpensANewFileAndRefusesAnExistingName() throws Exception {
		WriterFrame frame = newFile("Bio");
		File chem = new File(tmp.getRoot(), "Chem.notes");
		// The click is queued with later, so the test can go on to answer the chooser it opens.
		later(menuItem(frame, "File", "New")::doClick);
		choose(new File(tmp.getRoot(), "Chem"));
		await(() -> "Chem".equals(String.valueOf(WriterFrame.rootNode)));
		assertEquals(chem.getAbsolutePath(), WriterFrame.fileName);
		// A new file holds the marker "writer" in its test table, and its first section is the
		// root titled with the chosen name.
		assertEquals("writer", text(chem, "select test from test"));
		assertEquals("Chem", text(chem, "select text from section"));

		later(menuItem(frame, "File", "New")::doClick);
		// Choosing Chem again names a file that now exists, so the program must refuse it and keep
		// Chem as the open file.
		choose(chem);
		answer(awaitPane("already exists"), "OK");
		assertEquals(chem.getAbsolutePath(), WriterFrame.fileName);
	}

	@Test
	public void openFromTheFileMenuReloadsTheTreeAndLeavesBothFilesAsTheyWere() throws Exception {
		newFile("Chem");
		File chem = file();
		// Chem is made and left behind before Bio is made, so opening Chem switches away from an
		// open file.
		resetProgram();
		WriterFrame frame = newFile("Bio");
		File bio = file();
		later(button(frame, "Open a file")::doClick);
		choose(chem);
		await(() -> "Chem".equals(String.valueOf(WriterFrame.rootNode)));
		// await only saw the root node change, so events still queued are let through before the
		// tree's title is read.
		settle();
		assertEquals("Chem", rootTitle(frame));
		// The root of the file left behind is not written into the file opened.
		assertEquals("Chem", text(chem, "select text from section where id = 1"));
		assertEquals("Bio", text(bio, "select text from section where id = 1"));
	}

	@Test
	public void saveAsCopiesTheFileWorksOnTheCopyAndRefusesAnExistingName() throws Exception {
		WriterFrame frame = newFile("Bio");
		File bio = file();
		File copy = new File(tmp.getRoot(), "Copy.notes");
		later(menuItem(frame, "File", "Save As")::doClick);
		awaitChooser();
		// The chooser, the copy and the reload run on the event thread, not on a thread of their own.
		assertTrue(Thread.getAllStackTraces().entrySet().stream()
				.anyMatch(t -> t.getKey().getName().startsWith("AWT-EventQueue")
						&& Arrays.stream(t.getValue()).anyMatch(e -> e.getClassName().equals("unnamed.SaveFileTask"))));
		choose(copy);
		await(() -> copy.getAbsolutePath().equals(WriterFrame.fileName));
		// After the switch, a node added on the event thread must land in the copy, which goes
		// from one section to two, while Bio keeps one.
		onEdt(() -> {
			WriterFrame.addNode(frame);
			return null;
		});
		assertEquals(2, number(copy, "select count(*) from section"));
		assertEquals(1, number(bio, "select count(*) from section"));

		later(menuItem(frame, "File", "Save As")::doClick);
		choose(bio);
		answer(awaitPane("already exists"), "OK");
		// After a refused Save As over Bio, the open file is still the copy.
		assertEquals(copy.getAbsolutePath(), WriterFrame.fileName);
	}

	@Test
	public void exitEndsTheProgram() throws Exception {
		WriterFrame frame = newFile("Bio");
		later(menuItem(frame, "File", "Exit")::doClick);
		// Exit passes only once a status of 0 has been recorded.
		await(() -> exits.contains(0));
	}

	@Test
	public void aboutShowsTheVersionAndALinkAndDismissCloses() throws Exception {
		WriterFrame frame = newFile("Bio");
		later(menuItem(frame, "Help", "About")::doClick);
		AboutDialog about = awaitWindow(AboutDialog.class);
		String text = onEdt(() -> find(about, JEditorPane.class, p -> true).getText());
		// The text is passed as the failure message, so a miss shows what the About pane held.
		assertTrue(text, text.contains("v0.7.4") && text.contains("http://www.product-site.example"));
		later(button(about, "Dismiss")::doClick);
		await(() -> !about.isShowing());
	}

	@Test
	public void authorNameIsPrefilledSavedWithOkAndLeftWithCancel() throws Exception {
		WriterFrame frame = newFile("Bio");
		later(menuItem(frame, "Tools", "Change Author's Name")::doClick);
		UpdateAuthorDialog dialog = awaitWindow(UpdateAuthorDialog.class);
		JTextField name = UpdateAuthorDialog.getNameField(dialog);
		// The name field starts with the stored author, "Author" in a new file.
		assertEquals("Author", onEdt(name::getText));
		onEdt(() -> {
			name.setText("Jane Doe");
			return null;
		});
		later(button(dialog, "Okey")::doClick);
		await(() -> !dialog.isShowing());
		assertEquals("Jane Doe", text(file(), "select name from users where id = 1"));

		later(menuItem(frame, "Tools", "Change Author's Name")::doClick);
		// A search can still find the first dialog, so the lambda returns null until a different
		// showing instance appears.
		UpdateAuthorDialog again = await(() -> {
			UpdateAuthorDialog d = findShowing(UpdateAuthorDialog.class);
			return d != dialog ? d : null;
		});
		assertEquals("Jane Doe", onEdt(UpdateAuthorDialog.getNameField(again)::getText));
		onEdt(() -> {
			UpdateAuthorDialog.getNameField(again).setText("Someone Else");
			return null;
		});
		later(button(again, "Cancel")::doClick);
		await(() -> !again.isShowing());
		// Cancel leaves the name saved by the first dialog in users row 1.
		assertEquals("Jane Doe", text(file(), "select name from users where id = 1"));
	}

	@Test
	public void publishFeedbackLikeAndTheDialogLinksAskTheDesktopForTheBrowser() throws Exception {
		// Where the desktop can browse, a page would really open: this checks a desktop that cannot.
		assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
		WriterFrame frame = newFile("Bio");
		AbstractButton like = button(frame, "Like on Facebook");
		// There are four ways to ask for a page: three Tools items and the toolbar button, whose
		// first listener is called directly with a null event.
		for (Runnable page : new Runnable[] { menuItem(frame, "Tools", "Publish")::doClick,
				menuItem(frame, "Tools", "Feedback")::doClick, menuItem(frame, "Tools", "Like on facebook")::doClick,
				() -> like.getActionListeners()[0].actionPerformed(null) })
			assertAsksToBrowse(() -> onEdt(() -> {
				page.run();
				return null;
			}));

		later(menuItem(frame, "Help", "About")::doClick);
		AboutDialog about = awaitWindow(AboutDialog.class);
		JEditorPane text = find(about, JEditorPane.class, p -> true);
		// The hyperlink event is fired straight at the About pane, as if the link had been
		// clicked.
		assertAsksToBrowse(() -> text.fireHyperlinkUpdate(new HyperlinkEvent(text, HyperlinkEvent.EventType.ACTIVATED,
				new URL("http://www.product-site.example"))));
	}

	/**
	 * Attempt is like Runnable but may throw checked exceptions, so an onEdt call can be passed in
	 * as it stands.
	 */
	private interface Attempt {
		void run() throws Exception;
	}

	/**
	 * Passes only when the attempt throws an UnsupportedOperationException whose message names
	 * BROWSE. A normal return fails, and any other exception goes through to the test.
	 */
	private static void assertAsksToBrowse(Attempt attempt) throws Exception {
		try {
			attempt.run();
			fail("no page was asked for");
		} catch (UnsupportedOperationException refused) {
			assertTrue(refused.getMessage(), refused.getMessage().contains("BROWSE"));
		}
	}

	/** The window's close button: the frame exits on close, which is refused here. */
	private static void close(WriterFrame frame) throws Exception {
		onEdt(() -> {
			try {
				// The SecurityException from the refused exit is dropped, so the test can still
				// read what closing wrote to the file.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			} catch (SecurityException exitRefused) {
			}
			return null;
		});
	}

	@Test
	public void closingTheWindowKeepsTheSelectedTopicsNewTitleAndTheCardBeingEdited() throws Exception {
		WriterFrame frame = newFile("Bio");
		File f = file();
		NodeTree tree = WriterFrame.getTree(frame);
		onEdt(() -> {
			// The root's title is left in its tree editor, not committed, so only closing the
			// window can store "Biology".
			tree.startEditingAtPath(new TreePath(WriterFrame.rootNode));
			find(tree, JTextField.class, x -> true).setText("Biology");
			return null;
		});
		close(frame);
		assertEquals("Biology", text(f, "select text from section where id = 1"));

		EditableContentBox card = editCard(frame, 0);
		onEdt(() -> {
			// The card's text is changed but not saved, so finding it in content row 1 shows that
			// closing saved it.
			card.m_monitor.setText("Kept on close");
			return null;
		});
		close(frame);
		assertTrue(text(f, "select text from content where id = 1").contains("Kept on close"));
		// Each close still tried to end the program.
		assertFalse(exits.isEmpty());
	}
}
