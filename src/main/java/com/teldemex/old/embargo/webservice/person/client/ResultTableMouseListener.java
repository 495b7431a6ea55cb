/*
 * Reacts to clicks on the person result table: a click in the first two columns opens a details
 * window for that row's person, and a click elsewhere asks the client for that person's current
 * state. The person ID always comes from column 0 of the result model, and it keys the
 * personResultDetails map that feeds both detail tables. Table, model and map are fetched from the
 * client once in the constructor, so the listener sees later changes inside that same map but not
 * a different map object. Only mouseClicked does any work.
 */
package com.teldemex.old.embargo.webservice.person.client;

import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class ResultTableMouseListener implements MouseListener {

    private JTable resultTable;

    private DefaultTableModel resultModel;

    private HashMap personResultDetails;

    private PersonClient personClient;

    public ResultTableMouseListener(PersonClient personClient) {
        this.resultTable = personClient.getResultTable();
        this.resultModel = personClient.getResultModel();
        this.personResultDetails = personClient.getPersonResultDetails();
        this.personClient = personClient;
    }

    public void mouseClicked(MouseEvent e) {
        int row = this.resultTable.rowAtPoint(e.getPoint());
        int col = this.resultTable.columnAtPoint(e.getPoint());
        if (col < 2) { // 0 or 1 (Column 0+1 are IDs) => show popup-table
            // with
            // hitvalues
            String prId = (String) this.resultModel.getValueAt(row, 0);
            // show popup table with list of matches with hitwords
            JFrame detailsFrame = new JFrame("SironEmbargo Persons (Webservice DEMO Client) - DETAILS");
            // Either builder returns a JLabel message instead of a table when no matching details
            // exist, so both panes always get content.
            JComponent resTable = createPersResultDetailsTable(prId);
            JComponent resBrTable = createPersBrResultDetailsTable(prId);
            JScrollPane scrollInput = new JScrollPane(resTable);
            JScrollPane scrollBrInput = new JScrollPane(resBrTable);
            scrollInput.setBorder(BorderFactory.createTitledBorder("List matches for Transaction " + prId + ":"));
            // Two rows and one column put list matches on top and business-rule results below;
            // only the top pane has a titled border.
            detailsFrame.getContentPane().setLayout(new GridLayout(2, 1));
            detailsFrame.getContentPane().add(scrollInput);
            detailsFrame.getContentPane().add(scrollBrInput);
            detailsFrame.setSize(700, 500);
            detailsFrame.setLocation(100, 100);
            // Closing this window disposes only the window, leaving the main client running.
            detailsFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            detailsFrame.setVisible(true);
        } else { // other columns => request the single state
            try {
                // The timestamp is written into the clicked cell only after requestOneState
                // returns; a RemoteException is rethrown unchecked, since MouseListener methods
                // cannot declare checked exceptions.
                personClient.requestOneState((String) this.resultModel.getValueAt(row, 0), row);
                this.resultModel.setValueAt("updated " + new java.util.Date(), row, col);
            } catch (RemoteException exc) {
                throw new RuntimeException("Error requesting single-state", exc);
            }
        }
    }

    public void mouseEntered(MouseEvent e) {
        // nothing
    }

    public void mouseExited(MouseEvent e) {
        // nothing
    }

    public void mousePressed(MouseEvent e) {
        // nothing
    }

    public void mouseReleased(MouseEvent e) {
        // nothing
    }

    private JComponent createPersResultDetailsTable(String personId) {
        JComponent resTable;
        // A placeholder label is returned when the map is missing, holds no entry for the ID, or
        // the entry has no list matches.
        if (this.personResultDetails == null) {
            resTable = new JLabel("No person listmatches results found.");
        } else {
            Object object = this.personResultDetails.get(personId);
            if (this.personResultDetails == null || object == null) {
                resTable = new JLabel("No person listmatches results found.");
            } else { // Resultmap has content and person-key found
                // Map values must be PersonDetailResult objects, or the cast throws
                // ClassCastException.
                PersonDetailResult detResult = (PersonDetailResult) object;
                DefaultTableModel resModel = new DefaultTableModel();
                resModel.addColumn("ListName");
                resModel.addColumn("ListID");
                resModel.addColumn("ClientID");
                resModel.addColumn("Score");
                resModel.addColumn("Hits");
                resTable = new JTable(resModel) {
                    // Overriding isCellEditable makes every cell read-only while still allowing
                    // selection.
                    public boolean isCellEditable(int rowIndex, int vColIndex) {
                        return false;
                    }
                };
                // With width and maximum width both 50, the first four columns are held to at most
                // 50 pixels, leaving the rest of the width to Hits.
                int minWidth = 50;
                int maxWidth = 50;
                ((JTable) resTable).getColumn("ListName").setWidth(minWidth);
                ((JTable) resTable).getColumn("ListName").setMaxWidth(maxWidth);
                ((JTable) resTable).getColumn("ListID").setWidth(minWidth);
                ((JTable) resTable).getColumn("ListID").setMaxWidth(maxWidth);
                ((JTable) resTable).getColumn("ClientID").setWidth(minWidth);
                ((JTable) resTable).getColumn("ClientID").setMaxWidth(maxWidth);
                ((JTable) resTable).getColumn("Score").setWidth(minWidth);
                ((JTable) resTable).getColumn("Score").setMaxWidth(maxWidth);
                ((JTable) resTable).setCellSelectionEnabled(true);
                resTable.setAutoscrolls(true);
                ScoringDetailResult[] matches = detResult.getListMatches();
                if (matches != null) {
                    for (int i = 0; i < matches.length; i++) {
                        ScoringDetailResult next = matches[i];
                        HitWord[] hits = next.getHits();
                        StringBuffer output = new StringBuffer();
                        if (hits != null) {
                            // compose hit details
                            for (int j = 0; j < hits.length; j++) {
                                // Hits are separated by a comma and a line break, so for two hits
                                // the cell reads hit one, a comma and line break, then hit two,
                                // each written by PersonClient.appendMatchInformation.
                                if (j > 0) output.append(",\n");
                                PersonClient.appendMatchInformation(output, hits[j]);

                            }
                        }
                        // The StringBuffer itself is the Hits cell value, so the default renderer
                        // shows its toString; the score is turned into a string first.
                        Object[] rowData = new Object[] {
                                next.getSlListName(),
                                next.getSlId(),
                                next.getSlInstitutsId(),
                                String.valueOf(next.getScore()),
                                output
                        };

                        resModel.addRow(rowData);
                        resModel.fireTableDataChanged();
                    }
                } else {
                    // A null list-match array replaces the table just built with the placeholder
                    // label.
                    resTable = new JLabel("No person listmatches results found.");
                }
            }
        }
        return resTable;
    }

    private JComponent createPersBrResultDetailsTable(String personId) {
        JComponent resTable;
        // Same placeholder rules as the list-match table, with its own message; the four
        // business-rule columns get no width limits.
        if (this.personResultDetails == null || this.personResultDetails.get(personId) == null) {
            resTable = new JLabel("No business-rules results found.");
        } else { // Resultmap has content and person-key found
            PersonDetailResult detResult = (PersonDetailResult) this.personResultDetails.get(personId);
            DefaultTableModel resModel = new DefaultTableModel();
            resModel.addColumn("BrId");
            resModel.addColumn("brDescription");
            resModel.addColumn("brPrePost");
            resModel.addColumn("brAction");
            resTable = new JTable(resModel) {
                public boolean isCellEditable(int rowIndex, int vColIndex) {
                    return false;
                }
            };
            ((JTable) resTable).setCellSelectionEnabled(true);
            resTable.setAutoscrolls(true);
            BusinessRuleResult[] matches = detResult.getBrMatches();
            if (matches != null) {
                for (int i = 0; i < matches.length; i++) {
                    BusinessRuleResult next = matches[i];
                    // BrId goes in as a string via String.valueOf; the other three values are
                    // added as returned.
                    Object[] rowData = new Object[] {
                            String.valueOf(next.getBrId()),
                            next.getBrDescription(),
                            next.getBrPrePost(),
                            next.getBrAction()
                    };
                    resModel.addRow(rowData);
                    resModel.fireTableDataChanged();
                }
            } else {
                resTable = new JLabel("No business-rules results found.");
            }
        }
        return resTable;
    }
}
