/*
 * Builds a Swing window for setting up and running Android monkey-style test runs over a list of
 * package names, one connected device at a time. The package list on screen mirrors an XML file at
 * Constant.mk2 + "mk2.xml", which initEnv creates if it is missing. The list is filled from the
 * device, from a text file or by hand, and every change is written back to that file. Six sliders
 * plus the interval and count fields are copied into the shared static arguBean, which is handed
 * to the XML writers. A run re-reads the file on a background thread, runs each entry through
 * ServiceHelper and then offers a report; a second run mode runs only entries whose status is
 * "NA". The runable flag and appThread are shared between the stop button and that thread, and the
 * progress label is recounted from the file after each change.
 */
package com.cd.ckt.monkeygui;

import com.Constant;
import com.mk.FileUnit;
import com.mk.ServiceHelper;
import com.xml.XmlDelete;
import com.xml.mk2ArguBean;
import com.xml.mk2Bean;
import com.xml.mk2Insert;
import com.xml.mk2ReaderXml;
import com.xml.mk2WriteXml;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.parsers.ParserConfigurationException;

import org.jdesktop.application.SingleFrameApplication;

public class AppLevelFrameApplication extends SingleFrameApplication {
	private JDialog pkgDialog;
	private JLabel progressLabel;
	private JPanel topPanel;
	private JLabel touchLabel;
	private JLabel motionLabel;
	private JLabel appswitchLabel;
	private JLabel anyeventLabel;
	private JLabel navLabel;
	private JList appList;
	private JScrollPane appScrollPane;
	private JButton setappButton;
	private JButton reportButton;
	private JButton notrunButton;
	private JButton stopButton;
	/**
	 * Public and static because the static getApplist reads it to choose between the acb and adb
	 * commands; its state is also passed to ServiceHelper for device lookup, running and killing.
	 */
	public static JCheckBox acbCheckBox;
	/**
	 * The value labels are static so that every instance reads the same text.
	 * checkEventDistribution, initPercentKeys and fetchappButtonActionPerformed parse that text
	 * with Integer.valueOf, so it must hold a plain integer when they run.
	 */
	private static JLabel majnavvalLabel;
	private JLabel infoLabel;
	private JButton fetchappButton;
	private JButton runButton;
	private static JTextField countTextField;
	private JLabel countLabel;
	private JLabel majnavLabel;
	private static JLabel navvalLabel;
	private static JLabel touchvalLabel;
	private static JLabel motionvalLabel;
	private JSlider navSlider;
	private JLabel packageLabel;
	private JLabel intervalPostLabel;
	private static JTextField intervalTextField;
	private JLabel intervalLabel;
	private static JLabel anyeventvalLabel;
	private JSlider anyeventSlider;
	private static JLabel appswitchvalLabel;
	private JSlider appswitchSlider;
	private JSlider majnavSlider;
	private JSlider motionSlider;
	private JSlider touchSlider;
	/**
	 * Rebuilt as a new object by every initPercentKeys or fetch call; it is the argument set that
	 * mk2Insert and mk2WriteXml receive.
	 */
	public static mk2ArguBean arguBean;
	private JFrame jFrame;
	/**
	 * Read by each run thread before every package; stopButtonActionPerformed clears it and then
	 * sets it back to true.
	 */
	public static boolean runable = true;
	/**
	 * Holds the most recently started run thread, or null before any run;
	 * stopButtonActionPerformed checks its state.
	 */
	public static Thread appThread;
	/**
	 * Keeps one package name per entry, in the same order as the XML file at startup; additions,
	 * deletions and reloads update both together.
	 */
	private DefaultListModel listModel;

	/**
	 * Each call runs startup again, which builds a new topPanel and adds it to the main frame once
	 * more.
	 */
	public JPanel getTopPanel() {
		startup();
		return topPanel;
	}

	/**
	 * Called by the application framework after launch. Order matters: initEnv must create the XML
	 * file before the list model reads it further down.
	 */
	protected void startup() {

		jFrame = getMainFrame();
		jFrame.setSize(600, 450);
		try {
			// An IOException is only printed, so the UI is still built even when the skeleton XML
			// could not be written.
			initEnv();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		{
			topPanel = new JPanel();

			jFrame.getContentPane().add(topPanel, BorderLayout.NORTH);
			GridBagLayout topPanelLayout = new GridBagLayout();
			// Rows 0–8 get no extra height and rows 9–14 share any spare height equally; the two
			// arrays each have 15 entries, one per row.
			topPanelLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0,
					0.0, 0.0, 0.0, 0.0, 0.0, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1 };
			topPanelLayout.rowHeights = new int[] { 29, 29, 28, 29, 29, 32, 25,
					31, 28, 28, 28, 28, 28, 28, 28 };
			// Column 0 holds labels and buttons, column 1 holds sliders, fields and the list, and
			// column 2 holds value labels; only column 2 takes extra width.
			topPanelLayout.columnWeights = new double[] { 0.0, 0.0, 0.1 };
			topPanelLayout.columnWidths = new int[] { 136, 349, 7 };
			topPanel.setPreferredSize(new java.awt.Dimension(600, 450));
			topPanel.setLayout(topPanelLayout);
			{
				// Rows 0–5 each pair a caption in column 0 with a slider in column 1 and its
				// numeric value label in column 2: touch, motion, nav, majnav, appswitch,
				// anyevent.
				touchLabel = new JLabel();
				topPanel.add(touchLabel, new GridBagConstraints(0, 0, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				touchLabel.setName("touchLabel");
				touchLabel.setPreferredSize(new java.awt.Dimension(600, 400));
			}
			{
				motionLabel = new JLabel();
				topPanel.add(motionLabel, new GridBagConstraints(0, 1, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				motionLabel.setName("motionLabel");
				motionLabel.setPreferredSize(new java.awt.Dimension(500, 380));
			}
			{
				majnavLabel = new JLabel();
				topPanel.add(majnavLabel, new GridBagConstraints(0, 3, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				majnavLabel.setName("majnavLabel");
			}
			{
				navLabel = new JLabel();
				topPanel.add(navLabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
						0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				navLabel.setName("navLabel");
			}

			{
				appswitchLabel = new JLabel();
				topPanel.add(appswitchLabel, new GridBagConstraints(0, 4, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				appswitchLabel.setName("appswitchLabel");
			}
			{
				anyeventLabel = new JLabel();
				topPanel.add(anyeventLabel, new GridBagConstraints(0, 5, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				anyeventLabel.setName("anyeventLabel");
			}
			{
				touchSlider = new JSlider();
				topPanel.add(touchSlider, new GridBagConstraints(1, 0, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
						0, 0));
				touchSlider.setName("touchSlider");
				// Every slider listener copies the new value into its value label and then re-sums
				// all six sliders through checkEvent.
				touchSlider.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent evt) {
						touchSliderStateChanged(evt);
					}
				});
			}
			{
				motionSlider = new JSlider();
				topPanel.add(motionSlider, new GridBagConstraints(1, 1, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
						0, 0));
				motionSlider.setName("motionSlider");
				motionSlider.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent evt) {
						motionSliderStateChanged(evt);
					}
				});
			}
			{
				navSlider = new JSlider();
				topPanel.add(navSlider, new GridBagConstraints(1, 2, 1, 1, 0.0,
						0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
						0, 0));
				navSlider.setName("navSlider");
				navSlider.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent evt) {
						navSliderStateChanged(evt);
					}
				});
			}

			{
				motionvalLabel = new JLabel();
				topPanel.add(motionvalLabel, new GridBagConstraints(2, 1, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				motionvalLabel.setName("motionvalLabel");
			}
			{
				touchvalLabel = new JLabel();
				topPanel.add(touchvalLabel, new GridBagConstraints(2, 0, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				touchvalLabel.setName("touchvalLabel");
			}
			{
				navvalLabel = new JLabel();
				topPanel.add(navvalLabel, new GridBagConstraints(2, 2, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				navvalLabel.setName("navvalLabel");
			}
			{
				majnavSlider = new JSlider();
				topPanel.add(majnavSlider, new GridBagConstraints(1, 3, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
						0, 0));
				majnavSlider.setName("majnavSlider");
				majnavSlider.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent evt) {
						majnavSliderStateChanged(evt);
					}
				});
			}
			{
				appswitchSlider = new JSlider();
				topPanel.add(appswitchSlider, new GridBagConstraints(1, 4, 1,
						1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
						0, 0));
				appswitchSlider.setName("appswitchSlider");
				appswitchSlider.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent evt) {
						appswitchSliderStateChanged(evt);
					}
				});
			}
			{
				appswitchvalLabel = new JLabel();
				topPanel.add(appswitchvalLabel, new GridBagConstraints(2, 4, 1,
						1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				appswitchvalLabel.setName("appswitchvalLabel");
			}
			{
				anyeventSlider = new JSlider();
				topPanel.add(anyeventSlider, new GridBagConstraints(1, 5, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
						0, 0));
				anyeventSlider.setName("anyeventSlider");
				anyeventSlider.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent evt) {
						anyeventSliderStateChanged(evt);
					}
				});
			}
			{
				anyeventvalLabel = new JLabel();
				topPanel.add(anyeventvalLabel, new GridBagConstraints(2, 5, 1,
						1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				anyeventvalLabel.setName("anyeventvalLabel");
			}
			{
				// Row 6 holds the interval field with a caption on each side; initPercentKeys
				// parses the field as an int.
				intervalLabel = new JLabel();
				topPanel.add(intervalLabel, new GridBagConstraints(0, 6, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				intervalLabel.setName("intervalLabel");
			}
			{
				intervalTextField = new JTextField();
				topPanel.add(intervalTextField, new GridBagConstraints(1, 6, 1,
						1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
						0, 0));
				intervalTextField.setName("intervalTextField");
			}
			{
				intervalPostLabel = new JLabel();
				topPanel.add(intervalPostLabel, new GridBagConstraints(2, 6, 1,
						1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				intervalPostLabel.setName("intervalPostLabel");
			}
			{
				packageLabel = new JLabel();
				topPanel.add(packageLabel, new GridBagConstraints(0, 7, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				packageLabel.setName("packageLabel");
			}
			{
				countLabel = new JLabel();
				topPanel.add(countLabel, new GridBagConstraints(0, 12, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				countLabel.setName("countLabel");
			}
			{
				// Parsed as the event count by initPercentKeys and fetchappButtonActionPerformed,
				// so it must hold an integer before those run.
				countTextField = new JTextField();
				topPanel.add(countTextField, new GridBagConstraints(1, 12, 1,
						1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
						0, 0));
				countTextField.setName("countTextField");
			}
			{
				runButton = new JButton();
				topPanel.add(runButton, new GridBagConstraints(0, 13, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				runButton.setText("开始测试 ");
				runButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						// The run, fetch, stop and not-run buttons all make this check first: with
						// no device they report that, with two or more they list the devices, and
						// only with exactly one do they go on.
						ArrayList<String> devlist = ServiceHelper.currentDevice(acbCheckBox);
						if (devlist.size() == 0) {
							JOptionPane.showMessageDialog(jFrame,
									"can not find devices\n");
						} else if (devlist.size() >= 2) {
							JOptionPane.showMessageDialog(jFrame,
									"Muti-devices found\n"
											+ devlist.toString());
						} else {
							runButtonActionPerformed(evt);
						}
					}
				});
			}
			{
				fetchappButton = new JButton();
				topPanel.add(fetchappButton, new GridBagConstraints(0, 9, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				fetchappButton.setName("fetchappButton");

				fetchappButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						ArrayList<String> devlist = ServiceHelper.currentDevice(acbCheckBox);
						if (devlist.size() == 0) {
							JOptionPane.showMessageDialog(jFrame,
									"can not find devices\n");
						} else if (devlist.size() >= 2) {
							JOptionPane.showMessageDialog(jFrame,
									"Muti-devices found\n"
											+ devlist.toString());
						} else {
							// The user must confirm before the device's package list replaces the
							// current list and the XML.
							if (JOptionPane.showConfirmDialog(jFrame,
									"手机端获取应用包名？ ", "Warning",
									JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
								fetchappButtonActionPerformed(evt);

								// The success dialog follows whenever the fetch returns; the XML
								// exceptions caught and printed inside it do not stop it.
								setViewProgressLabel();
								JOptionPane.showMessageDialog(jFrame,
										"执行成功 ", null,
										JOptionPane.INFORMATION_MESSAGE);
							}
						}
					}
				});

			}
			{
				// Shows the slider total written by checkEvent or checkEventDistribution.
				infoLabel = new JLabel();
				topPanel.add(infoLabel, new GridBagConstraints(1, 13, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
						0, 0));
				infoLabel.setName("infoLabel");
			}
			{
				majnavvalLabel = new JLabel();
				topPanel.add(majnavvalLabel, new GridBagConstraints(2, 3, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				majnavvalLabel.setName("majnavvalLabel");
			}
			{
				stopButton = new JButton();
				topPanel.add(stopButton, new GridBagConstraints(0, 14, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				stopButton.setText("结束测试 ");
				stopButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						ArrayList<String> devlist = ServiceHelper.currentDevice(acbCheckBox);
						if (devlist.size() == 0) {
							JOptionPane.showMessageDialog(jFrame,
									"can not find devices\n");
						} else if (devlist.size() >= 2) {
							JOptionPane.showMessageDialog(jFrame,
									"Muti-devices found\n"
											+ devlist.toString());
						} else {
							stopButtonActionPerformed(evt);
						}
					}
				});

			}
			{
				reportButton = new JButton();
				topPanel.add(reportButton, new GridBagConstraints(0, 15, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				reportButton.setText("测试报告 ");
				// No device check here, because the report is built only from the local XML file.
				reportButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {

						reportButtonActionPerformed(evt);

					}
				});
			}
			{
				notrunButton = new JButton();
				topPanel.add(notrunButton, new GridBagConstraints(0, 16, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				notrunButton.setText("未执行项 ");
				notrunButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {

						ArrayList<String> devlist = ServiceHelper.currentDevice(acbCheckBox);
						if (devlist.size() == 0) {
							JOptionPane.showMessageDialog(jFrame,
									"can not find devices\n");
						} else if (devlist.size() >= 2) {
							JOptionPane.showMessageDialog(jFrame,
									"Muti-devices found\n"
											+ devlist.toString());
						} else {
							runNotActionPerformed(evt);
						}
					}
				});
			}
			{
				setappButton = new JButton();
				topPanel.add(setappButton, new GridBagConstraints(0, 10, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				setappButton.setName("setappButton");
				setappButton.addActionListener(new ActionListener() {
					// The progress label is refreshed after the file import so it counts what was
					// just written to the XML.
					public void actionPerformed(ActionEvent evt) {
						setappButtonActionPerformed(evt);
						setViewProgressLabel();
					}
				});
			}
			{
				progressLabel = new JLabel();
				// Shows the not-run count and the total, recomputed from the XML by
				// setViewProgressLabel.
				topPanel.add(progressLabel, new GridBagConstraints(0, 11, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			}
			{
				acbCheckBox = new JCheckBox();
				topPanel.add(acbCheckBox, new GridBagConstraints(0, 8, 1, 1,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				acbCheckBox.setText("AliOs");
			}
			{
				appScrollPane = new JScrollPane();
				// The list spans two columns and five rows (columns 1–2, rows 7–11), next to the
				// checkbox and the two list buttons.
				topPanel.add(appScrollPane, new GridBagConstraints(1, 7, 2, 5,
						0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
						0, 0));
				{
					listModel = new DefaultListModel();
					// Seeds the list from the XML in file order, one entry per bean; this read
					// works because initEnv already ran.
					Vector<mk2Bean> beans = new mk2ReaderXml().toRead(Constant.mk2 + "mk2.xml");
					for (mk2Bean mk2Bean : beans) {
						listModel.addElement(mk2Bean.getPackagename());

					}

					appList = new JList(listModel);
					appList.setToolTipText("<HTML><BODY><P>keyboard: ctrl + f to add pacakge<BR/></P><P>keyboard: delete to delete packages selected<BR/></P></BODY></HTML>");

					// Sets the progress text before the window first appears, so the counts are
					// already there.
					setViewProgressLabel();
					appScrollPane.setViewportView(appList);

					jFrame.addKeyListener(new KeyListener() {

						public void keyTyped(KeyEvent arg0) {
						}

						public void keyReleased(KeyEvent arg0) {
						}

						public void keyPressed(KeyEvent arg0) {
						}

					});

					// Ctrl+F on the list opens the add dialog and Delete removes the selected
					// entries; both key handlers then refresh the progress label.
					appList.addKeyListener(new KeyListener() {

						public void keyTyped(KeyEvent arg0) {
						}

						public void keyReleased(KeyEvent arg0) {
						}

						public void keyPressed(KeyEvent e) {
							if (e.getKeyCode() == KeyEvent.VK_F && e.isControlDown()) { // ctrl+f
								// The dialog is modal, so this call returns only after it closes,
								// and the progress recount then includes any package just saved.
								CreateDialog(jFrame);
								setViewProgressLabel();
							}
							
							if (e.getKeyCode()==KeyEvent.VK_DELETE){ //delete
								
								if (listModel.getSize() >= 1) {
									// The names are copied out before anything is removed, because
									// removing by index would shift later indices. For example,
									// with rows 1 and 3 selected, removing row 1 moves the old row
									// 3 to index 2.
									int[] selectAppIndex = appList.getSelectedIndices();
									
									String[] selectValue=new String[selectAppIndex.length];
									int i = 0;
									for (i=0;i<selectAppIndex.length;i++){ 
									
										selectValue[i]= listModel.getElementAt(selectAppIndex[i]).toString();
									}
									// The prompt shows how many entries are selected; nothing is
									// removed unless the user answers yes.
									if (JOptionPane.showConfirmDialog(new JFrame(), selectAppIndex.length+"项被选中\n"
											+ "确定删除选中的项?",
											"Warning", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
										// Each name is removed from both the list model and the
										// XML, so the two stay in step for initXml and
										// setViewProgressLabel.
										for (i=0;i<selectValue.length;i++){
											String pkgname = selectValue[i];
											listModel.removeElement(pkgname);
											XmlDelete.deleteNode(pkgname);
											setViewProgressLabel();
										}
									}
								}
								// After a Delete key press the handler ends here whether or not
								// anything was removed.
								return;
								
								
							}

						}

					});

					appList.addMouseListener(new MouseListener() {

						public void mouseReleased(MouseEvent arg0) {
						}

						public void mousePressed(MouseEvent arg0) {
						}

						public void mouseExited(MouseEvent arg0) {
						}

						public void mouseEntered(MouseEvent arg0) {
						}

						public void mouseClicked(MouseEvent e) {

							// A triple click removes the selected row, which the clicks themselves
							// select, from the XML and then from the model, with no confirmation.
							if (e.getClickCount() == 3) { // 三击删除
								if (listModel.getSize() >= 1) {
									int index = appList.getSelectedIndex();
									String pkgname = listModel.getElementAt(index).toString();
									XmlDelete.deleteNode(pkgname);
									listModel.remove(index);
									setViewProgressLabel();
								}
							}

						}

					});

				}
			}

		}
		// Gives topPanel to the application framework, which shows the main frame.
		show(topPanel);

	}

	/**
	 * launch creates the application instance and, through the framework, leads to startup.
	 */
	public static void main(String[] args) {
		launch(AppLevelFrameApplication.class, args);
	}
	
	
/**
 * Opens a modal package-name dialog; the calling key handler is blocked until the dialog is
 * disposed.
 */
private JDialog CreateDialog(JFrame frm){
		
		pkgDialog = new JDialog(frm, "Add Package:", true);   
        JLabel uLabel = new JLabel("Package Name:");   
        // Declared final so the set button's anonymous listener can read it.
        final JTextField pathTF = new JTextField(20); 
        pathTF.setText("");  
        
        JButton setButton = new JButton("set");  
     
        pkgDialog.setSize(400, 80);    
        pkgDialog.getContentPane().setLayout(new BorderLayout());  
        //加入到窗体   
        JPanel jPanel = new JPanel();  
        jPanel.add(uLabel);  
        jPanel.add(pathTF);   
        jPanel.add(setButton);     
       
        setButton.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent arg0) {
				
				String pkgName = pathTF.getText();
				// Only a zero-length name is refused; the warning leaves the dialog open, while a
				// name made of spaces passes through.
				if (pkgName.isEmpty()){
					
					JOptionPane.showMessageDialog(jFrame, "应用包名为空！ ", "Warning",
							JOptionPane.WARNING_MESSAGE);
				}
				else{
					String xmlp = Constant.mk2 + "mk2.xml";
					try {
						// Refreshing arguBean first means the new XML entry carries the current
						// slider and field values.
						initPercentKeys();
						mk2Insert insert = new mk2Insert(xmlp,pkgName,arguBean);
						insert.toWrite();
						// The name joins the list only once it is saved, so the two stay alike.
						if (insert.toSave())
							listModel.addElement(pkgName);
					} catch (ParserConfigurationException e) {
						e.printStackTrace();
					}
					// The dialog closes once a non-empty name has been processed, even after a
					// ParserConfigurationException.
					pkgDialog.dispose();
				}
			}
        	
        });
   
        pkgDialog.getContentPane().add(jPanel, BorderLayout.CENTER);   
 
        pkgDialog.setLocationRelativeTo(frm);   
        pkgDialog.setResizable(true);   
        pkgDialog.setVisible(true);  
		return pkgDialog;   
	}

	private void touchSliderStateChanged(ChangeEvent evt) {
		int volume = ((JSlider) evt.getSource()).getValue();
		touchvalLabel.setText(Integer.toString(volume));
		checkEvent();

	}

	private void motionSliderStateChanged(ChangeEvent evt) {
		int volume = ((JSlider) evt.getSource()).getValue();
		motionvalLabel.setText(Integer.toString(volume));
		checkEvent();
	}

	private void navSliderStateChanged(ChangeEvent evt) {
		int volume = ((JSlider) evt.getSource()).getValue();
		navvalLabel.setText(Integer.toString(volume));
		checkEvent();
	}

	private void majnavSliderStateChanged(ChangeEvent evt) {
		int volume = ((JSlider) evt.getSource()).getValue();
		majnavvalLabel.setText(Integer.toString(volume));
		checkEvent();
	}

	private void appswitchSliderStateChanged(ChangeEvent evt) {
		int volume = ((JSlider) evt.getSource()).getValue();
		appswitchvalLabel.setText(Integer.toString(volume));
		checkEvent();
	}

	private void anyeventSliderStateChanged(ChangeEvent evt) {
		int volume = ((JSlider) evt.getSource()).getValue();
		anyeventvalLabel.setText(Integer.toString(volume));
		checkEvent();
	}

	/**
	 * Sums the live slider positions for display only. For example, 40+30+20+10+5+0 = 105 is above
	 * 100 and shows the abnormal message, while a total of exactly 100 counts as normal.
	 */
	private void checkEvent() {
		int touch = touchSlider.getValue();
		int motion = motionSlider.getValue();
		int nav = navSlider.getValue();
		int majnav = majnavSlider.getValue();
		int appswitch = appswitchSlider.getValue();
		int anyevent = anyeventSlider.getValue();
		int total = touch + motion + nav + majnav + appswitch + anyevent;
		if (total > 100) {
			infoLabel.setText("异常（事件分布百分比：" + String.valueOf(total) + "%)");
		} else {
			infoLabel.setText("正常（事件分布百分比：" + String.valueOf(total) + "%)");
		}

	}

	/**
	 * Unlike checkEvent, this sums the value labels and returns the verdict that gates a run. It
	 * returns false if any label has not been created yet, for instance before startup. A total of
	 * 100 or less gives true, so 60+40+0+0+0+0 passes and 60+41 does not.
	 */
	private boolean checkEventDistribution() {
		if (touchvalLabel == null || motionvalLabel == null
				|| navvalLabel == null || majnavvalLabel == null
				|| appswitchvalLabel == null || anyeventvalLabel == null) {
			return false;
		} else {
			int touch = Integer.valueOf(touchvalLabel.getText());
			int motion = Integer.valueOf(motionvalLabel.getText());
			int nav = Integer.valueOf(navvalLabel.getText());
			int majnav = Integer.valueOf(majnavvalLabel.getText());
			int appswitch = Integer.valueOf(appswitchvalLabel.getText());
			int anyevent = Integer.valueOf(anyeventvalLabel.getText());
			int total = touch + motion + nav + majnav + appswitch + anyevent;
			if (total > 100) {
				infoLabel.setText("异常（事件分布百分比：" + String.valueOf(total) + "%)");
				return false;
			} else {
				infoLabel.setText("正常（事件分布百分比：" + String.valueOf(total) + "%)");

				return true;
			}
		}

	}

	/**
	 * Runs only when the distribution check passes and the list holds at least one package;
	 * otherwise it shows a warning. The exceptions declared by runMonkey are only printed.
	 */
	private void runButtonActionPerformed(ActionEvent evt) {
		boolean state = checkEventDistribution();
		if (state) {

			System.out.println("run monkey");

			try {
				if (listModel.getSize() == 0) {
					JOptionPane.showMessageDialog(jFrame, "应用包名列表为空！ ",
							"Warning", JOptionPane.WARNING_MESSAGE);

				} else
					runMonkey();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			JOptionPane.showMessageDialog(jFrame, "事件百分比设置错误 ！ ", "Warning",
					JOptionPane.WARNING_MESSAGE);
		}

	}

	/**
	 * After confirmation, the run thread is flagged and interrupted only if its state is RUNNABLE;
	 * in any other state only the process kill runs. The kill result is shown in the dialog either
	 * way.
	 */
	private void stopButtonActionPerformed(ActionEvent evt) {

		System.out.println("stop monkey test...");
		if (JOptionPane.showConfirmDialog(new JFrame(),
				"Are you sure to Stop Testing?", "Warning", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			if (appThread != null && appThread.getState() == Thread.State.RUNNABLE) {
				runable = false;
				appThread.interrupt();

			}
			
			JOptionPane.showMessageDialog(
					new JFrame(),
					"关闭成功\n" + ServiceHelper.KillMonkeyPids(acbCheckBox.isSelected()));

			// Resetting the flag lets the next run process its packages.
			runable = true;

		}
	}

	private void reportButtonActionPerformed(ActionEvent evt) {
		System.out.println("start generate report");
		String xmlname = Constant.mk2 + "mk2.xml";
		// Reads the current file, so the report reflects whatever statuses the XML holds now.
		Vector<mk2Bean> reportBeans = new mk2ReaderXml().toRead(xmlname);

		report(reportBeans);
	}

	/**
	 * Counts the "NA" entries in the XML to show in the prompt. Unlike the full run, it skips
	 * initXml, so the file is not rewritten before the run starts.
	 */
	private void runNotActionPerformed(ActionEvent evt) {
		boolean state = checkEventDistribution();
		if (state) {

			System.out.println("run monkey failed..");

			try {
				if (listModel.getSize() == 0) {

					JOptionPane.showMessageDialog(jFrame, "应用包名列表为空！ ",
							"Warning", JOptionPane.WARNING_MESSAGE);
				} else {
					Vector<mk2Bean> beans = new mk2ReaderXml().toRead(xmlname);
					int p =0;
					for (mk2Bean monkeyBean : beans) {

						if (monkeyBean.getStatus().equals("NA")) {

							p++;
						}
					}
					if (JOptionPane.showConfirmDialog(jFrame, "一共还有" + p
							+ "个项未执行\n" + "确定执行测试结果为not run的项?", "Warning",
							JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

						runMonkey("NA");
					}
				}
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			JOptionPane.showMessageDialog(jFrame, "事件百分比设置错误 ！ ", "Warning",
					JOptionPane.WARNING_MESSAGE);
		}

	}

	private void report(final Vector<mk2Bean> reportBeans) {
		// When called off the event thread, this method re-posts itself with the same beans and
		// returns; the report steps below always run on the event thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			// The run threads end here. Their dialogs go to the event thread, because a modal dialog
			// shown from another thread at times closed by itself or hung the run.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					report(reportBeans);
				}
			});
			return;
		}
		setViewProgressLabel();
		// An empty bean list only shows a warning. Otherwise the folder of the first bean names
		// the output location under Constant.mk2.
		if (reportBeans.size() == 0) {

			JOptionPane.showMessageDialog(jFrame, "没有测试结果！ ", "Warning",
					JOptionPane.WARNING_MESSAGE);
		} else {
			String folder = reportBeans.get(0).getFolder();
			System.out.println("Folder:" + folder);
			if (JOptionPane.showConfirmDialog(jFrame,
					"确定生成测试报告？\n " + Constant.mk2 + folder, "Warning",
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				try {
					// Dependencies are copied into the folder before the report is written; a
					// ParseException or IOException from either step is printed and skips the
					// success dialog.
					FileUnit.CopyDependency(Constant.mk2, reportBeans
							.get(0).getFolder());
					ServiceHelper.mk2WriteMkReport(reportBeans);
					JOptionPane.showMessageDialog(jFrame, "执行成功 ", null,
							JOptionPane.INFORMATION_MESSAGE);
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Parses each label and field with Integer.valueOf and stores the values back as strings. Text
	 * that is not an integer throws NumberFormatException out of this method. The round trip
	 * normalises the values, so "007" is stored as "7".
	 */
	private void initPercentKeys() {

		int touch = Integer.valueOf(touchvalLabel.getText());
		int motion = Integer.valueOf(motionvalLabel.getText());
		int nav = Integer.valueOf(navvalLabel.getText());
		int majnav = Integer.valueOf(majnavvalLabel.getText());
		int appswitch = Integer.valueOf(appswitchvalLabel.getText());
		int anyevent = Integer.valueOf(anyeventvalLabel.getText());
		int interval = Integer.valueOf(intervalTextField.getText());
		int eventcount = Integer.valueOf(countTextField.getText());

		arguBean = new mk2ArguBean();

		arguBean.setTouch(String.valueOf(touch));
		arguBean.setMotion(String.valueOf(motion));
		arguBean.setNav(String.valueOf(nav));
		arguBean.setMajnav(String.valueOf(majnav));
		arguBean.setAppswitch(String.valueOf(appswitch));
		arguBean.setAnyevent(String.valueOf(anyevent));
		arguBean.setInterval(String.valueOf(interval));
		arguBean.setEventcount(String.valueOf(eventcount));

	}

	/**
	 * Rewrites the XML with the package names it already holds, in file order, together with the
	 * current arguBean. It must run after initPercentKeys so that the new arguments are written.
	 */
	private void initXml() {
		String xml2name = Constant.mk2 + "mk2.xml";

		Vector<mk2Bean> beans = new mk2ReaderXml().toRead(xml2name);

		String[] applistValue = new String[beans.size()];

		// beans 转 apparray
		for (int i = 0; i < beans.size(); i++) {
			applistValue[i] = beans.get(i).getPackagename();
		}

		try {
			mk2WriteXml mk2WriteXmls = new mk2WriteXml(xml2name, arguBean);
			mk2WriteXmls.WritePmList(applistValue);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * After confirmation, the arguments and XML are refreshed on the calling thread, and a new
	 * thread then runs each bean in file order. Each bean is selected in the list before its
	 * command runs. Once the loop ends, the thread re-reads the file and hands the beans to
	 * report.
	 */
	private void runMonkey() throws ParserConfigurationException, IOException,
			InterruptedException {
		if (JOptionPane.showConfirmDialog(jFrame, "确定执行app monkey测试？ ", "Warning",
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			initPercentKeys();
			initXml();
			final String xmlname = Constant.mk2 + "mk2.xml";
			// The checkbox state is captured before the thread starts, so toggling it during a run
			// has no effect on that run.
			final boolean aliAndroid = acbCheckBox.isSelected();

			appThread = new Thread(new Runnable() {

				public void run() {
					Vector<mk2Bean> beans = new mk2ReaderXml().toRead(xmlname);

					for (mk2Bean monkeyBean : beans) {
						// Once runable is false, the remaining beans are skipped, but the loop
						// still finishes and the report step still runs.
						if (runable) {

							setViewProgressLabel();
							appList.setSelectedValue(
									monkeyBean.getPackagename(), true);
							ServiceHelper.RunMk2Command(monkeyBean, aliAndroid);

						}
					}
					Vector<mk2Bean> reportBeans = new mk2ReaderXml().toRead(xmlname);

					report(reportBeans);
				}

			});
			appThread.start();
		}
	}

	/**
	 * Re-reads the whole XML each time and counts the beans whose status equals "NA". For example,
	 * 10 beans with 3 at "NA" give 3 not run out of 10. A bean with a null status would throw
	 * here.
	 */
	private void setViewProgressLabel() {
		Vector<mk2Bean> beans = new mk2ReaderXml().toRead(xmlname);

		int total = beans.size();
		int notRun = 0;
		for (mk2Bean mk2Bean : beans) {
			if (mk2Bean.getStatus().equals("NA")) {
				notRun++;
			}
		}

		progressLabel.setText("未执行" + notRun + "|" + "总数" + total);
	}

	/**
	 * Instance field initializers run at construction, before startup, so setViewProgressLabel can
	 * use this even though it is declared further down.
	 */
	final String xmlname = Constant.mk2 + "mk2.xml";

	/**
	 * Same flow as runMonkey without initXml: statuses stay as they are in the file, and only
	 * beans whose status equals "NA" are run.
	 */
	private void runMonkey(final String status)
			throws ParserConfigurationException, IOException,
			InterruptedException {
		if (JOptionPane.showConfirmDialog(jFrame, "确定执行app monkey测试？ ", "Warning",
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			initPercentKeys();

			final String xmlname = Constant.mk2 + "mk2.xml";
			final boolean aliAndroid = acbCheckBox.isSelected();

			appThread = new Thread(new Runnable() {

				public void run() {
					Vector<mk2Bean> beans = new mk2ReaderXml().toRead(xmlname);

					for (mk2Bean monkeyBean : beans) {
						System.out.println(monkeyBean.getStatus());
						// Beans with any other status are passed over without selecting them in
						// the list or refreshing the progress label.
						if (runable && monkeyBean.getStatus().equals("NA")) {

							setViewProgressLabel();
							appList.setSelectedValue(
									monkeyBean.getPackagename(), true);
							ServiceHelper.RunMk2Command(monkeyBean, aliAndroid);

						}
					}
					Vector<mk2Bean> reportBeans = new mk2ReaderXml().toRead(xmlname);

					report(reportBeans);
				}

			});
			appThread.start();
		}
	}

	/**
	 * Lists the device's packages with pm through acb when the checkbox is ticked, or adb
	 * otherwise, taking the first element of the array execCommand returns as the output. The
	 * output is split on "\n" and any line matching "package:" is reduced to the text after it.
	 * For example, "package:com.example.app" becomes "com.example.app". Because "." does not match
	 * line terminators, a trailing "\r" stays out of the group, and lines that do not match are
	 * kept unchanged.
	 */
	private static String[] getApplist() {
		String regEx = "package:(.+)$";
		Pattern pat = Pattern.compile(regEx);
		Matcher m = null;
		CommandRunner cr = new CommandRunner();
		String output = "";
		if (acbCheckBox.isSelected()) {

			output = cr.execCommand("acb shell pm list package")[0];
		} else {
			output = cr.execCommand("adb shell pm list package")[0];
		}
		System.out.println(output);
		String[] packages = output.split("\n");
		int size = packages.length;
		for (int index = 0; index < size; index++) {
			m = pat.matcher(packages[index]);
			if (m.find()) {
				packages[index] = m.group(1);
			}
		}
		return packages;

	}

	/**
	 * Creates the directory and a skeleton file with an empty testsuite root only when the XML
	 * file is absent; an existing file is left untouched.
	 */
	private static void initEnv() throws IOException {
		String mk2 = Constant.mk2 + "mk2.xml";
		if (!new File(mk2).exists()) {
			if (!new File(Constant.mk2).exists()) {
				new File(Constant.mk2).mkdirs();
			}

			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer
					.append("<?xml version=\"1.0\" encoding=\"GB2312\" standalone=\"no\"?>\n");
			stringBuffer
					.append("<testsuite name=\"X1D\" version=\"S01A_HIKE-0909\">\n");
			stringBuffer.append("</testsuite>");

			ServiceHelper.writeToFile(mk2, stringBuffer.toString(), false);

		}

	}

	private void fetchappButtonActionPerformed(ActionEvent evt) {

		// The device list replaces the model and, further down, the XML, so entries added by hand
		// or from a file are dropped.
		String[] applistValue = getApplist();

		listModel.removeAllElements();
		for (String app : applistValue) {

			listModel.addElement(app);
		}

		appList.updateUI();

		// arg
		int touch = Integer.valueOf(touchvalLabel.getText());
		int motion = Integer.valueOf(motionvalLabel.getText());
		int nav = Integer.valueOf(navvalLabel.getText());
		int majnav = Integer.valueOf(majnavvalLabel.getText());
		int appswitch = Integer.valueOf(appswitchvalLabel.getText());
		int anyevent = Integer.valueOf(anyeventvalLabel.getText());
		int interval = Integer.valueOf(intervalTextField.getText());
		int eventcount = Integer.valueOf(countTextField.getText());

		arguBean = new mk2ArguBean();

		arguBean.setTouch(String.valueOf(touch));
		arguBean.setMotion(String.valueOf(motion));
		arguBean.setNav(String.valueOf(nav));
		arguBean.setMajnav(String.valueOf(majnav));
		arguBean.setAppswitch(String.valueOf(appswitch));
		arguBean.setAnyevent(String.valueOf(anyevent));
		arguBean.setInterval(String.valueOf(interval));
		arguBean.setEventcount(String.valueOf(eventcount));

		// xml刷新
		String xml2name = Constant.mk2 + "mk2.xml";
		try {
			mk2WriteXml mk2WriteXmls = new mk2WriteXml(xml2name, arguBean);
			// WritePmList receives the same array that filled the list, so the list and the file
			// hold the same names in the same order.
			mk2WriteXmls.WritePmList(applistValue);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Imports package names from a chosen text file, one per line, replacing both the list and the
	 * XML. Cancelling the chooser changes nothing.
	 */
	private void setappButtonActionPerformed(ActionEvent evt) {
		JFileChooser chooser = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter(
				"ascii text", "txt");
		chooser.setFileFilter(filter);

		int returnVal = chooser.showOpenDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File f = chooser.getSelectedFile();
			try {
				Vector<String> filePkgs = readFile(f.getPath());
				int size = filePkgs.size();

				// The Vector is copied into an array because WritePmList takes a String array.
				String[] pkgs = new String[size];

				for (int i = 0; i < size; i++) {
					pkgs[i] = filePkgs.get(i);
				}

				listModel.removeAllElements();
				for (String pkg : filePkgs) {
					listModel.addElement(pkg);

				}

				appList.updateUI();

				// This text is overwritten right after, because the button listener calls
				// setViewProgressLabel once this method returns.
				progressLabel.setText("0/" + pkgs.length); // 进度条

				// xml刷新
				String xml2name = Constant.mk2 + "mk2.xml";
				try {
					// initPercentKeys runs before the writer is built, so the rewritten XML
					// carries the current slider and field values.
					initPercentKeys();
					mk2WriteXml mk2WriteXmls = new mk2WriteXml(xml2name,
							arguBean);
					mk2WriteXmls.WritePmList(pkgs);
					JOptionPane.showMessageDialog(jFrame, "执行成功 ", null,
							JOptionPane.INFORMATION_MESSAGE);

				} catch (ParserConfigurationException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Removes every whitespace character, so "a b\tc\n" becomes "abc"; null gives an empty string.
	 * The \s* alternative already covers tab, CR and LF.
	 */
	public static String replaceBlankEnter(String str) {
		String rest = "";
		if (null == str) {
			return rest;
		}
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		Matcher m = p.matcher(str);
		rest = m.replaceAll("");
		return rest;
	}

	/**
	 * Skips blank or whitespace-only lines. Each other line is trimmed and then stripped of plain
	 * spaces only, so " com.a .b " becomes "com.a.b" while an inner tab is kept.
	 */
	private Vector<String> readFile(String filename) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(filename));
		String s;
		
		Vector<String> v = new Vector<String>();
		// keep non-blank lines with all spaces removed
		while ((s = in.readLine()) != null) {
			if (s.trim().length() > 0){
				String str= s.trim().replaceAll(" ", "");
				v.add(str);
			}
		}
		in.close();
		return v;
	}


}
