/*
 * Toggle button that shows one icon when off and another when selected. It registers itself as its
 * own item listener, so each change of state swaps its border between a flat 3-pixel empty border
 * and a lowered soft bevel.
 */
package net.mileRel;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

public class SmallToggleButton extends JToggleButton implements ItemListener
{
  protected Border m_raised, m_lowered;

  public SmallToggleButton(boolean selected, ImageIcon off, ImageIcon on, String tip) {
    super(off, selected);
    setHorizontalAlignment(SwingConstants.CENTER);
    setBorderPainted(true);
    m_raised = new EmptyBorder(3, 3, 3, 3);
    m_lowered = new SoftBevelBorder(BevelBorder.LOWERED);
    setBorder(selected ? m_lowered : m_raised);
    setMargin(new Insets(1, 1, 1, 1));
    setToolTipText(tip);
    setRequestFocusEnabled(false);
    setSelectedIcon(on);
    addItemListener(this);
  }

  /**
   * A fixed centre alignment makes layouts such as BoxLayout line the button up by its middle.
   */
  public float getAlignmentY() {
    return 0.5f;
  }

  public void itemStateChanged(ItemEvent e) {
    setBorder(isSelected() ? m_lowered : m_raised);
  }
}
