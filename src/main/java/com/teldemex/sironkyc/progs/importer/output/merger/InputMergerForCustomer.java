/*
 * Contract the customer mergers implement: write the matching values from valueMap onto the given
 * customer in place.
 */
package com.teldemex.sironkyc.progs.importer.output.merger;

import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.progs.importer.input.ValueMap;

public interface InputMergerForCustomer {
  void merge(GwgKunde customer, ValueMap valueMap);
}
