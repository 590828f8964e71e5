package net.mileRel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.security.Permission;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import net.norrilor.Main;

/**
 * Runs the program in the test's JVM, under a display, and drives its windows the way a user
 * does: buttons are pressed, modal dialogs answered from the test thread. The program's calls to
 * System.exit are recorded and refused, so a test can check them and go on.
 */
public abstract class GuiTestSupport {
	protected static final List<Integer> exits = new CopyOnWriteArrayList<Integer>();
	/** Threads running the program's start, which a dialog of the test before may still hold. */
	private static final List<Thread> starts = new CopyOnWriteArrayList<Thread>();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void trapExit() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// JFrame asks too when it is set to exit on close; only a real exit is refused.
				for (StackTraceElement e : Thread.currentThread().getStackTrace())
					if (e.getClassName().equals("java.lang.Runtime") && e.getMethodName().equals("exit")) {
						exits.add(status);
						throw new SecurityException("exit " + status);
					}
			}
		});
	}

	@AfterClass
	public static void releaseExit() {
		System.setSecurityManager(null);
	}

	/** Each test starts as a fresh run of the program: no window, no file chosen. */
	@Before
	public void resetProgram() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
		// The closed windows' focus events and the starts they release end before the next run's
		// file is set: they would otherwise work on it.
		settle();
		for (Thread t : starts)
			t.join(5000);
		starts.clear();
		WriterFrame.instance = null;
		WriterFrame.treeModel = null;
		WriterFrame.rootNode = null;
		WriterFrame.fileName = null;
		WriterFrame.rootname = null;
		WriterFrame.isFileChoosen = false;
		WriterFrame.isNewFile = false;
		exits.clear();
	}

	/** Runs the program's main on its own thread, as the launcher would. */
	protected static Thread startMain(String... args) {
		Thread t = new Thread(() -> {
			try {
				Main.main(args);
			} catch (SecurityException exitRefused) {
			}
		});
		starts.add(t);
		t.start();
		return t;
	}

	/** A new file made the way "+ Create" makes it, opened in the main window. */
	protected WriterFrame newFile(String name) throws Exception {
		File f = new File(tmp.getRoot(), name + "." + WriterFrame.extensionName);
		WriterFrame.rootname = name;
		WriterFrame.fileName = f.getAbsolutePath();
		WriterFrame.isNewFile = true;
		WriterFrame.isFileChoosen = true;
		return openFrame();
	}

	/** The main window for the file given as the program's argument. */
	protected WriterFrame openFile(File f) throws Exception {
		startMain(f.getAbsolutePath());
		return awaitMainWindow();
	}

	/** The main window, once it shows. */
	protected static WriterFrame awaitMainWindow() throws InterruptedException {
		return await(() -> WriterFrame.instance != null && WriterFrame.instance.isShowing() ? WriterFrame.instance : null);
	}

	/** The title of the root topic shown in the main window's tree. */
	protected static String rootTitle(WriterFrame frame) throws Exception {
		return onEdt(() -> WriterFrame.getTree(frame).getModel().getRoot().toString());
	}

	private WriterFrame openFrame() throws Exception {
		Thread t = new Thread(() -> {
			try {
				new WriterFrame();
			} catch (SecurityException exitRefused) {
			}
		});
		starts.add(t);
		t.start();
		return awaitMainWindow();
	}

	protected static <T> T await(Supplier<T> condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			T value = condition.get();
			if (value != null && !Boolean.FALSE.equals(value))
				return value;
			Thread.sleep(50);
		}
		fail("timed out waiting");
		return null;
	}

	protected static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	/** Runs an event on the event thread without waiting: it may open a modal dialog. */
	protected static void later(Runnable event) {
		SwingUtilities.invokeLater(event);
	}

	/** Waits for Swing to handle what is queued. */
	protected static void settle() throws Exception {
		onEdt(() -> null);
		Thread.sleep(100);
		onEdt(() -> null);
	}

	/** The showing option pane (message, confirm or option dialog) whose message contains text. */
	protected static JOptionPane awaitPane(String text) throws Exception {
		JOptionPane pane = await(() -> findPane(text));
		settle();
		return pane;
	}

	protected static JOptionPane findPane(String text) {
		for (Window w : Window.getWindows()) {
			if (!w.isShowing())
				continue;
			JOptionPane pane = find(w, JOptionPane.class, p -> String.valueOf(p.getMessage()).contains(text));
			if (pane != null)
				return pane;
		}
		return null;
	}

	/** Presses the button with this text in the option pane, closing its dialog. */
	protected static void answer(JOptionPane pane, String button) throws Exception {
		AbstractButton b = find(pane, AbstractButton.class, x -> button.equals(x.getText()));
		assertNotNull("no button " + button, b);
		later(b::doClick);
	}

	/**
	 * A modal window shown from a thread other than the event thread shows before the event thread
	 * starts to dispatch for it; a dialog opened from it before then would nest the other way round
	 * and never return. This wait and awaitPane therefore let the event thread settle first.
	 */
	protected static <T extends Window> T awaitWindow(Class<T> type) throws Exception {
		T window = await(() -> findShowing(type));
		settle();
		return window;
	}

	protected static <T extends Window> T findShowing(Class<T> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	protected static JFileChooser awaitChooser() throws InterruptedException {
		return await(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing()) {
					JFileChooser c = find(w, JFileChooser.class, x -> true);
					if (c != null)
						return c;
				}
			return null;
		});
	}

	/** The showing file chooser; it is answered with the file as if typed and approved. */
	protected static void choose(File f) throws Exception {
		JFileChooser chooser = awaitChooser();
		later(() -> {
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
	}

	/** A button found by its text or its tooltip. */
	protected static AbstractButton button(Container c, String textOrTip) {
		AbstractButton b = find(c, AbstractButton.class,
				x -> textOrTip.equals(x.getText()) || textOrTip.equals(x.getToolTipText()));
		assertNotNull("no button " + textOrTip, b);
		return b;
	}

	/** An item of the main window's menus, found by the menu's and the item's text. */
	protected static JMenuItem menuItem(WriterFrame frame, String menu, String item) {
		JMenuBar bar = frame.getJMenuBar();
		for (int m = 0; m < bar.getMenuCount(); m++)
			if (bar.getMenu(m).getText().equals(menu))
				for (int i = 0; i < bar.getMenu(m).getItemCount(); i++) {
					JMenuItem it = bar.getMenu(m).getItem(i);
					if (it != null && it.getText().equals(item))
						return it;
				}
		fail("no menu item " + menu + " > " + item);
		return null;
	}

	protected static <T extends Component> T find(Component root, Class<T> type, Predicate<T> match) {
		if (type.isInstance(root) && match.test(type.cast(root)))
			return type.cast(root);
		if (root instanceof Container)
			for (Component c : ((Container) root).getComponents()) {
				T found = find(c, type, match);
				if (found != null)
					return found;
			}
		return null;
	}

	protected static void click(Component c) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
	}

	/**
	 * A key pressed on the component. It gets the focus first, as keys go to the focus owner; the
	 * key is not waited for where it opens a modal dialog.
	 */
	protected static void key(Component c, int modifiers, int keyCode) throws Exception {
		onEdt(() -> c.requestFocusInWindow());
		await(() -> c.isFocusOwner());
		later(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers,
				keyCode, KeyEvent.CHAR_UNDEFINED)));
		settle();
	}

	/** Decrypted text of the first column of the first row, or null where there is no row. */
	protected static String text(File f, String sql, Object... params) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f.getAbsolutePath())) {
			ResultSet rs = query(c, sql, params);
			return rs.next() ? Crypt4Writer.decrypt(rs.getBytes(1)) : null;
		}
	}

	/** The first column of the first row as a number. */
	protected static long number(File f, String sql, Object... params) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f.getAbsolutePath())) {
			ResultSet rs = query(c, sql, params);
			rs.next();
			return rs.getLong(1);
		}
	}

	/** Waits until the query on the file gives the number: the program writes on its own thread. */
	protected static void awaitNumber(File f, long expected, String sql) throws InterruptedException {
		await(() -> {
			try {
				return number(f, sql) == expected;
			} catch (Exception notYet) {
				return false;
			}
		});
	}

	protected static void update(File f, String sql, Object... params) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f.getAbsolutePath())) {
			PreparedStatement ps = c.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ps.executeUpdate();
		}
	}

	private static ResultSet query(Connection c, String sql, Object... params) throws Exception {
		PreparedStatement ps = c.prepareStatement(sql);
		for (int i = 0; i < params.length; i++)
			ps.setObject(i + 1, params[i]);
		return ps.executeQuery();
	}

	/** Reloads the cards of the selected topic with the refresh button and opens one for editing. */
	protected static EditableContentBox editCard(WriterFrame frame, int index) throws Exception {
		onEdt(() -> {
			button(frame, "Reload the cards of the selected topic").doClick();
			click(((UneditableContentBox) WriterFrame.rightPanel.cbs.get(index)).m_monitor);
			return null;
		});
		return WriterFrame.aliveCard;
	}

	/** Focus leaves the card being edited for the topics tree, as when the author clicks there. */
	protected static void leaveCard() throws Exception {
		EditableContentBox card = WriterFrame.aliveCard;
		settle();
		onEdt(() -> WriterFrame.getTree(WriterFrame.instance).requestFocusInWindow());
		await(() -> card.getParent() == null);
		settle();
	}

	/**
	 * Fills the showing question dialog and presses Add: type 1 multiple choice (the options, the
	 * first one correct), 2 true/false ("True" or "False"), 3 one word.
	 */
	protected static void addQuestion(int type, String title, String... answers) throws Exception {
		QuestionDialog d = awaitWindow(QuestionDialog.class);
		onEdt(() -> {
			QuestionDialog.getQuestionTypeBox(d).setSelectedIndex(type);
			d.q_title.m_monitor.setText(title);
			if (type == 1) {
				for (String a : answers) {
					button(d, "+ Add Option").doClick();
					d.options.lastElement().m_monitor.setText(a);
				}
				d.options.firstElement().correctButton.setSelected(true);
			} else if (type == 2)
				QuestionDialog.getAnswerBox(d).setSelectedItem(answers[0]);
			else
				QuestionDialog.getAnswerField(d).setText(answers[0]);
			return null;
		});
		later(button(d, "Add")::doClick);
		await(() -> !d.isShowing());
	}

	/** A new file whose first card gets, in the writer, a true/false question answered False. */
	protected void newFileWithATrueFalseQuestionAnsweredFalse() throws Exception {
		EditableContentBox card = editCard(newFile("Bio"), 0);
		later(() -> button(card, "Add Questions to this card (Ctrl-?).").doClick());
		addQuestion(2, "The sun is cold?", "False");
	}

	protected static File file() {
		return new File(WriterFrame.fileName);
	}
}
