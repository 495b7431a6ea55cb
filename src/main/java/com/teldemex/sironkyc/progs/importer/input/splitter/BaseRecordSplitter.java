/*
 * Shared base for record splitters. It keeps the last record passed to splitRecord, splits
 * pipe-delimited records into fields when the subclass is a field splitter, and reads the client
 * and customer number from fields 0 and 1. Subclasses build their value maps from the same fields
 * array, so splitRecord must be called before any getter.
 */
package com.teldemex.sironkyc.progs.importer.input.splitter;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.converter.DataConversionException;
import com.teldemex.sironkyc.progs.importer.input.converter.DataStructure;
import com.teldemex.sironkyc.progs.importer.input.converter.FieldStructure;
import com.teldemex.sironkyc.progs.importer.input.converter.UntouchedStringConverter;

import org.apache.commons.lang.StringUtils;

public abstract class BaseRecordSplitter implements RecordSplitter {

  private static final FieldStructure FIELD_INSTITUTE = new FieldStructure(0, 4,
      DataStructure.Type.MANDATORY, new UntouchedStringConverter("INSTITUTE"));

  private static final FieldStructure FIELD_CUSTNO = new FieldStructure(1, 16,
      DataStructure.Type.MANDATORY, new UntouchedStringConverter("CUSTNO"));

  String record;
  String[] fields;

  public abstract boolean isFieldSplitter();

  @Override
  public void splitRecord(String record) {
    this.record = record;
    // When the subclass is not a field splitter, fields is left as it was, so getClient and
    // getCustomerNumber see the previous record's fields, or null.
    if(isFieldSplitter()) {
      // Empty fields keep their place: "a||b" yields three entries.
      fields = StringUtils.splitPreserveAllTokens(record, "|");
    }
  }

  @Override
  public String getClient() throws DataConversionException {
    return (String) FIELD_INSTITUTE.convert(fields);
  }

  @Override
  public String getCustomerNumber() throws DataConversionException {
    return (String) FIELD_CUSTNO.convert(fields);
  }

  protected void addValue(ValueMap map, String key, Object value) {
    map.put(key, value);
  }

  protected void addValueIfNotEmpty(ValueMap map, String key,
      Object value) {
    // Only null is skipped; an empty string is still stored.
    if (value != null) {
      map.put(key, value);
    }
  }

  protected String getRecord() {
    return record;
  }

}
