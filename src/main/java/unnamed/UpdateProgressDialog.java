/*
 * A modal progress window for an update run by the owning UpdateDialog's progressPanel task. A 50
 * ms Swing Timer and the cancel button both report to actionPerformed, which tells them apart by
 * event source. Timer ticks poll the task's packet and file byte counts into two ProgressPanels,
 * while the button, or closing the window, leads to cancel. initComponents, called at the end of
 * the constructor, starts the timer and then executes the task, so polling is already running when
 * the work begins.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.Timer;

public final class UpdateProgressDialog extends JDialog
    implements ActionListener
{

    public UpdateProgressDialog(UpdateDialog updatedialog, JDialog jdialog, String s, boolean b1)
    {
        // The dialog is modal to the given dialog. The fields declared at the bottom are
        // initialized before this body runs, so cancelButton and both panels already exist when
        // they are laid out below.
        super(jdialog, s, true);
        owner=updatedialog;
        // The size comes from the resource properties only when both are set; otherwise it is 350
        // by 180. A non-numeric value makes parseInt throw out of the constructor.
        if(MainFrame3.resourceProps.getProperty("progressDialog.preferredWidth")!=null && MainFrame3.resourceProps.getProperty("progressDialog.preferredHeight")!=null)
            setSize(
                new Dimension(Integer.parseInt(MainFrame3.resourceProps.getProperty("progressDialog.preferredWidth")),
                Integer.parseInt(MainFrame3.resourceProps.getProperty("progressDialog.preferredHeight"))));
        else
            setSize(350, 180);
        setLocationRelativeTo(MainFrame3.getInstance());
        JPanel jpanel = new JPanel();
        jpanel.add(cancelButton);
        JPanel jpanel1 = new JPanel(new GridLayout(3, 1));
        jpanel1.add(packetPanel);
        jpanel1.add(sizePanel);
        jpanel1.add(jpanel);
        // Closing the window goes through cancel, the same as pressing the button.
        addWindowListener(new ProgressDialogCloseListener(this, updatedialog));
        getContentPane().add(jpanel1);
        initComponents();
    }

    public void initComponents()
    {
        try
        {
            // A missing or non-numeric font property throws here. The catch below returns
            // silently, so neither the timer nor the task is started.
            Font font = new Font(MainFrame3.resourceProps.getProperty("dialog.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontSize")));
            packetPanel.setBorder(BorderFactory.createEmptyBorder(8,8,8,8));
            packetPanel.setLabel("A\u017euriranje paketa ");
            // The bar keeps its preferred width; its height comes from the shared property or
            // defaults to 20.
            if(MainFrame3.resourceProps.getProperty("progressDialog.packetAndTotalHeight")==null)
                packetPanel.getProgressBar().setSize(new Dimension(packetPanel.getProgressBar().getPreferredSize().width, 20));
            else
                packetPanel.getProgressBar().setSize(new Dimension(packetPanel.getProgressBar().getPreferredSize().width,
                    Integer.parseInt(MainFrame3.resourceProps.getProperty("progressDialog.packetAndTotalHeight"))));
            packetPanel.getLabel().setFont(font);
            packetPanel.getProgressBar().setValue(0);
            sizePanel.setBorder(BorderFactory.createEmptyBorder(8,8,8,8));
            sizePanel.setLabel("Veli\u010dina datoteke za a\u017euriranje ");
            if(MainFrame3.resourceProps.getProperty("progressDialog.packetAndTotalHeight")==null)
                sizePanel.getProgressBar().setSize(new Dimension(sizePanel.getProgressBar().getPreferredSize().width, 20));
            else
                sizePanel.getProgressBar().setSize(new Dimension(sizePanel.getProgressBar().getPreferredSize().width,
                    Integer.parseInt(MainFrame3.resourceProps.getProperty("progressDialog.packetAndTotalHeight"))));
            sizePanel.getLabel().setFont(font);
            sizePanel.getProgressBar().setValue(0);
            cancelButton.addActionListener(this);
            cancelButton.setText("Odustajem");
            cancelButton.setFont(font);
            refreshTimer.start();
            // This must follow refreshTimer.start, and it needs owner, which the constructor
            // assigns before calling this method.
            owner.progressPanel.execute();
        }
        catch(Exception exception)
        {
            return;
        }
    }

    public void cancel()
    {
        UpdateDialog.logger.debug("CANCEL");
        // The timer is stopped first so that no further tick polls the task during teardown.
        refreshTimer.stop();
        if(owner.progressPanel!=null)
        {
            try
            {
                owner.progressPanel.client.isAvailable();
            }
            catch(FtpListException e)
            {
                UpdateDialog.logger.debug("Disconnect exception :: "+e.getMessage());
            }
            owner.progressPanel.cancel(true);
            owner.progressPanel = null;
        }
        // Finishes the CommandProcessor only when an instance is present.
        if(!CommandProcessor.isInstanceAbsent())CommandProcessor.getInstance().finishProcessing(true);
        dispose();
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        if(actionevent.getSource().equals(cancelButton))
        {
            cancel();
            return;
        }
        // Any other source is a timer tick. A tick updates the display only while the task exists
        // and is not cancelled; otherwise it stops the timer.
        if(owner.progressPanel!=null && !owner.progressPanel.isCancelled())
        {
            // Polling ends once the file size bar reaches 100; the packet bar is not checked.
            if(sizePanel.getProgressBar().getValue()<100)
            {
                // Byte counts are shown in whole KB by integer division. For example, 1536000 done
                // of 3072000 total reads '1500KB / 3000KB'.
                packetPanel.setLabel("A\u017euriranje paketa " + owner.progressPanel.getPacketProgress() / 1024 + "KB / " + owner.progressPanel.getCurrentPacketSize() / 1024 + "KB");
                sizePanel.setLabel("Veli\u010dina datoteke za a\u017euriranje " + owner.progressPanel.getCurrentProgress() / 1024 + "KB / " + owner.progressPanel.getTotalSize() / 1024 + "KB");
                // The percentage is done/total*100 in float, truncated to int, so 1536000/3072000
                // gives 50. A zero total shows 0 instead of dividing by zero.
                if(owner.progressPanel.getTotalSize()!=0)sizePanel.getProgressBar().setValue((int)((float)owner.progressPanel.getCurrentProgress()/owner.progressPanel.getTotalSize()*100F));
                else sizePanel.getProgressBar().setValue(0);
                if(owner.progressPanel.getCurrentPacketSize()!=0)packetPanel.getProgressBar().setValue((int)((float)owner.progressPanel.getPacketProgress()/owner.progressPanel.getCurrentPacketSize()*100F));
                else packetPanel.getProgressBar().setValue(0);
                this.validate();
                this.repaint();
                return;
            } else
            {
                refreshTimer.stop();
                return;
            }
        } else
        {
            UpdateDialog.logger.debug("Create new unpacker!!!");
            if(refreshTimer.isRunning())
                refreshTimer.stop();
            return;
        }
    }

    public ProgressPanel packetPanel = new ProgressPanel(this);
    public ProgressPanel sizePanel = new ProgressPanel(this);
    public JButton cancelButton = new JButton();

    private Timer refreshTimer = new Timer(50, this);
    final UpdateDialog owner;
}
