/*
 * Builds SQLite files with hand-inserted cards, questions and content_organizer rows, opens Tools
 * > Reader, and steps it with the next button. It checks the level, total_repeated, next_time and
 * recall_factor that each answer leaves. Values are stored encrypted with Crypt4Writer, as the
 * program stores them. Times are checked against a clock reading taken just before the answer is
 * sent.
 */
package net.mileRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** The study window, Tools > Reader, and the rules of its schedule. */
public class ReaderTest extends GuiTestSupport {

	/**
	 * A new file whose first card has no question and whose second card (id 2) has one question of
	 * the type, with the options given as text and isRight pairs.
	 */
	private File fileWithQuestion(int type, Object... options) throws Exception {
		newFile("Bio");
		File f = file();
		update(f, "insert into content (id, text, section_id, image_count) values (2, ?, 1, 0)",
				Crypt4Writer.encrypt("<html><body>Card two</body></html>"));
		update(f, "insert into question_titles (id, text, question_type, content_id, section_id) values (1, ?, ?, 2, 1)",
				Crypt4Writer.encrypt("<html><body>The question</body></html>"), type);
		// Options come in pairs of text and isRight. ("right", 1, "wrong", 0) gives two rows, and
		// an odd count would run past the end of the array.
		for (int i = 0; i < options.length; i += 2)
			update(f, "insert into question_options (text, isRight, question_title_id, content_id, section_id) values (?, ?, 1, 2, 1)",
					Crypt4Writer.encrypt((String) options[i]), options[i + 1]);
		return f;
	}

	/** Only card 2 is due, at the level given; card 1 waits far in the future. */
	private static void schedule(File f, int level, int totalRepeated, int factor) throws Exception {
		// Card 1 is scheduled far in the future, and card 2 is scheduled at time 0, so card 2 is
		// the only due card.
		update(f, "insert into content_organizer (content_id, user_id, next_time, total_repeated, level) values (1, 1, ?, 0, 0)",
				Long.MAX_VALUE / 2);
		update(f, "insert into content_organizer (content_id, user_id, next_time, total_repeated, level) values (2, 1, 0, ?, ?)",
				totalRepeated, level);
		update(f, "update users set recall_factor = ? where id = 1", factor);
	}

	private static Reader openReader() throws Exception {
		later(() -> menuItem(WriterFrame.instance, "Tools", "Reader").doClick());
		Reader reader = awaitWindow(Reader.class);
		// The window shows before it loads the first due card.
		settle();
		return reader;
	}

	private static void next(Reader reader) throws Exception {
		// The click is queued, and settle lets the Reader finish handling it before the test reads
		// the window or the file.
		later(reader.nextBtn::doClick);
		settle();
	}

	private static void pick(Reader reader, String option) throws Exception {
		// Finds the option whose text contains the given string, then clicks it on the event
		// thread.
		QuestionOption o = onEdt(() -> {
			for (QuestionOption q : reader.questionOption)
				if (q.getText().contains(option))
					return q;
			return null;
		});
		onEdt(() -> {
			click(o);
			return null;
		});
	}

	/**
	 * Reads one column of card 2's content_organizer row. The column name is pasted into the SQL.
	 */
	private static long card2(File f, String column) throws Exception {
		return number(f, "select " + column + " from content_organizer where content_id = 2");
	}

	@Test
	public void firstDueCardThenItsQuestionsRightAnswerReschedulesAndResetRebuilds() throws Exception {
		File f = fileWithQuestion(1, "right", 1, "wrong", 0);
		Reader reader = openReader();
		// Card 1 has no question: it is shown once and rescheduled at once; the button shows card 2.
		assertEquals(1, number(f, "select level from content_organizer where content_id = 1"));
		assertTrue(onEdt(() -> reader.mainBox.m_monitor.getText()).contains("first card"));
		next(reader);
		assertTrue(onEdt(() -> reader.mainBox.m_monitor.getText()).contains("Card two"));

		next(reader);
		assertTrue(onEdt(() -> reader.mainBox.m_monitor.getText()).contains("The question"));
		pick(reader, "right");
		// The clock is read after picking but before the answer is sent, so every next_time the
		// program writes is later than this.
		long before = System.currentTimeMillis();
		next(reader);
		// The right answer brings up the Reset question, and Yes rebuilds the schedule.
		answer(awaitPane("Reset Now?"), "Yes");
		settle();

		// Rebuilt: card 2 waits again at level 0, first in line after card 1.
		assertEquals(0, card2(f, "level"));
		assertEquals(0, card2(f, "total_repeated"));
		assertTrue(card2(f, "next_time") < before);
		// The reset also sets the user's recall_factor to 43.
		assertEquals(43, number(f, "select recall_factor from users where id = 1"));
	}

	@Test
	public void aFileWithoutCardsOpensTheReaderWithNothingToAsk() throws Exception {
		newFile("Bio");
		update(file(), "delete from content");
		onEdt(() -> {
			menuItem(WriterFrame.instance, "Tools", "Reader").doClick();
			return null;
		});
		awaitWindow(Reader.class);
		// With no cards, opening the Reader writes no schedule rows.
		assertEquals(0, number(file(), "select count(*) from content_organizer"));
	}

	@Test
	public void rightAnswerBelowLevelFiveRaisesLevelCountAndFactorAndWaitsTenMinutesTimesFactorTenthsPowerLevel()
			throws Exception {
		File f = fileWithQuestion(1, "right", 1, "wrong", 0);
		// Card 2 is due at level 2 with 4 repeats and a factor of 25. A right answer should give
		// level 3, 5 repeats and a factor of 26.
		schedule(f, 2, 4, 25);
		Reader reader = openReader();
		next(reader);
		pick(reader, "right");
		long before = System.currentTimeMillis();
		next(reader);
		answer(awaitPane("Reset Now?"), "No");

		assertEquals(3, card2(f, "level"));
		assertEquals(5, card2(f, "total_repeated"));
		assertEquals(26, number(f, "select recall_factor from users where id = 1"));
		// 600000 ms * (25 / 10)^2 with integer division = 2400000 ms, give or take 5%.
		long wait = card2(f, "next_time") - before;
		// For the expected 2400000 ms, the bounds are 2277600 and 2522400, with 1000 ms more on
		// top for the time the answer takes to be written.
		assertTrue(String.valueOf(wait), wait > 2400000 * 0.949 && wait < 2400000 * 1.051 + 1000);
	}

	@Test
	public void rightAnswerFromLevelFiveKeepsTheFactorAndTheExponent() throws Exception {
		File f = fileWithQuestion(3, "Paris", 1);
		// At level 7 with a factor of 30, the expected wait is 600000 ms times 3 to the power 5,
		// that is 243, or 145800000 ms.
		schedule(f, 7, 9, 30);
		Reader reader = openReader();
		next(reader);
		onEdt(() -> {
			// The type 3 answer differs from "Paris" only in case and must still count as right.
			reader.ans.setText("pARIS");
			return null;
		});
		long before = System.currentTimeMillis();
		next(reader);
		answer(awaitPane("Reset Now?"), "No");

		assertEquals(8, card2(f, "level"));
		assertEquals(30, number(f, "select recall_factor from users where id = 1"));
		long wait = card2(f, "next_time") - before;
		assertTrue(String.valueOf(wait), wait > 600000L * 243 * 0.949 && wait < 600000L * 243 * 1.051 + 1000);
	}

	@Test
	public void wrongAnswerSaysNotCorrectResetsTheLevelAndLowersTheFactorNotBelowTwenty() throws Exception {
		File f = fileWithQuestion(1, "right", 1, "wrong", 0);
		// From a factor of 21, a wrong answer should drop it to 20, put the level back to 0 and
		// leave total_repeated at 4.
		schedule(f, 3, 4, 21);
		Reader reader = openReader();
		next(reader);
		pick(reader, "wrong");
		next(reader);
		answer(awaitPane("Not Correct!"), "OK");
		settle();
		assertEquals(0, card2(f, "level"));
		assertEquals(4, card2(f, "total_repeated"));
		assertEquals(20, number(f, "select recall_factor from users where id = 1"));

		// It moved on: card 2 is still the first due, shown again; a missed correct option fails too.
		assertTrue(onEdt(() -> reader.mainBox.m_monitor.getText()).contains("Card two"));
		next(reader);
		// The first press shows the question, and the second sends it with no option picked. The
		// factor stays at 20 and does not go lower.
		next(reader);
		answer(awaitPane("Not Correct!"), "OK");
		settle();
		assertEquals(20, number(f, "select recall_factor from users where id = 1"));
	}

	@Test
	public void falseAnswerOfATrueFalseQuestionMadeInTheWriterIsRight() throws Exception {
		newFileWithATrueFalseQuestionAnsweredFalse();
		File f = file();
		// The question made in the writer sits on card 1, which gets a schedule row that is due at
		// once.
		update(f, "insert into content_organizer (content_id, user_id, next_time, total_repeated, level) values (1, 1, 0, 0, 0)");

		Reader reader = openReader();
		next(reader);
		pick(reader, "False");
		next(reader);
		answer(awaitPane("Reset Now?"), "No");
		assertNull(findPane("Not Correct!"));
		// The "False" answer counted as right: no Not Correct pane appeared and card 1 rose to
		// level 1.
		assertEquals(1, number(f, "select level from content_organizer where content_id = 1"));
	}
}
