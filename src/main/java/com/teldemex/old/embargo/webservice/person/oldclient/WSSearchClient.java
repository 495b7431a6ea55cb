/*
 * Shows a Swing window for running a search interactively: the user loads an input file, can edit
 * the service address, and presses the search button, which sends the loaded bytes and shows the
 * returned bytes as text. The loaded bytes are kept in searchData, which the file loader writes
 * and the search action reads. The search button stays disabled until a load succeeds, so a search
 * never starts without data. Errors from either step appear in an error dialog and on standard
 * error, and the program keeps running.
 */
package com.teldemex.old.embargo.webservice.person.oldclient;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * GUI based example client.
 */
public class WSSearchClient extends WSSearchClientBase {

  private JFrame f = new JFrame("SironKYC Onlinesuche (Webservice DEMO Client)");
  /**
   * Replaced on each successful load; a cancelled or failed load keeps the previous bytes.
   */
  private byte[] searchData;
  private JTextField inputFile;
  private JTextField serviceUrl;
  private JButton searchButton;
  private JTextArea inputText;
  private JTextArea outputText;

  public WSSearchClient() throws Exception {
    JButton loadButton = new JButton("Datei laden...");
    loadButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        loadFile();
      }
    });

    searchButton = new JButton("Suche starten");
    searchButton.setEnabled(false);
    searchButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        try {
          // Reads the address field at click time, so an edited address takes effect on the next
          // search. The call runs inside the click handler, so the window does not respond until
          // the service answers.
          byte[] resultData = doSearch(serviceUrl.getText(), searchData);
          // Bytes become text with the platform default charset, the same way as the input
          // preview.
          outputText.setText(new String(resultData));
        } catch (Exception e) {
          JOptionPane.showMessageDialog(f, String.valueOf(e), "Fehler/Suche",
              JOptionPane.ERROR_MESSAGE);
          e.printStackTrace();
        }
      }
    });

    JPanel inputControls = new JPanel();
    inputControls.setBorder(BorderFactory.createTitledBorder("Steuerung:"));
    inputControls.setLayout(new BorderLayout(5, 5));
    inputControls.add(inputFile = new JTextField());
    inputControls.add(loadButton, BorderLayout.EAST);
    inputControls.add(searchButton, BorderLayout.WEST);
    inputFile.setEditable(false);

    JPanel areas = new JPanel();
    // Two rows: the input preview on top and the search result below.
    areas.setLayout(new GridLayout(2, 1, 5, 5));
    JScrollPane scrollInput = new JScrollPane(inputText = new JTextArea());
    inputText.setEditable(false);
    areas.add(scrollInput);
    scrollInput.setBorder(BorderFactory.createTitledBorder("Eingabedatei:"));
    JScrollPane scrollOutput = new JScrollPane(outputText = new JTextArea());
    outputText.setEditable(false);
    areas.add(scrollOutput);
    scrollOutput.setBorder(BorderFactory.createTitledBorder("Ergebnis:"));

    JPanel urlPanel = new JPanel();
    urlPanel.setLayout(new GridLayout());
    urlPanel.setBorder(BorderFactory.createTitledBorder("Adresse des Webservice:"));
    serviceUrl = new JTextField();
    serviceUrl.setText(service.getWSSearchAddress());
    urlPanel.add(serviceUrl);

    f.getContentPane().setLayout(new BorderLayout(5, 5));
    f.getContentPane().add(inputControls, BorderLayout.NORTH);
    f.getContentPane().add(areas);
    f.getContentPane().add(urlPanel, BorderLayout.SOUTH);
    f.setSize(600, 600);
    f.setLocation(100, 100);
    // Closing the window disposes the frame instead of calling System.exit.
    f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    f.setVisible(true);
    String info = "Benutzung des Demo-Clients:\n\n" + "1: XML-Datei mit Suchdaten laden\n"
        + "2: Ggf. Adresse zum Webservice anpassen (unten)\n" + "3: Suche starten\n"
        + "4: Das Ergebnis wird im unteren Bereich angezeigt";
    // The help dialog is modal, so the constructor returns only after the user dismisses it.
    JOptionPane.showMessageDialog(f, info, "HOWTO", JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Load input file.
   */
  private void loadFile() {
    FileDialog fd = new FileDialog(f, "Datei öffnen");
    // show() blocks until the user picks a file or cancels. On cancel, getDirectory or getFile
    // returns null, and the early return below handles that.
    fd.show();
    String dir = fd.getDirectory();
    String filename = fd.getFile();
    if (dir == null || filename == null)
      return;
    try {
      File file = new File(dir, filename);
      searchData = readFile(file);
      inputFile.setText(file.toString());
      inputText.setText(new String(searchData));
      // Enabled only after the read has succeeded, which keeps the search action from running with
      // null data.
      searchButton.setEnabled(true);
    } catch (Exception e) {
      JOptionPane.showMessageDialog(f, String.valueOf(e), "Fehler/Datei öffnen",
          JOptionPane.ERROR_MESSAGE);
      e.printStackTrace();
    }
  }

  public static void main(String[] args) throws Exception {
    new WSSearchClient();
  }
}
