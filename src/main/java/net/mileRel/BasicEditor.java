/*
 * A rich-text editing panel: a JTextPane backed by an HTMLDocument and HTMLEditorKit, a toolbar
 * that starts hidden, and an UndoManager fed by Undoer. Each toggle method flips its boolean flag
 * and passes a one-attribute set to setAttributeSet. That method styles the selected range, or
 * with no selection adds the attribute to the kit's input attributes for the next typed text. When
 * the pane lacks focus it uses the stored m_xStart and m_xFinish range instead. doUndo and doRedo
 * call updateUndo, which needs the buttons createMenuBar builds.
 */
package net.mileRel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import unnamed.AttributesCaretListener;
import unnamed.ItalicAction;
import unnamed.UnderlineAction;
import unnamed.EditorFocusHandler;
import unnamed.ExitOnCloseListener;
import unnamed.EditorKeyHandler;
import unnamed.UndoAction;
import unnamed.RedoAction;
import unnamed.BoldAction;
import unnamed.SubScriptAction;
import unnamed.SuperScriptAction;

public class BasicEditor extends JPanel {
	/**
	 * Static, so every instance shares it, and each construction assigns it again.
	 */
	public static Border visibleBorder;

	protected static Border invisibleBorder;
	public JTextPane m_monitor;
	protected StyleContext m_context;
	public DefaultStyledDocument m_doc;
	// Kit offers cut, copy, paste action listeners.
	public HTMLEditorKit m_kit;

	public JToolBar m_toolBar;
	protected SmallButton m_bBold;
	protected SmallButton m_bItalic;
	protected SmallButton m_bSubscript;
	private SmallButton superscriptButton;

	/**
	 * Collects the edits that Undoer receives from m_doc; the undo and redo buttons drive it.
	 */
	protected UndoManager m_undo = new UndoManager();
	protected Action m_undoAction;
	protected Action m_redoAction;

	/**
	 * While true, setAttributeSet does nothing; showAttributes raises it only around its own read.
	 */
	protected boolean m_skipUpdate;

	/**
	 * Selection range used by setAttributeSet when the pane lacks focus. Both start at -1, so
	 * unless other code changes them they are equal and the style goes to the input attributes.
	 */
	public int m_xStart = -1;
	public int m_xFinish = -1;
	private SmallButton redoButton;
	private SmallButton undoButton;
	/**
	 * Toggle state for each style, flipped on every toggle call rather than read from the text
	 * under the caret.
	 */
	protected boolean boldProperty;
	protected boolean subscriptProperty;
	protected boolean superscriptProperty;
	protected boolean italicProperty;
	protected boolean underlineProperty;
	private SmallButton underlineButton;

	public BasicEditor() {
		// If the system look and feel cannot be set, the error is ignored and the current one
		// stays.
		try {
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
		} catch (UnsupportedLookAndFeelException | ClassNotFoundException
				| InstantiationException | IllegalAccessException e1) {
		}
		visibleBorder = new LineBorder(Color.GRAY, 1, true);
		invisibleBorder = new EmptyBorder(1, 1, 1, 1);

		setLayout(new BorderLayout());
		setSize(600, 400);

		m_monitor = new JTextPane();
		m_monitor.setBorder(invisibleBorder);
		m_kit = new HTMLEditorKit();

		// setEditorKit installs the kit's own document, so the HTMLDocument set next replaces it
		// and becomes the one all methods use.
		m_monitor.setEditorKit(m_kit);
		m_doc = new HTMLDocument();
		m_monitor.setDocument(m_doc);

		JScrollPane pane = new JScrollPane(m_monitor);
		pane.setBorder(invisibleBorder);
		add(pane, BorderLayout.CENTER);
		createMenuBar();

		setVisible(true);
		AttributesCaretListener caretListener = new AttributesCaretListener(
				this);
		m_monitor.addCaretListener(caretListener);
		EditorFocusHandler focusListener = new EditorFocusHandler(this);
		m_monitor.addFocusListener(focusListener);
		new ExitOnCloseListener(this);
		m_monitor.addKeyListener(new EditorKeyHandler(this));

		// Reads the attributes at offset 0 with m_skipUpdate held true.
		showAttributes(0);

		// Every undoable edit on m_doc is routed through Undoer.
		m_doc.addUndoableEditListener(new Undoer(this));
		setPreferredSize(new Dimension(350, 200));
		setVisible(true);
	}

	/**
	 * A failed redo is ignored; updateUndo still refreshes the buttons' enabled state and names.
	 */
	public void doRedo() {
		try {
			m_undo.redo();
		} catch (CannotRedoException ex) {

		}
		updateUndo();
	}

	/**
	 * Builds the toolbar hidden and not floatable. Icons load from /imgs on the classpath, and
	 * each SmallButton gets its action and a tooltip naming the shortcut.
	 */
	protected void createMenuBar() {
		m_toolBar = new JToolBar();
		m_toolBar.setVisible(false);
		m_toolBar.setFloatable(false);
		m_toolBar.setRollover(true);

		add(m_toolBar, BorderLayout.NORTH);
		ImageIcon undoImageIcon = new ImageIcon(this.getClass().getResource(
				"/imgs/edit_undo.png"));
		m_undoAction = new UndoAction(this, "New", undoImageIcon);
		ImageIcon redoImageIcon = new ImageIcon(this.getClass().getResource(
				"/imgs/edit_redo.png"));
		m_redoAction = new RedoAction(this, "Redo", redoImageIcon);
		undoButton = new SmallButton(m_undoAction, "Undo(Ctrl-Z)");
		redoButton = new SmallButton(m_redoAction, "Redo(Ctrl-Y)");
		this.m_toolBar.add(this.undoButton);
		this.m_toolBar.add(this.redoButton);
		m_toolBar.addSeparator();

		ImageIcon boldImageIcon = new ImageIcon(getClass().getResource(
				"/imgs/font_bold1.gif"));
		Action boldAction = new BoldAction(this, "Bold", boldImageIcon);
		m_bBold = new SmallButton(boldAction, "Toggle Bold font(Ctrl-B)");
		ImageIcon subscriptImageIcon = new ImageIcon(getClass().getResource(
				"/imgs/font_subscript.png"));
		Action subscriptAction = new SubScriptAction(this, "Subscript",
				subscriptImageIcon);
		m_bSubscript = new SmallButton(subscriptAction,
				"Toggle Subscript(Ctrl - Down Arrow key)");
		ImageIcon superScriptImageIcon = new ImageIcon(getClass().getResource(
				"/imgs/font_superscript.png"));
		Action superscriptAction = new SuperScriptAction(this, "Superscript",
				superScriptImageIcon);
		this.superscriptButton = new SmallButton(superscriptAction,
				"Toggle Superscript(Ctrl - Up Arrow Key)");
		ImageIcon italicImageIcon = new ImageIcon(getClass().getResource(
				"/imgs/font_italic1.png"));
		Action italicAction = new ItalicAction(this, "Italic", italicImageIcon);

		this.m_bItalic = new SmallButton(italicAction,
				"Toggle Italic Font (Ctrl-I))");
		ImageIcon underlineImageIcon = new ImageIcon(getClass().getResource(
				"/imgs/text_underline.png"));
		Action underLineAction = new UnderlineAction(this, "Underline",
				underlineImageIcon);
		this.underlineButton = new SmallButton(underLineAction,
				"Toggle Underline(Ctrl-U)");
		this.m_toolBar.add(this.m_bBold);
		this.m_toolBar.add(this.m_bItalic);
		this.m_toolBar.add(underlineButton);

		this.m_toolBar.add(this.m_bSubscript);
		this.m_toolBar.add(this.superscriptButton);
		this.add(this.m_toolBar, BorderLayout.NORTH);

	}

	/**
	 * Same flow as doRedo: a failed undo is ignored, then the buttons are refreshed.
	 */
	public void doUndo() {
		try {
			m_undo.undo();
		} catch (CannotUndoException ex) {
		}
		updateUndo();
	}

	/**
	 * First call sets the flag true and applies superscript; the second clears it. grabFocus
	 * returns focus to the text so typing goes on. The four methods below follow the same pattern.
	 */
	public void toggleSuperScriptProperty() {
		this.superscriptProperty = !this.superscriptProperty;
		SimpleAttributeSet set = new SimpleAttributeSet();
		StyleConstants.setSuperscript(set, this.superscriptProperty);
		this.setAttributeSet(set);
		m_monitor.grabFocus();
	}
	public void toggleUnderlineProperty() {
		this.underlineProperty = !this.underlineProperty;
		SimpleAttributeSet set = new SimpleAttributeSet();
		StyleConstants.setUnderline(set, this.underlineProperty);
		this.setAttributeSet(set);
		m_monitor.grabFocus();
	}

	public void toggleItalicProperty() {
		this.italicProperty = !this.italicProperty;
		SimpleAttributeSet set = new SimpleAttributeSet();
		StyleConstants.setItalic(set, this.italicProperty);
		this.setAttributeSet(set);
		m_monitor.grabFocus();
	}

	public void toggleBoldProperty() {
		this.boldProperty = !this.boldProperty;
		SimpleAttributeSet set = new SimpleAttributeSet();
		StyleConstants.setBold(set, this.boldProperty);
		this.setAttributeSet(set);
		m_monitor.grabFocus();
	}

	public void toggleSubScriptProperty() {
		this.subscriptProperty = !this.subscriptProperty;
		SimpleAttributeSet set = new SimpleAttributeSet();
		StyleConstants.setSubscript(set, this.subscriptProperty);
		this.setAttributeSet(set);
		m_monitor.grabFocus();
	}

	public void showAttributes(int dot) {
		m_skipUpdate = true;
		m_doc.getCharacterElement(dot).getAttributes();
		m_skipUpdate = false;
	}

	/**
	 * Uses replace=false, so the new attribute merges with existing ones rather than wiping them.
	 */
	protected void setAttributeSet(AttributeSet attr) {
		if (m_skipUpdate)
			return;

		int xStart = m_monitor.getSelectionStart();
		int xFinish = m_monitor.getSelectionEnd();
		if (!m_monitor.hasFocus()) {
			xStart = m_xStart;
			xFinish = m_xFinish;
		}
		// E.g. a selection from 4 to 9 styles 5 characters starting at 4; equal bounds mean a bare
		// caret.
		if (xStart != xFinish) {
			m_doc.setCharacterAttributes(xStart, xFinish - xStart, attr, false);
		} else {
			// no selection: apply to the text typed next
			MutableAttributeSet inputAttributes;
			inputAttributes = m_kit.getInputAttributes();
			inputAttributes.addAttributes(attr);
		}
	}

	/**
	 * Enables each action and button only when the manager can step that way. The label takes the
	 * manager's presentation name, or falls back to plain Undo or Redo.
	 */
	protected void updateUndo() {
		if (m_undo.canUndo()) {
			this.m_undoAction.setEnabled(true);
			this.undoButton.setEnabled(true);
			m_undoAction.putValue(Action.NAME, m_undo.getUndoPresentationName());
		} else {
			this.m_undoAction.setEnabled(false);
			this.undoButton.setEnabled(false);
			m_undoAction.putValue(Action.NAME, "Undo");
		}

		if (m_undo.canRedo()) {
			this.m_redoAction.setEnabled(true);
			this.redoButton.setEnabled(true);
			m_redoAction.putValue(Action.NAME, m_undo.getRedoPresentationName());
		} else {
			this.m_redoAction.setEnabled(false);
			this.redoButton.setEnabled(false);
			m_redoAction.putValue(Action.NAME, "Redo");
		}
	}

}
