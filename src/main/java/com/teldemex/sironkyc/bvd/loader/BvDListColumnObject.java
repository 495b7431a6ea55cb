/*
 * Mutable holder for one column of a list: five string properties with plain getters and setters
 * and no checks. The loader fills only the internal name, then reads the internal and external
 * names when it writes rows, so every unset field stays null.
 */
package com.teldemex.sironkyc.bvd.loader;

public class BvDListColumnObject {
	private String lineId;
	private String internerName;
	private String dataType;
	private String externenNamen;
	private String modelId;

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getInternerName() {
		return internerName;
	}

	public void setInternerName(String internerName) {
		this.internerName = internerName;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getExternenNamen() {
		return externenNamen;
	}

	public void setExternenNamen(String externenNamen) {
		this.externenNamen = externenNamen;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
}
