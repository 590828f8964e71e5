/*
 * Shows stored content cards one at a time for review and schedules each card again after a delay
 * that depends on its level. The constructor reads the user's recall factor, builds the window and
 * calls loadNextContent. loadNextContent takes the content_organizer row with the smallest
 * next_time for current_user_id, shows that card's decrypted text and images, and queues its
 * question ids for showNextQuestion. The next button passes this frame to CheckAnswerAction, and
 * the static accessors at the end expose private state and steps to it. When no row is due or none
 * exists, rebuildOrganizer refills content_organizer from the WriterFrame section tree and loads
 * again.
 */
package net.mileRel;

import java.awt.Color;
import java.awt.GridLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

import unnamed.CheckAnswerAction;

public class Reader extends JFrame{
	/**
	 * -1 means no card is shown; showNextQuestion refuses to run while it holds that value, and
	 * loadNextContent resets it before loading a card.
	 */
	private int selectedContentId = -1;

	public JButton nextBtn;

	public Vector<QuestionOption> questionOption;

	public JTextField ans;
	public JPanel multipleOptionPanel;

	protected JPanel cp;

	public UneditableContentBox mainBox;

	private boolean questionActive = false;

	/**
	 * Question ids of the current card, taken from the front by showNextQuestion; loadNextContent
	 * only refills the queue when it is empty.
	 */
	private Vector pendingQuestionIds;
	/**
	 * 1 is multiple choice, 2 true/false, 3 fill in the gap and 0 no question, as handled in
	 * showNextQuestion.
	 */
	private int questionType;
	private String answerText;
	/**
	 * Id of the content_organizer row loaded last; level, totalRepeated and nextTime mirror that
	 * row, and upgradeCurrentContent writes them back.
	 */
	private int organizerId;
	private int level;
	public int current_user_id = 1;
	private int totalRepeated;
	private long nextTime;
	/**
	 * Next next_time value handed out by addNodeContents; it keeps counting across rebuilds within
	 * one run.
	 */
	private int nextTimeCounter;
	public int factor;

	public Reader() {
		super("Reader");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		cp = new JPanel();
		cp.setBackground(Color.white);
		setContentPane(cp);
		setIconImage(new ImageIcon(getClass().getResource(
				Messages.getString("WriterFrame.4"))).getImage()); //$NON-NLS-1$

		pendingQuestionIds = new Vector(0);
		try {
			ResultSet rs = WriterFrame.stat
					.executeQuery("select recall_factor from users where id = "
							+ current_user_id + ";");

			if (rs.next()) {
				factor = rs.getInt("recall_factor");
			} else {
				JOptionPane
				.showMessageDialog(null,
						"Fatal error: Cannot read data from file. Reader cannot be opened..");
				return;
			}
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(null, "Fatal error: Cannot read data from file. Reader cannot be opened..");
			return;
		}

		selectedContentId = -1;

		multipleOptionPanel = new JPanel();

		// Two fixed rows, with GridLayout adding columns as more options arrive, so four options
		// show as a 2 by 2 grid.
		multipleOptionPanel.setLayout(new GridLayout(2, 2));

		setLayout(new MigLayout());
		mainBox = new UneditableContentBox();

		mainBox.setBorder(new LineBorder(Color.white));
		mainBox.m_monitor.setEditable(false);
		mainBox.m_monitor.setBackground(Color.white);
		mainBox.m_monitor.setForeground(Color.black);
		mainBox.m_monitor.setBorder(new LineBorder(Color.white));
		mainBox.editPermission = false;
		add(mainBox,"dock center");

		questionOption = new Vector(0);

		java.net.URL imgURL = getClass().getResource("/imgs/key_right.png");
		ImageIcon icon = new ImageIcon(imgURL);

		nextBtn = new JButton(icon);
		// The action receives this frame and reaches its private state through the static
		// accessors below.
		nextBtn.addActionListener(new CheckAnswerAction(this));

		add(nextBtn, "dock south");
		setSize(800, 600);
		setVisible(true);
		// Runs last because it removes multipleOptionPanel and writes into mainBox, and both must
		// already exist.
		loadNextContent();

	}

	/**
	 * Schedules the current card further ahead after a review. The delay is 600000 ms times
	 * (factor / 10) to the power of level, with the exponent capped at 5. factor / 10 is integer
	 * division, so factor 25 at level 2 gives 600000 * 2^2 = 2400000 ms, or 40 minutes, before the
	 * random spread. Below level 5 the factor also grows by one and is saved.
	 */
	public void upgradeCurrentContent() {

		long tempTime;
		if (level < 5) {
			tempTime = (long) (3600000 / 6 * Math.pow(factor / 10, level));
			factor++;
			saveRecallFactor();

		} else {
			tempTime = (long) (3600000 / 6 * Math.pow(factor / 10, 5));
		}

		// up to 5% of random variation on the delay
		tempTime = (long) (tempTime * (1 + (Math.random() / 10 - .05)));

		nextTime = System.currentTimeMillis() + tempTime;
		level++;
		totalRepeated++;

		// If this update fails, the new level and time stay in memory only and the row keeps its
		// old schedule.
		try {
			WriterFrame.stat
			.executeUpdate("update content_organizer set  next_time= "
					+ nextTime + ", level = " + level
					+ ", total_repeated = " + totalRepeated
					+ " where id = " + organizerId + ";");
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(null, "Error- The review could not be saved.");
			return;
		}

	}

	/**
	 * Writes factor to the users row of current_user_id as a batch of one statement; a failure is
	 * dropped without a message.
	 */
	private void saveRecallFactor() {
		try {
			PreparedStatement sta = WriterFrame.dbConnection
					.prepareStatement("update users set recall_factor=? where id="
							+ current_user_id + ";");
			sta.setInt(1, factor);
			sta.addBatch();
			sta.executeBatch();
			sta.close();

		} catch (SQLException e) {
			return;
		}

	}

	public void showNextQuestion() {
		// removes last question and answer
		// get from db next question and answer
		// shuffle options
		// show in panel
		if (selectedContentId == -1) {
			JOptionPane.showMessageDialog(null,
					"Error- No content Selected.");
			return;
		}

		questionActive = true;

		try {

			// Takes the first queued id, so the queue must hold at least one id when this runs.
			int nextQuestionID = (Integer) pendingQuestionIds.remove(0);

			ResultSet rs2 = WriterFrame.stat
					.executeQuery("select * from question_titles where id = "
							+ nextQuestionID + ";");
			if (!rs2.next())
				return;
			mainBox.m_monitor.setText(Crypt4Writer.decrypt(rs2.getBytes("text")));
			int currentQuestionId = rs2.getInt("id");
			questionType = rs2.getInt("question_type");
			// order by random() makes the database return the options in a newly shuffled order
			// each time.
			ResultSet rs3 = WriterFrame.stat
					.executeQuery("select * from question_options where question_title_id = "
							+ currentQuestionId + " order by random();");

			questionOption.removeAllElements();
			multipleOptionPanel.removeAll();

			switch (questionType) {
			case 1: // multiple choice
				while (rs3.next()) {
					// The local variable shadows the field, which is why the field is reached as
					// this.questionOption.
					QuestionOption questionOption = new QuestionOption();
					questionOption.setSelected(false);
					questionOption.setText(Crypt4Writer.decrypt(rs3.getBytes("text")));
					if (rs3.getInt("isRight") != 0) {
						questionOption.setCorrent(true);
					} else {
						questionOption.setCorrent(false);
					}
					multipleOptionPanel.add(questionOption);
					this.questionOption.add(questionOption);
				}
				break;

			case 2: // true / false
				// Only the first option row is read. Its decrypted, lower-cased text decides which
				// of the two fixed True and False options is correct, and text that is neither
				// leaves both unmarked.
				if (rs3.next()) {
					QuestionOption questionOption = new QuestionOption();
					questionOption.setText("True");
					if (Crypt4Writer.decrypt(rs3.getBytes("text")).toLowerCase()
							.equals("true")) {
						questionOption.setCorrent(true);
					}
					questionOption.setSelected(false);
					multipleOptionPanel.add(questionOption);
					this.questionOption.add(questionOption);

					questionOption = new QuestionOption();
					questionOption.setText("False");
					if (Crypt4Writer.decrypt(rs3.getBytes("text")).toLowerCase()
							.equals("false")) {
						questionOption.setCorrent(true);
					}
					questionOption.setSelected(false);

					multipleOptionPanel.add(questionOption);
					this.questionOption.add(questionOption);
				}
				break;

			case 3: // fill in the gap
				if (rs3.next()) {
					ans = new JTextField(30);
					multipleOptionPanel.add(ans);
					answerText = Crypt4Writer.decrypt(rs3.getBytes("text"));
				}
				break;

			// These cases return before the panel is added, so no answer input appears.
			case 0: // no question
				return;

			default:
				return;

			}
			
			// The panel has to be added again here because loadNextContent removes it from the
			// frame.
			add(multipleOptionPanel,"dock south");
			cp.validate();
		} catch (SQLException e) {
			questionActive = false;
			JOptionPane.showMessageDialog(null, "Error- The question could not be read.");
		}
	}

	/**
	 * If the earliest next_time is still ahead, no card is due: the user either resets, which
	 * deletes the user's organizer rows and the orphaned content and then rebuilds, or the program
	 * exits. Otherwise the card is shown and its questions are queued. A missing content row or an
	 * empty organizer also leads to a rebuild, which calls this method again.
	 */
	private void loadNextContent() {

		selectedContentId = -1;
		questionActive = false;
		remove(multipleOptionPanel);
		cp.validate();

		// picks the content of the current user that is scheduled first

		try {

			ResultSet rs2 = WriterFrame.stat
					.executeQuery("select * from content_organizer where user_id = "
							+ current_user_id
							+ " order by next_time asc limit 1;");
			if (rs2.next()) {
				organizerId = rs2.getInt("id");
				int current_Content_id = rs2.getInt("content_id");
				level = rs2.getInt("level");
				totalRepeated = rs2.getInt("total_repeated");
				nextTime = rs2.getLong("next_time");

				// Rows built by addNodeContents carry next_time 0, 1, 2 and so on, far behind the
				// current epoch time, so they come up in insertion order before any card that has
				// been upgraded.
				if (System.currentTimeMillis() < nextTime) {
					int confirm = JOptionPane
							.showConfirmDialog(
									null,
									"End of Module. If you are using studytool for self study, you can keep adding new content, or you can take a break now. If you are an author and testing your module, you can reset you module. \n Reset Now?",
									"Reset Module Organization?",
									JOptionPane.YES_NO_OPTION);
					if (confirm == JOptionPane.YES_OPTION) {
						WriterFrame.stat
						.executeUpdate("delete from content_organizer where user_id="
								+ current_user_id + ";");
						WriterFrame.stat
						.executeUpdate("delete from content where section_id not in(select id as section_id from section );");
						rebuildOrganizer(WriterFrame.rootNode);

					} else {
						System.exit(0);
					}
				} else {
					rs2 = WriterFrame.stat
							.executeQuery("select * from content where id = "
									+ current_Content_id + ";");
					if (rs2.next()) {

						mainBox.m_monitor.setText(Crypt4Writer.decrypt(rs2
								.getBytes("text")));

						Statement st1 = WriterFrame.dbConnection
								.createStatement();
						ResultSet rs1 = st1
								.executeQuery("select * from images where content_id ="
										+ current_Content_id + ";");
						while (rs1.next()) {
							ImageIcon icon = new ImageIcon(
									Crypt4Writer.decrypt2Bytes(rs1
											.getBytes("image")));
							mainBox.putImage(
									"http:\\" + rs1.getInt("id"),
									(icon).getImage());
						}
						st1.close();

						selectedContentId = current_Content_id;

						// Ids left over from an earlier card stay queued, because the queue is
						// only filled when it is empty.
						if (pendingQuestionIds.isEmpty()) {
							ResultSet rs3 = WriterFrame.stat
									.executeQuery("select id from question_titles where content_id = "
											+ selectedContentId + ";");
							while (rs3.next()) {
								pendingQuestionIds.add(rs3.getInt("id"));
							}
							// A card without questions counts as reviewed at once, and the method
							// returns without showing another card.
							if (pendingQuestionIds.isEmpty()) {
								upgradeCurrentContent();

								return;
							}

						}

						repaint();
						cp.validate();
					} else {
						System.out
						.println("An Error Ocurred(Code 034) content-id="
								+ current_Content_id);

						rebuildOrganizer(WriterFrame.rootNode);
					}

				}

			} else {

				rebuildOrganizer(WriterFrame.rootNode);

			}

		} catch (SQLException e) {
			JOptionPane.showMessageDialog(null, "Error- The next card could not be read.");
		}

		cp.validate();
	}

	/**
	 * Deletes the orphaned content and every content_organizer row of all users, then inserts rows
	 * depth-first from rootNode. Comparing nextTimeCounter before and after the walk tells whether
	 * any row was inserted.
	 */
	private void rebuildOrganizer(MyCustomNode rootNode) throws SQLException {
		WriterFrame.stat
		.executeUpdate("delete from content where section_id not in(select id as section_id from section );");

		// rebuild organizer database
		WriterFrame.stat.executeUpdate("delete from content_organizer;");

		int rowsBefore = nextTimeCounter;
		addNodeContents(rootNode);
		// Without any content there is nothing to load, and loading would rebuild again.
		if (nextTimeCounter > rowsBefore)
			loadNextContent();
	}

	/**
	 * Inserts one organizer row for each content of node in id order, then recurses into the
	 * children in order, so a parent's contents get smaller next_time values than its children's.
	 * Contents already scheduled for this user are skipped. Each node's rows go in one batch.
	 */
	private void addNodeContents(MyCustomNode node) throws SQLException {
		ResultSet rs2 = WriterFrame.stat
				.executeQuery("select id from content where section_id = "
						+ node.tableId
						+ " and id not in (select content_id as id from content_organizer where user_id = "
						+ current_user_id + ") order by id asc;");

		PreparedStatement sta = WriterFrame.dbConnection
				.prepareStatement("insert into content_organizer (content_id, user_id, next_time, total_repeated, level) values(?,?,?,?,?);");

		while (rs2.next()) {
			sta.setInt(1, rs2.getInt("id"));
			sta.setInt(2, current_user_id);
			sta.setInt(3, nextTimeCounter++);
			sta.setInt(4, 0);
			sta.setInt(5, 0);

			sta.addBatch();

		}

		sta.executeBatch();
		sta.close();

		for (int i = 0; i < node.getChildCount(); i++) {
			addNodeContents((MyCustomNode) node.getChildAt(i));
		}

	}

	/**
	 * Static accessors let CheckAnswerAction reach private fields and methods.
	 */
	public static boolean isQuestionActive(Reader reader) {
		return reader.questionActive;
	}

	public static int getQuestionType(Reader reader) {
		return reader.questionType;
	}

	public static String getAnswerText(Reader reader) {
		return reader.answerText;
	}

	public static void resetLevel(Reader reader, int level) {
		reader.level = level;
	}

	public static int getLevel(Reader reader) {
		return reader.level;
	}

	public static int getOrganizerId(Reader reader) {
		return reader.organizerId;
	}

	/**
	 * Returns the live queue itself, so changes made by the caller affect showNextQuestion and
	 * loadNextContent.
	 */
	public static Vector getPendingQuestionIds(Reader reader) {
		return reader.pendingQuestionIds;
	}

	public static void triggerSaveRecallFactor(Reader reader) {
		reader.saveRecallFactor();
	}

	public static void triggerLoadNextContent(Reader reader) {
		reader.loadNextContent();
	}

}
