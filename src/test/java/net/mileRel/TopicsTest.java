/*
 * Drives the topic tree of a freshly created file through its buttons, keys and in-place editor,
 * then checks both the tree rows and the `section`, `content` and `question_titles` tables of the
 * saved file. Each test starts from `newFile("Bio")`, so row 0 is the root topic with section id 1
 * and the first added topic becomes row 1 with id 2. Tree calls are wrapped in `onEdt`, and clicks
 * that raise a message pane go through `later` so the test can answer the pane with `awaitPane`
 * and `answer`.
 */
package net.mileRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JTextField;
import javax.swing.tree.TreeNode;

import org.junit.Test;

import unnamed.NodeTree;

/** The topics tree. */
public class TopicsTest extends GuiTestSupport {

	/**
	 * Commits a title through the open in-place editor: the first `JTextField` inside the tree is
	 * that editor, so this only works right after an add has started editing, and `stopEditing` is
	 * what turns the typed text into the node's title.
	 */
	private static void rename(NodeTree tree, String title) throws Exception {
		onEdt(() -> {
			find(tree, JTextField.class, x -> true).setText(title);
			tree.stopEditing();
			return null;
		});
	}

	/**
	 * Row 0 is the root, so row 1 is its first visible child; the title is read from the node's
	 * `toString`.
	 */
	private static String titleAt(NodeTree tree, int row) throws Exception {
		return onEdt(() -> tree.getPathForRow(row).getLastPathComponent().toString());
	}

	@Test
	public void addChildWithButtonAndSiblingWithEnterRenamedInPlaceAndSavedWhenSelectionLeaves() throws Exception {
		WriterFrame frame = newFile("Bio");
		NodeTree tree = WriterFrame.getTree(frame);
		File f = file();

		onEdt(() -> {
			// The root is selected in a new file, so the sub-topic lands under it and opens in the
			// editor that `rename` fills.
			button(frame, "Add a sub-topic to the selected topic (Shift+Enter)").doClick();
			return null;
		});
		rename(tree, "Cells");
		onEdt(() -> {
			// Selecting Cells makes the Enter below add a sibling next to it, not a child.
			tree.setSelectionRow(1);
			return null;
		});
		key(tree, 0, KeyEvent.VK_ENTER);
		rename(tree, "Organs");
		onEdt(() -> {
			// Moving the selection back to the root leaves Organs, which is the moment the test
			// expects both titles to be saved.
			tree.setSelectionRow(0);
			return null;
		});

		assertEquals("Cells", titleAt(tree, 1));
		assertEquals("Organs", titleAt(tree, 2));
		// Both topics have the root (id 1) as parent; ascending id gives the earlier Cells,
		// descending the later Organs.
		assertEquals("Cells", text(f, "select text from section where parent_section_id = 1 order by id"));
		assertEquals("Organs", text(f, "select text from section where parent_section_id = 1 order by id desc"));
	}

	@Test
	public void shiftEnterAddsAChildAndASiblingOfTheRootIsRefused() throws Exception {
		WriterFrame frame = newFile("Bio");
		NodeTree tree = WriterFrame.getTree(frame);
		key(tree, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_ENTER);
		// Shift+Enter on the selected root adds exactly one child.
		assertEquals(1, (int) onEdt(() -> ((TreeNode) tree.getModel().getRoot()).getChildCount()));

		onEdt(() -> {
			// Editing is cancelled first so the new child's open editor does not hold focus while
			// the root is reselected.
			tree.cancelEditing();
			tree.setSelectionRow(0);
			return null;
		});
		later(() -> button(frame, "Add a topic next to the selected topic (Enter)").doClick());
		answer(awaitPane("The root topic cannot have a sibling."), "OK");
	}

	@Test
	public void newTopicLeftWithItsDefaultTitleIsRemoved() throws Exception {
		WriterFrame frame = newFile("Bio");
		NodeTree tree = WriterFrame.getTree(frame);
		onEdt(() -> {
			// `cancelEditing` keeps the default title; selecting row 1 then row 0 makes the
			// selection leave that untouched topic, which removes it, leaving only the root's
			// section row.
			WriterFrame.addNode(frame);
			tree.cancelEditing();
			tree.setSelectionRow(1);
			tree.setSelectionRow(0);
			return null;
		});
		assertEquals(0, (int) onEdt(() -> ((TreeNode) tree.getModel().getRoot()).getChildCount()));
		assertEquals(1, number(file(), "select count(*) from section"));
	}

	@Test
	public void deleteAsksAndRemovesTheTopicWithItsCardsAndQuestions() throws Exception {
		WriterFrame frame = newFile("Bio");
		NodeTree tree = WriterFrame.getTree(frame);
		File f = file();
		onEdt(() -> {
			WriterFrame.addNode(frame);
			return null;
		});
		rename(tree, "Doomed");
		onEdt(() -> {
			tree.setSelectionRow(1);
			// With topic 2 selected, a click on the hint pane is expected to give it a card, whose
			// id `max(id)` then picks up.
			click(WriterFrame.getHintPane(frame));
			return null;
		});
		long card = number(f, "select max(id) from content");
		// Section 2 is Doomed, so this question hangs off both its card and the topic being
		// deleted.
		update(f, "insert into question_titles (text, question_type, content_id, section_id) values (?, 3, ?, 2)",
				Crypt4Writer.encrypt("q"), card);

		key(tree, 0, KeyEvent.VK_DELETE);
		answer(awaitPane("Delete the selected topic"), "Yes");
		// Deletion runs after the Yes answer, so the test waits until only the root's section row
		// remains before checking the rest.
		awaitNumber(f, 1, "select count(*) from section");
		assertEquals(0, number(f, "select count(*) from content where section_id = 2"));
		assertEquals(0, number(f, "select count(*) from question_titles"));
		assertEquals(1, tree.getRowCount());
		// With its row gone, the query finds no text for id 2.
		assertNull(text(f, "select text from section where id = 2"));
	}
}
