package com.teldemex.sironkyc.scoring.input;

/**
 * Holds Filenames for Scoring input/output - values from Properties-file
 *
 */
public class ScoringFileNames {
	
	/**
	 * All seven names are final and set once in the constructor, with no defaults or null checks.
	 * Each getter returns exactly what was passed in.
	 */
	private final String gwnKunde;
	private final String gwnkdsp;
	private final String gwnkdsph;
	private final String gwnbo;
	private final String gwnkyc1;
	private final String gwnkyc2;
	private final String gwnkyc3;
	
	/**
	 * Seven arguments of the same type: swapped arguments still compile and send data to the wrong
	 * file.
	 */
	public ScoringFileNames(String gwnKunde, String gwnKdsp, String gwnKdsph,
			String gwnbo, String gwnkyc1, String gwnkyc2, String gwnkyc3) {
		super();
		this.gwnKunde = gwnKunde;
		this.gwnkdsp = gwnKdsp;
		this.gwnkdsph = gwnKdsph;
		this.gwnbo = gwnbo;
		this.gwnkyc1 = gwnkyc1;
		this.gwnkyc2 = gwnkyc2;
		this.gwnkyc3 = gwnkyc3;
	}
	
	/**
	 * @return Returns the gwnKunde.
	 */
	public String getGwnKunde() {
		return gwnKunde;
	}
	
	/**
	 * @return Returns the gwnKdsp.
	 */
	public String getGwnkdsp() {
		return gwnkdsp;
	}
	
	/**
	 * @return Returns the gwnKdsph.
	 */
	public String getGwnkdsph() {
		return gwnkdsph;
	}
	
	/**
	 * @return Returns the gwnbo.
	 */
	public String getGwnbo() {
		return gwnbo;
	}

	/**
	 * @return Returns the gwnkyc1.
	 */
	public String getGwnkyc1() {
		return gwnkyc1;
	}
	
	/**
	 * @return Returns the gwnkyc2.
	 */
	public String getGwnkyc2() {
		return gwnkyc2;
	}
	
	/**
	 * @return Returns the gwnkyc3.
	 */
	public String getGwnkyc3() {
		return gwnkyc3;
	}
	
}
