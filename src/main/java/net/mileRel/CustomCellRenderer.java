package net.mileRel;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renderer of the topics tree. It stays a DefaultTreeCellRenderer, which the tree's default cell
 * editor needs for renaming a topic in place.
 */
public class CustomCellRenderer extends DefaultTreeCellRenderer
{
}
