/*
 * Shows a column of four blue buttons, File, Edit, View and Robot, each opening its own popup of
 * commands bound to the EnvironmentDisplay. The constructor stores the display, sizes the panel
 * and calls buildPanel, which fills the popups, styles the buttons, registers this panel as their
 * listener and adds buttons and popups. actionPerformed then finds the pressed button by identity
 * and shows its popup at a fixed offset. MainDisplay must be set before buildPanel, because every
 * menu item is built with it.
 */
package flat.display;

import java.awt.Button;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//--------------------------------------------------------------------

/**
 * Maybe we want a tabbed pane in order to have multiple control panels...
 *
 */
public class OperationPanel extends Panel implements ActionListener {
    public final static int CONTROL_WIDTH = 60, CONTROL_HEIGHT = 25;
    /**
     * Used both as the grid gap and as the popup's offset from the button's corner, in pixels.
     */
    public final static int MARGIN_WIDTH = 10, MARGIN_HEIGHT = 10;
    /**
     * Initial panel size applied in the constructor.
     */
    public final static int DEFAULT_WIDTH = 80, DEFAULT_HEIGHT = 45;

    //----------------------------------------------------------------

    protected EnvironmentDisplay MainDisplay;

    /**
     * Created at field initialisation, before the constructor body, so buildPanel can style and
     * register them.
     */
    protected Button FileButton = new Button("File"),
            EditButton = new Button("Edit"),
            ViewButton = new Button("View"),
            RobotButton = new Button("Robot");
    /**
     * Each popup has to be attached to this panel (end of buildPanel) before show can open it over
     * a button inside the panel.
     */
    protected PopupMenu FileMenu = new PopupMenu("File"),
            EditMenu = new PopupMenu("Edit"),
            ViewMenu = new PopupMenu("View"),
            RobotMenu = new PopupMenu("Robot");

    //----------------------------------------------------------------

    public OperationPanel(EnvironmentDisplay main) {
        // Assigned before buildPanel, whose menu items all take this display.
        MainDisplay = main;
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        buildPanel();
        setVisible(true);
    }

    //----------------------------------------------------------------

    public void actionPerformed(ActionEvent e) {
        // Only the four button fields can match, since the test is by reference; other sources are
        // ignored.
        if (e.getSource() instanceof Button) {
            Button source = (Button) e.getSource();
            if (source == FileButton)
                FileMenu.show(source, MARGIN_WIDTH, MARGIN_HEIGHT);
            else if (source == EditButton)
                EditMenu.show(source, MARGIN_WIDTH, MARGIN_HEIGHT);
            else if (source == ViewButton)
                ViewMenu.show(source, MARGIN_WIDTH, MARGIN_HEIGHT);
            else if (source == RobotButton)
                RobotMenu.show(source, MARGIN_WIDTH, MARGIN_HEIGHT);
        }
    }

    //----------------------------------------------------------------

    protected void buildPanel() {
        // Four rows and one column, one per button, with 10-pixel gaps both ways; the popups added
        // later are not components, so they take no grid cell.
        setLayout(new GridLayout(4, 1, MARGIN_WIDTH, MARGIN_WIDTH));

        // add the menu items
        FileMenu.add(new LoadEnvironmentMenuItem("Load environment file...", MainDisplay));
        FileMenu.add(new LoadEnvironmentURLMenuItem("Get environment URL...", MainDisplay));
        FileMenu.addSeparator();
        FileMenu.add(new HelpMenuItem("Help...", MainDisplay));
        FileMenu.addSeparator();
        FileMenu.add(new QuitMenuItem("Quit", MainDisplay));

        EditMenu.add(new EditEnvironmentMenuItem("Edit environment...", MainDisplay));
        EditMenu.add(new BufferStatusMenuItem("Buffer status...", MainDisplay));

        // Receives the display's show-names setting as read when the panel is built.
        ViewMenu.add(new ShowNamesMenuItem("Show names", MainDisplay.getShowNameLabels(), MainDisplay));
        ViewMenu.add(new SetScaleMenuItem("Set display scale...", MainDisplay));

        RobotMenu.add(new AddRobotMenuItem("Add robot...", MainDisplay));
        RobotMenu.add(new RemoveRobotMenuItem("Remove robot...", MainDisplay));
        RobotMenu.add(new CenterRobotsMenuItem("Center all robots", MainDisplay));

        FileButton.setForeground(Color.white);
        FileButton.setBackground(Color.blue);
        EditButton.setForeground(Color.white);
        EditButton.setBackground(Color.blue);
        ViewButton.setForeground(Color.white);
        ViewButton.setBackground(Color.blue);
        RobotButton.setForeground(Color.white);
        RobotButton.setBackground(Color.blue);

        // One listener serves all four buttons, which is why actionPerformed dispatches on the
        // event source.
        FileButton.addActionListener(this);
        EditButton.addActionListener(this);
        ViewButton.addActionListener(this);
        RobotButton.addActionListener(this);

        add(FileButton);
        add(EditButton);
        add(ViewButton);
        add(RobotButton);
        // Attaching the popups gives them a parent whose hierarchy contains the buttons, as
        // PopupMenu.show requires.
        add(FileMenu);
        add(EditMenu);
        add(ViewMenu);
        add(RobotMenu);
    }

    //----------------------------------------------------------------
}

//--------------------------------------------------------------------
