package com.teldemex.sironkyc.ws.personsearcher;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.apache.log4j.Logger;

public class Utils {
  private static final Logger logger = Logger.getLogger(Utils.class);
  
  /**
   * Maps the whole source and writes it in one call. A mapping is limited to Integer.MAX_VALUE
   * bytes, so larger files fail with IllegalArgumentException. An existing dest is truncated
   * first.
   */
  public static void fileCopy(File source, File dest) throws IOException {
    FileChannel in = null;
    FileChannel out = null;
    try {
        in = new FileInputStream(source).getChannel();
        out = new FileOutputStream(dest).getChannel();

        long size = in.size();
        MappedByteBuffer buf = in.map(FileChannel.MapMode.READ_ONLY, 0, size);
        out.write(buf);
    } finally {
        if (in != null) in.close();
        if (out != null) out.close();
    }
  }

  /**
   * Einen Puffer für die Ausgabe an eine Textdatei besorgen. Die Datei wird
   * nur für das Schreiben eingerichtet. Soll das File in einem bestimmten Zeichensatzencoding
   * angelegt werden, ist der <code>encoding</code>-Parameter entsprechend zu setzen. 
   * Ist dieser <b>null</b>, wird der Std.-Zeichensatz benutzt. 
   * 
   * @param dir Verzeichnis, in dem die Datei angelegt werden soll.
   * @param filename Dateiname
   * @param encoding Encoding, in dem gespeichert werden soll (kann null sein).
   * @return BufferedWriter
   * @throws IOException wenn ein Fehler beim Anlegen der Datei auftritt.
   */
  public static BufferedWriter getBufferedFileWriter(File dir, String filename, String encoding) throws IOException {
    File outfile = new File(dir, filename);
    // With an encoding, the file is created or truncated before the encoding name is checked, so
    // an unknown name still leaves an empty file behind.
    return encoding == null ? new BufferedWriter(new FileWriter(outfile)) :
      new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outfile), encoding));
  }

  
  /**
   * Ein Objekt auf einen String einer bestimmten Länge umsetzen. Das Objekt wird 
   * per toString() umgesetzt (null ergibt einen leeren String) und rechts mit
   * Leerzeichen aufgefüllt.<br> 
   * Hat das Objekt bei der Umwandlung in einen String mehr Zeichen als angefordert,
   * wird eine Exception geworfen.
   * 
   * @param obj Objekt, das in einen String umgesetzt werden soll.
   * @param len gewünschte Zielstringlänge.
   * @return String mit exakt so vielen Zeichen, wie mit len angegeben wurde.
   * @throws SearchProcessException wenn der String länger als len ist.
   */
  public static String makeFixedLen(Object obj, int len) throws SearchProcessException {
    String s = obj == null ? "" : obj.toString();
    if (s.length() > len) {
      String err = "String '" + s + "' is too long for length: " + len;
      logger.error(err);
      throw new SearchProcessException(err);
    }
    // Example: ("AB", 5) gives "AB" followed by three blanks.
    StringBuffer buf = new StringBuffer(len);
    buf.append(s);
    for (int i = 0; i < len - s.length(); i++) {
      buf.append(' ');
    }
    return buf.toString();
  }
  
  /**
   * Gibt eine NULL-sichere Formatierung einer Zahl in bestimmter Länge zurück. Das Format ist:
   * Vorzeichen ("-" oder Leerzeichen), mit Nullen aufgefüllte Vorkommastellen, "." und
   * die Nachkommastellen. null wird als 0 formatiert.
   *      
   * @param val Wert, der formatiert werden soll. Kann null sein.
   * @param length Anzahl der Ziffern (ohne Vorzeichen und Punkt).
   * @param decimalDigits Anzahl der Nachkommastellen.
   * @return formattierter String.
   */
  public static String formatFUX(Double val, int length, int decimalDigits) {
    double conVal = 0D;
    if (val != null) {
      conVal = val.doubleValue(); 
    }
    return formatFUX(conVal, length, decimalDigits);
  }
  
  /**
   * Eine Zahl in eine FUX-Stringlänge formatieren (mit führendem Vorzeichen).
   * 
   * @param val Wert, der formatiert werden soll.
   * @param length Anzahl der Ziffern (ohne Vorzeichen und Punkt).
   * @param decimalDigits Anzahl der Nachkommastellen.
   * @return formattierter String.
   */
  public static String formatFUX(double val, int length, int decimalDigits) {
    StringBuffer b = new StringBuffer(length);
    // The sign is taken from the raw value before rounding. Example: -0.001 with length 5 and 2
    // decimals becomes "-000.00".
    boolean isNegative = val < 0.0;
    for (int i=0;i<length-decimalDigits;i++) {
      b.append('0');
    }
    b.append('.');
    for (int i=0;i<decimalDigits;i++) {
      b.append('0');
    }
    // Example: length 5 with 2 decimals builds the pattern 000.00, and 12.5 gives " 012.50". The
    // result is length + 2 characters as long as the integer part fits.
    DecimalFormat f = new DecimalFormat(b.toString());
    DecimalFormatSymbols fs = f.getDecimalFormatSymbols();
    // The default locale could supply a different decimal separator, but the fixed format needs
    // '.'.
    fs.setDecimalSeparator('.');
    f.setDecimalFormatSymbols(fs);
    
    String s = isNegative ? "-" : " ";
    if (isNegative) {
      s += f.format(val * -1.0);
    } else {
      s += f.format(val);
    }
    // More integer digits than length - decimalDigits widen the output. Example: 1234.5 with
    // length 5 and 2 decimals gives " 1234.50" (8 characters) and is rejected.
    if (s.length() > length + 2) {
      throw new NumberFormatException("Error double val '" + val + "' does not fit into Siron format '"+length+"."+decimalDigits+"'!");
    }
    return s;
  }
}
