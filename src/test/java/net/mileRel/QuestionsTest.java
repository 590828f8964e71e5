/*
 * Adds, edits and deletes a card's questions through QuestionDialog and checks what reaches the
 * question_titles and question_options tables and the QuestionBox list under the card. Each test
 * first opens card 0 for editing with editCard. A dialog is opened through later and then found
 * with awaitWindow.
 */
package net.mileRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

import org.junit.Test;

/** The questions of a card. */
public class QuestionsTest extends GuiTestSupport {

	/** The titles of the questions listed under the card. */
	private static String listed() throws Exception {
		// The predicate appends each QuestionBox's text and returns false, since append never
		// returns null. No box is accepted, so every box under the right panel is visited.
		return onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			find(WriterFrame.rightPanel, QuestionBox.class, q -> sb.append(q.getText()) == null);
			return sb.toString();
		});
	}

	@Test
	public void questionsOfEachTypeAreAddedFromEachPlaceAndListedUnderTheCard() throws Exception {
		WriterFrame frame = newFile("Bio");
		File f = file();
		EditableContentBox card = editCard(frame, 0);

		// The dialog is reached from three places in turn: the card's button, Ctrl-/ in the card,
		// and the hint text below it.
		later(() -> button(card, "Add Questions to this card (Ctrl-?).").doClick());
		addQuestion(1, "Which organelle makes energy?", "Mitochondrion", "Ribosome");
		// The dialog took the focus, which saved and closed the card: it is opened again.
		key(editCard(frame, 0).m_monitor, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_SLASH);
		addQuestion(2, "Cells have walls in animals?", "False");
		JEditorPane hint = onEdt(() -> find(WriterFrame.rightPanel, JEditorPane.class,
				p -> p.getText().contains("Click Here to add Questions.")));
		later(() -> click(hint));
		addQuestion(3, "Powerhouse of the cell?", "Mitochondria");

		assertEquals(3, number(f, "select count(*) from question_titles where content_id = 1"));
		assertTrue(text(f, "select o.text from question_options o join question_titles t"
				+ " on o.question_title_id = t.id where t.question_type = 1 and o.isRight = 1").contains("Mitochondrion"));
		assertEquals(1, number(f, "select count(*) from question_options o join question_titles t"
				+ " on o.question_title_id = t.id where t.question_type = 1 and o.isRight = 0"));
		// The type 2 answer is chosen as "False" but stored in lower case.
		assertEquals("false", text(f, "select o.text from question_options o join question_titles t"
				+ " on o.question_title_id = t.id where t.question_type = 2"));
		assertEquals("Mitochondria", text(f, "select o.text from question_options o join question_titles t"
				+ " on o.question_title_id = t.id where t.question_type = 3"));
		String list = listed();
		assertTrue(list, list.contains("Which organelle") && list.contains("walls") && list.contains("Powerhouse"));
	}

	@Test
	public void eachRefusalOfValidateValuesShowsItsMessageAndAddsNothing() throws Exception {
		WriterFrame frame = newFile("Bio");
		EditableContentBox card = editCard(frame, 0);
		later(() -> button(card, "Add Questions to this card (Ctrl-?).").doClick());
		QuestionDialog d = awaitWindow(QuestionDialog.class);

		refused(d, () -> {
			// Type 1 is chosen while the title is still empty.
			QuestionDialog.getQuestionTypeBox(d).setSelectedIndex(1);
			return null;
		}, "You cannot leave the question box empty.");
		refused(d, () -> {
			d.q_title.m_monitor.setText("Title");
			// The title is filled and a single option is added, which is too few.
			button(d, "+ Add Option").doClick();
			return null;
		}, "At least two options are required.");
		refused(d, () -> {
			button(d, "+ Add Option").doClick();
			// A second option is added, but only the first gets text.
			d.options.get(0).m_monitor.setText("a");
			return null;
		}, "You cannot leave the any option empty.");
		refused(d, () -> {
			// Both options have text, but none is marked correct.
			d.options.get(1).m_monitor.setText("b");
			return null;
		}, "Mark exactly one option as correct.");
		refused(d, () -> {
			// Type 2 has no answer picked yet.
			QuestionDialog.getQuestionTypeBox(d).setSelectedIndex(2);
			return null;
		}, "Specify Correct Answer.");
		refused(d, () -> {
			// Type 3 has an empty answer field.
			QuestionDialog.getQuestionTypeBox(d).setSelectedIndex(3);
			return null;
		}, "You cannot leave the answer field empty.");
		assertEquals(0, number(file(), "select count(*) from question_titles"));
	}

	/**
	 * Applies the change on the event thread and presses Add. It then waits for the pane with the
	 * expected message, answers OK and waits until the pane is gone, so the next step never meets
	 * a pane still open.
	 */
	private static void refused(QuestionDialog d, Callable<Object> change, String message) throws Exception {
		onEdt(change);
		later(() -> button(d, "Add").doClick());
		JOptionPane pane = awaitPane(message);
		answer(pane, "OK");
		await(() -> !pane.isShowing());
	}

	@Test
	public void aListedQuestionIsEditedAndSavedThenDeleted() throws Exception {
		WriterFrame frame = newFile("Bio");
		File f = file();
		EditableContentBox card = editCard(frame, 0);
		later(() -> button(card, "Add Questions to this card (Ctrl-?).").doClick());
		// The answer is stored misspelled, so the edit to "Paris" shows up in the file.
		addQuestion(3, "Capital of France?", "Pariss");

		QuestionBox box = firstListedQuestion();
		later(() -> click(box));
		QuestionDialog edit = awaitWindow(QuestionDialog.class);
		assertEquals("Pariss", onEdt(() -> QuestionDialog.getAnswerField(edit).getText()));
		onEdt(() -> {
			QuestionDialog.getAnswerField(edit).setText("Paris");
			return null;
		});
		later(() -> button(edit, "Save").doClick());
		await(() -> !edit.isShowing());
		assertEquals("Paris", text(f, "select text from question_options"));

		// The list is searched again after the save instead of reusing the earlier box.
		QuestionBox again = firstListedQuestion();
		later(() -> click(again));
		QuestionDialog delete = awaitWindow(QuestionDialog.class);
		later(() -> button(delete, "Delete this Question.").doClick());
		await(() -> !delete.isShowing());
		assertEquals(0, number(f, "select count(*) from question_titles"));
		// Deleting the question also removes its option rows.
		assertEquals(0, number(f, "select count(*) from question_options"));
	}

	@Test
	public void trueFalseQuestionKeepsItsAnswerThroughAnEdit() throws Exception {
		newFileWithATrueFalseQuestionAnsweredFalse();

		QuestionBox box = firstListedQuestion();
		later(() -> click(box));
		QuestionDialog edit = awaitWindow(QuestionDialog.class);
		// The edit dialog shows "False" while the file holds "false", and saving unchanged must
		// keep "false".
		assertEquals("False", onEdt(() -> QuestionDialog.getAnswerBox(edit).getSelectedItem()));
		later(() -> button(edit, "Save").doClick());
		await(() -> !edit.isShowing());
		assertEquals("false", text(file(), "select text from question_options"));
	}

	private static QuestionBox firstListedQuestion() throws Exception {
		return onEdt(() -> find(WriterFrame.rightPanel, QuestionBox.class, q -> true));
	}
}
