/*
 * A Swing desktop client that collects person records in an editable table, sends them to a
 * person-scoring web service through a PersonWebservice wrapper, and shows the returned statuses
 * in a result table. The constructor builds the whole window and wires the button listeners. Each
 * send or status request first calls initWebService, which copies the URL, credentials, search
 * parameters and list parameters from the form into the wrapper. Responses come back through the
 * updateResultTable overloads, which fill the result model, keep each person's detail result in
 * personResultDetails keyed by personID and may write returned IDs into blank input rows. The pep
 * flag, set from the command line, changes only the window title and the starting URL.
 */
package com.teldemex.old.embargo.webservice.person.client;

import com.teldemex.tbutils.crypt.EncryptedString;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class PersonClient 
{
	/**
	 * Column indices into inputModel; they must match the order in which the constructor adds the
	 * input columns, personID at 0 through CUSTOM_FIELD2 at 9, or the send listener reads the
	 * wrong cells.
	 */
	private static final int COL_CUST2 = 9;
	private static final int COL_CUST1 = 8;
	private static final int COL_PASS2 = 7;
	private static final int COL_PASS1 = 6;
	private static final int COL_CITY = 5;
	private static final int COL_ZIP = 4;
	private static final int COL_STREET = 3;
	private static final int COL_PERSONID = 0;
	private static final int COL_LASTNAME = 1;
	private static final int COL_FIRSTNAME = 2;

	/**
	 * Default credentials, written both into loginData and into the user name and password fields
	 * at startup.
	 */
	private static final String USER = "Demo";
    private static final String PASS = "";
    
    /**
     * Prefix for generated person IDs; generateID appends a random number from 0 to 9999, giving
     * IDs like KYCAPI_42.
     */
    protected static final String ID_START = "KYCAPI_";

	private JFrame f;

	private String searchData;

	/**
	 * Holds the defaults set in the constructor; initWebService takes its credentials from the
	 * userName and userPass fields, not from this object.
	 */
	private LoginData loginData = new LoginData();

	private JTextField serviceUrl;

	private JButton sendDataButton;

	private JTextArea inputText;

	private JTextArea outputText;

	/**
	 * Supplies the default service address that getStartURL puts into the URL field.
	 */
	protected PersonScoringImplServiceLocator serviceLocator = new PersonScoringImplServiceLocator();

	// authentication information
	// UserName and password
	private JTextField userName;

	private JPasswordField userPass;

	private JComboBox protocol;

	private JTextField fuzzyFactor;

	private JTextField topN;

	private JComboBox searchMode;

    private JComboBox generateId;

	private JTable resultTable;

	// Resultmodel for table
	private DefaultTableModel model;

	private JButton requestStatusButton;

	/**
	 * Maps personID to the detail result from the latest response for that ID; a later response
	 * for the same ID replaces the entry.
	 */
	private HashMap personResultDetails = new HashMap();
	
	private byte[] byteData;

	// checkbox for clearing old results
	private JCheckBox checkBoxClearOld;

	private HashMap trBrResultDetails;

	private JTable inputTable;

	// class for calling Embargo Webservice
	private PersonWebservice ws;

	private DefaultTableModel inputModel;

	/**
	 * Chooses between the two window titles and decides whether getStartURL rewrites the address.
	 */
	private boolean pep = false;

    protected Logger logger = Logger.getLogger(PersonClient.class);

	private DefaultTableModel listModel;
	

	// Constructor
	public PersonClient(boolean pep) throws Exception {
		super();
		// Must be set before getStartURL runs further down, because that method reads isPep.
		setPep(pep);
		if (pep) {
			f = new JFrame("SironKYC Persons (Webservice DEMO Client)");
		}
		else {
			f = new JFrame("SironEmbargo Persons (Webservice DEMO Client)");
	    }
		
		
		// The wrapper gets a back-reference to this client.
		ws = new PersonWebservice(this);
		loginData.setUserName(USER);
		loginData.setPass(PASS);

		sendDataButton = new JButton("Send data");
		sendDataButton.setEnabled(true);
		sendDataButton.addActionListener(new ActionListener() {
		    
		    // IDs already handed out by this listener; it lives as long as the button, so
		    // generated IDs stay distinct across every send in one session.
		    private HashMap transactions = new HashMap();
		    
			public void actionPerformed(ActionEvent e)
			{
				// The cursor is reset after the try/catch, so both the normal path and the
				// exception path restore it.
				f.getRootPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));


				try {
					// Must run first so ws carries the current form values; a non-numeric
					// fuzzyFactor or topN throws NumberFormatException, which the catch below
					// shows as an error dialog.
					PersonClient.this.initWebService();

					// copy all persons from table
					int rows = inputModel.getRowCount();
					// One PersonData per input row, including rows left entirely empty by "add
					// person".
					PersonData[] persons = new PersonData[rows];
					
					
					// add all persons
					for (int i=0; i < rows ; i++) {
					    String personID = (String) inputModel.getValueAt(i, COL_PERSONID);
					    String lastName = (String) inputModel.getValueAt(i, COL_LASTNAME);
						String firstName = (String) inputModel.getValueAt(i, COL_FIRSTNAME);
						
						String street = (String) inputModel.getValueAt(i, COL_STREET);
						String zipCode = (String) inputModel.getValueAt(i, COL_ZIP);
						String city = (String) inputModel.getValueAt(i, COL_CITY);		
						
						
						// Counts the non-blank passport cells to size passNo. Example: passNo1
						// "A1" and a blank passNo2 give a count of 1 and passNo {"A1"}; two blank
						// cells leave passNo null.
						int countPass = 0;
						if (inputModel.getValueAt(i, COL_PASS1) != null && !((String) inputModel.getValueAt(i, COL_PASS1)).trim().equals("")) countPass++;
						if (inputModel.getValueAt(i, COL_PASS2) != null && !((String) inputModel.getValueAt(i, COL_PASS2)).trim().equals("")) countPass++;
						// set pass
						String[] passNo = null;
						if (countPass > 0) {
							passNo = new String[countPass];
							String pass1 = (String) inputModel.getValueAt(i, COL_PASS1);
							String pass2 = (String) inputModel.getValueAt(i, COL_PASS2);
							// The final else is reached only when passNo1 is blank and passNo2 is
							// not, so passNo2 then goes into slot 0.
							if (pass1 != null && !pass1.trim().equals("") && (pass2 == null || pass2.trim().equals(""))) {
								passNo[0] = pass1;
							}
							else if ((pass1 != null && !pass1.trim().equals("")) && (pass2 != null && !pass2.trim().equals(""))) {
								passNo[0] = pass1;
								passNo[1] = pass2;
							}
							else
								passNo[0] = pass2;
							
							if (passNo[0] != null &&passNo[0].trim().equals(""))
								passNo[0] = null;
							if (countPass > 1 && passNo[1] != null && passNo[1].trim().equals(""))
								passNo[1] = null;
						}
						
						// set customfield
						countPass = 0;
						// Unlike the passport count, this counts any non-null cell, even a blank
						// one. Example: cust1 "A=1" and cust2 "" give an array of length 2 with
						// slot 0 filled and slot 1 left null.
						if (inputModel.getValueAt(i, COL_CUST1) != null)  countPass++;
						if (inputModel.getValueAt(i, COL_CUST2) != null)  countPass++;
						CustomField[] customFields = null;
						if (countPass > 0) {
							customFields = new CustomField[countPass];
							String cust1 = (String) inputModel.getValueAt(i, COL_CUST1);
							String cust2 = (String) inputModel.getValueAt(i, COL_CUST2);
							// Each custom cell has the form NAME=value, split on '='. "A=1" gives
							// name A and value 1; with "A=1=2" only "1" is kept as the value; a
							// cell without '=' throws ArrayIndexOutOfBoundsException, which ends
							// up in the catch below.
							if (cust1 != null && !cust1.trim().equals("") && (cust2 == null || cust2.trim().equals(""))) {
								// split into values
								String[] vals = cust1.split("=");
								String intName = vals[0];
								String value = vals[1];

								customFields[0] = new CustomField(intName, value);
							}
							else if ((cust1 != null && !cust1.trim().equals("")) && (cust2 != null && !cust2.trim().equals(""))) {
								// split into values
								String[] vals = cust1.split("=");
								String intName = vals[0];
								String value = vals[1];

								customFields[0] = new CustomField(intName, value);
								
								// split into values
								vals = cust2.split("=");
								intName = vals[0];
								value = vals[1];
								customFields[1] = new CustomField(intName, value);
							}
							else if (cust2 != null && !cust2.trim().equals("")) {
								// split into values
								String[] vals = cust2.split("=");
								String intName = vals[0];
								String value = vals[1];
								customFields[0] = new CustomField(intName, value);
							}
							
						}
						

						

						
						// set values
						persons[i] = new PersonData();
						// Cell values are copied as they are; null cells stay null in the request.
						persons[i].setPersonID(personID);
						persons[i].setLastName(lastName);
						persons[i].setFirstName(firstName);
						
						persons[i].setStreet(street);
						persons[i].setZipCode(zipCode);
						persons[i].setCity(city);
						persons[i].setPassNo(passNo);
						persons[i].setCustomFields(customFields);
					}

	                
	                // With "yes" selected, each blank personID is replaced by a generated one and
	                // written back into the input table, so later sends reuse the same ID for that
	                // row.
	                if (generateId.getSelectedItem().equals("yes")) {
    	                for (int i=0; i<persons.length; i++) {
    	                    String id = persons[i].getPersonID();
    	                    if (id == null || id.trim().equals("")) {
    	                        String myId = generateID();
    	                        persons[i].setPersonID(myId);
    	                        inputModel.setValueAt(myId, i, PersonClient.COL_PERSONID);
    	                    }
    	                }
	                }
	                
					// scorePersons
					RequestResult result = ws.scorePersons(persons);
	                // A negative return value is a service-level error shown with its code and
	                // text; zero and positive values count as success and go to the result table.
	                if (result.getReturnValue() < 0) {
	                    JOptionPane.showMessageDialog(f, result.getReturnValue() + ": " + result.getErrorText(), "Error/Warning", JOptionPane.ERROR_MESSAGE);   
	                }
	                else {
	                    // update result table
	                    updateResultTable(result);
	                }	                
					

				} catch (Exception e1) {
				    e1.printStackTrace();
				    logger.error("", e1);
				    String str = e1.getMessage();
				    // Messages that start with the IllegalStateException class name are shown as a
				    // warning without that prefix and the one character after it. Example:
				    // "java.lang.IllegalStateException: no list" is shown as " no list".
				    if (str != null && str.startsWith(IllegalStateException.class.getName())) {
				        JOptionPane.showMessageDialog(f, str.substring(IllegalStateException.class.getName().length()+1), "Warning", JOptionPane.ERROR_MESSAGE);                  
				    } 
				    else {
				        JOptionPane.showMessageDialog(f, "Exception occured: \n" + e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);				        
				    }
				}
				f.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

            // Draws random numbers until the prefixed ID is not in transactions, then records it
            // so it is never handed out twice.
            private String generateID()
            {
                int number = new Random().nextInt(10000);
                String id = ID_START + number;
                while(transactions.containsKey(id)) {
                    number = new Random().nextInt(10000);
                    id = ID_START + number;
                }
                transactions.put(id, id);
                return id;
            }
		});

		JPanel userAuthPanel = new JPanel();
		// GridLayout ignores the BorderLayout constraints passed to add, so the two fields sit
		// side by side in the order they are added.
		userAuthPanel.setLayout(new GridLayout(1,3));
		userAuthPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Username and password for auth:"));

		userName = new JTextField();
		userName.setText(USER);
		userAuthPanel.add(userName,BorderLayout.WEST);

		userPass = new JPasswordField();
		userPass.setText(PASS);
		userAuthPanel.add(userPass,BorderLayout.WEST);

		JPanel urlPanel = new JPanel();
		urlPanel.setLayout(new GridLayout());
		urlPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("URL of the webservice:"));

		serviceUrl = new JTextField();
        // Depends on pep having been set earlier in the constructor.
        serviceUrl.setText(getStartURL());
		urlPanel.add(serviceUrl);

		// panel for Webservice parameters
		JPanel paramsPanel = new JPanel();
		// Grid plan: row 0 holds labels in columns 0 to 4, row 1 holds the matching controls under
		// each label, and the list panel takes column 5 across rows 0 to 2.
		GridBagLayout bgLayout = new GridBagLayout();
		paramsPanel.setLayout(bgLayout);
		paramsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Global parameter for personscoring:"));

		// label
		JLabel pLabel = new JLabel("Protocol"); 
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		bgLayout.setConstraints(pLabel, gbc);
		paramsPanel.add(pLabel);

		// label
		JLabel fLabel = new JLabel("FuzzyFactor"); 
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		bgLayout.setConstraints(fLabel, gbc);
		paramsPanel.add(fLabel);

		// label
		JLabel topLabel = new JLabel("topN"); 
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		bgLayout.setConstraints(topLabel, gbc);
		paramsPanel.add(topLabel);

		// SearchMode label
		JLabel searchModeLabel = new JLabel("SearchMode"); 
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 3;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		bgLayout.setConstraints(searchModeLabel, gbc);
		paramsPanel.add(searchModeLabel);

        // GenerateIDs label
        JLabel generateIDsLabel = new JLabel("GenerateIDs"); 
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 4;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        bgLayout.setConstraints(generateIDsLabel, gbc);
        paramsPanel.add(generateIDsLabel);

        // empty filler label
        JLabel test = new JLabel(""); 
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 4;
        // Row 2 holds only this empty label, giving the list panel's three-row span a third row to
        // stretch into.
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        bgLayout.setConstraints(test, gbc);
        paramsPanel.add(test);

		// listparam model
		listModel = new DefaultTableModel();
		// initWebService reads these columns by index: 0 instNr, 1 name, 2 threshold. Two preset
		// rows and two empty rows give the user spare lines to fill in.
		listModel.addColumn("instNr");
		listModel.addColumn("name");
		listModel.addColumn("threshold");
		listModel.addRow(new Object[] {"-1", "EU", "65"});
		listModel.addRow(new Object[] {"-1", "OFAC", "65"});
		// An empty Vector makes every cell null; initWebService skips such rows because instNr is
		// null.
		listModel.addRow(new Vector());
		listModel.addRow(new Vector());
	
		JTable listParams = new JTable(listModel) {
			public boolean isCellEditable(int rowIndex, int vColIndex) {
				return true;
			}
		};
		listParams.setCellSelectionEnabled(true);
		listParams.setAutoscrolls(true);
		
		JPanel listPanel = new JPanel();
		listPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("ListParams:"));
		listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.Y_AXIS));
		// The table is not placed in a scroll pane, so its header is added by hand to be shown;
		// BoxLayout ignores the BorderLayout constraints and stacks header and table in add order.
		listPanel.add(listParams.getTableHeader(), BorderLayout.NORTH);
		listPanel.add(listParams, BorderLayout.CENTER);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 5;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 3;
		// The larger weights give the list panel most of the spare space in the grid.
		gbc.weightx = 2;
		gbc.weighty = 5;
		bgLayout.setConstraints(listPanel, gbc);
		paramsPanel.add(listPanel);
		
		// combobox for protocol
		protocol = new JComboBox();
		// isProtocol compares the selection with exactly "yes"; the first item added is the
		// initial selection.
		protocol.addItem("yes");
		protocol.addItem("no");
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		bgLayout.setConstraints(protocol, gbc);
		paramsPanel.add(protocol);

		
		fuzzyFactor = new JTextField();
		// initWebService parses this with Float.parseFloat and parses topN as an int, capping it
		// at 20.
		fuzzyFactor.setText("0.2");
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		bgLayout.setConstraints(fuzzyFactor, gbc);
		paramsPanel.add(fuzzyFactor);

		topN = new JTextField();
		topN.setText("20");
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		bgLayout.setConstraints(topN, gbc);
		paramsPanel.add(topN);

		// combobox for searchMode
		searchMode = new JComboBox();
		searchMode.addItem("verbose");
		searchMode.addItem("simple");
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 3;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		bgLayout.setConstraints(searchMode, gbc);
		paramsPanel.add(searchMode);


        // combobox for generateIDs
        generateId = new JComboBox();
        // "no" is added first, so ID generation starts switched off; the send listener compares
        // with "yes".
        generateId.addItem("no");
        generateId.addItem("yes");
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 4;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        bgLayout.setConstraints(generateId, gbc);
        paramsPanel.add(generateId);

        
		JPanel webService = new JPanel();
		webService.setBorder(javax.swing.BorderFactory.createTitledBorder("Webservice:"));
		webService.setLayout(new GridLayout(3,1,5,5));

		webService.add(urlPanel);
		webService.add(userAuthPanel);
		webService.add(paramsPanel);

		JPanel areas = new JPanel();
		areas.setLayout(new BorderLayout(5, 5));
		areas.add(webService,BorderLayout.NORTH);

		JButton addRow = new JButton();
		addRow.setText("add person");
		addRow.addActionListener(new ActionListener() {
            // Adds an all-null row; sending it yields a PersonData whose fields are all null.
            public void actionPerformed(ActionEvent e) {
                // add Empty row
                inputModel.addRow(new Vector());
            }
		});

		JButton delRow = new JButton();
		delRow.setText("del selected row");
		delRow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The input table allows single selection only, so this holds at most one index;
                // no row sorter is set, so the view index is also the model index.
                int[] rows = inputTable.getSelectedRows();
                for (int row : rows) {
                    inputModel.removeRow(row);
                }
            }
		});


		// inputTable with 10 columns and first values
		inputModel = new DefaultTableModel();
		// This column order must match the COL_ constants.
		inputModel.addColumn("personID");
		inputModel.addColumn("lastName");
		inputModel.addColumn("firstName");
		inputModel.addColumn("street");
		inputModel.addColumn("zipCode");
		inputModel.addColumn("city");
		inputModel.addColumn("passNo1");
		inputModel.addColumn("passNo2");
		inputModel.addColumn("CUSTOM_FIELD1");
		inputModel.addColumn("CUSTOM_FIELD2");

		// addRow copies the array into a new row, so changing rowData afterwards leaves the first
		// row unchanged.
		Object[] rowData = {null, "bin laden", null, null, null, null, "5983063", null, "GEHMO=9998.88", "KOEFF=20080806"};
		inputModel.addRow(rowData);
		

		// The second sample row reuses the array: cells not reassigned keep their earlier values,
		// so personID and passNo2 stay null.
		rowData[1] = "Mustermann";
		rowData[2] = "Hans";
		rowData[3] = "Bensheimer Allee 29029";
		rowData[4] = "64625";
		rowData[5] = "Bensheim";
		rowData[6] = null;
		rowData[8] = null;
		rowData[9] = null;
		inputModel.addRow(rowData);
		
		inputTable = new JTable(inputModel) {
			public boolean isCellEditable(int rowIndex, int vColIndex) {
				return true;
			}
		};
		inputTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		inputTable.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) { }
			public void mouseEntered(MouseEvent e) { }
			public void mouseExited(MouseEvent e) { }
			public void mousePressed(MouseEvent e) { }
			public void mouseReleased(MouseEvent e) { }
        });
		// The personID column gets a minimum and a starting width of 200 pixels.
		int minWidth = 200;
		inputTable.getColumn("personID").setMinWidth(minWidth);
		inputTable.getColumn("personID").setWidth(minWidth);

		JScrollPane scrollInput = new JScrollPane(inputTable);
		JPanel inpanel = new JPanel(); 
		inpanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Search data for persons:")); 

		// buttons
		JPanel buttonPanel = new JPanel();
		GridLayout brd = new GridLayout(2,1);
		buttonPanel.setLayout(brd);
		addRow.setLayout(brd);
		addRow.setPreferredSize(new Dimension(100,10));
		delRow.setLayout(brd);
		delRow.setPreferredSize(new Dimension(100,10));
		buttonPanel.add(addRow);
		buttonPanel.add(delRow);

		LayoutManager mgr = new BorderLayout();
		inpanel.setLayout(mgr);
		inpanel.add(scrollInput);
		inpanel.add(buttonPanel,BorderLayout.WEST);


		// result table
		model = new DefaultTableModel();
		// updateResultTable fills only personID and Status; the Update column stays empty. The
		// sort comparator reads column 0.
		model.addColumn("personID");
		model.addColumn("Status");
		model.addColumn("Update");

		// The result table is read-only; statuses change only through the updateResultTable
		// overloads.
		resultTable = new JTable(model) {
			public boolean isCellEditable(int rowIndex, int vColIndex) {
				return false;
			}
		};
		resultTable.setCellSelectionEnabled(true);
		resultTable.setAutoscrolls(true);

		// mouse listener for the result table
		resultTable.addMouseListener(new ResultTableMouseListener(this));


		JScrollPane scrollPane = new JScrollPane(resultTable);
		// input and result panel
		JPanel inOut = new JPanel();
		inOut.setLayout(new GridLayout(2,1,5,5));

		inOut.add(inpanel);
		inOut.add(scrollPane);
		areas.add(inOut, BorderLayout.CENTER);

		requestStatusButton = new JButton("Update status for all");	
		requestStatusButton.setEnabled(true);						
		// requestAllState also sets and resets the cursor; on an exception this listener restores
		// the cursor itself and shows the exception text.
		requestStatusButton.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent ae)
	        {
	            try {
	                f.getRootPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
	                requestAllState();
	                f.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	            } catch (Exception e) {
	                f.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	                JOptionPane.showMessageDialog(f, String.valueOf(e), "Error/Search", JOptionPane.ERROR_MESSAGE);
	                e.printStackTrace();
	            }
	        }			            
		});
		
		// add checkbox
		checkBoxClearOld = new JCheckBox("Clear old results");
		checkBoxClearOld.setEnabled(true);
		// Checked by default, so each send or status update empties the result table before adding
		// the new rows.
		checkBoxClearOld.setSelected(true);

		JPanel buttons = new JPanel();
		buttons.setBorder(javax.swing.BorderFactory.createTitledBorder("Actions:"));
		GridLayout layout = new GridLayout(2,2);
		buttons.setLayout(layout);
		buttons.add(sendDataButton);
		buttons.add(checkBoxClearOld);
		buttons.add(requestStatusButton);
		buttons.add(new JLabel());

		Container container = f.getContentPane();
		container.setLayout(new BorderLayout(5, 5));
		container.add(areas);
		container.add(buttons, BorderLayout.SOUTH);
		f.setSize(800,800);
		f.setLocation(100,100);
		// Closing the window disposes only this frame.
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f.setVisible(true);

	}



    /**
     * replaceAll treats "embargo" as a regular expression and replaces every case-sensitive
     * occurrence. Example: ".../embargo/Person" becomes ".../kyc/Person" in pep mode; in the other
     * mode the address is used unchanged.
     */
    private String getStartURL()
    {
        String url = serviceLocator.getPersonScoringAddress();
        if(isPep())
            url = url.replaceAll("embargo", "kyc");
        return url;
    }

    /**
     * Appends one match in a fixed format. Example: matched "ABC", field "lastName", score 90 and
     * searched "ABD" give "ABC in lastName score: 90 searched word: 'ABD'".
     */
    public static void appendMatchInformation(StringBuffer output, HitWord hit) {
        output.append(hit.getMatchedWord())
            .append(" in ")
            .append(hit.getFieldId())
            .append(" score: ")
            .append(hit.getScore())
            .append(" searched word: '")
            .append(hit.getSearchedWord())
            .append("'");
    }

    /**
     * Same format as the overload above, for the HitWord type in the commons package.
     */
    public static void appendMatchInformation(StringBuffer output, com.teldemex.old.embargo.webservice.commons.HitWord hit) {
        output.append(hit.getMatchedWord())
            .append(" in ")
            .append(hit.getFieldId())
            .append(" score: ")
            .append(hit.getScore())
            .append(" searched word: '")
            .append(hit.getSearchedWord())
            .append("'");
    }
    
	/** Main method. */
	public static void main(String[] args) throws Exception {
		// A first argument of "pep" or "kyc" turns pep mode on; any other argument or none leaves
		// it off.
		boolean pep = false;
		if (args != null && args.length > 0) {
			if (args[0].equals("pep")) pep = true;
            if (args[0].equals("kyc")) pep = true;
		}
		if (pep) new PersonClient(pep);
        else new PersonClient(false);
	}

	public JFrame getFrame() {
		return f;
	}

	public String getSearchData() {
		return searchData;
	}

	public void setSearchData(String searchData) {
		this.searchData = searchData;
	}
	/**
	 * @return Returns the byteData.
	 */
	public byte[] getByteData()
	{
		return byteData;
	}

	/**
	 * @param byteDatas The byteData to set.
	 */
	public void setSearchData(byte[] byteDatas)
	{
		// Overload of setSearchData that stores bytes in byteData, which getByteData returns.
		this.byteData = byteDatas;
	}

	public LoginData getLoginInfo() {
		return loginData;
	}

	public void setLoginInfo(LoginData loginInfo) {
		this.loginData = loginInfo;
	}

	public JTextField getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(JTextField serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public JButton getSendDataButton() {
		return sendDataButton;
	}

	public void setSendDataButton(JButton sendDataButton) {
		this.sendDataButton = sendDataButton;
	}

	public JTextArea getInputText() {

		return inputText;
	}

	public void setInputText(JTextArea inputText) {

		this.inputText = inputText;
	}

	public JTextArea getOutputText() {
		return outputText;
	}

	public void setOutputText(JTextArea outputText) {
		this.outputText = outputText;
	}


	public JTextField getUserName() {
		return userName;
	}

	public void setUserName(JTextField userName) {
		this.userName = userName;
	}

	public JPasswordField getUserPass() {
		return userPass;
	}

	public void setUserPass(JPasswordField userPass) {
		this.userPass = userPass;
	}

	public JComboBox getProtocol() {
		return protocol;
	}

	public void setProtocol(JComboBox protocol) {
		this.protocol = protocol;
	}

	public JTextField getFuzzyFactor() {
		return fuzzyFactor;
	}

	public void setFuzzyFactor(JTextField fuzzyFactor) {
		this.fuzzyFactor = fuzzyFactor;
	}

	public JTextField getTopN() {
		return topN;
	}

	public void setTopN(JTextField topN) {
		this.topN = topN;
	}



	public JComboBox getSearchMode() {
		return searchMode;
	}

	public void setSearchMode(JComboBox searchMode) {
		this.searchMode = searchMode;
	}


	public JTable getResultTable() {
		return resultTable;
	}

	public void setResultTable(JTable resultTable) {
		this.resultTable = resultTable;
	}

	public DefaultTableModel getModel() {
		return model;
	}

	public void setModel(DefaultTableModel model) {
		this.model = model;
	}

	public JButton getRequestStatusButton() {
		return requestStatusButton;
	}

	public void setRequestStatusButton(JButton requestStatusButton) {
		this.requestStatusButton = requestStatusButton;
	}


	public PersonScoringImplServiceLocator getServiceLocator() {
		return serviceLocator;
	}

	public void setServiceLocator(PersonScoringImplServiceLocator serviceLocator) {
		this.serviceLocator = serviceLocator;
	}

	public JComboBox getGenerateId() {
		return generateId;
	}

	public void setGenerateId(JComboBox generateId) {
		this.generateId = generateId;
	}

	public void setPersonResultDetails(HashMap trResultDetails) {
		this.personResultDetails = trResultDetails;
	}

	/**
	 * @return Returns the personResultDetails.
	 */
	public HashMap getPersonResultDetails() {
		return personResultDetails;
	}



	/**
	 * 
	 * @param trBrResultDetails The trBrResultDetails to set.
	 */
	public void setTrBrResultDetails(HashMap trBrResultDetails) {
		this.trBrResultDetails = trBrResultDetails;
	}

	/**
	 * @return Returns the trBrResultDetails.
	 */
	public HashMap getTrBrResultDetails() {
		return trBrResultDetails;
	}

	/**
	 * Copies all form values into ws; it must run before every service call, so edits made since
	 * the last call take effect.
	 */
	public void initWebService(){

		// decrypt the password from string
		EncryptedString encString = EncryptedString.createInstance(new String(userPass.getPassword()));
		String realPass = encString.getContent(false);

		ws.setServiceUrl(serviceUrl.getText());
		ws.setPass(realPass);
		ws.setUserName(userName.getText());
		ws.setSearchMode((String) searchMode.getSelectedItem());
		// A non-numeric entry throws NumberFormatException, which propagates to the caller.
		ws.setFuzzyFactor(Float.parseFloat(fuzzyFactor.getText()));
		int intValue = new Integer(topN.getText()).intValue();
		// Values above 20 are capped. Example: 50 becomes 20, the field is rewritten and an
		// information dialog is shown. Values of 20 or less, zero and negatives included, pass
		// unchanged.
		if (intValue > 20) {
			intValue = 20;
			topN.setText("" + intValue);
			JOptionPane.showMessageDialog(f, "topN > 20 is not allowed. We fixed that for you. Showing only 20 results.", "Information", JOptionPane.INFORMATION_MESSAGE);
		}
		ws.setTopN(intValue);
		ws.setProtocol(isProtocol());
		
		
        
        // check if we have listparam
        int rows = listModel.getRowCount();
        int count = 0;
        // The array has one entry per list row. Rows with a blank instNr still get a ListParam
        // with nothing set, so with the defaults two filled entries and two empty ones are sent.
        ListParam[] listParams = new ListParam[rows];
        for (int i=0; i < rows; i++) {
        	listParams[i] = new ListParam();
        	

        	String instNr = (String) listModel.getValueAt(i,0);
        	if (instNr != null && !instNr.trim().equals("")) {
        		count++;
        		listParams[i].setInstnr(instNr); 
        		listParams[i].setName((String) listModel.getValueAt(i,1));
        		
        		String threshhold = (String) listModel.getValueAt(i,2);
        		int intThreshold = 0;
        		// A blank threshold becomes 0; a non-numeric one throws NumberFormatException.
        		if (threshhold != null && !threshhold.trim().equals("")) intThreshold = new Integer(threshhold).intValue();
        		listParams[i].setThreshold(intThreshold);
        		listParams[i].setUseList(true);
        	}
        
        }
        // When no row has an instNr, null is sent instead of the array.
        if (count > 0) ws.setListParams(listParams);
        else ws.setListParams(null);
		
	}


	public boolean isProtocol() {
		// True only when "yes" is selected.
		return ((String) (protocol.getSelectedItem())).equals("yes");
	}



	public JCheckBox getCheckBoxClearOld() {
		return checkBoxClearOld;
	}


	// Webservice Call Util
	private void requestAllState() throws RemoteException
	{
		// Sends the personIDs from column 0 of the result table in their current sorted order. The
		// rebuild uses statusUpdate true, so the input table is not touched; with "Clear old
		// results" unchecked, each ID appears again below its earlier row.
		f.getRootPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		// init Webservice
		initWebService();

		int rows = model.getRowCount();
		String[] persons = new String[rows];
		for (int i=0; i < rows ; i++) {
			persons[i] = (String) model.getValueAt(i, 0);
		}
		RequestResult result = ws.updatePersons(persons);
		updateResultTable(result, true);
		
		f.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	}

	/**
	 * Refreshes one person; row is an index into the result model, and only its Status cell is
	 * changed.
	 */
	public void requestOneState(String pId, int row) throws RemoteException
	{
		// init Webservice
		initWebService();

		RequestResult result = ws.updatePerson(pId);
		updateResultTable(result, row);
	}



	/**
	 * Every non-null result writes its status into column 1 of the same row, so with several
	 * results the last one wins; each detail result is still stored under its own personID.
	 */
	private void updateResultTable(RequestResult result, int row) {
		PersonResult[] pResults = result.getPersonResults();

		if (pResults != null) {
			for (PersonResult pResult : pResults) {
				if (pResult != null) {
					String status = pResult.getStatus();
					if (status == null) status = "no status found / no match!";
					personResultDetails.put(pResult.getPersonID(),pResult.getDetailResult());
					model.setValueAt(status, row, 1);
				}
			}
		}	
	}


	/**
	 * The send path passes statusUpdate false, so blank input IDs can be filled from the response.
	 */
	private void updateResultTable(RequestResult result) 
	{
		updateResultTable(result, false);
	}



	private void updateResultTable(RequestResult result, boolean statusUpdate)
	{
		// Clearing happens before the results are read, so a response with no person results still
		// empties the table when the checkbox is set.
		if (clearOldResults()) model.setRowCount(0);
		PersonResult[] pResults = result.getPersonResults();

		if (pResults != null) {
			for (int i = 0; i < pResults.length; i++) {
				if (pResults[i] != null) {
					String status = pResults[i].getStatus();
					if (status == null) status = "no status found / no match!";
					Object[] rowData = {pResults[i].getPersonID(), status};
					personResultDetails.put(pResults[i].getPersonID(),pResults[i].getDetailResult());
					model.addRow(rowData);
					// After a send, result position i is used as the input table row. A blank personID in input
					// row i is filled with the ID returned at that position.
					if (!statusUpdate) updateInputTable(pResults[i].getPersonID(), i);
				}
			}
		}	
		
		// sort based on personID
		Collections.sort(model.getDataVector(),new Comparator() {

            // Orders the model's row vectors by the personID string. A row whose personID is null
            // compares as equal to any row, and a null row vector also compares as 0.
            public int compare(Object o1, Object o2)
            {
                Vector v1 = (Vector) o1;
                Vector v2 = (Vector) o2;
                int cmp = 0;
                if(v1 != null && v2 != null) {
                    String s1 = (String) v1.get(0);
                    String s2 = (String) v2.get(0);
                    if(s1 != null)
                        cmp += s1.compareTo(s2);  
                }
                return cmp;
            }
        });		
		// Collections.sort rearranges the model's data vector directly and fires no table events,
		// so the table is repainted by hand.
		resultTable.updateUI();
	}


	private void updateInputTable(String personID,
			int i) {
		// Only a null or empty personID is filled; an ID the user already entered is kept.
		String act = (String) inputModel.getValueAt(i, 0);
		if (act == null || act.equals("")) inputModel.setValueAt(personID, i, 0);
	}



	/**
	 * @return the clearOldResults
	 */
	private boolean clearOldResults() {
		// Reads the checkbox each time it is called, so a change applies from the next send or
		// update.
		return checkBoxClearOld.isSelected();
	}



	/**
	 * @return the resultmodel
	 */
	public DefaultTableModel getResultModel() {
		return model;
	}



	/**
	 * @param ws the ws to set
	 */
	public void setWs(PersonWebservice ws) {
		this.ws = ws;
	}



	/**
	 * @return the ws
	 */
	public PersonWebservice getWs() {
		return ws;
	}



	/**
	 * @param pep the pep to set
	 */
	public void setPep(boolean pep) {
		this.pep = pep;
	}



	/**
	 * @return the pep
	 */
	public boolean isPep() {
		return pep;
	}


}
