/*
 * Runs the main editor window of a desktop authoring tool that keeps a tree of topics and their
 * cards in one database file opened through JDBC. Construction follows a fixed order: pick a file,
 * open the connection, create the schema for a new file, load topic rows into a tree, then build
 * the right panel, the menus and the left toolbar. Selecting a topic fills the right panel with
 * that topic's cards, whose stored bytes pass through Crypt4Writer; adding a card writes its row
 * first and only then shows it. Connection, statement, tree model, root node, file name and frame
 * instance are static and are reached by other classes directly or through the static helpers that
 * take the frame. Failures while opening or reading the file end the process with System.exit.
 */
package net.mileRel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.EditorKit;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import net.miginfocom.swing.MigLayout;

import unnamed.WriterFrameWindowListener;
import unnamed.AboutAction;
import unnamed.ReaderAction;
import unnamed.NewAuthorDialogAction;
import unnamed.PublishOptionsAction;
import unnamed.FeedbackAction;
import unnamed.FacebookAction;
import unnamed.RefreshContentAction;
import unnamed.DelegatingFrameAction;
import unnamed.InsertNodeAction;
import unnamed.RemoveNodeAction;
import unnamed.NewFileAction;
import unnamed.ChooserLaunchAction;
import unnamed.SaveAsAction;
import unnamed.ExitAction2;
import unnamed.NodeTree;
import unnamed.RightPanelRefreshListener;
import unnamed.QuestionDialogListener;

/**
 * Only one frame may exist per process; its constructor records itself in instance and exits if
 * one is already there.
 */
public class WriterFrame extends JFrame {
  private NodeTree                  fileTree;
  /**
   * Replaced on every loadNodes call, which rebuilds the whole tree from the currently open file.
   */
  static MyCustomNode               rootNode;
  /**
   * Path of the open database file; openDatabase reads it to connect and pushes it onto the
   * recent-files list.
   */
  public static String              fileName            = null;
  public static RightPanel          rightPanel;
  /**
   * Created once on the first load; later loads only swap its root, so the NodeTree built on it
   * keeps working.
   */
  static DefaultTreeModel           treeModel;
  private JSplitPane                splitPane;
  /**
   * Holds the node most recently created by addNode or addSiblingNode; the constructor starts it
   * at the root.
   */
  private MyCustomNode              currentNode;
  private JToolBar                  menuToolBar;
  private JPanel                    leftPanel;
  private JToolBar                  cardToolBar;
  private JButton                   toolButton;
  private JButton                   addButton, insertButton, removeButton;

  /**
   * Raised by one for each card addContent stores; nothing in this class lowers or resets it.
   */
  protected int                     currentCardIndex;
  /**
   * Created by the RightPanel constructor; updateRightPane always adds it as the last component of
   * wpPanel, after the cards.
   */
  JTextPane                         addCardHint;

  public static WriterFrame         instance            = null;

  /**
   * Replaced by openDatabase; the old connection and stat are closed first when one already
   * exists.
   */
  public static Connection          dbConnection;

  /**
   * Shared statement used for the tree, card and question queries in this class and in RightPanel.
   */
  public static Statement           stat;

  /**
   * Its preferred size is copied to the add-card hint pane so the hint is as large as a card.
   */
  public static EditableContentBox aliveCard            = new EditableContentBox();

  public static AbstractAction      actionOpen;

  /**
   * When true the constructor creates the schema after connecting, and openDatabase skips its
   * file-exists check.
   */
  public static boolean             isNewFile           = false;

  /**
   * openDatabase lowercases only the file name before testing its ending, so this value must
   * itself be lower case for any file to pass.
   */
  public static String              extensionName       = Messages.getString("WriterFrame.0"); //$NON-NLS-1$

  /**
   * Installed on the single chooser that createMenuBar shares between the open and save-as
   * actions.
   */
  public static FileFilter           defaultFilter       = new SimpleFilter( extensionName, Messages.getString("WriterFrame.1") + extensionName + Messages.getString("WriterFrame.2") ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

  /**
   * The constructor shows InitDialog while this is false and exits with status 0 if it is still
   * false afterwards.
   */
  public static boolean             isFileChoosen       = false;

  /**
   * Name stored for the root row of a new file, and used for the fallback root when a file has no
   * row with parent -1.
   */
  public static String              rootname;

  /**
   * Recent-file list of seven entries kept under the user preferences root; openDatabase pushes
   * each file it connects to.
   */
  public static RecentItems         ri                  = new RecentItems( 7, Preferences.userRoot() );

  public static ImageIcon           ii;

  public static String              currentVersion     = "0.7.4";

  public static boolean             isBeta             = true;

  /**
   * Builds the window in dependency order: the database must be open before the schema and tree
   * are loaded, loadNodes must create fileTree before the left panel uses it, and RightPanel must
   * create addCardHint before any card is added.
   */
  public WriterFrame() {
    super( Messages.getString( "WriterFrame.3" ) ); //$NON-NLS-1$
    // A second construction ends the process with status 1 instead of building another window over
    // the same static state.
    if( instance != null ) {
      System.exit( 1 );
    }
    instance = this;
    setDefaultCloseOperation( WindowConstants.EXIT_ON_CLOSE );
    setIconImage( new ImageIcon( getClass().getResource( Messages.getString("WriterFrame.4") ) ) //$NON-NLS-1$
        .getImage() );
    if( isFileChoosen == false ) {
      new InitDialog( this );
    }

    if( isFileChoosen == false ) {
      System.exit( 0 );
    }
    // Every later step reads stat and dbConnection, so the connection has to exist first.
    openDatabase();
    if( isNewFile == true ) {
      initializeSchema();
    }
    // Builds rootNode, treeModel and fileTree; the selection on the tree further down depends on
    // this call.
    loadNodes();
    // The RightPanel constructor also creates addCardHint on this frame, which addContent and
    // updateRightPane use.
    rightPanel = new RightPanel( this );
    setJMenuBar( createMenuBar() );
    splitPane = new JSplitPane();

    currentNode = rootNode;
    WriterFrame frame = this;
    leftPanel = new JPanel();
    frame.leftPanel.setBackground( Color.white );
    frame.cardToolBar = new JToolBar();
    frame.cardToolBar.setPreferredSize( new Dimension( 200, 20 ) );
    ImageIcon icon = new ImageIcon( frame.getClass().getResource( Messages.getString("WriterFrame.8") ) ); //$NON-NLS-1$
    RefreshContentAction refreshAction = new RefreshContentAction( frame, Messages.getString("WriterFrame.9"), icon ); //$NON-NLS-1$
    frame.toolButton = new SmallButton( refreshAction, Messages.getString("WriterFrame.15") ); //$NON-NLS-1$

    {
      ImageIcon icon1 = new ImageIcon( frame.getClass().getResource( Messages.getString("WriterFrame.16") ) ); //$NON-NLS-1$
      DelegatingFrameAction addAction = new DelegatingFrameAction( frame, Messages.getString("WriterFrame.17"), icon1 ); //$NON-NLS-1$
      frame.addButton = new SmallButton( addAction, Messages.getString("WriterFrame.18") ); //$NON-NLS-1$
    }

    {
      ImageIcon icon2 = new ImageIcon( frame.getClass().getResource( Messages.getString("WriterFrame.19") ) ); //$NON-NLS-1$
      InsertNodeAction insertAction = new InsertNodeAction( frame, Messages.getString("WriterFrame.20"), icon2 ); //$NON-NLS-1$
      frame.insertButton = new SmallButton( insertAction, Messages.getString("WriterFrame.21") ); //$NON-NLS-1$
    }

    {
      ImageIcon icon3 = new ImageIcon( frame.getClass().getResource( Messages.getString("WriterFrame.22") ) ); //$NON-NLS-1$
      RemoveNodeAction removeAction = new RemoveNodeAction( frame, Messages.getString("WriterFrame.23"), icon3 ); //$NON-NLS-1$
      frame.removeButton = new SmallButton( removeAction, Messages.getString("WriterFrame.24") ); //$NON-NLS-1$
    }

    frame.cardToolBar.add( frame.addButton );
    frame.cardToolBar.add( frame.insertButton );
    frame.cardToolBar.add( frame.removeButton );
    frame.cardToolBar.addSeparator();
    frame.cardToolBar.add( frame.toolButton );

    frame.cardToolBar.setFloatable( false );
    frame.leftPanel.setLayout( new MigLayout() );
    frame.leftPanel.add( frame.cardToolBar, Messages.getString("WriterFrame.25") ); //$NON-NLS-1$
    // Row 0 is the root, so a topic is selected from the start and addContent and addNode find a
    // node.
    frame.fileTree.setSelectionRow( 0 );
    JScrollPane pane = new JScrollPane( fileTree );
    leftPanel.add( pane, Messages.getString("WriterFrame.5") ); //$NON-NLS-1$
    splitPane.setLeftComponent( leftPanel );
    splitPane.setRightComponent( rightPanel );
    // 200 pixels matches the preferred width given to cardToolBar above.
    splitPane.setDividerLocation( 200 );
    add( splitPane );
    addWindowListener( new WriterFrameWindowListener( this ) );
    // setSize gives the restored size; the extended state below then opens the window maximised.
    setSize( 1000, 600 );
    setMinimumSize(new Dimension( 800,600));
    setExtendedState( Frame.MAXIMIZED_BOTH );
    setVisible( true );
  }

  /**
   * Stores a new card for the selected topic and shows it before the add-card hint; with no
   * selection it only shows an error dialog.
   */
  public void addContent() {
    MyCustomNode node = getSelectedNode();
    if( node == null ) {
      JOptionPane.showMessageDialog( this, Messages.getString("WriterFrame.10"), Messages.getString("WriterFrame.11"), JOptionPane.ERROR_MESSAGE ); //$NON-NLS-1$ //$NON-NLS-2$
      return;
    }

    UneditableContentBox box = new UneditableContentBox();
    box.section_id = node.tableId;

    try {
      PreparedStatement statement;
      // The row gets the bundle's default card text through Crypt4Writer.encrypt, the selected
      // topic's tableId, and -1 as the third value.
      statement = dbConnection.prepareStatement( Messages.getString("WriterFrame.12") ); //$NON-NLS-1$
      statement.setBytes( 1, Crypt4Writer.encrypt( Messages.getString("WriterFrame.13") ) ); //$NON-NLS-1$
      statement.setInt( 2, box.section_id );
      statement.setInt( 3, -1 );
      statement.addBatch();
      statement.executeBatch();

      // If the driver returns several keys the last one wins; with none, box.id keeps whatever
      // UneditableContentBox sets by default.
      ResultSet generatedKeys = statement.getGeneratedKeys();
      while( generatedKeys.next() ) {
        box.id = generatedKeys.getInt( 1 );
      }
      // The box goes into cbs, the card counter and wpPanel only when the insert succeeds.
      rightPanel.cbs.add( box );
      currentCardIndex++;
      statement.close();
    } catch( SQLException exception ) {
      JOptionPane.showMessageDialog( this, "The card could not be added: " + exception.getMessage() );
      return;
    }
    // The new card goes before the hint, which follows the cards; without the hint, -1 appends it.
    rightPanel.wpPanel.add( box, Messages.getString("WriterFrame.14"), rightPanel.wpPanel.getComponentZOrder( addCardHint ) ); //$NON-NLS-1$
    // Hiding and showing the panel forces Swing to lay out and repaint it with the new card.
    rightPanel.setVisible( false );
    rightPanel.setVisible( true );
  }

  /**
   * Connects to the file in fileName, closing any earlier connection, and ends the process if the
   * extension is wrong or the driver or connection fails.
   */
  private void openDatabase() {
    File file = new File( fileName );

    // For an existing-file open, a missing path shows the file dialog again after resetting both
    // flags.
    if( !file.exists() && !isNewFile ) {
      JOptionPane.showMessageDialog( null, "The specified file is not found." );
      isFileChoosen = false;
      isNewFile = false;
      new InitDialog( this );
    }

    if( !fileName.toLowerCase().endsWith( extensionName ) ) {
      JOptionPane.showMessageDialog( null, Messages.getString("WriterFrame.26") ); //$NON-NLS-1$
      System.exit( 0 );
    }

    // The title combines fixed text, bundle text and the full path of the opened file.
    setTitle( "Writer" + Messages.getString( "WriterFrame.28" ) + fileName + " - " + Messages.getString( "WriterFrame.27" ) ); //$NON-NLS-1$ //$NON-NLS-2$

    try {
      if( dbConnection != null ) {
        stat.close();
        dbConnection.close();
      }
      // Loads the JDBC driver class named in the bundle before DriverManager is asked for a
      // connection on the bundle's URL prefix plus the file path.
      Class.forName( Messages.getString( "WriterFrame.29" ) ); //$NON-NLS-1$
      dbConnection = DriverManager.getConnection( Messages.getString( "WriterFrame.30" ) + fileName ); //$NON-NLS-1$
      stat = dbConnection.createStatement();
      stat.setEscapeProcessing( true );
      // The file enters the recent list only after the connection and statement were created.
      ri.push( fileName );
    } catch( ClassNotFoundException | SQLException exception ) {
      JOptionPane.showMessageDialog( null, Messages.getString("WriterFrame.55") ); //$NON-NLS-1$
      System.exit( 0 );
    }

  }

  /**
   * Builds the File, Tools and Help menus and, as a side effect, adds a toolbar with the new, open
   * and save buttons to the frame's north edge.
   */
  protected JMenuBar createMenuBar() {
    JMenuBar menuBar = new JMenuBar();
    // One chooser serves both open and save-as, so both start in the directory last used by
    // either.
    final JFileChooser chooser = new JFileChooser();
    chooser.setFileFilter( defaultFilter );

    JMenu fileMenu = new JMenu( Messages.getString("WriterFrame.31") ); //$NON-NLS-1$
    fileMenu.setMnemonic( 'f' );

    NewFileAction newFileAction;
    {
      ImageIcon icon = new ImageIcon( getClass().getResource( Messages.getString("WriterFrame.32") ) ); //$NON-NLS-1$
      newFileAction = new NewFileAction( this, Messages.getString("WriterFrame.33"), icon ); //$NON-NLS-1$
      JMenuItem item = fileMenu.add( newFileAction );
      item.setMnemonic( 'n' );
    }

    {
      ImageIcon icon = new ImageIcon( getClass().getResource( Messages.getString("WriterFrame.35") ) ); //$NON-NLS-1$
      actionOpen = new ChooserLaunchAction( this, Messages.getString("WriterFrame.36"), icon, chooser ); //$NON-NLS-1$
      JMenuItem item = fileMenu.add( actionOpen );
      item.setMnemonic( 'o' );
    }

    SaveAsAction saveAction;
    {
      ImageIcon icon = new ImageIcon( getClass().getResource( Messages.getString("WriterFrame.38") ) ); //$NON-NLS-1$
      saveAction = new SaveAsAction( this, Messages.getString("WriterFrame.39"), icon, chooser ); //$NON-NLS-1$
      JMenuItem item = fileMenu.add( saveAction );
      item.setMnemonic( 's' );
    }

    fileMenu.addSeparator();
    {
      AbstractAction exitAction = new ExitAction2( this, Messages.getString("WriterFrame.42") ); //$NON-NLS-1$
      JMenuItem item = fileMenu.add( exitAction );
      item.setMnemonic( 'x' );
    }
    menuBar.add( fileMenu );

    JMenu helpMenu = new JMenu( Messages.getString("WriterFrame.43") ); //$NON-NLS-1$
    helpMenu.setMnemonic( 'h' );
    {
      AbstractAction aboutAction = new AboutAction( this, Messages.getString("WriterFrame.108") );
      JMenuItem item = helpMenu.add( aboutAction );
      item.setMnemonic( 'a' );
    }

    // Tools Menu
    FacebookAction facebookAction;
    {
      JMenu toolsMenu = new JMenu( Messages.getString("WriterFrame.112") ); 
      toolsMenu.setMnemonic( 't' );
      {
        AbstractAction readerAction = new ReaderAction( this, Messages.getString("WriterFrame.41") );
        JMenuItem item = toolsMenu.add( readerAction );
        item.setMnemonic( 'r' );
      }
      {
        AbstractAction newAuthorAction = new NewAuthorDialogAction( this, Messages.getString("WriterFrame.109") );
        JMenuItem item = toolsMenu.add( newAuthorAction );
        item.setMnemonic( 'c' );
      }
      {
        AbstractAction publishAction = new PublishOptionsAction( this, Messages.getString("WriterFrame.110") );
        JMenuItem item = toolsMenu.add( publishAction );
        item.setMnemonic( 'p' );
      }
      {
        AbstractAction feedbackAction = new FeedbackAction( this, Messages.getString("WriterFrame.111") );
        JMenuItem item = toolsMenu.add( feedbackAction );
        item.setMnemonic( 'r' );
      }
      {
        ImageIcon icon3 = new ImageIcon( getClass().getResource("/imgs/like.png") );
        facebookAction = new FacebookAction( this,"Like on facebook",icon3 );
        JMenuItem item = toolsMenu.add( facebookAction );
        item.setMnemonic( 'l' );
      }
      menuBar.add( toolsMenu );
    }
    menuBar.add( helpMenu );
    // Menu items and toolbar buttons share the same Action objects, so a change to an action's
    // enabled state or name shows in both places.
    menuToolBar = new JToolBar();
    menuToolBar.setFloatable( false );
    {
      SmallButton newButton = new SmallButton( newFileAction, Messages.getString("WriterFrame.44") ); //$NON-NLS-1$
      menuToolBar.add( newButton );
    }

    {
      SmallButton openButton = new SmallButton( actionOpen, Messages.getString("WriterFrame.45") ); //$NON-NLS-1$
      menuToolBar.add( openButton );
    }

    {
      SmallButton saveButton = new SmallButton( saveAction, Messages.getString("WriterFrame.46") ); //$NON-NLS-1$
      menuToolBar.add( saveButton );
    }
    menuToolBar.addSeparator();
    {
      SmallButton facebookButton = new SmallButton( facebookAction, "Like on Facebook" ); //$NON-NLS-1$
      menuToolBar.add( facebookButton );
    }
    add( menuToolBar, BorderLayout.NORTH );
    
    return menuBar;
  }

  /**
   * Copies the whole source file into destination through channels; a missing file or any I/O
   * error makes it return without a sign to the caller.
   */
  public static void copyFile( File source, File destination ) {
    try( FileChannel src = new FileInputStream( source ).getChannel();
        FileChannel dest = new FileOutputStream( destination ).getChannel() ) {
      src.transferTo( 0, src.size(), dest );
    } catch( FileNotFoundException e ) {
      return;
    } catch( IOException e ) {
      return;
    }
  }

  /**
   * First checks the marker stored in the file, then rebuilds the topic tree from the section rows
   * and installs it in treeModel and fileTree.
   */
  private void loadNodes() {
    try {
      ResultSet set = stat.executeQuery( Messages.getString( "WriterFrame.56" ) ); //$NON-NLS-1$
      // Scans marker rows until one decodes to a known value; rows with other values are skipped,
      // and running out of rows shows a message and exits.
      while( true ) {
        if( !( set.next() ) ) {
          JOptionPane.showMessageDialog( null, Messages.getString("WriterFrame.59") ); //$NON-NLS-1$
          System.exit( 0 );
          break;
        }
        // The value "writer" means the file already has the layout this class reads, so loading
        // goes on.
        if( Crypt4Writer.decrypt( set.getBytes( Messages.getString( "WriterFrame.57" ) ) ).equals( "writer" ) ) {
          break;
        }
        else if( Crypt4Writer.decrypt( set.getBytes( Messages.getString( "WriterFrame.57" ) ) )
            .equals( "test" ) ) {
          // upgrade an older file to the current layout
          stat.executeUpdate( "alter table content add column image_count INTEGER" );
          // After these changes the marker row is rewritten with the bundle's current marker, so a
          // later open takes the "writer" branch if that value decodes to it.
          stat.executeUpdate( "alter table question_titles add column question_type INTEGER" );
          stat.executeUpdate( "create table images(id INTEGER PRIMARY KEY,image BLOB,content_id INTEGER);" );
          stat.executeUpdate( "update content set image_count=0" );
          stat.executeUpdate( "update question_titles set question_type=1" );
          
          PreparedStatement statement;
          statement = dbConnection.prepareStatement( "update test set test=?" );

          statement.setBytes( 1, Crypt4Writer.encrypt( Messages.getString( "WriterFrame.69" ) ) );
          statement.addBatch();
          statement.executeBatch();
          break;
        }
        else if( Crypt4Writer.decrypt( set.getBytes( Messages.getString( "WriterFrame.57" ) ) )
            .equals( "Reader" ) ) {
          try {
            stat.close();
            dbConnection.close();
            // A file marked "Reader" is handed to a separate jar with the file path as argument;
            // the connection is closed first and this process exits whether or not the launch
            // worked.
            Runtime.getRuntime().exec( new String[] { "javaw", "-jar", "smartcrammerreader.jar", fileName } );
          } catch( IOException exception ) {
          }
          
          System.exit( 0 );
        }
      }
      set = stat.executeQuery( Messages.getString( "WriterFrame.47" ) ); //$NON-NLS-1$
      // The root of a file opened before is not kept: this file's rows build a tree of their own.
      rootNode = null;
      while( set.next() ) {
        // A parent of -1 marks the root row; every other row is hung under the node whose tableId
        // equals its parent_id.
        if( set.getInt( Messages.getString( "WriterFrame.48" ) ) == -1 ) { //$NON-NLS-1$
          rootNode = new MyCustomNode( set.getInt( Messages.getString( "WriterFrame.49" ) ), Crypt4Writer.decrypt( set.getBytes( Messages.getString( "WriterFrame.50" ) ) ), //$NON-NLS-1$ //$NON-NLS-2$
              set.getInt( Messages.getString( "WriterFrame.51" ) ) ); //$NON-NLS-1$
        }
        else {
          MyCustomNode node = new MyCustomNode( set.getInt( Messages.getString( "WriterFrame.52" ) ), Crypt4Writer.decrypt( set.getBytes( Messages.getString( "WriterFrame.53" ) ) ), //$NON-NLS-1$ //$NON-NLS-2$
              set.getInt( Messages.getString( "WriterFrame.54" ) ) ); //$NON-NLS-1$
          // The root row must come before its children in the result, and each parent before its
          // own children; a row whose parent is not yet in the tree is not attached.
          attachNode( rootNode, node );
        }
      }
      // A file without a root row still gets a root node, with tableId -1 and rootname as its
      // name.
      if( rootNode == null ) {
        rootNode = new MyCustomNode( -1, rootname, -1 );
      }
      if( treeModel == null ) {
        treeModel = new DefaultTreeModel( rootNode );
      }
      if( fileTree == null ) {
        fileTree = new NodeTree( this, treeModel );
      }
      // Setting the root again on an existing model replaces the tree of the file opened before;
      // the visibility toggle makes the tree repaint.
      treeModel.setRoot( rootNode );
      fileTree.setVisible( false );
      fileTree.setVisible( true );
    } catch( SQLException exception ) {
      JOptionPane.showMessageDialog( null, Messages.getString("WriterFrame.55") ); //$NON-NLS-1$
      System.exit( 0 );
    }
  }

  /**
   * Depth-first search for the node whose tableId equals node.parent_id, returning 0 once node is
   * added there and -1 if no match exists. Example: with root 1 holding child 2, a node with
   * parent_id 2 fails the check at 1, recurses into 2 and is added there.
   */
  private int attachNode( MyCustomNode rootNode, MyCustomNode node ) {
    if( rootNode.tableId == node.parent_id ) {
      rootNode.add( node );
      return 0;
    }
    for( int k = 0; k < rootNode.getChildCount(); k++ ) {
      if( 0 == attachNode( (MyCustomNode) rootNode.getChildAt( k ), node ) ) {
        return 0;
      }
    }
    return -1;
  }

  /**
   * Creates the tables for a new file and seeds it with the root section, the marker row, two user
   * rows and one more row from the bundle; a SQL error only shows a dialog, so loading still goes
   * ahead.
   */
  private static void initializeSchema() {
    try {

      stat.executeUpdate( Messages.getString( "WriterFrame.60" ) ); //$NON-NLS-1$
      stat.executeUpdate( Messages.getString( "WriterFrame.61" ) ); //$NON-NLS-1$
      stat.executeUpdate( Messages.getString( "WriterFrame.62" ) ); //$NON-NLS-1$
      stat.executeUpdate( Messages.getString( "WriterFrame.63" ) ); //$NON-NLS-1$
      stat.executeUpdate( Messages.getString( "WriterFrame.64" ) ); //$NON-NLS-1$
      stat.executeUpdate( Messages.getString( "WriterFrame.65" ) ); //$NON-NLS-1$
      stat.executeUpdate( Messages.getString( "WriterFrame.66" ) ); //$NON-NLS-1$
      // The images table is created here in the same form the marker upgrade in loadNodes creates
      // it for older files.
      stat.executeUpdate( "create table images(id INTEGER PRIMARY KEY,image BLOB,content_id INTEGER);" );
      PreparedStatement rootStatement;
      rootStatement = dbConnection.prepareStatement( Messages.getString( "WriterFrame.67" ) ); //$NON-NLS-1$
      rootStatement.setBytes( 1, Crypt4Writer.encrypt( rootname ) );
      // Parent -1 makes this row the root that loadNodes looks for.
      rootStatement.setInt( 2, -1 );
      rootStatement.addBatch();
      rootStatement.executeBatch();
      PreparedStatement statement;
      statement = dbConnection.prepareStatement( Messages.getString( "WriterFrame.68" ) );

      statement.setBytes( 1, Crypt4Writer.encrypt( Messages.getString( "WriterFrame.69" ) ) ); //$NON-NLS-1$
      statement.addBatch();
      statement.executeBatch();

      PreparedStatement statement3;
      statement3 = dbConnection
          .prepareStatement( "insert into users (id,name,password, recall_factor) values (?,?,?,?);" );

      statement3.setInt( 1, 1 );
      statement3.setBytes( 2, Crypt4Writer.encrypt( "Author" ) );
      statement3.setBytes( 3, Crypt4Writer.encrypt( "" ) );
      statement3.setInt( 4, 40 );
      statement3.addBatch();

      // Parameter 4 is not set again, so the second user row keeps recall_factor 40, since JDBC
      // keeps parameter values until they are replaced or cleared.
      statement3.setInt( 1, 2 );
      statement3.setBytes( 2, Crypt4Writer.encrypt( Messages.getString( "WriterFrame.73" ) ) );
      statement3.setBytes( 3, Crypt4Writer.encrypt( Messages.getString( "WriterFrame.74" ) ) );
      statement3.addBatch();
      statement3.executeBatch();

      PreparedStatement statement2;
      statement2 = dbConnection.prepareStatement( Messages.getString( "WriterFrame.75" ) );

      statement2.setBytes( 1, Crypt4Writer.encrypt( Messages.getString( "WriterFrame.76" ) ) ); //$NON-NLS-1$
      statement2.addBatch();
      statement2.executeBatch();
    } catch( SQLException exception ) {
      JOptionPane.showMessageDialog( null, "The new file could not be set up: " + exception.getMessage() );
    }

  }

  /**
   * Returns null when nothing is selected; the cast expects every tree node to be a MyCustomNode.
   */
  private MyCustomNode getSelectedNode() {
    return (MyCustomNode) fileTree.getLastSelectedPathComponent();
  }

  /**
   * Rebuilds the card list for the selected topic: clears wpPanel and cbs, adds one box per stored
   * card, appends the hint last and empties the question list.
   */
  public void updateRightPane() {
    MyCustomNode node = getSelectedNode();
    if( node == null ) {
      return;
    }
    rightPanel.headerLabel.setText( node.toString() + "-" + Messages.getString( "WriterFrame.88" ) );
    rightPanel.wpPanel.removeAll();
    rightPanel.cbs.removeAllElements();
    try {
      // The selected node's integer tableId is joined into the SQL between two bundle fragments.
      ResultSet set = stat.executeQuery( Messages.getString( "WriterFrame.101" ) //$NON-NLS-1$
          + getSelectedNode().tableId + Messages.getString( "WriterFrame.102" ) ); //$NON-NLS-1$
      while( set.next() ) {
        UneditableContentBox box = new UneditableContentBox();
        box.m_monitor.setText( Crypt4Writer.decrypt( set.getBytes( Messages.getString( "WriterFrame.103" ) ) ) ); //$NON-NLS-1$
        box.id = set.getInt( Messages.getString( "WriterFrame.104" ) ); //$NON-NLS-1$
        box.imageCount = set.getInt( "image_count" );
        box.section_id = set.getInt( Messages.getString( "WriterFrame.105" ) ); //$NON-NLS-1$
        // A separate statement is used because running another query on stat would close the card
        // result set still being read.
        Statement tempStatement = dbConnection.createStatement();
        ResultSet imgQueryResult = tempStatement
            .executeQuery( "select * from images where content_id in (select id as content_id from content where section_id="
                + getSelectedNode().tableId + ");" );
        while( imgQueryResult.next() ) {
          ImageIcon icon = new ImageIcon( Crypt4Writer.decrypt2Bytes( imgQueryResult.getBytes( "image" ) ) );
          box.putImage( "http:\\" + imgQueryResult.getInt( "id" ), icon.getImage() );
        }
        tempStatement.close();
        rightPanel.cbs.add( box );
        rightPanel.wpPanel.add( box, Messages.getString( "WriterFrame.106" ) );
      }
      // Keeping the hint after the cards lets addContent insert new cards at the hint's z-order
      // index.
      rightPanel.wpPanel.add( addCardHint, "wrap" );
    } catch( SQLException exception ) {
      JOptionPane.showMessageDialog( this, "The cards could not be read: " + exception.getMessage() );
    }

    repaint();
    rightPanel.setVisible( false );
    rightPanel.setVisible( true );
    // Passing -1 clears the question list without querying until a card asks for its own section.
    rightPanel.adjustRightmostPanel( -1 );
  }

  /**
   * Writes the editor's whole document to a string through the editor kit for the bundle's content
   * type; any exception returns the text "Error-984", so callers must check for that value.
   */
  public static String extactFrom( BasicEditor editor ) {
    EditorKit editorKit;
    StringWriter strWriter = null;
    try {
      editorKit = editor.m_monitor.getEditorKitForContentType( Messages.getString( "WriterFrame.107" ) ); //$NON-NLS-1$
      strWriter = new StringWriter();
      editorKit.write( strWriter, editor.m_monitor.getDocument(), 0, editor.m_monitor.getDocument()
          .getLength() );
    } catch( Exception e ) {
      return "Error-984";
    }

    return strWriter.toString();
  }

  /**
   * Adds a child under the selected topic at the end of its children, expands the parent and opens
   * the new node for editing; with no selection it shows an error.
   */
  public static void addNode( WriterFrame frame ) {
    MyCustomNode selectedNode = frame.getSelectedNode();
    if( selectedNode == null ) {
      JOptionPane.showMessageDialog( frame, Messages.getString("WriterFrame.77"), Messages.getString("WriterFrame.78"), JOptionPane.ERROR_MESSAGE ); //$NON-NLS-1$ //$NON-NLS-2$
      return;
    }
    frame.currentNode = new MyCustomNode( -1, Messages.getString("WriterFrame.79"), selectedNode.tableId ); //$NON-NLS-1$
    if( frame.currentNode.tableId == -1 ) {
      return;
    }

    // insertNodeInto makes the model notify the tree; adding to the node directly would leave the
    // view stale.
    treeModel.insertNodeInto( frame.currentNode, selectedNode, selectedNode.getChildCount() );
    frame.fileTree.expandPath( new TreePath( selectedNode.getPath() ) );
    frame.fileTree.startEditingAtPath( new TreePath( frame.currentNode.getPath() ) );

  }

  /**
   * Adds a node after the last child of the selected node's parent; the root has no parent, so
   * selecting it gives an error dialog.
   */
  public static void addSiblingNode( WriterFrame frame ) {
    MyCustomNode selectedNode = frame.getSelectedNode();
    if( selectedNode == null ) {
      JOptionPane.showMessageDialog( frame, Messages.getString("WriterFrame.80"), Messages.getString("WriterFrame.81"), JOptionPane.ERROR_MESSAGE ); //$NON-NLS-1$ //$NON-NLS-2$
      return;
    }
    MyCustomNode parent = (MyCustomNode) frame.getSelectedNode().getParent();
    if( parent == null ) {
      JOptionPane.showMessageDialog( frame, Messages.getString("WriterFrame.82"), Messages.getString("WriterFrame.83"), JOptionPane.ERROR_MESSAGE ); //$NON-NLS-1$ //$NON-NLS-2$
      return;
    }
    frame.currentNode = new MyCustomNode( -1, Messages.getString("WriterFrame.84"), parent.tableId ); //$NON-NLS-1$
    if( frame.currentNode.tableId == -1 ) {
      return;
    }

    treeModel.insertNodeInto( frame.currentNode, parent, parent.getChildCount() );
    frame.fileTree.expandPath( new TreePath( parent.getPath() ) );
    frame.fileTree.startEditingAtPath( new TreePath( frame.currentNode.getPath() ) );

  }

  /**
   * Asks for confirmation and then calls removeNode on the selected node; nothing happens when
   * nothing is selected.
   */
  public static void deleteNode( WriterFrame frame ) {
    MyCustomNode selectedNode = frame.getSelectedNode();
    if( selectedNode != null ) {
      if( JOptionPane.showConfirmDialog( null, Messages.getString("WriterFrame.85") ) == JOptionPane.YES_OPTION ) { //$NON-NLS-1$
        selectedNode.removeNode();
      }
    }
  }

  /**
   * These static helpers let classes outside the frame reach its private fields and methods.
   */
  public static MyCustomNode selectedNodeOf( WriterFrame frame ) {
    return frame.getSelectedNode();
  }

  public static NodeTree getTree( WriterFrame frame ) {
    return frame.fileTree;
  }

  public static void reopenDatabase( WriterFrame frame ) {
    frame.openDatabase();
  }

  public static JTextPane getHintPane( WriterFrame frame ) {
    return frame.addCardHint;
  }

  public static void createDatabaseTables( WriterFrame frame ) {
    initializeSchema();
  }

  public static void reloadNodes( WriterFrame frame ) {
    frame.loadNodes();
  }

  /**
   * Right side of the window: the left part shows the header and cards of the selected topic, the
   * right part lists the questions of one card's section.
   */
  public static class RightPanel extends JPanel {
    public JPanel                   centerPanel = null;

    public JPanel                   wpPanel;

    /**
     * Holds the UneditableContentBox cards in the same order as they are added to wpPanel;
     * updateRightPane and addContent keep both in step.
     */
    public Vector                   cbs;

    private JPanel                  listPanel;

    public JScrollPane              centerScrollPane;

    private JSplitPane              splitPane = new JSplitPane();


    JLabel headerLabel;

    private WriterFrame             frame;

    /**
     * Creates the frame's addCardHint pane, so this constructor must run before any card list is
     * built.
     */
    public RightPanel( final WriterFrame frame ) {
      super();
      this.frame = frame;
      centerPanel = new JPanel();
      wpPanel = new JPanel();
      cbs = new Vector( 0 );
      listPanel = new JPanel();
      listPanel.setLayout(new MigLayout());
      listPanel.setBackground(Color.WHITE);

      // The hint is read-only HTML; clicks on it go to RightPanelRefreshListener.
      frame.addCardHint = new JTextPane();
      WriterFrame.getHintPane(frame).setContentType( "text/html" );
      WriterFrame.getHintPane(frame).setText( "<html><body><h3 style=\"color: #953;\">Click here to add new Card to the selected topic.</h3></body></html>" );
      WriterFrame.getHintPane( frame ).setEditable( false );
      WriterFrame.getHintPane(frame).setBorder( BasicEditor.visibleBorder );
      WriterFrame.getHintPane(frame).setPreferredSize(WriterFrame.aliveCard.getPreferredSize());
      WriterFrame.getHintPane(frame).addMouseListener( new RightPanelRefreshListener(this ) );

      centerPanel.setLayout( new MigLayout() );
      centerPanel.setBackground( Color.white );


      wpPanel.setLayout( new MigLayout() );
      wpPanel.setBackground( Color.white );

      JToolBar toolBar = new JToolBar();

      headerLabel = new JLabel(Messages.getString("WriterFrame.88"));

      toolBar.add( headerLabel );
      toolBar.setFloatable( false );
      centerPanel.add( toolBar, Messages.getString("WriterFrame.89") ); //$NON-NLS-1$
      JScrollPane scrollPane = new JScrollPane( wpPanel );
      centerPanel.add( scrollPane, Messages.getString("WriterFrame.90") ); //$NON-NLS-1$
      // The 420-pixel divider gives the card area a fixed starting width beside the question list.
      splitPane.setDividerLocation( 420 );
      splitPane.setLeftComponent( centerPanel );

      JPanel bottomPanel = new JPanel();
      JToolBar bottomToolbar = new JToolBar();
      bottomPanel.setLayout( new MigLayout() );
      bottomToolbar.add( new JLabel( Messages.getString("WriterFrame.91") ) ); //$NON-NLS-1$
      bottomToolbar.setFloatable( false );
      bottomPanel.add( bottomToolbar, Messages.getString("WriterFrame.92") ); //$NON-NLS-1$
      JScrollPane scrollPane2 = new JScrollPane( listPanel );
      bottomPanel.add( scrollPane2, Messages.getString("WriterFrame.93") ); //$NON-NLS-1$
      splitPane.setRightComponent( bottomPanel );
      setLayout( new BorderLayout() );
      this.setBackground(Color.white);
      add( splitPane, BorderLayout.CENTER );
    }

    /**
     * Rebuilds the question list for one section: each stored question becomes a QuestionBox in
     * its own scroll pane, followed by a clickable hint; -1 leaves the list empty.
     */
    public void adjustRightmostPanel( int section_id ) {
      listPanel.removeAll();
      if(section_id != -1)
      {
        try
        {
          // section_id is joined into the SQL between two bundle fragments; a SQL error shows a
          // dialog and leaves whatever was added so far.
          ResultSet set = WriterFrame.stat.executeQuery( Messages.getString("WriterFrame.94") + section_id + Messages.getString("WriterFrame.95") );
          while(set.next())
          {
            QuestionBox aliveQuestionBox = new QuestionBox(set.getInt(Messages.getString("WriterFrame.96")),set.getInt(Messages.getString("WriterFrame.97")),set.getInt(Messages.getString("WriterFrame.98")),Crypt4Writer.decrypt(set.getBytes(Messages.getString("WriterFrame.99"))));
            listPanel.add(new JScrollPane(aliveQuestionBox),Messages.getString("WriterFrame.100"));
          }


          JTextPane hintPane = new JTextPane();
          hintPane.setContentType("text/html");
          hintPane.setText("<html><body><h2 style=\"color: #c87;\">Click Here to add Questions.</h2>"+
              "<p>The questions you associate with a card help to estimate the degree of information retained in the student's memory.</p>" +
              "<p>This estimation will be used by milerel's to determine the optimal interval for next test.</p>" +
              "<p>So please add as much questions as possible with each card.</p>" +
              "<p>You can add questions by clicking here or by pressing  ( Ctrl + ? ).</p></body></html>");

          hintPane.setEditable(false);
          hintPane.setPreferredSize(new Dimension(600,220));
          // Clicking this hint is handled by QuestionDialogListener with this panel.
          hintPane.addMouseListener(new QuestionDialogListener(this));
          listPanel.add(new JScrollPane(hintPane));
        }
        catch( SQLException exception )
        {
          JOptionPane.showMessageDialog( null, "The questions could not be read: " + exception.getMessage() );

        }
      }


      // validate lays out listPanel again after its children were removed and added.
      listPanel.validate();

    }

    /**
     * Static accessor that lets classes outside the panel reach its private frame.
     */
    public static WriterFrame getFrame( RightPanel p ) {
      return p.frame;
    }

  }

}
