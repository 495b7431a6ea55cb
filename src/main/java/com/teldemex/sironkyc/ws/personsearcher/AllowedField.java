/*
 * Immutable holder for an accepted key and two numbers: DataSupply sets keyId for numbered
 * extension keys and id for fixed fields, leaving the other -1.
 */
package com.teldemex.sironkyc.ws.personsearcher;

public class AllowedField
{
  private String key;
  private int keyId;
  private int id;

  public AllowedField(String aKey, int aKeyId, int aId)
  {
    key = aKey;
    keyId = aKeyId;
    id = aId;
  }

  public String getKey()
  {
    return key;
  }

  public int getKeyId()
  {
    return keyId;
  }

  public int getId()
  {
    return id;
  }

  public String toString()
  {
    return key;
  }
}
