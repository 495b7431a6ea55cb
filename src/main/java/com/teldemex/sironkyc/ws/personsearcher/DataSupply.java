/*
 * Builds, once per instance, the list of accepted field keys. Fixed fields are registered under a
 * German and an English name that share one id. Numbered extension keys are AdditionalFields
 * prefixes followed by a padded slot number. Lookups scan the list in insertion order and match
 * exact keys.
 */
package com.teldemex.sironkyc.ws.personsearcher;

import java.util.ArrayList;
import java.util.List;

public class DataSupply
{
  /**
   * Kept in insertion order and may hold the same key twice; lookups see only the first entry.
   */
  private final List<AllowedField> allowedFields = new ArrayList<>();

  public DataSupply()
  {
    addReservedFields();
    addAdditonalFields();
  }

  public List<AllowedField> getAllowedFields()
  {
    return this.allowedFields;
  }

  /**
   * Returns null when no entry matches the key exactly.
   */
  public AllowedField getAllowedField(String key)
  {
    for (AllowedField allowedField : this.allowedFields) {
      if (allowedField.getKey().equals(key)) {
        return allowedField;
      }
    }
    return null;
  }

  public boolean containsKey(String key)
  {
    for (AllowedField allowedField : this.allowedFields) {
      if (allowedField.getKey().equals(key)) {
        return true;
      }
    }
    return false;
  }

  private void addField(String key, int id)
  {
    this.allowedFields.add(new AllowedField(key, -1, id));
  }

  private void addAdditonalField(String key, int keyId)
  {
    // For example, prefix "KD_SP_" and slot 7 give key "KD_SP_07" with keyId 7 and id -1.
    this.allowedFields.add(new AllowedField(key + stretchId(keyId), keyId, -1));
  }

  private void addFieldWithTranslation(String key, String keyEn, int id)
  {
    addField(key, id);
    addField(keyEn, id);
  }

  /**
   * Pads only values below 10, so 7 gives "07", 24 gives "24" and 100 gives "100".
   */
  public static String stretchId(int id)
  {
    if (id < 10) {
      return "0" + id;
    }
    return String.valueOf(id);
  }

  private void addReservedFields()
  {
    addFieldWithTranslation("V_LANDKZ", "S_COUNTRY", 1);
    addFieldWithTranslation("BERUF", "PROFESSION", 2);
    addFieldWithTranslation("KDOEFF", "CUSTCONTACT", 3);
    addFieldWithTranslation("FREISTJN", "EXEMPTIONFLAG", 4);
    addFieldWithTranslation("FREISTBETR", "EXEMPTIONAMOUNT", 5);
    addFieldWithTranslation("ASYLBJN", "ASYLSYN", 6);
    addFieldWithTranslation("GEHMO", "SALARY", 7);
    addFieldWithTranslation("DATGEH", "SALARYDATE", 8);
    addFieldWithTranslation("GES_VERM", "TOT_WEALTH", 9);
    addFieldWithTranslation("ANT_VERM", "PROP_WEALTH", 10);
    addFieldWithTranslation("BANKORG", "BRANCH_OFFICE", 11);
    // KU_KZE allows 24 slots, so this adds 48 keys, alternating CUST_FLAG_01, KU_KZE_01 up to
    // CUST_FLAG_24, KU_KZE_24.
    for (int i = 1; i <= AdditionalFields.KU_KZE.getMaxCount(); i++) {
      addAdditonalField(AdditionalFields.CUST_FLAG.getKey(), i);
      addAdditonalField(AdditionalFields.KU_KZE.getKey(), i);
    }
    // Where both names are the same, as here, the key is added twice with the same id.
    addFieldWithTranslation("EMPLNO", "EMPLNO", 37);
    addFieldWithTranslation("DARLNEHMJN", "DARLNEHMJN", 38);
    addFieldWithTranslation("EINZERMJN", "EINZERMJN", 39);
    addFieldWithTranslation("FK_BETRNR", "FK_CSMNO", 377);
  }

  private void addAdditonalFields()
  {
    // The loops add 48 KD_SP, 48 KD_SPH, 10 KD_NP, 10 KD_NPH, 144 KYC_SP and 30 KYC_NP keys.
    for (int i = 1; i <= AdditionalFields.KD_SP.getMaxCount(); i++)
    {
      addAdditonalField(AdditionalFields.KD_SP.getKey(), i);
    }
    for (int i = 1; i <= AdditionalFields.KD_SPH.getMaxCount(); i++)
    {
      addAdditonalField(AdditionalFields.KD_SPH.getKey(), i);
    }
    for (int i = 1; i <= AdditionalFields.KD_NP.getMaxCount(); i++)
    {
      addAdditonalField(AdditionalFields.KD_NP.getKey(), i);
    }
    for (int i = 1; i <= AdditionalFields.KD_NPH.getMaxCount(); i++)
    {
      addAdditonalField(AdditionalFields.KD_NPH.getKey(), i);
    }
    for (int i = 1; i <= AdditionalFields.KYC_SP.getMaxCount(); i++)
    {
      addAdditonalField(AdditionalFields.KYC_SP.getKey(), i);
    }
    for (int i = 1; i <= AdditionalFields.KYC_NP.getMaxCount(); i++)
    {
      addAdditonalField(AdditionalFields.KYC_NP.getKey(), i);
    }
  }
}
