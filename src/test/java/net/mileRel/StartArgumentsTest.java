/*
 * Starts the program with file arguments and checks how each is handled. A valid file is opened,
 * bad argument counts, extensions, folders and markers are refused with an exit, and a missing
 * file sends the user back to the welcome dialog. An older file with the marker "test" is upgraded
 * before opening. A file marked "Reader" is run in a separate JVM, with a PATH that finds stub
 * programs, and the stub's log is checked to see where the file was handed.
 */
package net.mileRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import net.miginfocom.layout.LayoutUtil;
import net.miginfocom.swing.MigLayout;
import net.norrilor.Main;

/** The file given as the argument, and each refusal. */
public class StartArgumentsTest extends GuiTestSupport {

	@Test
	public void fileArgumentOpensStraightAwayAndHeadsTheRecentList() throws Exception {
		newFile("Given");
		File f = file();
		resetProgram();
		// The file is opened after resetProgram, so the recent list must get its entry from this
		// open, placed first.
		WriterFrame frame = openFile(f);
		assertEquals("Given", rootTitle(frame));
		assertEquals(f.getAbsolutePath(), WriterFrame.ri.get(0));
	}

	@Test
	public void twoArgumentsAreRefusedAndTheProgramExits() throws Exception {
		// The program is given two arguments at once.
		startMain("a.notes", "b.notes");
		answer(awaitPane("only a single file"), "OK");
		await(() -> exits.contains(0));
	}

	@Test
	public void nameWithoutTheExtensionIsRefusedAndTheProgramExits() throws Exception {
		File f = tmp.newFile("notes.txt");
		startMain(f.getAbsolutePath());
		answer(awaitPane("Only files ending in .notes"), "OK");
		await(() -> exits.contains(0));
	}

	@Test
	public void missingFileIsReportedAndTheWelcomeDialogShowsAgain() throws Exception {
		// A missing file is reported without exiting, and the welcome dialog comes back.
		startMain(new File(tmp.getRoot(), "gone.notes").getAbsolutePath());
		answer(awaitPane("not found"), "OK");
		awaitWindow(InitDialog.class);
		assertTrue(exits.isEmpty());
	}

	@Test
	public void fileThatCannotBeOpenedIsRefusedAndTheProgramExits() throws Exception {
		// A folder can carry the .notes name yet cannot be read as a file.
		File folder = tmp.newFolder("folder.notes");
		startMain(folder.getAbsolutePath());
		answer(awaitPane("could not be read"), "OK");
		await(() -> exits.contains(0));
	}

	@Test
	public void fileWithoutAKnownMarkerIsRefusedAndTheProgramExits() throws Exception {
		File f = fileMarked("other");
		startMain(f.getAbsolutePath());
		answer(awaitPane("not made by this program"), "OK");
		await(() -> exits.contains(0));
	}

	@Test
	public void olderFileMarkedTestIsUpgradedAndOpens() throws Exception {
		File f = new File(tmp.getRoot(), "Old.notes");
		// Builds the older layout by hand: no image_count or question_type columns, no images
		// table, and the marker "test".
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f.getAbsolutePath())) {
			Statement st = c.createStatement();
			st.executeUpdate("create table section (id INTEGER PRIMARY KEY, text BLOB, parent_section_id INTEGER)");
			st.executeUpdate("create table content (id INTEGER PRIMARY KEY, text BLOB, section_id INTEGER)");
			st.executeUpdate("create table question_titles (id INTEGER PRIMARY KEY, text BLOB, num_times_asked INTEGER, content_id INTEGER, section_id INTEGER)");
			st.executeUpdate("create table test (test BLOB)");
			PreparedStatement ps = c.prepareStatement("insert into test (test) values (?)");
			ps.setBytes(1, Crypt4Writer.encrypt("test"));
			ps.executeUpdate();
			ps = c.prepareStatement("insert into section (text, parent_section_id) values (?, -1)");
			ps.setBytes(1, Crypt4Writer.encrypt("History"));
			ps.executeUpdate();
			ps = c.prepareStatement("insert into content (text, section_id) values (?, 1)");
			ps.setBytes(1, Crypt4Writer.encrypt("<html><body>Rome</body></html>"));
			ps.executeUpdate();
		}
		WriterFrame frame = openFile(f);
		assertEquals("History", rootTitle(frame));
		// Opening rewrote the marker to "writer", filled image_count with 0, left question_type
		// empty and added an empty images table.
		assertEquals("writer", text(f, "select test from test"));
		assertEquals(0, number(f, "select image_count from content"));
		assertEquals(0, number(f, "select count(question_type) from question_titles"));
		assertEquals(0, number(f, "select count(*) from images"));
	}

	@Test
	public void fileMarkedReaderIsHandedToTheReaderProgramAndTheWriterExits() throws Exception {
		File f = fileMarked("Reader");
		File log = new File(tmp.getRoot(), "javaw.log");

		// The child JVM gets the code locations of the entry class, the SQLite driver and both
		// MigLayout classes.
		String classPath = String.join(File.pathSeparator, codeSource(Main.class), codeSource(org.sqlite.JDBC.class),
				codeSource(MigLayout.class), codeSource(LayoutUtil.class));
		ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", classPath, "net.norrilor.Main", f.getAbsolutePath());
		// The stubs directory goes first on PATH, so a program it holds is found before any real
		// one. JAVAW_LOG tells that stub where to record what it was asked to open.
		pb.environment().put("PATH", new File("stubs").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
		pb.environment().put("JAVAW_LOG", log.getAbsolutePath());
		Process writer = pb.inheritIO().start();
		// The writer must end by itself within a minute, with status 0.
		assertTrue(writer.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, writer.exitValue());
		// The stub may write its log after the writer process has ended.
		await(() -> log.exists());
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("asked to open " + f.getAbsolutePath()));
	}

	/** A file made by the program whose marker is then changed, not yet open. */
	private File fileMarked(String marker) throws Exception {
		newFile("Marked");
		File f = file();
		// The program is reset before the marker is changed, so the file is not open when it is
		// altered.
		resetProgram();
		update(f, "update test set test = ?", Crypt4Writer.encrypt(marker));
		return f;
	}

	private static String codeSource(Class<?> c) throws Exception {
		// Converting to a URI first turns escaped characters such as spaces in the code location
		// back into a usable file path.
		return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}
}
