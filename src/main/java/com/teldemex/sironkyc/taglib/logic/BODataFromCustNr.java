package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.core.jpa.model.FormBeneficOwner;
import com.teldemex.sironkyc.manager.CustomerEntry;
import com.teldemex.sironkyc.manager.CustomerHandler;

public class BODataFromCustNr {
  private CustomerEntry custEntry = new CustomerEntry();
  private CustomerHandler dbHandler;

  public BODataFromCustNr(final String custNr) {
    custEntry.setCustomerNumber(custNr);
    dbHandler = new CustomerHandler(true);
  }
  
  /**
   * checks in the database for a existing customer.
   * @return true if no customer with this number exists
   */
  public boolean valid() {
    // The result is inverted, so a customer number counts as valid only while no customer with it
    // exists yet.
    return !dbHandler.customerExists(custEntry);
  }
  
  public String getBoData() {
    final FormBeneficOwner data = dbHandler.getBoData(custEntry);
    if (data != null) {
      return data.toOutputString();
    } else {
      // Returns the text "NULL" rather than null when no data is found, so callers always get a
      // printable string.
      return "NULL";
    }
  }
}
