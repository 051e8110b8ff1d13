/*
 * A labelled progress bar, with a text label above a JProgressBar in a BorderLayout.
 * UpdateProgressDialog sets the label text and bar value through these accessors, and the public
 * fields expose the same two components.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

final class ProgressPanel extends JPanel
{
    public ProgressPanel(UpdateProgressDialog owner1)
    {
        super(new BorderLayout());
        label=new JLabel();
        progressBar=new JProgressBar();
        this.owner=owner1;
        this.add(label, BorderLayout.NORTH);
        this.add(progressBar, BorderLayout.CENTER);
    }
    public void setLabel(String label)
    {
        this.label.setText(label);
    }
    public JProgressBar getProgressBar()
    {
        return progressBar;
    }
    public JLabel getLabel()
    {
        return label;
    }
    public JProgressBar progressBar;
    public JLabel label;
    
    final UpdateProgressDialog owner;
}
