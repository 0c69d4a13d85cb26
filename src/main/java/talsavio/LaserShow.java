/*
 * Views a file of laser scans in a Frame, showing one scan or one left/right pair at a time; main
 * creates that Frame, and the applet's own init creates it otherwise. init builds the window,
 * start asks for a file until one is chosen, and readData loads the scans into LaserScan through
 * LaserDataFileReader before displayData draws one. The Prev, Next, Animate, GIF, File and Quit
 * buttons are all handled in actionPerformed, and navigation steps from the ScanNumber that the
 * last displayData stored. Animation runs on a LaserAnimator thread that calls displayNextData
 * while the shared Animating flag stays set and that animator is still the current Animator. GIF
 * saving encodes each canvas image with GIFEncoder.
 */
package talsavio;

import flat.display.LaserCanvas;
import flat.display.LaserDataFileReader;
import flat.display.LaserScanInfo;
import flat.util.awtextension.NotifyDialog;

import java.applet.Applet;
import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * This applet provides a tool to view the contents of data files
 * that contain laser data.
 *
 * @see LaserAnimator
 */


public class LaserShow extends Applet implements ActionListener
{

  /**
   * Cleared by main. The viewer shows its own Frame either way; as an applet it makes it in init.
   */
  protected static boolean IS_APPLET = true;
  /**
   * Shared across instances; main creates it before the constructor runs, otherwise init does.
   */
  protected static Frame LaserWindow;

  // items that will get displayed in the UI:

  protected LaserCanvas LeftLaserDisplay;
  protected LaserCanvas RightLaserDisplay;
  protected LaserDataFileReader LDReader;
  protected Panel ControlPanel;
  protected Button FileButton;
  protected Button GIFButton;
  protected Label FileInfoLabel;
  protected Label ScanInfoLabel;
  protected Label RobotInfoLabel;
  protected Button AnimateButton;
  protected Button QuitButton;
  protected Button PreviousButton;
  protected Button NextButton;
  protected NotifyDialog Notifier;

  protected String Filename;
  /**
   * Entries are cast to LaserScanInfo; with two lasers a left or top scan is expected at each even
   * index and its right partner just after it.
   */
  protected Vector LaserScan;
  /**
   * One-based, and counts pairs when there are two lasers; displayNextData and displayPreviousData
   * derive list indices from it.
   */
  protected int ScanNumber;
  protected boolean Animating;
  /**
   * Set by each new LaserAnimator; a running animator stops once this no longer refers to it, so
   * restarting the animation retires the older thread.
   */
  protected volatile LaserAnimator Animator;
  /**
   * Remembered from the last accepted file dialog so that the next dialog opens there.
   */
  protected String LastDirectory;
  protected int NumberOfLasers;

  /**
   * Creates the Applet (used by the applet viewer).
   */

  public LaserShow()
  {
    this(null, 1);
  }

  public LaserShow(String filename)
  {
    this(filename, 1);
  }

  public LaserShow(int nLasers)
  {
    this(null, nLasers);
  }

  public LaserShow(String filename, int nLasers)
  {
    Filename = filename;
    NumberOfLasers = nLasers;
    Animating = false;
  }

  public static void main(String args[]) {

    // get the command line arguments:

    String cmdLineFilename = null;
    int cmdLineNLasers = 1;

    // Exactly one or two arguments are accepted.
    if ((args.length < 1) || (args.length > 2)) {
      System.out.println("Usage: java talsavio.LaserShow [filename] [NumberOfLasers]");
      System.exit(1);
    }

    // Each argument that Integer.decode accepts is taken as the laser count, and anything else as
    // the file name, so "scans.dat 2" and "2 scans.dat" both give two lasers on scans.dat; a later
    // argument of the same kind overwrites an earlier one.
    for (int i = 0; i < args.length; i++) {
        try {
            cmdLineNLasers = Integer.decode(args[i]).intValue();
            if ((cmdLineNLasers < 1) || (cmdLineNLasers > 2)) {
                System.out.println(new StringBuffer("Talsavio: number of Lasers (").append( cmdLineNLasers).append( ") must be 1 or 2.").toString());
                System.exit(1);
            }
        } catch (NumberFormatException e) {
            cmdLineFilename = args[i];
        }
    }

    // Cleared before init runs so that init positions and packs the window.
    IS_APPLET = false;
    LaserWindow = new Frame("Laser Show");
    LaserShow applet = new LaserShow(cmdLineFilename, cmdLineNLasers);

    LaserWindow.add(applet);
    applet.init();
    applet.start();
  }



  /**
   * Lays out the buttons, labels, and panels.
   */

  public void init()
  {
    // As an applet there is no window from main, so the viewer makes its own.
    if (LaserWindow == null)
      LaserWindow = new Frame("Laser Show");
    LaserWindow.setLayout(new BorderLayout());
    // The two canvases get -45.0 and 45.0 as their second constructor argument; a single laser
    // uses the one-argument constructor.
    if (NumberOfLasers == 2) {
      Panel laserPanel = new Panel();
      laserPanel.setLayout(new GridLayout(1, 2));
      LeftLaserDisplay = new LaserCanvas(null, -45.0);
      RightLaserDisplay = new LaserCanvas(null, 45.0);
      laserPanel.add(LeftLaserDisplay);
      laserPanel.add(RightLaserDisplay);
      LaserWindow.add(laserPanel, BorderLayout.CENTER);
    } else {
      LeftLaserDisplay = new LaserCanvas(null);
      LaserWindow.add(LeftLaserDisplay, BorderLayout.CENTER);
    }

    Panel infoPanel = new Panel();
    // Four rows: file name, scan counter, robot pose, and the Prev/Next buttons.
    infoPanel.setLayout(new GridLayout(4, 1));

    FileInfoLabel = new Label("no file");
    infoPanel.add(FileInfoLabel);
    ScanInfoLabel = new Label("0/0");
    infoPanel.add(ScanInfoLabel);
    RobotInfoLabel = new Label("Robot at ...");
    infoPanel.add(RobotInfoLabel);

    Panel previousNextPanel = new Panel();
    previousNextPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 25, 5));
    PreviousButton = new Button("Prev");
    PreviousButton.setBackground(Color.black);
    PreviousButton.setForeground(Color.white);
    PreviousButton.addActionListener(this);
    NextButton = new Button("Next");
    NextButton.setBackground(Color.black);
    NextButton.setForeground(Color.white);
    NextButton.addActionListener(this);
    previousNextPanel.add(PreviousButton);
    previousNextPanel.add(NextButton);
    infoPanel.add(previousNextPanel);

    LaserWindow.add(infoPanel, BorderLayout.NORTH);

    ControlPanel = new Panel();
    ControlPanel.setLayout(new FlowLayout());

    FileButton = new Button("File");
    FileButton.setBackground(Color.green.darker().darker());
    FileButton.setForeground(Color.white);
    FileButton.addActionListener(this);
    GIFButton = new Button("GIF");
    GIFButton.setBackground(Color.blue.darker().darker());
    GIFButton.setForeground(Color.white);
    GIFButton.addActionListener(this);
    AnimateButton = new Button("Animate");
    AnimateButton.setBackground(Color.white);
    AnimateButton.setForeground(Color.black);
    AnimateButton.addActionListener(this);
    QuitButton = new Button("Quit");
    QuitButton.setBackground(Color.red.darker().darker());
    QuitButton.setForeground(Color.white);
    QuitButton.addActionListener(this);
    ControlPanel.add(FileButton);
    ControlPanel.add(GIFButton);
    ControlPanel.add(AnimateButton);
    ControlPanel.add(QuitButton);

    LaserWindow.add(ControlPanel, BorderLayout.SOUTH);

    // As an applet, the window is only positioned and packed later, in start.
    if (!IS_APPLET) {
      LaserWindow.setLocation(100, 100);
      LaserWindow.pack();
    }
  }


  public void start()
  {
    if (IS_APPLET) {
      setVisible(true);
    }
    LaserWindow.setLocation(100, 100);
    LaserWindow.pack();
    LaserWindow.setVisible(true);
    // A cancelled dialog gives null, which setFilename ignores, so the dialog reopens until a file
    // is picked; setFilename then loads and shows the first scan itself, and the two lines below
    // repeat that work (for a name given to main they do it once).
    while (Filename == null)
      setFilename(getFilename("Specify data file", FileDialog.LOAD));
    readData();
    displayData(0);
  }


  /**
   * Displays a message and an 'OK' button in a Dialog.
   *
   * @param str the message to display
   */

  public void notifyUser(String str)
  {
    if (Notifier == null)
      Notifier = new NotifyDialog(LaserWindow);
    Notifier.setMessage(str);
    Notifier.show();
  }


  protected void saveGIF()
  {
    GIFEncoder gifer = null;
    String savename = null;

    // One image and one save dialog per laser, left or top first. Cancelling a dialog skips only
    // that image; an encoder or write failure is reported and stops the loop.
    for (int n = 0; n < NumberOfLasers; n++) {

      try {
        if (n == 0) {
          gifer = new GIFEncoder(LeftLaserDisplay.getImage());
        } else {
          gifer = new GIFEncoder(RightLaserDisplay.getImage());
        }
      } catch (AWTException ae) {
        notifyUser("Sorry, unable to store Laser image - memory problem?");
        return;
      }

      if (n == 0)
        savename = getFilename("Save Left/Top GIF to file", FileDialog.SAVE);
      else
        savename = getFilename("Save Right GIF to file", FileDialog.SAVE);

      if (savename != null) {
        try {
          FilterOutputStream outStream = new BufferedOutputStream(new FileOutputStream(savename), 1024);
          try {
            gifer.Write(outStream);
          } finally {
            // Closing in finally flushes the buffer and releases the file even if writing fails.
            outStream.close();
          }
        } catch (IOException e) {
          notifyUser(new StringBuffer("Unable to save to file ").append( savename ).toString());
          return;
        }
      }
    }
  }


  public String getFilename(String text, int mode)
  {
    FileDialog f = new FileDialog(LaserWindow, text, mode);
    if (LastDirectory != null)
      f.setDirectory(LastDirectory);

    f.show();
    if (f.getFile() == null) {
      f.dispose();
      return null;
    } else {
      f.dispose();
      LastDirectory = f.getDirectory();
      // The directory from the dialog is concatenated directly with the file name.
      return new StringBuffer(String.valueOf(f.getDirectory())).append(f.getFile()).toString();
    }
  }

  public void setFilename(String filename)
  {
    if (filename != null) {
      Filename = filename;
      readData();
      displayData(0);
    }
  }

  protected void updateScanNumber(int scanNumber, int scanCount, int nPoints)
  {
    // Stored before the label update because navigation reads it back.
    ScanNumber = scanNumber;
    ScanInfoLabel.setText(new StringBuffer("Scan ").append(ScanNumber).append(" of ").append(scanCount).append(",  ").append(nPoints).append(" points").toString());
  }

  protected void updateRobotInfo(int x, int y, int orientation)
  {
    RobotInfoLabel.setText(new StringBuffer("Robot at (").append(x).append(", ").append(y).append(", ").append(orientation).append(")").toString());
  }


  public void readData()
  {
    // The reader is made once with the window, then only pointed at new files.
    if (LDReader == null)
      LDReader = new LaserDataFileReader(LaserWindow, Filename);
    else
      LDReader.setFilename(Filename);

    LaserScan = LDReader.getData();
    FileInfoLabel.setText(Filename);
  }

  /**
   * ScanNumber is one-based, so it is already the index of the next scan: after index 4 with one
   * laser ScanNumber is 5, and displayData(5) shows index 5. With two lasers, index 4 gives
   * ScanNumber 3, and 2*3 = 6 is the next pair.
   */
  public void displayNextData()
  {
    if (NumberOfLasers == 1)
      displayData(ScanNumber);
    else
      displayData(2*ScanNumber );
  }

  /**
   * Steps back one from the shown index: one laser at index 4 gives 5 - 2 = 3; two lasers at index
   * 4 give 2*3 - 4 = 2, the previous pair.
   */
  public void displayPreviousData()
  {
    if (NumberOfLasers == 1)
      displayData(ScanNumber - 2);
    else
      displayData(2*ScanNumber - 4);
  }

  public void displayData(int n)
  {

    if (LaserScan == null) {
      return;
    }

    // Wraps the index into the list in both directions: with 10 scans, -1 becomes 9 and 10 becomes
    // 0, so Prev and Next cycle.
    while (n < 0)
      n += LaserScan.size();
    n = n % LaserScan.size();

    // now display the scan points

    LaserScanInfo scanInfo = (LaserScanInfo)LaserScan.elementAt(n);
    if (scanInfo == null)
      return;

    // With two lasers the counter shows pairs: index 6 of 10 entries reads "Scan 4 of 5".
    if (NumberOfLasers == 1)
      updateScanNumber(n + 1, LaserScan.size(), scanInfo.getNumberOfValues());
    else
      updateScanNumber(n / 2 + 1, LaserScan.size() / 2, scanInfo.getNumberOfValues());
    updateRobotInfo(scanInfo.getX(), scanInfo.getY(), scanInfo.getOrientation());
    // A laser name ending in LASER-TOP or LASER-LEFT counts as the left or only laser.
    if (NumberOfLasers == 1)
      if (scanInfo.getLaserName().endsWith("LASER-TOP") || scanInfo.getLaserName().endsWith("LASER-LEFT"))
        LeftLaserDisplay.newLaserReadings(scanInfo.getNumberOfValues(), scanInfo.getValues(), null);
      else
        notifyUser("Ignoring right laser data - only one laser specified.");
    else {
      if (scanInfo.getLaserName().endsWith("LASER-TOP") || scanInfo.getLaserName().endsWith("LASER-LEFT")) {
        LeftLaserDisplay.newLaserReadings(scanInfo.getNumberOfValues(), scanInfo.getValues(), null);
        // The right partner is the following entry; when the left scan is the last entry, the
        // right canvas keeps its previous readings.
        if (n < LaserScan.size() - 1) {
          scanInfo = (LaserScanInfo)LaserScan.elementAt(n + 1);
          RightLaserDisplay.newLaserReadings(scanInfo.getNumberOfValues(), scanInfo.getValues(), null);
        }
      } else {
        // n / 2 is the zero-based pair number.
        notifyUser(new StringBuffer("LEFT/RIGHT synchronization error in data file at scan ").append(n / 2).toString());
      }
    }
  }

  public boolean getAnimating()
  {
    return Animating;
  }

  /**
   * Read by the LaserAnimator thread through getAnimating on each step.
   */
  public void setAnimating(boolean on)
  {
    Animating = on;
  }

  public void pause(long millis)
  {
    try { Thread.currentThread().sleep(millis); }
    catch (InterruptedException e) { }
  }

  /**
   * The constructor registers itself as Animator and starts its own thread, so no reference is
   * kept here.
   */
  public void animate()
  {
    new LaserAnimator(this);
  }

  public void actionPerformed(ActionEvent event)
  {
    Object object = event.getSource();
    if (object instanceof Button) {
      Button button = (Button)object;
      if (button == QuitButton) {
        System.exit(0);
      } else if (button == AnimateButton) {
        // Clearing Animating ends the animator loop after its current pause, within about 250 ms.
        if (Animating) {
          Animating = false;
          AnimateButton.setLabel("Animate");
          NextButton.setEnabled(true);
          PreviousButton.setEnabled(true);
          GIFButton.setEnabled(true);
        } else {
          Animating = true;
          AnimateButton.setLabel("Stop");
          // Manual navigation and GIF saving are disabled while the animator thread changes scans.
          NextButton.setEnabled(false);
          PreviousButton.setEnabled(false);
          GIFButton.setEnabled(false);
          animate();
        }
      } else if (button == GIFButton) {
        saveGIF();
      } else if (button == PreviousButton) {
        displayPreviousData();
      } else if (button == NextButton) {
        displayNextData();
      } else if (button == GIFButton) {
        saveGIF();
      } else if (button == FileButton) {
        setFilename(getFilename("Specify data file", FileDialog.LOAD));
        return;
      }
    }
  }

}
