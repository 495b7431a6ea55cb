package com.teldemex.sironkyc.ws.personsearcher;

import com.teldemex.sironkyc.util.EmptyChecker;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Helfer für die Zuordnung von Tabellenfeldnamen zu Sektionsnummern. Die Feldnummern
 * werden gleichmäßig auf die Sektionen verteilt.
 */

public class SectionNumberProvider {
  private static final Logger logger = Logger.getLogger(SectionNumberProvider.class);
  private List<SectionDto> sections = new ArrayList<SectionDto>();

  /**
   * numberOfSections must not be 0, or the integer division below fails.
   */
  public SectionNumberProvider(int maxCount, int numberOfSections) {
    createSectionList(maxCount, numberOfSections);
  }

  private void createSectionList(int maxCount, int numberOfSections) {
    // Fields left over by the integer division go one each to the first sections. Example: 100
    // fields in 3 sections give 1-34, 35-67, 68-100.
    int entriesPerSection = maxCount / numberOfSections;
    int remainder = maxCount % numberOfSections;
    int min = 1;
    for (int section = 1; section <= numberOfSections; section++) {
      int max = min + entriesPerSection - 1 + (section <= remainder ? 1 : 0);
      sections.add(new SectionDto(section, min, max));
      min = max + 1;
    }
  }

  /**
   * Ermittelt aus einem Tabellenfeldnamen die Sektionsnummer. <p>
   * Dazu wird zuerst das LAST INDEX OF "_" gesucht.
   * Der Text von da bis zum Ende wird als Feldnummer gelesen.
   * 
   * @param fieldName Tabellenfeldname.
   * @return Sektionsnummer; 0 bei leerem Namen, -1 ohne "_", -2 wenn keine Zahl folgt,
   *         -3 wenn keine Sektion passt.
   */
  public int getSection(String fieldName) {
    if (EmptyChecker.isEmpty(fieldName)) {
      return 0;
    }

    int startIndex = fieldName.lastIndexOf("_");
    if (startIndex == -1) {
      return -1;
    }
    // A trailing "_" leaves an empty text, which fails to parse and gives -2.
    String text = fieldName.substring(startIndex + 1);
    int fieldNumber = 0;
    try {
      fieldNumber = Integer.parseInt(text);
    } catch (NumberFormatException nfe) {
      logger.debug("Unable to parse field name: " + nfe.getMessage());
      return -2;
    }
    return retrieveSection(fieldNumber);
  }

  private int retrieveSection(int fieldNumber) {
    for (SectionDto section : sections) {
      if (RangeCheck.isBetween(fieldNumber, section.getLowestNumber(), section.getHighestNumber())) {
        return section.getSectionNumber();
      }
    }
    return -3;
  }
}
