package com.teldemex.sironkyc.ws.personsearcher;

/**
 * Internes Data Transfer Objekt f&uuml;r eine Sektion der Suchm&ouml;glichkeiten.
 */
public class SectionDto {
  /** Sektionsnummer.*/
  private int sectionNumber;
  
  /** kleinste Nummer. */
  private int lowestNumber;
  /** h&ouml;chste Nummer. */
  private int highestNumber;
  
  /**
   * Konstruktor.
   * 
   * @param sectionNumber Sektionsnummer
   * @param lowest kleinste Nummer.
   * @param highest h&ouml;chste Nummer.
   */
  public SectionDto(int sectionNumber, int lowest, int highest) {
    // Values are stored unchecked, so lowest may exceed highest. There are no setters, so the
    // range is fixed once built.
    this.sectionNumber = sectionNumber;
    this.lowestNumber = lowest;
    this.highestNumber = highest;
  }
  
  public int getHighestNumber() {
    return highestNumber;
  }
  
  public int getLowestNumber() {
    return lowestNumber;
  }
  
  public int getSectionNumber() {
    return sectionNumber;
  }
}
