package net.mileRel;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * A flat toolbar button showing the action's icon, with the tip as tooltip. It runs the action
 * when pressed but is not bound to it, so the action's name never shows on the button.
 */
public class SmallButton extends JButton
{
  public SmallButton(Action action, String tip) {
    super((Icon) action.getValue(Action.SMALL_ICON));
    setHorizontalAlignment(SwingConstants.CENTER);
    setBorder(new EmptyBorder(3, 3, 3, 3));
    setMargin(new Insets(1, 1, 1, 1));
    setToolTipText(tip);
    setRequestFocusEnabled(false);
    addActionListener(action);
  }

  /**
   * Keeps the button vertically centered in box-style layouts.
   */
  public float getAlignmentY() {
    return 0.5f;
  }
}
